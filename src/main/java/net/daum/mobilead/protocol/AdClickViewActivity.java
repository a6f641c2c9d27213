/*
 * Shows an ad's click-through page full screen: onCreate reads the URL from the launching intent
 * and loads it into a WebView that fills the activity.
 */
package net.daum.mobilead.protocol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class AdClickViewActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The launching intent must carry extras holding "webview_url"; without them this bundle
        // is null.
        Bundle bundle = intent.getExtras();

        webView = new WebView(getApplication().getApplicationContext());
        // Setting any client keeps followed links inside this WebView.
        webView.setWebViewClient(new AdClickPageClient());
        webView.loadUrl(bundle.getString("webview_url"));
        setContentView(webView);
    }

    /**
     * Both callbacks only defer to the base WebViewClient behaviour.
     */
    private class AdClickPageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String mUrl, Bitmap favicon) {
            super.onPageStarted(view, mUrl, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String mUrl) {
            super.onPageFinished(view, mUrl);
        }
    }
}
