/*
 * Keeps link navigation inside the activity's WebView and closes its progress dialog when a page
 * finishes or fails to load.
 */
package com.galvitro.wo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaoCanWebViewClient extends WebViewClient{
    TaoCanWebViewClient(
            final TaoCanWebViewActivity activity){
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true stops the system from handing the link to
        // another app.
        view.loadUrl(url);
        return true;
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }
    
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        activity.progressDialog.dismiss();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }
    
    private final TaoCanWebViewActivity activity;
}
