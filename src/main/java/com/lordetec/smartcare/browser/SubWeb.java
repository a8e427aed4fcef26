package com.lordetec.smartcare.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordetec.smartcare.R;
import com.lordetec.smartcare.util.Util;

/**
 * Shows MainWeb's openWindow page ("target_url") in its own WebView. Once that page goes on to a
 * URL of the app's own site, the URL goes back to MainWeb as "target_url" with RESULT_OK; back
 * closes it (RESULT_CANCELED).
 */
public class SubWeb extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_web);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(Util.getSiteUrl(SubWeb.this))) {
                    Intent intent = new Intent();
                    intent.putExtra("target_url", url);
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        String strTargetUrl = getIntent().getStringExtra("target_url");
        if (strTargetUrl.indexOf("http") < 0) {
            strTargetUrl = Util.getSiteUrl(SubWeb.this) + strTargetUrl;
        }
        webView.loadUrl(strTargetUrl);
    }
}
