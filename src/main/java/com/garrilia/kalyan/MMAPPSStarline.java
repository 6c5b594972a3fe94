/*
 * Starline screen that shows four ranges built from stored preference pairs and offers buttons to
 * the winning and bid history lists. It also loads a game list from the server's Dashboard call
 * into a vertical RecyclerView. The request starts once in onCreate, and the progress overlay
 * stays visible until the reply or failure arrives. The overlay is hidden in every outcome, while
 * the list is filled only when the body is present and reports success.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.GReferal;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.Basic_SendData;
import com.garrilia.kalyan.model.DashboardResponse;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSStarline extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starline);


        // Token and username are read once here and reused for the Dashboard request at the end of
        // onCreate.
        api service = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", MMAPPSStarline.this);
        final String username = ShareprefManager.getExamData("USERNAME", MMAPPSStarline.this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MMAPPSStarline.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final RelativeLayout progress = findViewById(R.id.progress);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSStarline.this, MMAPPSMain_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Each label joins two stored values with a hyphen. For example, star1 "10" and star11
        // "20" give "10-20". A missing key shows as "null" through string concatenation.
        TextView put9 = findViewById(R.id.put9);
        TextView put10 = findViewById(R.id.put10);

        TextView put11 = findViewById(R.id.put11);
        TextView put12 = findViewById(R.id.put12);

        put9.setText(ShareprefManager.getExamData("star1", MMAPPSStarline.this) + "-" + ShareprefManager.getExamData("star11", MMAPPSStarline.this));
        put10.setText(ShareprefManager.getExamData("star2", MMAPPSStarline.this) + "-" + ShareprefManager.getExamData("star22", MMAPPSStarline.this));

        put11.setText(ShareprefManager.getExamData("star3", MMAPPSStarline.this) + "-" + ShareprefManager.getExamData("star33", MMAPPSStarline.this));
        put12.setText(ShareprefManager.getExamData("star4", MMAPPSStarline.this) + "-" + ShareprefManager.getExamData("star44", MMAPPSStarline.this));


        TextView win = findViewById(R.id.win);
        TextView bid = findViewById(R.id.bid);

        // Both history buttons open the same activity and differ only in the "type" title and the
        // "types" value. "para" is "1" for both.
        win.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MMAPPSStarline.this, MMAPPSHistory.class);
                intent.putExtra("type", "Winning History");
                intent.putExtra("types", "winning");
                intent.putExtra("para", "1");
                startActivity(intent);
            }
        });


        bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MMAPPSStarline.this, MMAPPSHistory.class);
                intent.putExtra("type", "Bid History");
                intent.putExtra("types", "bid");
                intent.putExtra("para", "1");
                startActivity(intent);
            }
        });

        // The fourth argument is this activity's fully qualified class name, sent as a string with
        // the request.
        Call<DashboardResponse> call = service.Dashboard(new Basic_SendData(username, token,getString(R.string.subdomain), "com.garrilia.kalyan.MMAPPSStarline"));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {

                // A null body, as on an HTTP error, and a false status both leave the list empty.
                if (response.body() != null && response.body().isStatus()) {

                    // The adapter receives the game list and the string "1". A new adapter is
                    // installed on each successful reply.
                    GReferal adapter = new GReferal(MMAPPSStarline.this.getBaseContext(), response.body().getGame(), "1");
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    progress.setVisibility(View.GONE);

                } else {
                    progress.setVisibility(View.GONE);
                }

            }

            // On network failure the overlay is hidden and no message is shown.
            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {

                progress.setVisibility(View.GONE);
            }
        });


    }

}
