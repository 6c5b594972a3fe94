/*
 * Drives the Starline, Gali Desawar and history screens under Robolectric against the server the
 * harness runs, checking the rates and market rows they render and the intent each button or row
 * fires. Each test signs a user up, builds the activity and waits for its progress view to go GONE
 * before reading any view, as the lists fill in after setup. Most tests then call refuse() and
 * build the screen again, checking only that the progress view still hides when the server answers
 * with an HTTP error.
 */
package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garrilia.kalyan.model.GameResultSendData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

/** Starline and Gali Desawar with their lists (GReferal) and rates, and the bid and winning history. */
public class MarketsTest extends AppHarness {

    /**
     * Key under which games(...) files the Starline market list; it equals the Starline activity's
     * full class name.
     */
    private static final String STARLINE = "com.garrilia.kalyan.MMAPPSStarline";

    @Test
    public void starlineShowsItsRatesMarketsAndHistoryLinks() throws IOException {
        signUp("9000000001", 0);
        dashboard();
        MMAPPSStarline screen = Robolectric.buildActivity(MMAPPSStarline.class).setup().get();
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);

        // Rates are stake-pay pairs from the dashboard data: "10-95" pays 95 for a stake of 10.
        assertEquals("10-95", text(screen, R.id.put9));
        assertEquals("10-7000", text(screen, R.id.put12));
        assertEquals("STARLINE 10:00 AM", text(rows(screen.findViewById(R.id.recycler_view)).get(0), R.id.gamename1));
        click(screen, R.id.win);
        Intent history = next();
        assertEquals(MMAPPSHistory.class.getName(), history.getComponent().getClassName());
        assertEquals("winning", history.getStringExtra("types"));
        assertEquals("1", history.getStringExtra("para"));

        // Only the wait is checked here: the screen must still hide its progress view when the
        // server refuses.
        refuse();
        MMAPPSStarline refused = Robolectric.buildActivity(MMAPPSStarline.class).setup().get();
        until(() -> refused.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void galiDesawarShowsItsRatesAndOpensItsOwnStage() throws Exception {
        awayFromMidnight();
        String open = at(-2);
        // One running GALI market, with open time at(-2) and close time at(2), is the only row the
        // Gali list gets.
        games("Galidisswar", market("GALI", open, at(2), "Market Running"));
        signUp("9000000001", 0);
        dashboard();
        MMAPPSGaliDesawar screen = Robolectric.buildActivity(MMAPPSGaliDesawar.class).setup().get();
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);

        assertEquals("10-95", text(screen, R.id.put1));
        assertEquals("10-950", text(screen, R.id.put3));
        // Gali's play button goes to MMAPPSGGameStage, not the MMAPPSGameStage that Starline uses,
        // and passes the market's open time along.
        rows(screen.findViewById(R.id.recycler_view)).get(0).findViewById(R.id.play).performClick();
        Intent stage = next();
        assertEquals(MMAPPSGGameStage.class.getName(), stage.getComponent().getClassName());
        assertEquals(open, stage.getStringExtra("opentime"));
        // Bid history opens the same history screen, told apart by the types extra.
        click(screen, R.id.bid);
        assertEquals("bid", next().getStringExtra("types"));

        refuse();
        MMAPPSGaliDesawar refused = Robolectric.buildActivity(MMAPPSGaliDesawar.class).setup().get();
        until(() -> refused.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void aStarlineMarketIsOpenOnlyBetweenItsOpenAndCloseTimes() throws Exception {
        awayFromMidnight();
        String opened = at(-2);
        // Three markets in list order: OPEN is running now, LATER opens at at(2), and OFF carries
        // status "0" instead of "Market Running".
        games(STARLINE, market("OPEN", opened, at(2), "Market Running"), market("LATER", at(2), at(4), "Market Running"),
                market("OFF", at(-2), at(2), "0"));
        signUp("9000000001", 0);
        MMAPPSStarline screen = Robolectric.buildActivity(MMAPPSStarline.class).setup().get();
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        List<View> rows = rows(screen.findViewById(R.id.recycler_view));

        TextView open = rows.get(0).findViewById(R.id.availble);
        assertEquals("Market Running", open.getText().toString());
        assertEquals(Color.parseColor("#4CAF50"), open.getCurrentTextColor());
        assertEquals("Open : " + opened, text(rows.get(0), R.id.time1));
        rows.get(0).findViewById(R.id.play).performClick();
        Intent stage = next();
        assertEquals(MMAPPSGameStage.class.getName(), stage.getComponent().getClassName());
        assertEquals("1", stage.getStringExtra("para"));

        // Rows 1 and 2, the market not yet open and the one switched off, are left to
        // assertClosedAndOff.
        assertClosedAndOff(rows);
    }

    @Test
    public void theBidHistoryListsTheUsersBids() throws IOException {
        String token = signUp("9000000001", 500);
        // A 50-point bid placed straight through the API; the server builds its remark from game,
        // bet type 1 (Single Digit), session and number, giving the "KALYAN Single Digit (open) 5"
        // checked below.
        api().GAME(new GameResultSendData(token, "9000000001", "50", "1", "KALYAN", "open", "", "", "5", "", "kalyan")).execute();
        MMAPPSHistory screen = Robolectric.buildActivity(MMAPPSHistory.class,
                new Intent().putExtra("type", "Bid History").putExtra("types", "bid")).setup().get();
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);

        // For types "bid" the heading reads "Market History", not the "Bid History" passed as
        // type.
        assertEquals("Market History", text(screen, R.id.name));
        List<View> rows = rows(screen.findViewById(R.id.recycler_view));
        assertEquals(1, rows.size());
        assertEquals("KALYAN Single Digit (open) 5", text(rows.get(0), R.id.remark));
        // Bids show as debits, with a minus sign.
        assertEquals("- 50", text(rows.get(0), R.id.amount));
        click(screen, R.id.back);
        assertEquals(MMAPPSMain_Screen.class.getName(), next().getComponent().getClassName());

        refuse();
        MMAPPSHistory refused = Robolectric.buildActivity(MMAPPSHistory.class, new Intent().putExtra("type", "Bid History")).setup().get();
        until(() -> refused.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void theWinningHistoryReturnsToGaliDesawarWithParaOne() throws IOException {
        signUp("9000000001", 500);
        MMAPPSHistory screen = Robolectric.buildActivity(MMAPPSHistory.class, new Intent()
                .putExtra("type", "Winning History").putExtra("types", "winning").putExtra("para", "1")).setup().get();
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);

        assertEquals("Winning History", text(screen, R.id.name));
        // A user with no winnings gets an empty list.
        assertEquals(0, rows(screen.findViewById(R.id.recycler_view)).size());
        // With para "1" the back button returns to Gali Desawar, where the bid history's back
        // button returns to the main screen.
        click(screen, R.id.back);
        assertEquals(MMAPPSGaliDesawar.class.getName(), next().getComponent().getClassName());
    }
}
