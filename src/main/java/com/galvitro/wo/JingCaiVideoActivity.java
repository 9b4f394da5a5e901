/*
 * Shows the video portal in a WebView with JavaScript on. JingCaiVideoWebClient handles its page
 * loads, and JingCaiVideoHelper is built with this activity. onKeyDown lets the Back key walk the
 * WebView history.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galvitro.wo.application.MyApplication;

/**
 * 精彩视频：在 WebView 中打开视频门户，3gp 视频交给外部播放器
 */
public class JingCaiVideoActivity extends BaseFlowActivity {

	WebView webView;
	/** 最后加载完成的地址，由 JingCaiVideoWebClient 记录 */
	String lastUrl;
	JingCaiVideoHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jingcai_video);
		webView = (WebView) findViewById(R.id.wv_video);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new JingCaiVideoWebClient(this));
		helper = new JingCaiVideoHelper(this, this);
		// The start address is read from MyApplication's moviesUrl field.
		webView.loadUrl(MyApplication.getInstance().moviesUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the pages first, then leaves the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			// Returning true consumes the key, so the activity is not finished.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
