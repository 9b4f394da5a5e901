/*
 * Hands each download the page starts to the system as an ACTION_VIEW intent started from the
 * activity; only the address is used, and the other arguments are ignored.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download handler of the WebViewActivity WebView (活动页面): a link that starts a download is handed to the
 * system with ACTION_VIEW, which opens it in whatever app handles it.
 */
class WebViewDownloadListener implements DownloadListener {
    WebViewDownloadListener(
            final WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Uri.parse does no checking, so which app opens depends only on the address itself.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private final WebViewActivity activity;
}
