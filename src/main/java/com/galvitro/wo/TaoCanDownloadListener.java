/*
 * Turns each download the page starts into an ACTION_VIEW intent started from the activity; user
 * agent, content disposition, MIME type and length are not used.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Download handler of the TaoCanWebViewActivity WebView (套餐页面): a link that starts a download is handed to the
 * system with ACTION_VIEW, which opens it in whatever app handles it.
 */
class TaoCanDownloadListener implements DownloadListener {
    TaoCanDownloadListener(
            final TaoCanWebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Uri.parse does no checking, so the app that opens depends only on the address's scheme
        // and form.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private final TaoCanWebViewActivity activity;
}
