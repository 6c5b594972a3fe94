/*
 * Runs the sign-in screen. It checks the phone number and password, posts them through Retrofit,
 * saves the returned token and account and payment fields with ShareprefManager, and opens
 * MMAPPSMain_Screen. onStart skips the screen when a token is already stored. Password reset uses
 * two overlay cards. card_login1 takes the registered number, and HandleForget("0") asks for a
 * code and switches to card_login2. HandleForget("1") then sends the code and new password and
 * restores the form. While a card is open the form behind it is dimmed and its fields are
 * disabled; cancel and a successful reset undo this.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.Forget_Response;
import com.garrilia.kalyan.model.Forget_SendData;
import com.garrilia.kalyan.model.LoginResponse;
import com.garrilia.kalyan.model.Login_SendData;
import com.garrilia.kalyan.model.RegistrationResponse;
import com.garrilia.kalyan.model.TransferSendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSLogin extends AppCompatActivity {
    /**
     * Progress overlay, shown only while a login request is pending.
     */
    RelativeLayout progress;
    TextView whatsapp;
    /**
     * Phone number field and password field of the main form.
     */
    TextInputEditText num_input, num_input2;
    String verificationId, tokens;
    /**
     * card_login1 takes the number for a reset; card_login2 is bound to R.id.card_login and takes
     * the code and the new passwords.
     */
    CardView card_login1, card_login2;
    /**
     * Container of the main form; dimmed to 0.2 alpha while a reset card is open.
     */
    RelativeLayout first;
    /**
     * Registered number used by both reset steps, then the new and confirm password fields.
     */
    EditText editText, npassword, cpassword;
    PinView otp;
    TextView resend_btn, change_num;
    ProgressBar progressBar;
    int i = 0;

    @Override
    protected void onStart() {
        // A non-empty stored TOKEN counts as logged in; TextUtils.isEmpty also treats a missing
        // (null) value as logged out.
        String value = ShareprefManager.getExamData("TOKEN", MMAPPSLogin.this);
        if (!TextUtils.isEmpty(value)) {
            Intent intent = new Intent(MMAPPSLogin.this, MMAPPSMain_Screen.class);
            // Clearing the task means Back from the main screen does not come back to this login
            // screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onStart();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        progress = findViewById(R.id.progress);
        card_login2 = findViewById(R.id.card_login);
        card_login1 = findViewById(R.id.card_login1);
        num_input = findViewById(R.id.num_input);
        whatsapp = findViewById(R.id.whatsapp);
        num_input2 = findViewById(R.id.num_input2);
        Button send_otp_btn = findViewById(R.id.send_otp_btn);
        otp = findViewById(R.id.otp_num);
        first = findViewById(R.id.first);
        npassword = findViewById(R.id.npassword);
        cpassword = findViewById(R.id.cpassword);
        editText = findViewById(R.id.registernumber);
        send_otp_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Checks run in order, and the first that fails shows a toast and stops. The
                // length check counts raw characters, while login() sends the trimmed value.
                if (num_input.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSLogin.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                } else if (num_input.getText().toString().length() != 10) {
                    Toast.makeText(MMAPPSLogin.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();
                } else if (num_input2.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSLogin.this, "Fill Password", Toast.LENGTH_SHORT).show();
                } else {
                    login();
                }
            }
        });
        Button goregister = findViewById(R.id.goregister);
        goregister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the phone field before leaving for the registration screen.
                num_input.setText("");
                Intent intent = new Intent(MMAPPSLogin.this, MMAPPSMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        TextView forget_button = findViewById(R.id.forget_button);
        forget_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Carries the typed number into the reset card so it need not be typed again, then
                // clears both login fields.
                editText.setText(num_input.getText().toString());
                num_input.setText("");
                num_input2.setText("");
                card_login1.setVisibility(View.VISIBLE);
                first.setAlpha(0.2f);
                // Fields behind the overlay are disabled so they cannot be edited; each close path
                // turns them back on.
                num_input.setClickable(false);
                num_input.setEnabled(false);
                num_input2.setClickable(false);
                num_input2.setEnabled(false);
            }
        });
        // Fetch the support WhatsApp number; the message field carries the phone number
        Call<RegistrationResponse> call_contact = RetrofitClient
                .getRetrofit()
                .create(api.class)
                .WHATSAPP(new TransferSendData("", "", getString(R.string.subdomain), "", ""));
        // The WhatsApp link gets its click handler only when this call succeeds with status true;
        // otherwise tapping it does nothing.
        call_contact.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, final Response<RegistrationResponse> response) {
                if (response.body() != null && response.body().isStatus()) {
                    whatsapp.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                // The phone comes from the response message with +91 in front. For
                                // example, message 9000000000 gives phone=+919000000000&text=Hii.
                                // URLEncoder with a named charset declares the checked exception
                                // caught below.
                                String url = "https://api.whatsapp.com/send?phone=" + "+91" + response.body().getMessage() + "&text=" + URLEncoder.encode("Hii", "UTF-8");
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                PackageManager packageManager = getPackageManager();
                                // Targets the standard WhatsApp package when it is installed;
                                // otherwise the intent is pointed at the business package.
                                boolean app_installed = isAppInstalled("com.whatsapp", packageManager);
                                if (app_installed) {
                                    i.setPackage("com.whatsapp");
                                    startActivity(i);
                                } else {
                                    i.setPackage("com.whatsapp.w4b");
                                    startActivity(i);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                Toast.makeText(MMAPPSLogin.this, "No Internet Connection !", Toast.LENGTH_SHORT).show();
            }
        });

        ImageView ccancel = findViewById(R.id.cancell);
        ccancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the number card and undoes the dimming and disabling done when it opened.
                card_login1.setVisibility(View.GONE);
                editText.setText("");
                first.setAlpha(1);
                num_input.setClickable(true);
                num_input.setEnabled(true);
                num_input2.setClickable(true);
                num_input2.setEnabled(true);
            }
        });

        Button send_number_btn = findViewById(R.id.sendnumber);
        send_number_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked here; a 10-character number triggers the code
                // request.
                if (editText.getText().toString().length() != 10) {
                    Toast.makeText(MMAPPSLogin.this, "Invalid Registered Number ", Toast.LENGTH_SHORT).show();
                } else {
                    HandleForget("0");
                }

            }
        });

        ImageView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the code card and clears every reset field, the number included, so the
                // next reset starts from empty.
                card_login2.setVisibility(View.GONE);
                editText.setText("");
                npassword.setText("");
                otp.setText("");
                cpassword.setText("");
                first.setAlpha(1);
                num_input.setClickable(true);
                num_input.setEnabled(true);
                num_input2.setClickable(true);
                num_input2.setEnabled(true);
            }
        });

        Button verfy_btn = findViewById(R.id.verfy_btn);
        verfy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code must be exactly 4 characters. Both passwords must be non-empty and
                // equal; they are compared exactly, without trimming.
                if (otp.length() != 4) {
                    Toast.makeText(MMAPPSLogin.this, "Fill Verification Code", Toast.LENGTH_SHORT).show();
                } else if (npassword.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSLogin.this, "Fill New Password", Toast.LENGTH_SHORT).show();
                } else if (cpassword.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSLogin.this, "Fill Confirm Password", Toast.LENGTH_SHORT).show();
                } else if (!(cpassword.getText().toString().equals(npassword.getText().toString()))) {
                    Toast.makeText(MMAPPSLogin.this, "New Password And Confirm Password Should be Same", Toast.LENGTH_SHORT).show();
                } else {
                    HandleForget("1");
                }
            }
        });
    }

    // "0" requests a verification code, "1" submits the code with the new password
    private void HandleForget(String step) {
        api apiinterface = RetrofitClient.getRetrofit().create(api.class);
        Call<Forget_Response> forget_responsecall = null;
        // Both steps call the same endpoint. Step "0" fills only the number and subdomain and
        // leaves password and code empty; step "1" adds the new password and the code.
        if (step == "0") {
            forget_responsecall = apiinterface.FORGET_RESPONSE_CALL(new Forget_SendData("", editText.getText().toString(), "", getString(R.string.subdomain)));
        } else {
            forget_responsecall = apiinterface.FORGET_RESPONSE_CALL(new Forget_SendData(npassword.getText().toString(), editText.getText().toString(), otp.getText().toString(), getString(R.string.subdomain)));
        }
        forget_responsecall.enqueue(new Callback<Forget_Response>() {
            @Override
            public void onResponse(Call<Forget_Response> call, Response<Forget_Response> response) {
                // Falls back to onFailure, so the toast shows the HTTP reason phrase.
                if (response.body() == null) {
                    // An HTTP error status has no body: it is handled as a failure.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                // On step "0" the number is kept in editText because step "1" sends it again. On
                // step "1" everything is reset and the form is re-enabled.
                if (response.body().isStatus()) {
                    if (step == "0") {
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.VISIBLE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                    } else {
                        card_login1.setVisibility(View.GONE);
                        card_login2.setVisibility(View.GONE);
                        otp.setText("");
                        npassword.setText("");
                        cpassword.setText("");
                        editText.setText("");
                        first.setAlpha(1);
                        num_input.setClickable(true);
                        num_input.setEnabled(true);
                        num_input2.setClickable(true);
                        num_input2.setEnabled(true);
                    }
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    // On status false the cards stay as they are, so the user can correct the
                    // input and retry.
                    Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<Forget_Response> call, Throwable t) {
                // Shows the throwable's message; for a response with no body this is
                // response.message().
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void login() {
        // Hidden again on every path: at the end of onResponse and in onFailure, which a response
        // with no body also reaches.
        progress.setVisibility(View.VISIBLE);
        api service = RetrofitClient
                .getRetrofit()
                .create(api.class);

        // The phone number is trimmed before sending; the password is sent unchanged.
        Call<LoginResponse> call = service.LOGIN_RESPONSE_CALL(
                new Login_SendData(
                        num_input.getText().toString().trim(),
                        num_input2.getText().toString(),
                        getString(R.string.subdomain)));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.body() == null) {
                    // An HTTP error status has no body: it is handled as a failure.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (response.body().isStatus()) {
                    Toast.makeText(MMAPPSLogin.this, "Successfully Login !", Toast.LENGTH_SHORT).show();
                    // TOKEN is the key onStart reads, so storing it makes later launches skip this
                    // screen; the other keys keep account and payment details for later screens.
                    ShareprefManager.setExamData("TOKEN", response.body().getToken(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("USERNAME", num_input.getText().toString(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("ACCOUNTSTATUS", response.body().getAccount(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("GPAY", response.body().getGpay(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("PHONEPE", response.body().getPhonepay(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("PAYTM", response.body().getPaytm(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("BANKNAME", response.body().getBankname(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("IFSC", response.body().getIfsc(), MMAPPSLogin.this);
                    ShareprefManager.setExamData("ACCOUNT", response.body().getAccountno(), MMAPPSLogin.this);
                    Intent intent = new Intent(MMAPPSLogin.this, MMAPPSMain_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {

                    Toast.makeText(MMAPPSLogin.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Runs after both status branches, so the overlay is cleared whether or not login
                // succeeded.
                progress.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                Toast.makeText(MMAPPSLogin.this, "Check Internet Connection ! Ask Your Administer", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks PackageManager for the package's info. NameNotFoundException means the package is not
     * installed; the GET_ACTIVITIES flag only affects what is returned.
     */
    private boolean isAppInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

}
