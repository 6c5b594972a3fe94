/*
 * Dashboard screen. It wires each tile to its screen, then posts the Dashboard request with the
 * stored username and token. On a true status it saves the reply's settings to shared preferences,
 * shows the wallet and the notice, and fills the market list and the horizontal slider. The
 * progress overlay is hidden after any reply or failure. The saved keys include MD, MAD, MBT and
 * MABT, which the add point and bet screens later parse as their limits, so those screens rely on
 * this reply having been stored.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilia.kalyan.MMAPPSAdapter.ImageAdapter;
import com.garrilia.kalyan.MMAPPSAdapter.Referal;
import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.model.Basic_SendData;
import com.garrilia.kalyan.model.DashboardResponse;
import com.garrilia.kalyan.model.DashboardResponseData;
import com.garrilia.kalyan.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dashboard opened after login. It loads the main markets and stores the values from the dashboard
 * reply that the other screens read, then links to each of them.
 */
public class MMAPPSMain_Screen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_screen);

        // The service, token and username are fetched once and reused by the single Dashboard
        // request below.
        api service = RetrofitClient.getRetrofit().create(api.class);
        String token = ShareprefManager.getExamData("TOKEN", MMAPPSMain_Screen.this);
        String username = ShareprefManager.getExamData("USERNAME", MMAPPSMain_Screen.this);

        final RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(MMAPPSMain_Screen.this));
        final RecyclerView slider = findViewById(R.id.slider);
        // The slider scrolls sideways, and false keeps its items in normal order rather than
        // reversed.
        slider.setLayoutManager(new LinearLayoutManager(MMAPPSMain_Screen.this, RecyclerView.HORIZONTAL, false));
        final RelativeLayout progress = findViewById(R.id.progress);
        final TextView text = findViewById(R.id.text);
        final TextView notice = findViewById(R.id.notice);

        // Each tile gets one prebuilt Intent, and that same Intent object is started on every tap.
        link(R.id.wallet, new Intent(MMAPPSMain_Screen.this, MMAPPSWallet.class));
        link(R.id.starline, new Intent(MMAPPSMain_Screen.this, MMAPPSStarline.class));
        link(R.id.galidesawar, new Intent(MMAPPSMain_Screen.this, MMAPPSGaliDesawar.class));
        link(R.id.rates, new Intent(MMAPPSMain_Screen.this, MMAPPSGameRates.class));
        link(R.id.profile, new Intent(MMAPPSMain_Screen.this, MMAPPSProfile.class));
        link(R.id.contact, new Intent(MMAPPSMain_Screen.this, MMAPPSContactus.class));
        // No "para", so the history screen's back button returns here.
        link(R.id.win, new Intent(MMAPPSMain_Screen.this, MMAPPSHistory.class)
                .putExtra("type", "Winning History").putExtra("types", "winning"));
        link(R.id.bid, new Intent(MMAPPSMain_Screen.this, MMAPPSHistory.class)
                .putExtra("type", "Bid History").putExtra("types", "bid"));

        // The last argument names this screen by its full class name and is sent inside the
        // request body.
        Call<DashboardResponse> call = service.Dashboard(new Basic_SendData(username, token, getString(R.string.subdomain), "com.garrilia.kalyan.MMAPPSMain_Screen"));
        call.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // On a false status the lists stay empty, as on the starline screen.
                if (response.body() != null && response.body().isStatus()) {
                    store(response.body());
                    // The wallet is shown with a rupee sign, while store() saves the raw value
                    // under "wallet".
                    text.setText("₹ " + response.body().getWallet());
                    notice.setText(response.body().getNotification());
                    recyclerView.setAdapter(new Referal(MMAPPSMain_Screen.this.getBaseContext(), response.body().getGame(), "0"));
                    slider.setAdapter(new ImageAdapter(MMAPPSMain_Screen.this.getBaseContext(), response.body().getSlider(), "0"));
                }
                // The overlay is hidden after any reply, whatever its status, just as onFailure
                // does.
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds a tap on the view with this id to starting the given Intent.
     */
    private void link(int id, final Intent intent) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    // Only the dashboard reply holds these, so it stores them under the names the other screens read.
    private void store(DashboardResponse body) {
        // Each value is written as it comes. A null value passed to putString removes the key, so
        // it then reads as null.
        save("wallet", body.getWallet());
        save("name", body.getName());
        save("usercall", body.getUsercall());
        save("call", body.getCall());
        save("call2", body.getCall2());
        save("email", body.getEmail());
        save("whatsapp", body.getWhatsapp());
        // The keys come in pairs such as digit1 and digit11, and each one is filled from the
        // getter of the matching name.
        save("digit1", body.getDigit1());
        save("digit11", body.getDigit11());
        save("digit2", body.getDigit2());
        save("digit22", body.getDigit22());
        save("digit3", body.getDigit3());
        save("digit33", body.getDigit33());
        save("digit4", body.getDigit4());
        save("digit44", body.getDigit44());
        save("digit5", body.getDigit5());
        save("digit55", body.getDigit55());
        save("panna1", body.getPanna1());
        save("panna11", body.getPanna11());
        save("panna2", body.getPanna2());
        save("panna22", body.getPanna22());
        save("panna3", body.getPanna3());
        save("panna33", body.getPanna33());
        save("sangam1", body.getSangam1());
        save("sangam11", body.getSangam11());
        save("sangam2", body.getSangam2());
        save("sangam22", body.getSangam22());
        save("star1", body.getStar1());
        save("star11", body.getStar11());
        save("star2", body.getStar2());
        save("star22", body.getStar22());
        save("star3", body.getStar3());
        save("star33", body.getStar33());
        save("star4", body.getStar4());
        save("star44", body.getStar44());
        save("notification2", body.getNotification2());
        // The same keys that login stores.
        save("GPAY", body.getGpay());
        save("PHONEPE", body.getPhonepay());
        save("PAYTM", body.getPaytm());
        save("BANKNAME", body.getBankname());
        save("ACCOUNT", body.getAccountno());
        save("IFSC", body.getIfsc());
        // The limits come from the first element of data only; any further elements are ignored.
        DashboardResponseData limits = body.getData().get(0);
        // MD and MAD are the limits the add point screen reads, and MBT and MABT the limits the
        // bet screen reads, each parsed there as an int.
        save("MD", limits.getMd());
        save("MAD", limits.getMad());
        save("MW", limits.getMw());
        save("MAW", limits.getMaw());
        save("MT", limits.getMt());
        save("MAT", limits.getMat());
        save("MBT", limits.getMbt());
        save("MABT", limits.getMabt());
        // WOPEN and WCLOSE take the wot and wct values; the key names differ from the getters.
        save("WOPEN", limits.getWot());
        save("WCLOSE", limits.getWct());
    }

    /**
     * apply() writes to disk in the background, but later reads in this process see the new value
     * at once.
     */
    private void save(String key, String value) {
        ShareprefManager.setExamData(key, value, MMAPPSMain_Screen.this);
    }
}
