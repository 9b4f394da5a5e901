/*
 * Web client for FlowDetailsWapActivity that closes the activity's progress dialog when a page
 * finishes loading or fails, and keeps every link the page follows inside the same WebView.
 */
package com.galvitro.wo;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FlowDetailsWapClient extends WebViewClient {
	final FlowDetailsWapActivity activity;

	FlowDetailsWapClient(FlowDetailsWapActivity flowDetailsWapActivity) {
		this.activity = flowDetailsWapActivity;
	}

	/**
	 * The activity's progressDialog must already exist when the first page loads, since both
	 * dismiss calls use it directly.
	 */
	public void onPageFinished(WebView webView, String url) {
		this.activity.progressDialog.dismiss();
		super.onPageFinished(webView, url);
	}

	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		super.onPageStarted(webView, url, favicon);
	}

	public void onReceivedError(WebView webView, int errorCode,
			String description, String failingUrl) {
		this.activity.progressDialog.dismiss();
		super.onReceivedError(webView, errorCode, description, failingUrl);
	}

	/**
	 * Returning true marks the navigation as handled here, so the explicit loadUrl is what opens
	 * the link.
	 */
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
