/*
 * Exit confirmation handler that saves the application's notice count under "notice" in the
 * private "config" preferences, then finishes MainActivity and calls its onDestroy.
 */
package com.galvitro.wo;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.galvitro.wo.application.MyApplication;

class SaveNoticeAndExitListener implements DialogInterface.OnClickListener{
    SaveNoticeAndExitListener(
            final MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MyApplication application = (MyApplication)activity.getApplication();
        SharedPreferences preferences = activity.getSharedPreferences(
                "config", MainActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("notice", application.getNoticeCount());
        // commit writes synchronously, so the count is stored before the activity goes away.
        editor.commit();
        activity.finish();
        activity.onDestroy();
    }; 
    
    private final MainActivity activity;
}
