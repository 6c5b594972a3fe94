/*
 * Lets the user view and change bank details kept in shared preferences. On create, the fields are
 * filled from the stored BANKNAME, ACCOUNT and IFSC values. On submit, the fields are checked in
 * order and sent with the stored USERNAME and TOKEN in an UPDATE request. They are written back to
 * preferences only when the server reports success. The back arrow returns to MMAPPSWallet.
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
import com.garrilia.kalyan.api.UpdateSendData;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.UpdateResponse;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSBank extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        ImageView back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                Intent intent=new Intent(MMAPPSBank.this,MMAPPSWallet.class);
                // CLEAR_TOP closes the activities above an existing MMAPPSWallet in the task, this
                // one included, so back does not lead here again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        EditText accountname=findViewById(R.id.accountname);
        EditText account1=findViewById(R.id.account1);
        EditText account2=findViewById(R.id.account2);
        EditText ifsc=findViewById(R.id.ifsc);

        // Concatenating with an empty string turns any return value into text; a null would show
        // as the word null.
        accountname.setText(""+ShareprefManager.getExamData("BANKNAME",MMAPPSBank.this));
        account1.setText(""+ShareprefManager.getExamData("ACCOUNT",MMAPPSBank.this));
        // Both account boxes start with the same stored number, so an unchanged form passes the
        // match check below.
        account2.setText(""+ShareprefManager.getExamData("ACCOUNT",MMAPPSBank.this));
        ifsc.setText(""+ShareprefManager.getExamData("IFSC",MMAPPSBank.this));


        Button button=findViewById(R.id.submit);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in this order and stop at the first failure, so each tap shows one
                // toast; an empty name together with mismatched numbers reports only the name.
                if(accountname.getText().toString().isEmpty()){
                    Toast.makeText(MMAPPSBank.this,"Fill Account Holder Name",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(account1.getText().toString().isEmpty()){
                    Toast.makeText(MMAPPSBank.this,"Fill Account Number",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(account2.getText().toString().isEmpty()){
                    Toast.makeText(MMAPPSBank.this,"Fill Confirm Account Number",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(!account2.getText().toString().equals(account1.getText().toString())){
                    Toast.makeText(MMAPPSBank.this,"Account Number & Confirm Account Number Not Match",Toast.LENGTH_SHORT).show();
                    return;
                }
                else if(ifsc.getText().toString().isEmpty()){
                    Toast.makeText(MMAPPSBank.this,"Fill IFSC Code",Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    api service = RetrofitClient.getRetrofit().create(api.class);

                    String token = ShareprefManager.getExamData("TOKEN", MMAPPSBank.this);
                    String username = ShareprefManager.getExamData("USERNAME", MMAPPSBank.this);

                    // Only the holder name, account number and IFSC are filled in UpdateSendData;
                    // the other positions are empty strings and the confirm box is never sent.
                    // Retrofit's enqueue runs the request off the main thread and delivers the
                    // callback on it.
                    service.UPDATE(new UpdateSendData(username, token, getString(R.string.subdomain), "", "", "", accountname.getText().toString(), account1.getText().toString(), ifsc.getText().toString(), "", "", "")).enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                            if (response.body() == null) {
                                // An HTTP error status has no body: it is handled as a failure.
                                onFailure(call, new Throwable(response.message()));
                                return;
                            }
                            // Preferences are updated only on success, from the field text at the
                            // moment the reply arrives, so the next visit to this form shows the
                            // saved values.
                            if (response.body().isStatus()) {
                                ShareprefManager.setExamData("BANKNAME",accountname.getText().toString(), MMAPPSBank.this);
                                ShareprefManager.setExamData("ACCOUNT",account1.getText().toString(), MMAPPSBank.this);
                                ShareprefManager.setExamData("IFSC",ifsc.getText().toString(), MMAPPSBank.this);
                                Toast.makeText(MMAPPSBank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MMAPPSBank.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateResponse> call, Throwable t) {
                            // Covers network errors and, through the call above, HTTP errors,
                            // whose toast shows the status message.
                            Toast.makeText(MMAPPSBank.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }
}
