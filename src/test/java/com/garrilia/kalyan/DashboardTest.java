/*
 * Drives the dashboard activity under Robolectric against the local server that AppHarness starts
 * for each test, then checks its views, the keys it stores, the intents its clicks start and the
 * screens that read those keys. Most tests sign a user up first so the dashboard has a stored
 * token and mobile to send; one instead stores a token the server does not know, then repeats
 * against a server that answers 500. Tests that change the served games do so before signing up,
 * because serve() restarts the server with no users, and tests built on minutes from now wait away
 * from midnight first.
 */
package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.ImageAdapter;
import com.garrilia.kalyan.model.DashboardSlider;
import com.garrilia.kalyan.storage.ShareprefManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The dashboard, its market list (Referal) with charts, its sliders and its links. */
public class DashboardTest extends AppHarness {

    /**
     * Key under the data's games object that holds the market list the dashboard's recycler view
     * shows; games(MAIN, ...) replaces that list.
     */
    private static final String MAIN = "com.garrilia.kalyan.MMAPPSMain_Screen";

    @Test
    public void loadsTheUsersDashboardAndStoresWhatTheOtherScreensRead() throws IOException {
        // The 500 points are paid in through the add-fund page, which is why the wallet line reads
        // ₹ 500; signUp also stores the TOKEN and USERNAME the dashboard's request uses.
        signUp("9000000001", 500);
        MMAPPSMain_Screen screen = dashboard();

        assertEquals("₹ 500", text(screen, R.id.text));
        assertEquals("Results are declared on time every day.", text(screen, R.id.notice));
        assertEquals("MORNING BAZAR", text(rows(screen.findViewById(R.id.recycler_view)).get(0), R.id.gamename1));
        // MT, WCLOSE and usercall exist only once the dashboard's reply has been handled, which
        // dashboard() waits for by watching the progress bar go.
        assertEquals("100", stored("MT"));
        assertEquals("23:59", stored("WCLOSE"));
        assertEquals("ravi@example.com", stored("usercall"));

        // The screens that read the stored keys now show the stand-in's values.
        MMAPPSGameRates rates = Robolectric.buildActivity(MMAPPSGameRates.class).setup().get();
        // These screens are built after the dashboard has stored its keys, so the rates and
        // contact lines below come from the served data.
        assertEquals("10-95", text(rates, R.id.put1));
        assertEquals("10-100000", text(rates, R.id.put7));
        MMAPPSContactus contact = Robolectric.buildActivity(MMAPPSContactus.class).setup().get();
        assertEquals("9876500001", text(contact, R.id.call));
        assertEquals("support@kalyan.example", text(contact, R.id.email));
    }

    @Test
    public void everyEntryOpensItsScreen() throws IOException {
        signUp("9000000001", 0);
        MMAPPSMain_Screen screen = dashboard();
        // Each pair is a clickable view and the activity its click must start; next() takes the
        // started intents one at a time, so each click is checked before the next is made.
        Object[][] links = {
                {R.id.wallet, MMAPPSWallet.class}, {R.id.starline, MMAPPSStarline.class},
                {R.id.galidesawar, MMAPPSGaliDesawar.class}, {R.id.rates, MMAPPSGameRates.class},
                {R.id.profile, MMAPPSProfile.class}, {R.id.contact, MMAPPSContactus.class},
                {R.id.bid, MMAPPSHistory.class}, {R.id.win, MMAPPSHistory.class},
        };
        for (Object[] link : links) {
            click(screen, (Integer) link[0]);
            assertEquals(((Class<?>) link[1]).getName(), next().getComponent().getClassName());
        }
        // bid and win both open MMAPPSHistory, so this extra click checks what tells them apart:
        // types is bid and no para extra is set.
        click(screen, R.id.bid);
        Intent history = next();
        assertEquals("bid", history.getStringExtra("types"));
        assertNull(history.getStringExtra("para"));
    }

    @Test
    public void anUnknownTokenLeavesTheListsEmpty() throws IOException {
        // No sign-up here, so the server has no user for this token; the reply leaves the list
        // without an adapter and MT is never stored.
        ShareprefManager.setExamData("TOKEN", "unknown", RuntimeEnvironment.getApplication());
        MMAPPSMain_Screen screen = dashboard();

        assertNull(((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter());
        assertNull(stored("MT"));

        // refuse() points BASE_URL at a server that answers 500 with no body, and a second
        // dashboard must still leave the list without an adapter.
        refuse();
        assertNull(((RecyclerView) dashboard().findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void theSliderShowsTheServedImageAndItsDownloadHandsItToTheDownloadManager() throws IOException {
        signUp("9000000001", 0);
        RecyclerView slider = dashboard().findViewById(R.id.slider);
        // rows() measures and lays the slider out so its first child exists; the image arrives
        // asynchronously, so until() steps the looper until a bitmap is set.
        View slide = rows(slider).get(0);
        ImageView image = slide.findViewById(R.id.two);
        until(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(240, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        slide.findViewById(R.id.download).performClick();

        DownloadManager manager = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request reaches the download manager, and its URI is the slide's own file on
        // this test's server port.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://127.0.0.1:" + server.port() + "/slider/1.png", shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        assertEquals("Download Image Successfully !", toast());

        // A holder recycled from a slide with no file shows its card again for one with a file.
        ((ImageAdapter) slider.getAdapter()).set_list(Arrays.asList(new Gson().fromJson(
                "[{\"file\":\"\"},{\"file\":\"http://127.0.0.1:" + server.port() + "/slider/1.png\"}]", DashboardSlider[].class)));
        RecyclerView.Adapter adapter = slider.getAdapter();
        // One holder is bound first to the slide with an empty file, which hides its item view,
        // then to the slide with a file; the second bind must make it visible again, so a binder
        // that only ever hides would fail.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(slider, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }

    @Test
    public void aMainMarketIsOpenUntilItsCloseTimeAndPlaysOnlyThen() throws Exception {
        // at() offsets run from -4 to +2 minutes here, and waiting away from midnight keeps them
        // all on one day.
        awayFromMidnight();
        String close = at(2);
        // OPEN closes in 2 minutes, CLOSED closed 2 minutes ago and OFF has status "0"; games()
        // restarts the server, so signUp has to come after it.
        games(MAIN, market("OPEN", at(-4), close, "Market Running"), market("CLOSED", at(-4), at(-2), "Market Running"),
                market("OFF", at(-4), close, "0"));
        signUp("9000000001", 0);
        List<View> rows = rows(dashboard().findViewById(R.id.recycler_view));

        TextView open = rows.get(0).findViewById(R.id.availble);
        assertEquals("Market Running", open.getText().toString());
        // A running market's status text is green.
        assertEquals(Color.parseColor("#4CAF50"), open.getCurrentTextColor());
        rows.get(0).findViewById(R.id.play).performClick();
        Intent stage = next();
        assertEquals(MMAPPSGameStage.class.getName(), stage.getComponent().getClassName());
        // para "0" is the main-market stage, as opposed to "1", which the starline stage tests
        // use, and closetime passes the market's close time unchanged.
        assertEquals("0", stage.getStringExtra("para"));
        assertEquals(close, stage.getStringExtra("closetime"));

        // Rows 1 and 2 are CLOSED and OFF, the order in which assertClosedAndOff expects "Market
        // Close" and "Market Off".
        assertClosedAndOff(rows);
    }

    @Test
    public void theChartButtonShowsTheMarketsResultChart() throws IOException {
        // Appends a day with blank figures after the first market's existing chart entries, then
        // serve() restarts the server with it before any user exists.
        data.getAsJsonObject("games").getAsJsonArray(MAIN).get(0).getAsJsonObject().getAsJsonArray("chart")
                .add(new Gson().fromJson("{\"date\":\"12-12-2026\",\"one\":\"\",\"two\":\"\",\"three\":\"\"}", JsonObject.class));
        serve();
        signUp("9000000001", 0);
        rows(dashboard().findViewById(R.id.recycler_view)).get(0).findViewById(R.id.chart).performClick();
        MMAPPSChart chart = Robolectric.buildActivity(MMAPPSChart.class, next()).setup().get();

        assertEquals("MORNING BAZAR Result Chart", text(chart, R.id.name));
        View first = rows(chart.findViewById(R.id.recycler_view)).get(0);
        assertEquals("10-12-2026", text(first, R.id.date));
        // Each panna is shown one digit per line, while the middle figure is shown as served.
        assertEquals("1\n2\n8", text(first, R.id.one));
        assertEquals("15", text(first, R.id.two));
        assertEquals("2\n5\n8", text(first, R.id.three));
        assertEquals(View.GONE, chart.findViewById(R.id.progress).getVisibility());

        // A day not yet declared, bound to a holder recycled from a declared one, shows no figures.
        RecyclerView list = chart.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        // Binding position 0 first fills the holder with figures, so the bind at position 2, the
        // blank day, must clear them: empty pannas and ** in the middle.
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 2);
        assertEquals("", text(holder.itemView, R.id.one));
        assertEquals("**", text(holder.itemView, R.id.two));
        assertEquals("", text(holder.itemView, R.id.three));
    }
}
