/*
 * Builds the stage and final bet screens directly from intents carrying the extras a stage would
 * pass, types into their fields, submits, and checks the toast, the next started intent and what
 * the server records. stage() makes a stage intent with open and close times; finalScreen() makes
 * the extras a stage hands to a bet screen: a game code, starlines and disable. bids() reads the
 * server's bid history for the fixed mobile every test signs up with, newest first. Validation
 * refusals are checked straight after submit, while server replies are awaited with untilToast(),
 * and tests built on minutes from now wait away from midnight.
 */
package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.garrilia.kalyan.model.PaymentSendData;
import com.garrilia.kalyan.model.PaymentResponseData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** The stage screens' time rules and placing bets on the final screens. */
public class GameTest extends AppHarness {

    /**
     * The market is always named KALYAN; the Gali stage tests pass para as null.
     */
    private static Intent stage(Class<?> screen, String para, String open, String close) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("gamename", "KALYAN")
                .putExtra("para", para).putExtra("opentime", open).putExtra("closetime", close);
    }

    /**
     * No component is set here; buildActivity supplies the activity class.
     */
    private static Intent finalScreen(String game, String starlines, String disable) {
        return new Intent().putExtra("game", game).putExtra("starlines", starlines).putExtra("disable", disable)
                .putExtra("gamename", "KALYAN");
    }

    /**
     * Asks for type bid for mobile 9000000001, the number every test signs up with; the list comes
     * back newest first.
     */
    private List<PaymentResponseData> bids(String token) throws IOException {
        return api().PAYMENTT_RESPONSE_CALL(new PaymentSendData(token, "9000000001", "", "", "", "kalyan", "", "bid")).execute().body().getData();
    }

    /**
     * fields[i] is filled with values[i], so the two arrays must line up; a refusal toast is
     * already there when this returns, while a placed bid needs untilToast() for the server's
     * reply.
     */
    private static MMAPPSGameFinal bet(Class<? extends MMAPPSGameFinal> screen, Intent intent, int[] fields, String... values) {
        MMAPPSGameFinal bet = Robolectric.buildActivity(screen, intent).setup().get();
        for (int i = 0; i < fields.length; i++) {
            type(bet, fields[i], values[i]);
        }
        click(bet, R.id.submit);
        return bet;
    }

    @Test
    public void playsASingleDigitOnAMainMarketFromTheDashboard() throws Exception {
        awayFromMidnight();
        // Opens in 2 minutes and closes in 4, so the stage is still before the open time and the
        // single card passes disable as enable.
        games("com.garrilia.kalyan.MMAPPSMain_Screen", market("KALYAN", at(2), at(4), "Market Running"));
        String token = signUp("9000000001", 500);
        rows(dashboard().findViewById(R.id.recycler_view)).get(0).findViewById(R.id.play).performClick();
        MMAPPSGameStage stage = Robolectric.buildActivity(MMAPPSGameStage.class, next()).setup().get();
        click(stage, R.id.single);
        Intent intent = next();
        assertEquals("enable", intent.getStringExtra("disable"));
        // Single digit 5 for 50 points; the session group is shown for this main-market game.
        MMAPPSGameFinal bet = bet(MMAPPSGameFinal.class, intent, new int[]{R.id.opendigit, R.id.amount}, "5", "50");
        assertEquals("KALYAN", text(bet, R.id.name));
        assertEquals(View.VISIBLE, bet.findViewById(R.id.session).getVisibility());
        // The bid goes to the server asynchronously, and the toast marks its reply.
        untilToast();

        assertEquals("Bid Placed Successfully", toast());
        assertEquals("", text(bet, R.id.amount));
        assertEquals("KALYAN Single Digit (open) 5", bids(token).get(0).getRemark());
        // Reloading the dashboard stores the new wallet: 500 - 50 = 450.
        dashboard();
        assertEquals("450", stored("wallet"));
    }

    @Test
    public void jodiAndStarlineBetsHaveNoSessionAndAreTakenFromTheWallet() throws IOException {
        String token = signUp("9000000001", 500);
        dashboard();
        // Jodi is game 2 on the main market and single panna game 3 with starlines yes; neither
        // shows the session group.
        MMAPPSGameFinal jodi = bet(MMAPPSGameFinal.class, finalScreen("2", "no", "enable"),
                new int[]{R.id.opendigit, R.id.closedigit, R.id.amount}, "4", "7", "100");
        assertEquals(View.GONE, jodi.findViewById(R.id.session).getVisibility());
        untilToast();
        // Cleared so the next untilToast() waits for the second bid's reply instead of seeing the
        // first toast.
        ShadowToast.reset();
        MMAPPSGameFinal starline = bet(MMAPPSGameFinal.class, finalScreen("3", "yes", "disable"),
                new int[]{R.id.openpanna, R.id.amount}, "128", "10");
        assertEquals(View.GONE, starline.findViewById(R.id.session).getVisibility());
        untilToast();

        // Newest first: the starline panna, then the jodi.
        List<PaymentResponseData> bids = bids(token);
        assertEquals("KALYAN Single Panna 128", bids.get(0).getRemark());
        assertEquals("KALYAN Jodi Digit 4-7", bids.get(1).getRemark());
        dashboard();
        // Worked: 500 - 100 - 10 = 390.
        assertEquals("390", stored("wallet"));
    }

    @Test
    public void afterTheOpenTimeOnlyTheCloseSessionCanBePlayed() throws IOException {
        String token = signUp("9000000001", 500);
        dashboard();
        // disable as disable means the open time has passed: the open option is disabled and close
        // is preselected, so the remark records the close session.
        MMAPPSGameFinal bet = bet(MMAPPSGameFinal.class, finalScreen("5", "no", "disable"),
                new int[]{R.id.openpanna, R.id.amount}, "777", "20");
        assertFalse(bet.findViewById(R.id.open).isEnabled());
        assertTrue(((RadioButton) bet.findViewById(R.id.close)).isChecked());
        untilToast();

        assertEquals("KALYAN Triple Panna (close) 777", bids(token).get(0).getRemark());
    }

    @Test
    public void aBetIsCheckedFieldByFieldBeforeAnythingIsSent() throws IOException {
        String token = signUp("9000000001", 500);
        dashboard();
        // Sangam game 6 takes an open digit, a close panna and an amount.
        int[] sangam = {R.id.opendigit, R.id.closepanna, R.id.amount};
        // Each case breaks one field while the earlier ones are valid, so the expected toast shows
        // which check runs first; 99999999999 lies beyond the int range and is still refused as
        // over the maximum.
        String[][] cases = {
                {"", "123", "50", "Fill Open Digit"},
                {"5", "12", "50", "Invalid Close Panna"},
                {"5", "123", "", "Fill Points"},
                {"5", "123", "9", "Minimum Bid Amount is 10 Rs"},
                {"5", "123", "10001", "Maximum Bid Amount is 10000 Rs"},
                {"5", "123", "99999999999", "Maximum Bid Amount is 10000 Rs"},
        };
        for (String[] c : cases) {
            MMAPPSGameFinal bet = bet(MMAPPSGameFinal.class, finalScreen("6", "no", "enable"), sangam, c[0], c[1], c[2]);
            assertEquals(c[3], toast());
            // Game 6 keeps the open panna field hidden.
            assertEquals(View.GONE, bet.findViewById(R.id.openpanna).getVisibility());
        }
        // None of the refused bets reached the server.
        assertEquals(0, bids(token).size());

        ShadowToast.reset();
        // Game 7 with 600 points passes the local checks but is more than the 500 paid in, so the
        // refusal comes back from the server.
        bet(MMAPPSGameFinal.class, finalScreen("7", "no", "enable"), new int[]{R.id.openpanna, R.id.closepanna, R.id.amount},
                "123", "456", "600");
        untilToast();
        assertEquals("Insufficient Balance", toast());

        // With every request answered 500, the same sangam bet that passes the local checks now
        // ends in Internal Server Error.
        refuse();
        ShadowToast.reset();
        bet(MMAPPSGameFinal.class, finalScreen("6", "no", "enable"), sangam, "5", "123", "50");
        untilToast();
        assertEquals("Internal Server Error", toast());
    }

    @Test
    public void playsAGaliDesawarJodiFromItsStage() throws Exception {
        awayFromMidnight();
        String token = signUp("9000000001", 500);
        dashboard();
        // The Gali stage opened 2 minutes ago and closes in 2; card img7 starts game 10, the jodi.
        MMAPPSGGameStage stage = Robolectric.buildActivity(MMAPPSGGameStage.class,
                stage(MMAPPSGGameStage.class, null, at(-2), at(2))).setup().get();
        click(stage, R.id.img7);
        Intent intent = next();
        assertEquals("10", intent.getStringExtra("game"));
        MMAPPSGameFinal bet = bet(MMAPPSGGameFinal.class, intent, new int[]{R.id.opendigit, R.id.closedigit, R.id.amount}, "3", "9", "25");
        untilToast();

        assertEquals("Bid Placed Successfully", toast());
        // On success the Gali screen clears the left digit field.
        assertEquals("", text(bet, R.id.opendigit));
        assertEquals("KALYAN Jodi 3-9", bids(token).get(0).getRemark());
        ShadowToast.reset();
        // Game 9 takes only the right digit; left empty, it is refused before anything is sent.
        bet(MMAPPSGGameFinal.class, finalScreen("9", null, "disable"), new int[]{R.id.closedigit, R.id.amount}, "", "25");
        assertEquals("Fill Right Digit", toast());
    }

    @Test
    public void aBidMatchingTheDeclaredResultIsPaidAndListedInWins() throws Exception {
        // KALYAN declares "123-6", its open side alone; GALI declares its jodi "45".
        games("com.garrilia.kalyan.MMAPPSMain_Screen", market("KALYAN", "10:00", "11:00", "Market Running"));
        signUp("9000000001", 500);
        dashboard();
        // Each row is a screen class, its intent, the field to type and its value; all four bet
        // 20. The two digit-6 bets differ only in disable, which puts the second on the close
        // session.
        Object[][] bets = {
                {MMAPPSGameFinal.class, finalScreen("1", "no", "enable"), R.id.opendigit, "6"},
                {MMAPPSGameFinal.class, finalScreen("1", "no", "disable"), R.id.opendigit, "6"},
                {MMAPPSGGameFinal.class, finalScreen("8", null, "enable").putExtra("gamename", "GALI"), R.id.opendigit, "4"},
                {MMAPPSGGameFinal.class, finalScreen("9", null, "enable").putExtra("gamename", "GALI"), R.id.closedigit, "4"},
        };
        for (Object[] b : bets) {
            ShadowToast.reset();
            bet((Class<? extends MMAPPSGameFinal>) b[0], (Intent) b[1], new int[]{(Integer) b[2], R.id.amount}, (String) b[3], "20");
            untilToast();
        }
        // Worked: 500 - 4 × 20 = 420, plus 190 for the open digit and 190 for Gali's left digit,
        // gives 800.
        MMAPPSMain_Screen screen = dashboard();
        // Four bids of 20; the open digit pays 20 x 95 / 10 and Gali's left digit as much.
        assertEquals("₹ 800", text(screen, R.id.text));
        click(screen, R.id.win);
        MMAPPSHistory wins = Robolectric.buildActivity(MMAPPSHistory.class, next()).setup().get();
        // History loads asynchronously; its progress bar going marks the reply.
        until(() -> wins.findViewById(R.id.progress).getVisibility() == View.GONE);

        List<View> rows = rows(wins.findViewById(R.id.recycler_view));
        // Only the two winning bids are listed, newest first; the close-session digit 6 and the
        // right digit 4 are not.
        assertEquals(2, rows.size());
        assertEquals("Won GALI Left Digit 4", text(rows.get(0), R.id.remark));
        assertEquals("Won KALYAN Single Digit (open) 6", text(rows.get(1), R.id.remark));
        assertEquals("+ 190", text(rows.get(1), R.id.amount));
    }

    @Test
    public void mainStageCardsFollowTheMarketsOpenAndCloseTimes() throws Exception {
        // Offsets up to four minutes either side must stay on one day.
        awayFromMidnight();
        // Before the open time every card plays, with the open session.
        MMAPPSGameStage before = Robolectric.buildActivity(MMAPPSGameStage.class, stage(MMAPPSGameStage.class, "0", at(2), at(4))).setup().get();
        // Cards in order with their game codes 1 to 7; before the open time each passes enable and
        // starlines no.
        int[] cards = {R.id.single, R.id.img7, R.id.img2, R.id.img3, R.id.img4, R.id.img5, R.id.img6};
        String[] games = {"1", "2", "3", "4", "5", "6", "7"};
        for (int i = 0; i < cards.length; i++) {
            click(before, cards[i]);
            Intent intent = next();
            assertEquals(games[i], intent.getStringExtra("game"));
            assertEquals("enable", intent.getStringExtra("disable"));
            assertEquals("no", intent.getStringExtra("starlines"));
        }
        // Between open and close the first four still play, closed to the open session; the sangams
        // and jodi don't.
        MMAPPSGameStage between = Robolectric.buildActivity(MMAPPSGameStage.class, stage(MMAPPSGameStage.class, "0", at(-2), at(2))).setup().get();
        // img4 is game 5, which still plays between open and close but with disable; img7 is game
        // 2, which is refused and starts nothing.
        click(between, R.id.img4);
        assertEquals("disable", next().getStringExtra("disable"));
        ShadowToast.reset();
        click(between, R.id.img7);
        assertEquals("Time Up !", toast());
        assertNull(next());
        // After the close time nothing plays.
        MMAPPSGameStage after = Robolectric.buildActivity(MMAPPSGameStage.class, stage(MMAPPSGameStage.class, "0", at(-4), at(-2))).setup().get();
        ShadowToast.reset();
        click(after, R.id.single);
        assertEquals("Time Up !", toast());
        assertNull(next());
    }

    @Test
    public void starlineStageHidesTheJodiAndSangamCards() throws Exception {
        awayFromMidnight();
        // para "1" is the starline stage.
        MMAPPSGameStage stage = Robolectric.buildActivity(MMAPPSGameStage.class, stage(MMAPPSGameStage.class, "1", at(-2), at(2))).setup().get();

        assertEquals(View.GONE, stage.findViewById(R.id.img5).getVisibility());
        assertEquals(View.GONE, stage.findViewById(R.id.img6).getVisibility());
        assertEquals(View.GONE, stage.findViewById(R.id.img7).getVisibility());
        // extra is made INVISIBLE rather than GONE, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, stage.findViewById(R.id.extra).getVisibility());
        click(stage, R.id.img2);
        assertEquals("yes", next().getStringExtra("starlines"));
    }

    @Test
    public void galiStageOpensAfterTheOpenOrBeforeTheCloseTime() throws Exception {
        awayFromMidnight();
        // Before the open time the Gali single card passes game 8 with enable.
        MMAPPSGGameStage before = Robolectric.buildActivity(MMAPPSGGameStage.class, stage(MMAPPSGGameStage.class, null, at(2), at(4))).setup().get();
        click(before, R.id.single);
        Intent intent = next();
        assertEquals("8", intent.getStringExtra("game"));
        assertEquals("enable", intent.getStringExtra("disable"));
        // A market that closes after midnight: open 2 minutes ago, so it plays.
        MMAPPSGGameStage late = Robolectric.buildActivity(MMAPPSGGameStage.class, stage(MMAPPSGGameStage.class, null, at(-2), at(-4))).setup().get();
        // A close time earlier than the open time is taken as closing after midnight; the open
        // time has passed, so the card plays with disable.
        click(late, R.id.img2);
        assertEquals("disable", next().getStringExtra("disable"));
        // Not yet open and already past the close time.
        MMAPPSGGameStage closed = Robolectric.buildActivity(MMAPPSGGameStage.class, stage(MMAPPSGGameStage.class, null, at(2), at(-2))).setup().get();
        ShadowToast.reset();
        click(closed, R.id.img7);
        assertEquals("Time Up !", toast());
        assertNull(next());
        // Opened and closed earlier today.
        MMAPPSGGameStage over = Robolectric.buildActivity(MMAPPSGGameStage.class, stage(MMAPPSGGameStage.class, null, at(-4), at(-2))).setup().get();
        ShadowToast.reset();
        click(over, R.id.single);
        assertEquals("Time Up !", toast());
        assertNull(next());
    }
}
