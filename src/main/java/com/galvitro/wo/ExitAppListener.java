/*
 * Exit confirmation handler that finishes MainActivity and then invokes its onDestroy directly,
 * whichever button was pressed.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener{
    ExitAppListener(
            final MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.onDestroy();
    };
    
    private final MainActivity activity;
}
