/*
 * Opens the URL from the "activity_url" extra in a WebView; the home screen and the YingXiao list
 * both send it. The settings stop saving passwords and form data, enable JavaScript and turn off
 * zoom. showProgress runs before the load, and page events go to WebViewPageClient.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewActivity extends BaseFlowActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity);
        webView = (WebView)findViewById(R.id.wv_activity);

        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        // A wide viewport with overview mode lays the page out at its declared width and zooms out
        // so it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewPageClient(this));
        webView.setDownloadListener(new WebViewDownloadListener(this));

        showProgress();

        String startUrl = getIntent().getStringExtra("activity_url");
        webView.loadUrl(startUrl);
    }
}
