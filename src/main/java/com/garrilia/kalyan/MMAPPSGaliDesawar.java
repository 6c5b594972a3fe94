/*
 * Home screen for the Galidisswar market group. It shows three rate pairs from shared preferences
 * and links to winning and bid history. It loads the market list with a Dashboard request carrying
 * the stored USERNAME and TOKEN, the app's subdomain string and the "Galidisswar" name. A
 * successful reply is shown through the GReferal adapter, and the loading overlay is hidden on
 * every outcome.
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

public class MMAPPSGaliDesawar extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gali_desawar);

		// The service is built here, but the request is sent only at the end of onCreate, after
		// the views it updates have been found.
		api service = RetrofitClient.getRetrofit().create(api.class);
		String token = ShareprefManager.getExamData("TOKEN", MMAPPSGaliDesawar.this);
		String username = ShareprefManager.getExamData("USERNAME", MMAPPSGaliDesawar.this);
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		LinearLayoutManager layoutManager = new LinearLayoutManager(MMAPPSGaliDesawar.this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		RelativeLayout progressBar=findViewById(R.id.progress);

		ImageView back=findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				// CLEAR_TOP returns to an existing MMAPPSMain_Screen in the task, closing this
				// screen and any screens above it.
				Intent intent=new Intent(MMAPPSGaliDesawar.this,MMAPPSMain_Screen.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		TextView put1=findViewById(R.id.put1);
		TextView put2=findViewById(R.id.put2);
		TextView put3=findViewById(R.id.put3);
		
		// Each row joins two stored values with a dash, so digit3 "10" and digit33 "95" show as
		// 10-95.
		put1.setText(ShareprefManager.getExamData("digit3", MMAPPSGaliDesawar.this)+"-"+ShareprefManager.getExamData("digit33", MMAPPSGaliDesawar.this));
		put2.setText(ShareprefManager.getExamData("digit4", MMAPPSGaliDesawar.this)+"-"+ShareprefManager.getExamData("digit44", MMAPPSGaliDesawar.this));
		put3.setText(ShareprefManager.getExamData("digit5", MMAPPSGaliDesawar.this)+"-"+ShareprefManager.getExamData("digit55", MMAPPSGaliDesawar.this));
		
		
		TextView win=findViewById(R.id.win);
		TextView bid=findViewById(R.id.bid);
		
		win.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Both history links send "para" as "1"; only the "type" and "types" extras differ
				// between them.
				Intent intent=new Intent(MMAPPSGaliDesawar.this,MMAPPSHistory.class);
				intent.putExtra("type","Winning History");
				intent.putExtra("types","winning");
				intent.putExtra("para","1");
				startActivity(intent);
			}
		});

		bid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(MMAPPSGaliDesawar.this,MMAPPSHistory.class);
				intent.putExtra("type","Bid History");
				intent.putExtra("types","bid");
				intent.putExtra("para","1");
				startActivity(intent);
			}
		});

		
		
		service.Dashboard(new Basic_SendData(username,token,getString(R.string.subdomain),"Galidisswar")).enqueue(new Callback<DashboardResponse>() {
			@Override
			public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {

				// A null body, as on an HTTP error, and a false status are handled alike: the
				// overlay hides and the list stays empty.
				if (response.body() != null && response.body().isStatus()) {
					GReferal adapter = new GReferal(getBaseContext(), response.body().getGame(), "2");
					recyclerView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					recyclerView.setHasFixedSize(true);
					recyclerView.setItemAnimator(new DefaultItemAnimator());
					progressBar.setVisibility(View.GONE);

				} else {
					progressBar.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailure(Call<DashboardResponse> call, Throwable t) {
				// Network failures also only hide the overlay, with no message shown to the user.
				progressBar.setVisibility(View.GONE);
			}
		});


	}
}
