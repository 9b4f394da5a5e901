/*
 * Opens the given URL through an ACTION_VIEW intent, started from this thread's run method.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.net.Uri;

class OpenUrlThread extends Thread{
    OpenUrlThread(
            final MoreActivity activity, String url){
        this.activity = activity;
        this.url = url;
    }
    
    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
    
    private final MoreActivity activity;
    
    private final String url;
}
