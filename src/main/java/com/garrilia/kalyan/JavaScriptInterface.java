/*
 * Bridges script running in a WebView back to native navigation: a page calling closeWebView
 * leaves the page and returns to the MMAPPSAddPoint screen.
 */
package com.garrilia.kalyan;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JavaScriptInterface {
    private WebView webView;
    Context context;
    public JavaScriptInterface(WebView webView,Context context) {
        this.webView = webView;
        this.context=context;
    }

    @JavascriptInterface
    public void closeWebView() {
        // Methods exposed to page script run on a WebView background thread, so the activity start
        // is posted to the view's UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, MMAPPSAddPoint.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }
}
