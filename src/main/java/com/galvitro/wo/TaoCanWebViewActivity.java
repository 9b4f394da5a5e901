/*
 * Hosts a single WebView that loads the URL passed in the "activity_url" extra, with JavaScript
 * enabled. A progress dialog is shown before loading starts. The page client and the download
 * listener each receive this activity, so page events and downloads are handled by those classes.
 */
package com.galvitro.wo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public class TaoCanWebViewActivity extends FragmentActivity {

    WebView webView;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taocan_webview);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.show();

        webView = (WebView)findViewById(R.id.wv_activity);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.setWebViewClient(new TaoCanWebViewClient(this));
        webView.setDownloadListener(new TaoCanDownloadListener(this));

        String startUrl = getIntent().getStringExtra("activity_url");
        webView.loadUrl(startUrl);
    }
}
