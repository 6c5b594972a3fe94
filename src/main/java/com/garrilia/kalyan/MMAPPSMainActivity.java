/*
 * Runs the registration screen and forces light mode for the app. The form button checks name,
 * number, email and password and calls register(""). A code card's verify button checks a
 * 4-character code and calls register with it. On success it stores the token and number and opens
 * MMAPPSMain_Screen in a cleared task. onStart redirects there when a token is already stored, and
 * gologin leads to MMAPPSLogin.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;

import com.chaos.view.PinView;
import com.google.android.material.textfield.TextInputEditText;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.RegistrationResponse;
import com.garrilia.kalyan.model.Registration_SendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSMainActivity extends AppCompatActivity {
    TextInputEditText name, pin, number, email, password;
    /**
     * Code-entry card shown over the registration form.
     */
    CardView card_login;
    RelativeLayout progress;
    RelativeLayout first;
    PinView otp;
    static int i = 0;

    @Override
    protected void onStart() {
        // Same stored-token check as the login screen: a non-empty TOKEN sends the user straight
        // to the main screen.
        String value = ShareprefManager.getExamData("TOKEN", MMAPPSMainActivity.this);
        if (!TextUtils.isEmpty(value)) {
            Intent intent = new Intent(MMAPPSMainActivity.this, MMAPPSMain_Screen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        super.onStart();
    }

    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the app-wide light mode is in place when this activity is
        // created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        card_login = findViewById(R.id.card_login);
        progress = findViewById(R.id.progress);
        Button send_otp_btn = findViewById(R.id.send_otp_btn);
        name = findViewById(R.id.name);
        number = findViewById(R.id.number);
        email = findViewById(R.id.email);
        first = findViewById(R.id.first);
        password = findViewById(R.id.password);
        pin = findViewById(R.id.pin);
        Button verfy_btn = findViewById(R.id.verfy_btn);
        otp = findViewById(R.id.otp_num);
        ImageView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the code card, restores full opacity of the form and clears the typed
                // code.
                card_login.setVisibility(View.GONE);
                first.setAlpha(1);
                first.setClickable(false);
                first.setEnabled(false);
                otp.setText("");
            }
        });
        verfy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code must be exactly 4 characters before registration is attempted.
                if (otp.length() != 4) {
                    Toast.makeText(MMAPPSMainActivity.this, "Fill Verification Code", Toast.LENGTH_SHORT).show();
                } else {
                    register(otp.getText().toString());
                }
            }
        });
        send_otp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and the first failure shows a long toast. The number must
                // be exactly 10 characters; the email is only checked for being non-empty.
                if (name.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Fill Name", Toast.LENGTH_LONG).show();
                } else if (number.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Fill Phone Number", Toast.LENGTH_LONG).show();
                } else if (number.getText().toString().length() != 10) {
                    Toast.makeText(getApplicationContext(), "Invalid Phone Number", Toast.LENGTH_LONG).show();
                } else if (email.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Fill Email Address", Toast.LENGTH_LONG).show();
                } else if (password.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Fill Password", Toast.LENGTH_LONG).show();
                } else {
                    register("");
                }
            }
        });

        Button gologin = findViewById(R.id.gologin);
        gologin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the task so Back from the login screen does not return here.
                Intent intent = new Intent(MMAPPSMainActivity.this, MMAPPSLogin.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

    }

    private void verify() {
        if (otp.getText().toString().length() != 6) {
            Toast.makeText(this, "Enter 6 Digit Code", Toast.LENGTH_SHORT).show();
        }

    }


    private void register(String code) {
        // The progress overlay is hidden in both callbacks, including the null-body path that goes
        // through onFailure.
        progress.setVisibility(View.VISIBLE);
        api service = RetrofitClient
                .getRetrofit()
                .create(api.class);
        // Name, number, email and password are trimmed before sending; the subdomain comes from
        // string resources, as on the login screen.
        Call<RegistrationResponse> call = service
                .REGISTRATION_RESPONSE_CALL(new
                        Registration_SendData(
                        name.getText().toString().trim(),
                        number.getText().toString().trim(),
                        email.getText().toString().trim(),
                        "1234",
                        password.getText().toString().trim(),
                        getString(R.string.subdomain), "1234"));
        call.enqueue(new Callback<RegistrationResponse>() {
            @Override
            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                // A response with no body is handled as a failure, so the user sees the generic
                // message.
                if (response.body() == null) {
                    // An HTTP error status has no body: it is handled as a failure.
                    onFailure(call, new Throwable(response.message()));
                    return;
                }
                if (response.body().isStatus()) {
                    // Saving TOKEN makes onStart on either screen skip straight to the main
                    // screen; USERNAME holds the trimmed phone number.
                    ShareprefManager.setExamData("TOKEN", response.body().getToken(), MMAPPSMainActivity.this);
                    ShareprefManager.setExamData("USERNAME", number.getText().toString().trim(), MMAPPSMainActivity.this);
                    Toast.makeText(MMAPPSMainActivity.this, "Successfully Register !", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(MMAPPSMainActivity.this, MMAPPSMain_Screen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {

                    // On status false the server's message is shown and the form stays as filled.
                    Toast.makeText(MMAPPSMainActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                // Shows one generic message for network errors and for responses with no body.
                Toast.makeText(MMAPPSMainActivity.this, "Something Went Wrong !", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
