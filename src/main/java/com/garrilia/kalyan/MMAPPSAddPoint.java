/*
 * Lets the user request to add points to the wallet. The typed amount is checked against the
 * stored MD and MAD limits. If it lies between them, the ADDFUND request's URL is built and loaded
 * into the WebView instead of being sent through Retrofit. The page then runs inside that WebView
 * with JavaScript on and the "Android" bridge attached, so it can call back into the app. The back
 * arrow returns to the wallet screen. The limits are read from shared preferences each time Submit
 * is pressed, as the dashboard stored them.
 */
package com.garrilia.kalyan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilia.kalyan.api.RetrofitClient;
import com.garrilia.kalyan.api.api;
import com.garrilia.kalyan.storage.ShareprefManager;

import java.util.UUID;

/**
 * Adds points to the wallet through the server's payment page, shown in a WebView. The page calls
 * Android.closeWebView() when it is done, which brings the user back here.
 */
public class MMAPPSAddPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_point);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MMAPPSAddPoint.this, MMAPPSWallet.class);
                // With CLEAR_TOP, if the wallet screen is already on the back stack, the screens
                // above it, this one included, are cleared instead of a second wallet being
                // stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        final WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled and the bridge attached before any page loads, so the payment page
        // can reach this object as window.Android from its first script.
        webView.addJavascriptInterface(new JavaScriptInterface(webView, this), "Android");

        final EditText point = findViewById(R.id.name);
        Button submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check comes first because Long.parseLong would throw on an empty
                // string.
                if (point.getText().toString().isEmpty()) {
                    Toast.makeText(MMAPPSAddPoint.this, "Fill Points", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both limits are inclusive, as on the transfer screen.
                Integer min = Integer.parseInt(ShareprefManager.getExamData("MD", MMAPPSAddPoint.this));
                Integer max = Integer.parseInt(ShareprefManager.getExamData("MAD", MMAPPSAddPoint.this));
                // The typed amount is read as a long and compared with the int limits. For
                // example, with MD 100 and MAD 5000, 50 gets the minimum toast, 5001 the maximum
                // toast, and 5000 passes.
                if (Long.parseLong(point.getText().toString()) < min) {
                    Toast.makeText(MMAPPSAddPoint.this, "Minimum Add Point is " + min + " Rs", Toast.LENGTH_SHORT).show();
                } else if (Long.parseLong(point.getText().toString()) > max) {
                    Toast.makeText(MMAPPSAddPoint.this, "Maximum Add Point is " + max + " Rs", Toast.LENGTH_SHORT).show();
                } else {
                    // The page's address is ADDFUND's request, so its path stays defined in api
                    // alone; a new order id each time, and no tid.
                    String url = RetrofitClient.getRetrofit().create(api.class).ADDFUND(
                            ShareprefManager.getExamData("TOKEN", MMAPPSAddPoint.this),
                            ShareprefManager.getExamData("USERNAME", MMAPPSAddPoint.this),
                            getString(R.string.subdomain), point.getText().toString(),
                            UUID.randomUUID().toString(), null).request().url().toString();
                    // The Call is never enqueued or executed, so the server is reached once, by
                    // the WebView's own load of this URL.
                    webView.loadUrl(url);
                }
            }
        });
    }
}
