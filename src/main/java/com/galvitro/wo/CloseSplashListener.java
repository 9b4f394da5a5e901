/*
 * Dialog button handler that finishes the splash activity, whichever button was pressed.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class CloseSplashListener implements DialogInterface.OnClickListener{
    CloseSplashListener(
            final SplashActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
    
    private final SplashActivity activity;
}
