/*
 * Keeps link navigation inside WebViewActivity's WebView and hides its progress indicator once a
 * page finishes or fails. The default WebViewClient handling runs before the indicator is
 * dismissed.
 */
package com.galvitro.wo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewPageClient extends WebViewClient{
    WebViewPageClient(
            final WebViewActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissProgress();
    };
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.dismissProgress();
    }
    
    private final WebViewActivity activity;
}
