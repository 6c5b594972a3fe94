/*
 * Lets the user view and change the phone number stored for one of three payment apps, chosen by
 * the "appid" extra ("1", "2" or "3") that the wallet screen sends along with a "nameapp" title.
 * On open it shows the number saved in shared preferences under PAYTM, PHONEPE or GPAY. On submit
 * it checks the number and sends it through the UPDATE call with the stored USERNAME and TOKEN. A
 * successful reply saves the number back under the same key, so the next visit shows the new
 * value.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.UpdateSendData;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.UpdateResponse;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSPaymentPage extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_page);





        // Back returns to the wallet. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
        // wallet instance in the task instead of stacking another copy.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSPaymentPage.this, MMAPPSWallet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        TextView nameapp = findViewById(R.id.nameapp);
        // The empty-string prefix turns a missing extra into the text "null" rather than passing
        // null to setText.
        nameapp.setText("" + getIntent().getStringExtra("nameapp"));

        // appId is dereferenced with equals below, so the launching intent must carry the "appid"
        // extra.
        final String appId = getIntent().getStringExtra("appid");

        // The three lookups form a chain in which each later variable falls back to the earlier
        // one, so gpay ends up holding the stored number for whichever id matched. For "1", paytm
        // is read and copied through phonepe into gpay. For "2", phonepe is read and copied into
        // gpay. For "3", GPAY is read directly. Any other id leaves gpay null.
        String paytm = null;
        if (appId.equals("1")) {
            paytm = ShareprefManager.getExamData("PAYTM", MMAPPSPaymentPage.this);
        }

        String phonepe = null;
        if (appId.equals("2")) {
            phonepe = ShareprefManager.getExamData("PHONEPE", MMAPPSPaymentPage.this);
        } else {
            phonepe = paytm;
        }

        String gpay = null;
        if (appId.equals("3")) {
            gpay = ShareprefManager.getExamData("GPAY", MMAPPSPaymentPage.this);
        } else {
            gpay = phonepe;
        }

        final TextView name = findViewById(R.id.name);
        name.setText(gpay);

        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The length check counts the characters of the text, so any 10-character entry
                // reaches the network call; an empty field is caught first with its own message.
                if (name.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSPaymentPage.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                } else if (name.getText().length()!=10) {
                    Toast.makeText(MMAPPSPaymentPage.this, "Invalid Phone Number", Toast.LENGTH_SHORT).show();
                } else {

                    api service = RetrofitClient.getRetrofit().create(api.class);
                    String token = ShareprefManager.getExamData("TOKEN", MMAPPSPaymentPage.this);
                    final String username = ShareprefManager.getExamData("USERNAME", MMAPPSPaymentPage.this);

                    Call<UpdateResponse> call = null;
                    String appnames = null;
                    // The three branches differ only in which argument slot carries the number:
                    // sixth for "1", fifth for "2", fourth for "3". Every other slot after the
                    // subdomain is an empty string. appnames records the preference key to update
                    // on success.
                    if (appId.equals("1")) {
                        call = service.UPDATE(new UpdateSendData(username, token,getString(R.string.subdomain),
                                "", "", name.getText().toString(), "", "", "", "", "", ""));
                        appnames = "PAYTM";
                    }

                    if (appId.equals("2")) {
                        call = service.UPDATE(new UpdateSendData(username, token,getString(R.string.subdomain),
                                "", name.getText().toString(), "", "", "", "", "", "", ""));
                        appnames = "PHONEPE";
                    }

                    if (appId.equals("3")) {
                        call = service.UPDATE(new UpdateSendData(username, token,getString(R.string.subdomain),
                                name.getText().toString(),"", "", "", "", "", "", "", ""));
                        appnames = "GPAY";
                    }

                    // Copied into a final local so the anonymous callback can read it.
                    final String finalAppnames = appnames;
                    call.enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                            if (response.body() == null) {
                                // An HTTP error status has no body: it is handled as a failure.
                                onFailure(call, new Throwable(response.message()));
                                return;
                            }
                            // The number is saved only after the server reports success, so the
                            // stored value matches what the server accepted. The server's message
                            // is shown either way.
                            if (response.body().isStatus()) {
                                ShareprefManager.setExamData(finalAppnames, name.getText().toString(), MMAPPSPaymentPage.this);
                                Toast.makeText(MMAPPSPaymentPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MMAPPSPaymentPage.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateResponse> call, Throwable t) {
                            Toast.makeText(MMAPPSPaymentPage.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            }
        });


    }

}
