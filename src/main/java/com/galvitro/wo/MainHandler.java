/*
 * Main-thread handler for MainActivity that reacts only to code 0: it shows a load-failed toast,
 * increments the activity's unusedCounter and sets unusedFlag. Other codes are ignored.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MainHandler extends Handler{
    MainHandler(
            final MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, activity.getResources().getString(R.string.load_failed), Toast.LENGTH_SHORT).show();
            activity.unusedCounter++;
            activity.unusedFlag=true;
            break;
        }
    }
    
    private final MainActivity activity;
}
