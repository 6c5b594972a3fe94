package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.Registration_SendData;
import com.garrilia.kalyan.storage.ShareprefManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server from stubs/, started for each test
 * on a free port of this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    /**
     * Replaced by every serve(). tearDown stops only the server held here, so serve() stops the
     * old one first.
     */
    protected StandInServer server;
    // What the stand-in serves: stubs/data.json, which a test may change and serve() again.
    protected JsonObject data;
    /**
     * Null unless refuse() ran in this test, which is why tearDown checks it.
     */
    private HttpServer refusing;

    @Before
    public void setUp() throws IOException {
        // Read afresh before every test, so changes one test makes to data never carry into the
        // next. The path is relative to the working directory.
        data = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8), JsonObject.class);
        serve();
    }

    /** (Re)starts the stand-in on a free port with the data as it is now, with no users. */
    protected void serve() throws IOException {
        if (server != null) {
            server.stop();
        }
        // Each serve() writes the current data to a new temp copy, so stubs/data.json itself is
        // left as it is.
        Path file = Files.createTempFile("data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port.
        server = new StandInServer(0, file);
        // BASE_URL is static and shared by all screens, so it must follow the new port. refuse()
        // later points it elsewhere.
        RetrofitClient.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    /** Points the app at a server that answers every request with HTTP 500 and no body. */
    protected void refuse() throws IOException {
        // Port 0 picks a free port. A backlog of 0 takes the system default.
        refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            // A length of -1 sends the 500 with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        refusing.start();
        RetrofitClient.BASE_URL = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
        if (refusing != null) {
            // A delay of 0 stops it without waiting for open exchanges.
            refusing.stop(0);
        }
    }

    protected static api api() {
        return RetrofitClient.getRetrofit().create(api.class);
    }

    /** Registers a user through the app's api, signs the app in as it and pays points in. */
    protected static String signUp(String mobile, int points) throws IOException {
        String token = api().REGISTRATION_RESPONSE_CALL(new Registration_SendData("Ravi", mobile, "ravi@example.com",
                "1234", "secret", "kalyan", "1234")).execute().body().getToken();
        // Screens opened after this read TOKEN and USERNAME, so they act as this user.
        ShareprefManager.setExamData("TOKEN", token, RuntimeEnvironment.getApplication());
        ShareprefManager.setExamData("USERNAME", mobile, RuntimeEnvironment.getApplication());
        // Zero or negative points make no payment call at all.
        if (points > 0) {
            // request().url() only builds the ADDFUND URL. open() then fetches it as a plain GET.
            open(api().ADDFUND(token, mobile, "kalyan", String.valueOf(points), "order-" + mobile, null).request().url().toString());
        }
        return token;
    }

    /** Loads a page as the WebView would, and returns it. */
    protected static String open(String url) throws IOException {
        // Try-with-resources closes the stream even if reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The dashboard, loaded: it stores the keys that the other screens read. */
    protected static MMAPPSMain_Screen dashboard() {
        MMAPPSMain_Screen screen = Robolectric.buildActivity(MMAPPSMain_Screen.class).setup().get();
        // setup() returns before the server's reply is handled, so wait until the progress view is
        // gone.
        until(() -> screen.findViewById(R.id.progress).getVisibility() == View.GONE);
        return screen;
    }

    protected static String stored(String key) {
        return ShareprefManager.getExamData(key, RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper until the server's reply has been handled. It steps the paused clock
     * too, for what is posted with a delay, as Picasso's dispatcher does.
     */
    protected static void until(BooleanSupplier done) {
        // The deadline is wall-clock time, not the paused looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep gives the network thread real time to answer. The condition is checked
                // first, so nothing runs if it already holds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Steps the clock 10 ms per round, so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    protected static void untilToast() {
        until(() -> ShadowToast.getLatestToast() != null);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static List<View> rows(RecyclerView list) {
        // Lays the list out at a fixed 1080 by 5000 px so it creates its rows. Only rows that fit
        // in that height are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Rows 1 and 2 of a market list are closed and off: each says so, and its play button only says so again. */
    protected static void assertClosedAndOff(List<View> rows) {
        String[] refused = {"Market Close", "Market Off"};
        for (int i = 0; i < refused.length; i++) {
            // Row 0 is skipped: row 1 must be closed and row 2 off, so the list needs at least
            // three rows.
            View row = rows.get(i + 1);
            assertEquals(refused[i], text(row, R.id.availble));
            // Reset so that toast() reads the toast from this click, not an earlier one.
            ShadowToast.reset();
            row.findViewById(R.id.play).performClick();
            assertEquals(refused[i], toast());
            assertNull(next());
        }
    }

    /** A market of the data file, with its times as the screens compare them: HH:mm. */
    protected static JsonObject market(String name, String open, String close, String status) {
        JsonObject market = new JsonObject();
        market.addProperty("game_name", name);
        market.addProperty("open_time", open);
        market.addProperty("close_time", close);
        // time1 and time2 repeat the open and close times.
        market.addProperty("time1", open);
        market.addProperty("time2", close);
        market.addProperty("market_status", status);
        // Every market built here declares "123-6". The win test relies on this.
        market.addProperty("result", "123-6");
        market.add("chart", new Gson().fromJson("[{\"date\":\"11-12-2026\",\"one\":\"128\",\"two\":\"15\",\"three\":\"258\"}]", JsonArray.class));
        return market;
    }

    protected void games(String mode, JsonElement... markets) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement market : markets) {
            list.add(market);
        }
        // Replaces the whole list for that key. serve() is needed because the server reads the
        // copy written when it started.
        data.getAsJsonObject("games").add(mode, list);
        serve();
    }

    /**
     * The time of day that many minutes from now. The screens compare times of one day, so a test
     * that uses it first waits until no offset it uses crosses midnight.
     */
    protected static String at(int minutes) {
        // Wraps past midnight. At 23:58, at(4) gives "00:02", which a same-day comparison takes as
        // earlier.
        return LocalTime.now().plusMinutes(minutes).format(DateTimeFormatter.ofPattern("HH:mm"));
    }

    protected static void awayFromMidnight() throws InterruptedException {
        // Returns only between 00:05 and 23:53, so offsets of a few minutes either way stay on one
        // day.
        while (LocalTime.now().isAfter(LocalTime.of(23, 53)) || LocalTime.now().isBefore(LocalTime.of(0, 5))) {
            Thread.sleep(1000);
        }
    }
}
