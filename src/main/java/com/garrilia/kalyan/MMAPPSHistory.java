/*
 * Fetches a list of history entries for the stored user from the server and shows them in a
 * vertical RecyclerView, with a back button that returns to one of two screens. onCreate reads the
 * token and username saved through ShareprefManager and sets the title from the "type" extra. It
 * then enqueues an asynchronous request carrying the "types" extra and the subdomain string
 * resource. The callback fills the list through a WalletHistoryAdapter only on a status-true
 * response, and it hides the progress bar on every outcome.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.WalletHistoryAdapter;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.PaymentResponse;
import com.garrilia.kalyan.model.PaymentSendData;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);
        ImageView back = findViewById(R.id.back);
        api service = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", this);
        String username = ShareprefManager.getExamData("USERNAME", this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ProgressBar progress = findViewById(R.id.progress);
        TextView name = findViewById(R.id.name);
        // The "type" extra must be present, because equals is called on it directly. "Bid History"
        // is shown as "Market History", and any other value is shown as given.
        if (getIntent().getStringExtra("type").equals("Bid History")) {
            name.setText("Market History");
        } else {
            name.setText(getIntent().getStringExtra("type"));
        }
        String types = getIntent().getStringExtra("types");
        String para = getIntent().getStringExtra("para");

        // Only the token, username, subdomain and types fields carry data, and the rest are empty
        // strings. enqueue returns at once, so the list stays empty and the progress bar stays
        // visible until the callback runs.
        Call<PaymentResponse> call = service.PAYMENTT_RESPONSE_CALL(new PaymentSendData(token, username, "", "", "", getString(R.string.subdomain), "", types));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

                // Both checks are needed: a null body means no parsed payload, and a false status
                // leaves the list empty, in which case the request only ends the loading state.
                if (response.body() != null && response.body().isStatus()) {
                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(MMAPPSHistory.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progress.setVisibility(View.GONE);
                } else {

                    progress.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // A network or conversion failure shows no message; it only hides the progress
                // bar, leaving the list empty.
                progress.setVisibility(View.GONE);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i;


                // Using "1".equals tolerates a missing "para" extra, which falls through to the
                // main screen. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above the target
                // when it is already in the task, instead of stacking another copy.
                if("1".equals(para)){
                    i = new Intent(MMAPPSHistory.this, MMAPPSGaliDesawar.class);
                }else{
                    i = new Intent(MMAPPSHistory.this, MMAPPSMain_Screen.class);
                }
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }
}
