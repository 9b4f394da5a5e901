/*
 * Web client for JingCaiVideoActivity: it records each finished URL in the activity's lastUrl,
 * hides the WebView on a load error, and hands any URL containing "3gp" to an external ACTION_VIEW
 * handler while loading every other URL inside the WebView.
 */
package com.galvitro.wo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class JingCaiVideoWebClient extends WebViewClient {
	final JingCaiVideoActivity activity;

	JingCaiVideoWebClient(JingCaiVideoActivity jingCaiVideoActivity) {
		this.activity = jingCaiVideoActivity;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.lastUrl = url;
	}

	/**
	 * This runs for every page start, including loads that never pass through
	 * shouldOverrideUrlLoading such as a direct loadUrl, so those 3gp URLs are handed off too; the
	 * WebView's own load is not stopped.
	 */
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (url.contains("3gp")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// When no installed app can open the URI, the exception is only logged and nothing is
			// shown to the user.
			try {
				view.getContext().startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		view.setVisibility(View.INVISIBLE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * contains matches anywhere in the URL, so "3gp" in a path segment or query string also sends
	 * the link outside the WebView.
	 */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("3gp")) {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			try {
				view.getContext().startActivity(it);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			view.loadUrl(url);
		}
		// true in both branches: this client performs every navigation itself instead of letting
		// the WebView do it.
		return true;
	}
}
