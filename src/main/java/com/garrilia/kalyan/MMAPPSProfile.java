/*
 * Profile editing screen that pre-fills a name field and an email field from the shared-preference
 * keys "name" and "usercall" and checks that neither is empty. It sends both values to the server
 * in the same UPDATE request used for payment numbers. When the reply reports success, the two
 * values are written back under the same keys, which the next opening of this screen reads;
 * otherwise only the server's message is shown.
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

public class MMAPPSProfile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);


        // Back returns to the main screen, clearing activities above an existing instance of it.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSProfile.this, MMAPPSMain_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        final EditText user = findViewById(R.id.user);
        final EditText email = findViewById(R.id.email);
        // Prefixing "" turns a missing preference into the text "null", which is non-empty and so
        // passes the checks below unchanged.
        user.setText("" + ShareprefManager.getExamData("name", MMAPPSProfile.this));
        email.setText("" + ShareprefManager.getExamData("usercall", MMAPPSProfile.this));


        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Name is checked before email, so with both blank only "Fill Name" is shown.
                if (user.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSProfile.this, "Fill Name", Toast.LENGTH_SHORT).show();
                } else if (email.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSProfile.this, "Fill Email", Toast.LENGTH_SHORT).show();
                } else {

                    api service = RetrofitClient.getRetrofit().create(api.class);
                    String token = ShareprefManager.getExamData("TOKEN", MMAPPSProfile.this);
                    final String username = ShareprefManager.getExamData("USERNAME", MMAPPSProfile.this);

                    // Name and email go in the tenth and eleventh argument slots, after username,
                    // token and subdomain. The slots used for payment numbers are sent as empty
                    // strings.
                    Call<UpdateResponse> call = service.UPDATE(new UpdateSendData(username, token,getString(R.string.subdomain),
                            "", "", "", "", "","",user.getText().toString(), email.getText().toString(), ""));
                    call.enqueue(new Callback<UpdateResponse>() {
                        @Override
                        public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                            if (response.body() == null) {
                                // An HTTP error status has no body: it is handled as a failure.
                                onFailure(call, new Throwable(response.message()));
                                return;
                            }
                            // Both values are stored only after a successful reply, taken from the
                            // field text as it is when the reply arrives.
                            if (response.body().isStatus()) {

                                ShareprefManager.setExamData("name", user.getText().toString(), MMAPPSProfile.this);
                                ShareprefManager.setExamData("usercall", email.getText().toString(), MMAPPSProfile.this);
                                Toast.makeText(MMAPPSProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(MMAPPSProfile.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateResponse> call, Throwable t) {
                            Toast.makeText(MMAPPSProfile.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });


                }

            }
        });

    }

}
