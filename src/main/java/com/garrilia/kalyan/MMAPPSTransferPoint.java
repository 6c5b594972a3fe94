/*
 * Transfers points from the signed-in user to another account identified by a 10-character phone
 * number. The submit handler checks the phone and amount fields in order, then checks the amount
 * against the minimum and maximum stored under "MT" and "MAT". Only then does it send the TRANSFER
 * request with the stored TOKEN and USERNAME. A successful reply relaunches this screen from its
 * own intent and shows the server's message; any other reply or failure only shows a toast.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.RegistrationResponse;
import com.garrilia.kalyan.model.TransferSendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSTransferPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_point);


        // Back returns to the wallet, clearing activities above an existing wallet instance.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSTransferPoint.this, MMAPPSWallet.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // The field with id "name" holds the recipient's phone number and the field with id
        // "email" holds the amount, as the messages and the request below use them.
        final EditText user = findViewById(R.id.name);
        final EditText point = findViewById(R.id.email);


        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order and stop at the first failure: empty phone, phone not
                // exactly 10 characters, empty amount, then the range check below.
                if (user.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSTransferPoint.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                } else if (user.getText().toString().length() != 10) {
                    Toast.makeText(MMAPPSTransferPoint.this, "Invaild Phone Number", Toast.LENGTH_SHORT).show();
                } else if (point.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSTransferPoint.this, "Fill Point / Amount", Toast.LENGTH_SHORT).show();
                } else {

                    // Both stored limits go through Integer.parseInt and the entered amount through
                    // Long.parseLong, so an amount past int range still meets the limit check. Each
                    // must be an integer string, or NumberFormatException is thrown inside this
                    // click handler.
                    Integer min = Integer.parseInt(ShareprefManager.getExamData("MT", MMAPPSTransferPoint.this));
                    Integer max = Integer.parseInt(ShareprefManager.getExamData("MAT", MMAPPSTransferPoint.this));

                    // With MT "100" and MAT "5000", "50" shows the minimum message and "6000" the
                    // maximum message. "100", "5000" or anything between goes to the server, since
                    // both bounds are inclusive.
                    if (Long.parseLong(point.getText().toString()) < min) {
                        Toast.makeText(MMAPPSTransferPoint.this, "Minimum Transfer Amount  is " + min + " Rs", Toast.LENGTH_SHORT).show();
                    } else if (Long.parseLong(point.getText().toString()) > max) {
                        Toast.makeText(MMAPPSTransferPoint.this, "Maximum Transfer Amount  is " + max + " Rs", Toast.LENGTH_SHORT).show();
                    } else {

                        api service = RetrofitClient.getRetrofit().create(api.class);
                        String token = ShareprefManager.getExamData("TOKEN", MMAPPSTransferPoint.this);
                        String username = ShareprefManager.getExamData("USERNAME", MMAPPSTransferPoint.this);

                        // TransferSendData takes token before username, the reverse of the order
                        // UpdateSendData uses. The phone and amount are sent as the raw field
                        // text.
                        Call<RegistrationResponse> call = service.TRANSFER(new TransferSendData(token, username, user.getText().toString(),
                                point.getText().toString(),getString(R.string.subdomain)));
                        call.enqueue(new Callback<RegistrationResponse>() {
                            @Override
                            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                if (response.body() == null) {
                                    // An HTTP error status has no body: it is handled as a failure.
                                    onFailure(call, new Throwable(response.message()));
                                    return;
                                }
                                if (response.body().isStatus()) {
                                    // Copying the launching intent, flags included, starts this
                                    // screen again so the form is shown anew after a transfer. The
                                    // toast is still raised from the current instance.
                                    Intent intent = new Intent(MMAPPSTransferPoint.this.getIntent());
                                    MMAPPSTransferPoint.this.startActivity(intent);
                                    Toast.makeText(MMAPPSTransferPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MMAPPSTransferPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            // Network errors, and HTTP errors forwarded from onResponse, show the
                            // throwable's message.
                            @Override
                            public void onFailure(Call<RegistrationResponse> call, Throwable t) {

                                Toast.makeText(MMAPPSTransferPoint.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                }
            }
        });
    }
}
