/*
 * Shows a screen for requesting a point withdrawal and lists earlier withdrawals below the form.
 * onCreate wires four cards that open the screens for entering payout details, shows an optional
 * notice, and fetches the withdrawal history into a RecyclerView through Retrofit. The submit
 * button checks the entered amount against stored limits, then needs a selected payout method
 * whose details are stored, then needs the current time inside a stored window; only then is the
 * request sent. The token, mobile number and notice are read once at creation, while the limits,
 * details and window are read again on each tap. Both network calls share one progress overlay,
 * which every exit path hides.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.WithdrawAdapter;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.MembershipSendData;
import com.garrilia.kalyan.model.PaymentResponse;
import com.garrilia.kalyan.model.PaymentSendData;
import com.garrilia.kalyan.model.RegistrationResponse;
import com.garrilia.kalyan.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MMAPPSWithdrawPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);


        Button button = findViewById(R.id.submit);
        RelativeLayout progress=findViewById(R.id.progress);

        // Read once here, so a token or username saved after this screen opens is not seen until
        // onCreate runs again; both are sent with the withdrawal request and with the history
        // request.
        String token=ShareprefManager.getExamData("TOKEN",MMAPPSWithdrawPoint.this);
        String mobile=ShareprefManager.getExamData("USERNAME",MMAPPSWithdrawPoint.this);
        String notification2=ShareprefManager.getExamData("notification2",this);


        LinearLayout card5=findViewById(R.id.card5);

        // Each of the first three cards opens the same payment page, telling it which app to edit
        // through the nameapp label and the appid string; CLEAR_TOP finishes activities above an
        // existing instance of that page instead of stacking a new one.
        card5.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MMAPPSWithdrawPoint.this,MMAPPSPaymentPage.class);
                intent.putExtra("nameapp","Add Paytm");
                intent.putExtra("appid","1");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        LinearLayout card6=findViewById(R.id.card6);

        card6.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MMAPPSWithdrawPoint.this,MMAPPSPaymentPage.class);
                intent.putExtra("nameapp","Add Phonepe");
                intent.putExtra("appid","2");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        LinearLayout card7=findViewById(R.id.card7);

        card7.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MMAPPSWithdrawPoint.this,MMAPPSPaymentPage.class);
                intent.putExtra("nameapp","Add Google Pay");
                intent.putExtra("appid","3");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        LinearLayout card8=findViewById(R.id.card8);

        // The bank card opens its own screen with no extras.
        card8.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MMAPPSWithdrawPoint.this,MMAPPSBank.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });


        TextView notify=findViewById(R.id.mtext);
        // A TextView only scrolls a marquee while it is selected, so this keeps a long notice
        // moving if the layout sets marquee ellipsizing.
        notify.setSelected(true);
        // An empty or missing notice hides the banner entirely, so it takes no space in the
        // layout.
        if (TextUtils.isEmpty(notification2)){
            notify.setVisibility(View.GONE);
        }else {
            notify.setVisibility(View.VISIBLE);
            notify.setText(notification2);
        }

        EditText point=findViewById(R.id.name);


        button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The overlay is shown before validation, so every branch below that ends without
                // a network call must hide it again, as each one does.
                progress.setVisibility(View.VISIBLE);
                if (point.getText().toString().isEmpty()){
                    Toast.makeText(MMAPPSWithdrawPoint.this,"Fill Points",Toast.LENGTH_SHORT).show();
                    progress.setVisibility(View.GONE);
                }else {


                    // The limits are read on every tap, so newly stored values apply without
                    // reopening the screen. They are unboxed and widened to long for the
                    // comparisons below.
                    Integer mwith=Integer.parseInt(ShareprefManager.getExamData("MW",MMAPPSWithdrawPoint.this));
                    Integer mawith=Integer.parseInt(ShareprefManager.getExamData("MAW",MMAPPSWithdrawPoint.this));
                    // Both limits are inclusive. With MW 500 and MAW 10000, entries of 500 and
                    // 10000 pass, while 499 is refused. The entry is read as a long, so one too
                    // large for an int meets the maximum check.
                    if(Long.parseLong(point.getText().toString())<mwith){
                        Toast.makeText(MMAPPSWithdrawPoint.this,"Minimum Point Withdraw is "+mwith+" Rs",Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }else if(Long.parseLong(point.getText().toString())>mawith){
                        Toast.makeText(MMAPPSWithdrawPoint.this,"Maximum Point Withdraw is "+mawith+" Rs",Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                    }else {

                        // The buttons are looked up at tap time; only their checked state matters,
                        // and no listener is attached to them.
                        RadioButton gpay_btn = findViewById(R.id.pay1);
                        RadioButton phonepe_btn = findViewById(R.id.pay2);
                        RadioButton paytm_btn = findViewById(R.id.pay3);
                        RadioButton bank_btn = findViewById(R.id.pay4);
                        // Stays empty only when no button is checked, and that case is turned away
                        // by the else branch at the end before any request is built.
                        String method="";

                        // The checks run in a fixed order, each overwriting method, so a
                        // later checked button would win. Each chosen method needs its
                        // detail saved, or the request stops before any network call.
                        if (gpay_btn.isChecked() || phonepe_btn.isChecked() || paytm_btn.isChecked() || bank_btn.isChecked()) {

                            // Only presence is tested, through TextUtils.isEmpty, which treats
                            // null and "" alike; the stored number itself is not sent, only the
                            // method label.
                            if (gpay_btn.isChecked()) {
                                String gpay = ShareprefManager.getExamData("GPAY", MMAPPSWithdrawPoint.this);
                                if (TextUtils.isEmpty(gpay)) {
                                    Toast.makeText(MMAPPSWithdrawPoint.this, "Google Pay Number Not Saved", Toast.LENGTH_SHORT).show();
                                    progress.setVisibility(View.GONE);
                                    return;
                                } else {
                                    method = "Google Pay";
                                }
                            }

                            if (phonepe_btn.isChecked()) {
                                String phonepe = ShareprefManager.getExamData("PHONEPE", MMAPPSWithdrawPoint.this);
                                if (TextUtils.isEmpty(phonepe)) {
                                    Toast.makeText(MMAPPSWithdrawPoint.this, "Phone Pe Number Not Saved", Toast.LENGTH_SHORT).show();
                                    progress.setVisibility(View.GONE);
                                    return;
                                } else {
                                    method = "PhonePe";
                                }
                            }

                            if (paytm_btn.isChecked()) {
                                String paytm = ShareprefManager.getExamData("PAYTM", MMAPPSWithdrawPoint.this);
                                if (TextUtils.isEmpty(paytm)) {
                                    Toast.makeText(MMAPPSWithdrawPoint.this, "Paytm Number Not Saved", Toast.LENGTH_SHORT).show();
                                    progress.setVisibility(View.GONE);
                                    return;
                                } else {
                                    method = "Paytm";
                                }
                            }


                            // Bank details count as saved when BANKNAME is present; no other bank
                            // field is checked here.
                            if (bank_btn.isChecked()) {
                                String bankname = ShareprefManager.getExamData("BANKNAME", MMAPPSWithdrawPoint.this);
                                if (TextUtils.isEmpty(bankname)) {
                                    Toast.makeText(MMAPPSWithdrawPoint.this, "Bank Details Not Saved", Toast.LENGTH_SHORT).show();
                                    progress.setVisibility(View.GONE);
                                    return;
                                } else {
                                    method = "Bank Account";
                                }
                            }

                            // The window is stored as "HH:mm" text and parsed with the same
                            // pattern as the current time, so all three Dates fall on the same
                            // base day and compare as times of day.
                            String open = ShareprefManager.getExamData("WOPEN",MMAPPSWithdrawPoint.this);
                            String close = ShareprefManager.getExamData("WCLOSE",MMAPPSWithdrawPoint.this);


                            try {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                                Date from = simpleDateFormat.parse(open);
                                Date to = simpleDateFormat.parse(close);

                                // Withdrawals are only allowed between the configured open and close times
                                Calendar now = Calendar.getInstance();
                                // Hour and minute are joined without zero padding, for example
                                // 9:05 becomes "9:5", which the pattern still reads as 09:05.
                                // Seconds are dropped, so the check moves in whole minutes.
                                String currentTime = now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE);
                                Date nowTime = simpleDateFormat.parse(currentTime);
                                // Both ends are exclusive. With open "10:00" and close "22:00", a
                                // tap at 10:00 or 22:00 is refused, while one at 10:01 or 21:59
                                // goes through.
                                if (nowTime.after(from) && nowTime.before(to)) {

                                    // A new service is created for this request; the enqueued call
                                    // runs off the main thread, and Retrofit on Android delivers
                                    // its callbacks back on the main thread, so they can touch
                                    // views.
                                    api service = RetrofitClient.getRetrofit().create(api.class);
                                    // The amount is sent as the raw entered text. method carries
                                    // the label chosen above.
                                    Call<RegistrationResponse> call = service.SubscribeMembership(new MembershipSendData(token, mobile, point.getText().toString(), method, "", getString(R.string.subdomain), "withdraw"));

                                    call.enqueue(new Callback<RegistrationResponse>() {
                                        @Override
                                        public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                            // response.body() is only filled for a successful HTTP
                                            // reply; an error status is handled as a failure. The
                                            // status flag then decides which toast appears, and both
                                            // show the server's message.
                                            if (response.body() == null) {
                                                // Routing an empty body to onFailure means the user
                                                // sees "No Internet !" for an HTTP error too, since
                                                // onFailure ignores the throwable's message.
                                                onFailure(call, new Throwable(response.message()));
                                                return;
                                            }
                                            if (response.body().isStatus()) {
                                                Toast.makeText(MMAPPSWithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                                // Relaunches this screen from its own starting
                                                // intent. With CLEAR_TOP, activities above an
                                                // existing instance are cleared, giving a fresh form
                                                // and a newly fetched history list.
                                                Intent i = new Intent(getIntent());
                                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(i);
                                            } else {
                                                Toast.makeText(MMAPPSWithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                            progress.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                                            // Reached on transport errors and on the empty-body
                                            // path above; the amount and method stay in the form
                                            // so the user can tap again.
                                            progress.setVisibility(View.GONE);
                                            Toast.makeText(MMAPPSWithdrawPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                } else {
                                    progress.setVisibility(View.GONE);
                                    // Shows the raw stored open and close strings, so the user
                                    // sees the window exactly as it is stored.
                                    Toast.makeText(MMAPPSWithdrawPoint.this, "Withdraw Will be possible from " + open + " to this " + close + " time", Toast.LENGTH_SHORT).show();
                                }
                            } catch (ParseException e) {
                                // A malformed stored time ends the attempt here with only the
                                // overlay hidden; the user gets no toast, and the trace goes to
                                // the log.
                                progress.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        } else {
                            progress.setVisibility(View.GONE);
                            Toast.makeText(MMAPPSWithdrawPoint.this, "Select Method", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            }
        });

        // Runs once per onCreate, independent of the button, so the history appears whether or not
        // a withdrawal is made.
        api service = RetrofitClient.getRetrofit().create(api.class);
        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // A vertical linear manager lays each history row out as a full-width entry in a single
        // column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MMAPPSWithdrawPoint.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Uses the same token and mobile as the withdrawal; the blank fields and the "withdraw"
        // type ask for withdrawal records rather than a payment.
        Call<PaymentResponse> call = service.PAYMENTT_RESPONSE_CALL(new PaymentSendData(token,mobile,"","","",getString(R.string.subdomain),"","withdraw"));
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                // A null body or a false status leaves the list without an adapter, so the screen
                // shows no rows and no error message.
                if(response.body() != null && response.body().isStatus()){
                    // The adapter gets the base context rather than the activity; the list data is
                    // passed straight from the response body.
                    WithdrawAdapter adapter = new WithdrawAdapter(MMAPPSWithdrawPoint.this.getBaseContext(),response.body().getData());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    // Fixed size is set after the adapter, so it only applies to later data
                    // changes, and the list's own size does not depend on how many rows it holds.
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    progress.setVisibility(View.GONE);
                }else {
                    progress.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                // A failed history request hides the overlay silently, leaving the list empty.
                progress.setVisibility(View.GONE);
            }
        });


    }

}
