/*
 * Robolectric tests that drive the registration and login screens through their fields and buttons
 * against the server at BASE_URL. Each test then checks the toasts, the stored keys and the next
 * started screen. Helpers type into fields, click, wait for a toast or a condition, read stored
 * keys and make the server refuse requests. signUp and api() set up accounts and query the server
 * directly. Several tests set TOKEN to empty after signUp, because a stored token sends both
 * screens straight to the dashboard.
 */
package com.garrilia.kalyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.garrilia.kalyan.api.UpdateSendData;
import com.garrilia.kalyan.model.Login_SendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Registration, login, the TOKEN skip, the password reset and the WhatsApp support link. */
public class AccountTest extends AppHarness {

    /**
     * Opens a fresh registration screen, fills the four fields and presses send. Nothing here
     * waits for the reply, so callers wait themselves when a server answer is expected.
     */
    private MMAPPSMainActivity registration(String name, String number, String email, String password) {
        MMAPPSMainActivity screen = Robolectric.buildActivity(MMAPPSMainActivity.class).setup().get();
        type(screen, R.id.name, name);
        type(screen, R.id.number, number);
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        click(screen, R.id.send_otp_btn);
        return screen;
    }

    /**
     * Same for login: num_input takes the number and num_input2 the password.
     */
    private MMAPPSLogin login(String number, String password) {
        MMAPPSLogin screen = Robolectric.buildActivity(MMAPPSLogin.class).setup().get();
        type(screen, R.id.num_input, number);
        type(screen, R.id.num_input2, password);
        click(screen, R.id.send_otp_btn);
        return screen;
    }

    @Test
    public void registersAndOpensTheDashboard() throws IOException {
        registration("Ravi", "9000000001", "ravi@example.com", "secret");
        untilToast();

        // Success toasts, starts the dashboard and stores the typed number as USERNAME.
        assertEquals("Successfully Register !", toast());
        assertEquals(MMAPPSMain_Screen.class.getName(), next().getComponent().getClassName());
        assertEquals("9000000001", stored("USERNAME"));
        // Logging in with the same number and password directly against the server shows the
        // account was really created.
        assertTrue(api().LOGIN_RESPONSE_CALL(new Login_SendData("9000000001", "secret", "kalyan")).execute().body().isStatus());
    }

    @Test
    public void registrationStopsAtTheFirstFailingField() {
        // Each row holds name, number, email, password and the expected toast. The fourth row has
        // a password but no email, which shows the email is checked before the password.
        String[][] cases = {
                {"", "", "", "", "Fill Name"},
                {"Ravi", "", "", "", "Fill Phone Number"},
                {"Ravi", "900000000", "", "", "Invalid Phone Number"},
                {"Ravi", "9000000001", "", "secret", "Fill Email Address"},
                {"Ravi", "9000000001", "ravi@example.com", "", "Fill Password"},
        };
        // No wait is needed, because each of these toasts comes from a check that runs before any
        // request.
        for (String[] c : cases) {
            registration(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], toast());
        }
        // No case reached the server, so no token was stored.
        assertNull(stored("TOKEN"));
    }

    @Test
    public void aNumberRegisteredTwiceIsRefused() throws IOException {
        // TOKEN is set to empty so the registration screen does not skip to the dashboard.
        // ShadowToast.reset clears earlier toasts so that untilToast waits for the new one.
        signUp("9000000001", 0);
        ShareprefManager.setExamData("TOKEN", "", RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        MMAPPSMainActivity screen = registration("Ravi", "9000000001", "ravi@example.com", "other");
        untilToast();

        assertEquals("Mobile Number Already Registered", toast());
        // After a refusal the progress overlay must be hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.progress).getVisibility());

        // From here on the server refuses requests, and a new number gets the generic failure
        // toast.
        refuse();
        ShadowToast.reset();
        MMAPPSMainActivity refused = registration("Ravi", "9000000002", "ravi@example.com", "other");
        untilToast();
        assertEquals("Something Went Wrong !", toast());
        assertEquals(View.GONE, refused.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void aStoredTokenSkipsBothScreens() {
        // Any stored token sends both entry screens to the dashboard at setup, before any input.
        ShareprefManager.setExamData("TOKEN", "some-token", RuntimeEnvironment.getApplication());
        for (Class<?> screen : new Class<?>[]{MMAPPSMainActivity.class, MMAPPSLogin.class}) {
            // asSubclass lets one loop build both activity classes.
            Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class)).setup();
            assertEquals(MMAPPSMain_Screen.class.getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void logsInAndStoresTheSessionAndPaymentKeys() throws IOException {
        String token = signUp("9000000001", 0);
        // Payment details are saved on the server first, so that login's reply carries them back.
        // By the assertions below, 9111111111 ends up as GPAY, SBI as BANKNAME and 12345 as
        // ACCOUNT.
        api().UPDATE(new UpdateSendData("9000000001", token, "kalyan", "9111111111", "", "", "SBI", "12345", "SBIN0001", "", "", "")).execute();
        ShareprefManager.setExamData("TOKEN", "", RuntimeEnvironment.getApplication());

        login("9000000001", "secret");
        // Waits for any toast, then checks that login stored the reply's token and payment keys.
        until(() -> ShadowToast.getLatestToast() != null);

        assertEquals("Successfully Login !", toast());
        assertEquals(token, stored("TOKEN"));
        assertEquals("9111111111", stored("GPAY"));
        assertEquals("SBI", stored("BANKNAME"));
        assertEquals("12345", stored("ACCOUNT"));
        assertEquals(MMAPPSMain_Screen.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void loginChecksItsFieldsAndTheServerRefusesAWrongPassword() throws IOException {
        // Rows are number, password and expected toast. The trailing space in the invalid number
        // message is part of the expected text.
        String[][] cases = {
                {"", "secret", "Fill Phone Number"},
                {"900000000", "secret", "Invalid Registered Number "},
                {"9000000001", "", "Fill Password"},
        };
        for (String[] c : cases) {
            login(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        signUp("9000000001", 0);
        ShareprefManager.setExamData("TOKEN", "", RuntimeEnvironment.getApplication());
        ShadowToast.reset();
        // The server refuses a wrong password, and TOKEN keeps the empty value set above.
        login("9000000001", "wrong");
        untilToast();
        assertEquals("Invalid Mobile Number Or Password", toast());
        assertEquals("", stored("TOKEN"));

        // An HTTP error, to the support lookup and then to the login, fails as the network does.
        refuse();
        ShadowToast.reset();
        MMAPPSLogin refused = login("9000000001", "secret");
        untilToast();
        assertEquals("Check Internet Connection ! Ask Your Administer", toast());
        assertEquals(View.GONE, refused.findViewById(R.id.progress).getVisibility());
        // With the support lookup refused, the support label never gets a click listener.
        assertFalse(refused.findViewById(R.id.whatsapp).hasOnClickListeners());
    }

    @Test
    public void resetsAForgottenPasswordWithTheCode() throws IOException {
        signUp("9000000001", 0);
        ShareprefManager.setExamData("TOKEN", "", RuntimeEnvironment.getApplication());
        MMAPPSLogin screen = Robolectric.buildActivity(MMAPPSLogin.class).setup().get();
        // The number typed on the login screen is copied into the reset card's number field.
        type(screen, R.id.num_input, "9000000001");
        click(screen, R.id.forget_button);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_login1).getVisibility());
        assertEquals("9000000001", text(screen, R.id.registernumber));

        // Sending the number reveals the code card once the server answers. The code is taken from
        // the server's first log entry: the four digits after "code ".
        click(screen, R.id.sendnumber);
        until(() -> screen.findViewById(R.id.card_login).getVisibility() == View.VISIBLE);
        String code = server.log.get(0).replaceAll(".*code (\\d{4}).*", "$1");
        type(screen, R.id.otp_num, code);
        type(screen, R.id.npassword, "fresh");
        type(screen, R.id.cpassword, "fresh");
        click(screen, R.id.verfy_btn);
        // The code card closes on success, and the login number field is enabled again.
        until(() -> screen.findViewById(R.id.card_login).getVisibility() == View.GONE);

        assertEquals("Password Changed Successfully", toast());
        assertTrue(screen.findViewById(R.id.num_input).isEnabled());
        // The new password now logs in directly against the server.
        assertTrue(api().LOGIN_RESPONSE_CALL(new Login_SendData("9000000001", "fresh", "kalyan")).execute().body().isStatus());
    }

    @Test
    public void resetRefusesBadInputAndUnknownNumbersAndWrongCodes() throws IOException {
        signUp("9000000001", 0);
        ShareprefManager.setExamData("TOKEN", "", RuntimeEnvironment.getApplication());
        MMAPPSLogin screen = Robolectric.buildActivity(MMAPPSLogin.class).setup().get();
        click(screen, R.id.forget_button);
        // A nine-digit number is refused on the device, before any request.
        type(screen, R.id.registernumber, "900000000");
        click(screen, R.id.sendnumber);
        assertEquals("Invalid Registered Number ", toast());

        ShadowToast.reset();
        // An unknown ten-digit number reaches the server, is refused, and leaves the number card
        // open.
        type(screen, R.id.registernumber, "9000000009");
        click(screen, R.id.sendnumber);
        untilToast();
        assertEquals("Mobile Number Not Registered", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_login1).getVisibility());

        // Rows are code, new password, confirm password and toast. A two-digit code counts as
        // unfilled, and the mismatch is checked last.
        String[][] cases = {
                {"12", "a", "a", "Fill Verification Code"},
                {"1234", "", "a", "Fill New Password"},
                {"1234", "a", "", "Fill Confirm Password"},
                {"1234", "a", "b", "New Password And Confirm Password Should be Same"},
        };
        for (String[] c : cases) {
            type(screen, R.id.otp_num, c[0]);
            type(screen, R.id.npassword, c[1]);
            type(screen, R.id.cpassword, c[2]);
            click(screen, R.id.verfy_btn);
            assertEquals(c[3], toast());
        }

        type(screen, R.id.registernumber, "9000000001");
        click(screen, R.id.sendnumber);
        until(() -> screen.findViewById(R.id.card_login).getVisibility() == View.VISIBLE);
        String code = server.log.get(0).replaceAll(".*code (\\d{4}).*", "$1");
        ShadowToast.reset();
        // Picks a four-digit code that surely differs from the real one: 1111 if the real code is
        // 0000, otherwise 0000.
        type(screen, R.id.otp_num, code.equals("0000") ? "1111" : "0000");
        type(screen, R.id.npassword, "fresh");
        type(screen, R.id.cpassword, "fresh");
        click(screen, R.id.verfy_btn);
        untilToast();
        assertEquals("Invalid Verification Code", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_login).getVisibility());

        // With the server refusing, the same submit shows the HTTP reason phrase and keeps the
        // code card open.
        refuse();
        ShadowToast.reset();
        click(screen, R.id.verfy_btn);
        untilToast();
        assertEquals("Internal Server Error", toast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_login).getVisibility());
    }

    @Test
    public void theWhatsappLabelOpensAChatWithTheSupportNumber() {
        MMAPPSLogin screen = Robolectric.buildActivity(MMAPPSLogin.class).setup().get();
        // The label's click listener is set only after the support number arrives, so the test
        // waits for it.
        until(() -> screen.findViewById(R.id.whatsapp).hasOnClickListeners());
        click(screen, R.id.whatsapp);

        // The chat opens as a VIEW intent on the send link, addressed to the package the screen
        // sets.
        Intent chat = next();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hii", chat.getDataString());
        assertEquals("com.whatsapp.w4b", chat.getPackage());
    }
}
