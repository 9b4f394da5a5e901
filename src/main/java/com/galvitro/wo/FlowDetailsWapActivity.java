/*
 * Opens the portal root page ("/") in a WebView with JavaScript on, showing a progress dialog from
 * before the load starts.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

public class FlowDetailsWapActivity extends Activity{

	private WebView webView;	
	private Context context;
	private final String homePath = "/";
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_details_wap);
		context = this;
		initWebView();
		webView.loadUrl(getString(R.string.server_portal_root) + homePath);
	}
	
	private void initWebView() {
	    progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        progressDialog.show();
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page events go to FlowDetailsWapClient, which receives this activity.
        webView.setWebViewClient(new FlowDetailsWapClient(this));
    }
}
