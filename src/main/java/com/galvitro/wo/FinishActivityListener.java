/*
 * Dialog button handler that finishes NewHomePageActivity, whichever button was pressed.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener{
    FinishActivityListener(final NewHomePageActivity activity){
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
    
    private final NewHomePageActivity activity;
}
