/*
 * Wallet hub that shows the balance stored under "wallet" and loads the payment history list from
 * the server. It routes to the add-fund, transfer, withdraw, bank-details and payment-number
 * screens. The history request is sent once from onCreate; it fills the RecyclerView only on a
 * successful reply and hides the progress bar in every outcome. The withdraw entry is gated by the
 * daily window stored under "WOPEN" and "WCLOSE". The three payment-app entries open one shared
 * page and tell it which app to edit through the "appid" extra.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.WalletHistoryAdapter;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.MembershipSendData;
import com.garrilia.kalyan.model.PaymentResponse;
import com.garrilia.kalyan.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSWallet extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // The balance is read once when the screen is created, so a value stored later is shown
        // only after the activity is created again.
        String wallet = ShareprefManager.getExamData("wallet", MMAPPSWallet.this);

        TextView text = findViewById(R.id.text);
        text.setText("₹ " + wallet);

        // Every navigation here uses FLAG_ACTIVITY_CLEAR_TOP, so returning to a screen already in
        // the task removes the activities above it instead of adding another copy.
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSMain_Screen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        LinearLayout addfund = findViewById(R.id.addfund);
        addfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSAddPoint.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        LinearLayout transfer = findViewById(R.id.transfer);
        transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSTransferPoint.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        api service = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", MMAPPSWallet.this);
        final String username = ShareprefManager.getExamData("USERNAME", MMAPPSWallet.this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(MMAPPSWallet.this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        final ProgressBar progress = findViewById(R.id.progress);

        // Only token, username and the subdomain are filled; the remaining four arguments are
        // empty strings.
        Call<PaymentResponse> call = service.PAYMENT_RESPONSE_CALL(new MembershipSendData(token, username, "", "",
                "", getString(R.string.subdomain), ""));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {

                // A null body or a false status leaves the list empty and only hides the progress
                // bar; no message is shown.
                if (response.body() != null && response.body().isStatus()) {

                    WalletHistoryAdapter adapter = new WalletHistoryAdapter(MMAPPSWallet.this.getBaseContext(), response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());

                    progress.setVisibility(View.GONE);


                } else {
                    progress.setVisibility(View.GONE);
                }

            }

            // Network failures are not reported to the user beyond hiding the progress bar.
            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {

                progress.setVisibility(View.GONE);

            }
        });

        LinearLayout add_bank = findViewById(R.id.card4);
        add_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both bounds are expected as "HH:mm" strings.
                String start = ShareprefManager.getExamData("WOPEN", MMAPPSWallet.this);
                String end = ShareprefManager.getExamData("WCLOSE", MMAPPSWallet.this);

                try {
                    // All three values are parsed with the same pattern, so they fall on the same
                    // default day and compare by time of day only.
                    SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                    Date startDate = parser.parse(start);
                    Date endDate = parser.parse(end);

                    Calendar c = Calendar.getInstance();

                    // The current time is built without zero padding, so 9:05 becomes "9:5".
                    // SimpleDateFormat parsing still reads it as 09:05 because digit counts in the
                    // pattern are not enforced for fields separated by a colon. Seconds are
                    // dropped.
                    Date currentTime = parser.parse(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));

                    // Both comparisons are strict. With WOPEN "10:00" and WCLOSE "18:00", the
                    // withdraw screen opens from 10:01 through 17:59 and is refused at exactly
                    // 10:00 and 18:00.
                    if (currentTime.after(startDate) && currentTime.before(endDate)) {
                        Intent intent = new Intent(MMAPPSWallet.this, MMAPPSWithdrawPoint.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MMAPPSWallet.this, "Withdraw Will be possible from " + start + " to this " + end + " time", Toast.LENGTH_SHORT).show();
                    }

                } catch (ParseException e) {
                    // If either stored bound does not parse, the exception is only logged and the
                    // tap has no visible effect.
                    e.printStackTrace();
                }

            }
        });


        LinearLayout add_paytm = findViewById(R.id.card5);
        add_paytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The three payment cards open the same page. The "appid" values "1", "2" and "3"
                // select which stored number that page shows and updates, and "nameapp" becomes
                // its title.
                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSPaymentPage.class);
                intent.putExtra("nameapp", "Add Paytm");
                intent.putExtra("appid", "1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });

        LinearLayout add_phonepe = findViewById(R.id.card6);
        add_phonepe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSPaymentPage.class);
                intent.putExtra("nameapp", "Add Phonepe");
                intent.putExtra("appid", "2");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        LinearLayout add_gpay = findViewById(R.id.card7);
        add_gpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSPaymentPage.class);
                intent.putExtra("nameapp", "Add Google Pay");
                intent.putExtra("appid", "3");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        LinearLayout add_bankdetails = findViewById(R.id.card8);
        add_bankdetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSWallet.this, MMAPPSBank.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

    }

}
