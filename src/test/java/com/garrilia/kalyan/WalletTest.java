/*
 * Covers the wallet screen and the screens it leads to: adding points through a web payment page,
 * transferring and withdrawing points, saving payment-app numbers and bank details, editing the
 * profile, and contact. Tests set up state with signUp and direct api() calls, open screens with
 * Robolectric, and check toasts, rendered rows and fired intents. They then confirm the effect by
 * reading the server back through dashboardOf or a login, or the app's saved values through
 * stored(...). Validation tests run a table of inputs through one screen instance, and most tests
 * end by resubmitting after refuse() so the server answers with an HTTP error.
 */
package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.WithdrawAdapter;
import com.garrilia.kalyan.model.Basic_SendData;
import com.garrilia.kalyan.model.DashboardResponse;
import com.garrilia.kalyan.model.GameResultSendData;
import com.garrilia.kalyan.model.Login_SendData;
import com.garrilia.kalyan.model.LoginResponse;
import com.garrilia.kalyan.model.PaymentResponseData;
import com.garrilia.kalyan.storage.ShareprefManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** The wallet and its screens: history, add, transfer and withdraw points, payment and bank details, profile, contact. */
public class WalletTest extends AppHarness {

    /**
     * Builds the wallet and returns once its progress view is GONE, so callers can read the
     * balance and rows or click through; called alone after refuse(), it checks that the wait
     * still ends.
     */
    private static MMAPPSWallet wallet() {
        MMAPPSWallet wallet = Robolectric.buildActivity(MMAPPSWallet.class).setup().get();
        until(() -> wallet.findViewById(R.id.progress).getVisibility() == View.GONE);
        return wallet;
    }

    // The withdraw window that the dashboard hands out.
    private void window(String open, String close) throws IOException {
        // The first entry of the dashboard's data array carries the withdraw window: wot opens it
        // and wct closes it, as the refusal message built from them later shows.
        JsonObject limits = data.getAsJsonObject("dashboard").getAsJsonArray("data").get(0).getAsJsonObject();
        limits.addProperty("wot", open);
        limits.addProperty("wct", close);
        serve();
    }

    // The form sent again to a server that answers with an HTTP error: the screen shows the error.
    private void submitRefused(Activity screen, int field, String value) throws IOException {
        refuse();
        // Earlier toasts are cleared so that untilToast waits for the one this submit raises.
        ShadowToast.reset();
        type(screen, field, value);
        click(screen, R.id.submit);
        untilToast();
        assertEquals("Internal Server Error", toast());
    }

    private static DashboardResponse dashboardOf(String mobile, String token) throws IOException {
        // Reads the server's view of a user through the API, bypassing the app, so tests can check
        // balances and saved details after a screen acts.
        return api().Dashboard(new Basic_SendData(mobile, token, "kalyan", "")).execute().body();
    }

    @Test
    public void showsTheBalanceAndSignsEachTransaction() throws IOException {
        String token = signUp("9000000001", 500);
        api().GAME(new GameResultSendData(token, "9000000001", "50", "1", "KALYAN", "open", "", "", "5", "", "kalyan")).execute();
        dashboard();
        MMAPPSWallet wallet = wallet();

        // The 500 from sign-up, less the 50-point bid, gives "₹ 450".
        assertEquals("₹ 450", text(wallet, R.id.text));
        // Rows come newest first: the bid's "- 50" sits above the sign-up credit of "+ 500", which
        // is drawn in green.
        List<View> rows = rows(wallet.findViewById(R.id.recycler_view));
        assertEquals("- 50", text(rows.get(0), R.id.amount));
        TextView received = rows.get(1).findViewById(R.id.amount);
        assertEquals("+ 500", received.getText().toString());
        assertEquals(Color.parseColor("#349738"), received.getCurrentTextColor());

        refuse();
        wallet();
    }

    @Test
    public void addsPointsThroughThePaymentPageOncePerOrder() throws IOException {
        String token = signUp("9000000001", 0);
        dashboard();
        click(wallet(), R.id.addfund);
        // The AddPoint screen is built from the intent that the wallet's addfund button fired, so
        // it starts the way the app starts it.
        MMAPPSAddPoint screen = Robolectric.buildActivity(MMAPPSAddPoint.class, next()).setup().get();
        type(screen, R.id.name, "200");
        click(screen, R.id.submit);

        WebView page = screen.findViewById(R.id.webview);
        // The URL ends with a generated order id after token, mobile, subdomain and amount, so
        // only the prefix is compared.
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(com.garrilia.kalyan.api.RetrofitClient.BASE_URL + "pay/index.php?token=" + token
                + "&mobile=9000000001&subdomain=kalyan&amount=200&orderid="));
        assertTrue(open(url).contains("Android.closeWebView()"));
        // Loading the same URL again reuses the order id; the server credits an order once, so the
        // balance stays 200, not 400.
        open(url);
        assertEquals("200", dashboardOf("9000000001", token).getWallet());

        ((JavaScriptInterface) shadowOf(page).getJavascriptInterface("Android")).closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = next();
        assertEquals(MMAPPSAddPoint.class.getName(), back.getComponent().getClassName());
        // The return intent has FLAG_ACTIVITY_CLEAR_TOP and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void addPointsKeepsToTheStoredLimits() throws IOException {
        signUp("9000000001", 0);
        dashboard();
        MMAPPSAddPoint screen = Robolectric.buildActivity(MMAPPSAddPoint.class).setup().get();
        // All cases go into the same screen: empty, just below the 100 minimum, just above the
        // 50000 maximum, and a value too large for an int, which still gets the maximum message.
        String[][] cases = {{"", "Fill Points"}, {"99", "Minimum Add Point is 100 Rs"}, {"50001", "Maximum Add Point is 50000 Rs"},
                {"99999999999", "Maximum Add Point is 50000 Rs"}};
        for (String[] c : cases) {
            type(screen, R.id.name, c[0]);
            click(screen, R.id.submit);
            assertEquals(c[1], toast());
        }
        // No case reaches the payment page, so the web view never loads anything.
        assertNull(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void transfersPointsToAnotherUserFromTheWallet() throws IOException {
        // Two users; the later sign-up, 9000000001, is the one the screen sends from, as the
        // balances below show.
        String receiver = signUp("9000000002", 0);
        String token = signUp("9000000001", 500);
        dashboard();
        click(wallet(), R.id.transfer);
        MMAPPSTransferPoint screen = Robolectric.buildActivity(MMAPPSTransferPoint.class, next()).setup().get();
        type(screen, R.id.name, "9000000002");
        // On this screen the email field holds the amount.
        type(screen, R.id.email, "200");
        click(screen, R.id.submit);
        untilToast();

        assertEquals("Points Transferred Successfully", toast());
        // 200 moves from the sender's 500 to the receiver, leaving 300.
        assertEquals("200", dashboardOf("9000000002", receiver).getWallet());
        assertEquals("300", dashboardOf("9000000001", token).getWallet());

        submitRefused(screen, R.id.email, "200");
    }

    @Test
    public void transferChecksItsFieldsAndTheServerItsReceiver() throws IOException {
        signUp("9000000001", 500);
        dashboard();
        MMAPPSTransferPoint screen = Robolectric.buildActivity(MMAPPSTransferPoint.class).setup().get();
        // The first six cases carry the screen's own messages; the last two are the server's, as
        // 9000000002 never signed up in this test and 9000000001 is the sender's own number.
        String[][] cases = {
                {"", "200", "Fill Phone Number"},
                {"900000000", "200", "Invaild Phone Number"},
                {"9000000002", "", "Fill Point / Amount"},
                {"9000000002", "99", "Minimum Transfer Amount  is 100 Rs"},
                {"9000000002", "10001", "Maximum Transfer Amount  is 10000 Rs"},
                {"9000000002", "99999999999", "Maximum Transfer Amount  is 10000 Rs"},
                {"9000000002", "200", "Receiver Not Registered"},
                {"9000000001", "200", "Can't Transfer To Your Own Number"},
        };
        for (String[] c : cases) {
            // Each case clears earlier toasts, so untilToast waits for the new one, which for the
            // server's answers comes after a round trip.
            ShadowToast.reset();
            type(screen, R.id.name, c[0]);
            type(screen, R.id.email, c[1]);
            click(screen, R.id.submit);
            untilToast();
            assertEquals(c[2], toast());
        }
    }

    @Test
    public void withdrawsWithinTheWindowAndListsThePendingRequest() throws Exception {
        awayFromMidnight();
        window(at(-2), at(2));
        String token = signUp("9000000001", 1000);
        // A payment number is saved on the server through the update call before the dashboard
        // loads, so the withdrawal has somewhere to go.
        api().UPDATE(new com.garrilia.kalyan.api.UpdateSendData("9000000001", token, "kalyan", "9111111111", "", "", "", "", "", "", "", "")).execute();
        dashboard();
        // The notice in mtext comes from the dashboard data, so a screen built without an intent
        // shows it too.
        assertEquals("Withdrawals are paid within 24 hours.", text(Robolectric.buildActivity(MMAPPSWithdrawPoint.class).setup().get(), R.id.mtext));
        click(wallet(), R.id.card4);
        MMAPPSWithdrawPoint screen = Robolectric.buildActivity(MMAPPSWithdrawPoint.class, next()).setup().get();
        type(screen, R.id.name, "600");
        click(screen, R.id.pay1);
        click(screen, R.id.submit);
        untilToast();

        assertEquals("Withdraw Request Submitted", toast());
        // After a successful request the screen fires a fresh withdraw screen, which lists the
        // pending request.
        MMAPPSWithdrawPoint again = Robolectric.buildActivity(MMAPPSWithdrawPoint.class, next()).setup().get();
        until(() -> again.findViewById(R.id.progress).getVisibility() == View.GONE);
        View row = rows(again.findViewById(R.id.recycler_view)).get(0);
        assertEquals("Google Pay", text(row, R.id.type));
        assertEquals("- 600", text(row, R.id.amount));
        // 1000 less the 600 withdrawn leaves 400 on the server.
        assertEquals("400", dashboardOf("9000000001", token).getWallet());

        // An HTTP error, to the history and then to the request, fails as the network does.
        refuse();
        ShadowToast.reset();
        MMAPPSWithdrawPoint refused = Robolectric.buildActivity(MMAPPSWithdrawPoint.class).setup().get();
        type(refused, R.id.name, "600");
        click(refused, R.id.pay1);
        click(refused, R.id.submit);
        untilToast();
        assertEquals("No Internet !", toast());
        assertEquals(View.GONE, refused.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void withdrawKeepsToItsWindowLimitsAndSavedMethods() throws Exception {
        awayFromMidnight();
        String open = at(2);
        String close = at(4);
        // The refusal message for a request outside the window, built from the same times given to
        // window(...).
        String refused = "Withdraw Will be possible from " + open + " to this " + close + " time";
        window(open, close);
        signUp("9000000001", 1000);
        dashboard();
        click(wallet(), R.id.card4);
        assertEquals(refused, toast());
        // Outside the window the wallet's withdraw card refuses without opening any screen.
        assertNull(next());

        MMAPPSWithdrawPoint screen = Robolectric.buildActivity(MMAPPSWithdrawPoint.class).setup().get();
        // Each case is the amount, a method's view id written as a string ("0" for none), and the
        // toast expected; no Paytm number or bank details are saved yet.
        String[][] cases = {
                {"", "0", "Fill Points"},
                {"499", "0", "Minimum Point Withdraw is 500 Rs"},
                {"25001", "0", "Maximum Point Withdraw is 25000 Rs"},
                {"99999999999", "0", "Maximum Point Withdraw is 25000 Rs"},
                {"600", "0", "Select Method"},
                {"600", "" + R.id.pay3, "Paytm Number Not Saved"},
                {"600", "" + R.id.pay4, "Bank Details Not Saved"},
        };
        for (String[] c : cases) {
            type(screen, R.id.name, c[0]);
            if (!c[1].equals("0")) {
                click(screen, Integer.parseInt(c[1]));
            }
            click(screen, R.id.submit);
            assertEquals(c[2], toast());
            assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());
        }
        // With a Paytm number saved locally, pay3 passes the saved-method check, and the time
        // window then refuses with the same message the wallet card gave.
        ShareprefManager.setExamData("PAYTM", "9111111111", RuntimeEnvironment.getApplication());
        click(screen, R.id.pay3);
        click(screen, R.id.submit);
        assertEquals(refused, toast());
    }

    @Test
    public void theWithdrawBadgeFollowsTheStatus() {
        // A RecyclerView needs a layout manager to lay out rows, and the fixed size gives room for
        // all three without an activity.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new FrameLayout.LayoutParams(1080, 5000));
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(new WithdrawAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(
                new PaymentResponseData("10", "a", "d", "t", "withdraw", "success", "Paytm"),
                new PaymentResponseData("20", "b", "d", "t", "withdraw", "pending", "PhonePe"),
                new PaymentResponseData("30", "c", "d", "t", "withdraw", "rejected", "Bank Account"))));
        List<View> rows = rows(list);
        // Statuses success, pending and rejected map in order to these badges and amount colours;
        // the type view shows the last constructor argument.
        int[] badges = {R.drawable.button_design3, R.drawable.button_design6, R.drawable.button_design2};
        String[] colours = {"#4bab43", "#FFC107", "#ea3333"};
        for (int i = 0; i < 3; i++) {
            assertEquals(badges[i], shadowOf(rows.get(i).findViewById(R.id.type).getBackground()).getCreatedFromResId());
            assertEquals(Color.parseColor(colours[i]), ((TextView) rows.get(i).findViewById(R.id.amount)).getCurrentTextColor());
        }
        assertEquals("PhonePe", text(rows.get(1), R.id.type));
    }

    @Test
    public void savesEachPaymentAppsNumberUnderItsOwnKey() throws IOException {
        signUp("9000000001", 0);
        // appid picks the app and its storage key: 1 is Paytm, 2 PhonePe, 3 Google Pay.
        String[][] apps = {{"1", "PAYTM"}, {"2", "PHONEPE"}, {"3", "GPAY"}};
        for (int i = 0; i < apps.length; i++) {
            // i = 0 gives "9111111110" under PAYTM, i = 1 gives "9111111111" under PHONEPE, and so
            // on.
            String number = "911111111" + i;
            String key = apps[i][1];
            MMAPPSPaymentPage screen = Robolectric.buildActivity(MMAPPSPaymentPage.class,
                    new Intent().putExtra("appid", apps[i][0]).putExtra("nameapp", "Add")).setup().get();
            type(screen, R.id.name, number);
            click(screen, R.id.submit);
            // The number is stored only after the server accepts it, so the loop waits for it
            // before moving to the next app.
            until(() -> number.equals(stored(key)));
        }
        // A fresh login returns each number under the server's own field names.
        LoginResponse login = api().LOGIN_RESPONSE_CALL(new Login_SendData("9000000001", "secret", "kalyan")).execute().body();
        assertEquals("9111111110", login.getPaytm());
        assertEquals("9111111111", login.getPhonepay());
        assertEquals("9111111112", login.getGpay());
        // Reopening with appid 2 alone prefills the saved PhonePe number.
        MMAPPSPaymentPage reopened = Robolectric.buildActivity(MMAPPSPaymentPage.class, new Intent().putExtra("appid", "2")).setup().get();
        assertEquals("9111111111", text(reopened, R.id.name));
        type(reopened, R.id.name, "");
        click(reopened, R.id.submit);
        assertEquals("Fill Phone Number", toast());
        type(reopened, R.id.name, "911111111");
        click(reopened, R.id.submit);
        assertEquals("Invalid Phone Number", toast());

        submitRefused(reopened, R.id.name, "9222222222");
        assertEquals("9111111111", stored("PHONEPE"));
    }

    @Test
    public void savesBankDetailsAfterItsChecks() throws IOException {
        String token = signUp("9000000001", 0);
        MMAPPSBank screen = Robolectric.buildActivity(MMAPPSBank.class).setup().get();
        // Each row fills holder name, account number, confirmation and IFSC, then the toast
        // expected; the fields keep the last row's values, so only the IFSC is typed next.
        String[][] cases = {
                {"", "1", "1", "X", "Fill Account Holder Name"},
                {"Ravi", "", "1", "X", "Fill Account Number"},
                {"Ravi", "1", "", "X", "Fill Confirm Account Number"},
                {"Ravi", "1", "2", "X", "Account Number & Confirm Account Number Not Match"},
                {"Ravi", "1", "1", "", "Fill IFSC Code"},
        };
        int[] fields = {R.id.accountname, R.id.account1, R.id.account2, R.id.ifsc};
        for (String[] c : cases) {
            for (int f = 0; f < fields.length; f++) {
                type(screen, fields[f], c[f]);
            }
            click(screen, R.id.submit);
            assertEquals(c[4], toast());
        }
        type(screen, R.id.ifsc, "SBIN0001");
        click(screen, R.id.submit);
        until(() -> "SBIN0001".equals(stored("IFSC")));

        assertEquals("1", stored("ACCOUNT"));
        // The server keeps the account holder's name as bankname.
        assertEquals("Ravi", dashboardOf("9000000001", token).getBankname());

        submitRefused(screen, R.id.ifsc, "SBIN0002");
        assertEquals("SBIN0001", stored("IFSC"));
    }

    @Test
    public void editsTheProfile() throws IOException {
        String token = signUp("9000000001", 0);
        dashboard();
        MMAPPSProfile screen = Robolectric.buildActivity(MMAPPSProfile.class).setup().get();
        // The name field starts filled with the user's current name.
        assertEquals("Ravi", text(screen, R.id.user));
        type(screen, R.id.user, "");
        click(screen, R.id.submit);
        assertEquals("Fill Name", toast());
        type(screen, R.id.user, "Ravi Kumar");
        type(screen, R.id.email, "");
        click(screen, R.id.submit);
        assertEquals("Fill Email", toast());
        type(screen, R.id.email, "kumar@example.com");
        click(screen, R.id.submit);
        until(() -> "Ravi Kumar".equals(stored("name")));

        // The email is saved locally under usercall, and the server returns it under the same
        // name.
        assertEquals("kumar@example.com", stored("usercall"));
        assertEquals("kumar@example.com", dashboardOf("9000000001", token).getUsercall());

        submitRefused(screen, R.id.user, "Ravi K");
        assertEquals("Ravi Kumar", stored("name"));
    }

    @Test
    public void contactUsCallsOnceAllowedAndOpensWhatsapp() throws IOException {
        signUp("9000000001", 0);
        dashboard();
        MMAPPSContactus screen = Robolectric.buildActivity(MMAPPSContactus.class).setup().get();
        // Without CALL_PHONE the call button shows a toast and requests that permission instead of
        // calling.
        click(screen, R.id.view1);
        assertEquals("Please Allowed Permission", toast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);

        // The grant is made on the application, so the same screen sees it on its next click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(screen, R.id.view1);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876500001", call.getDataString());
        // The second button opens a WhatsApp send link with a fixed greeting.
        click(screen, R.id.view2);
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hii", next().getDataString());
    }
}
