/*
 * Handles the logout confirmation, where which carries a button view id. The finish button clears
 * the mobile held by MainActivity and the application, forgets the saved password and returns to
 * LoginActivity; cancel only closes the dialog.
 */
package com.galvitro.wo;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galvitro.wo.application.MyApplication;

class LogoutListener implements DialogInterface.OnClickListener{
    LogoutListener(
            final MoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (which) {
        case R.id.button_finish:
            MainActivity.setMobile("");
            MyApplication.getInstance().setMobile("");
            MainActivity.setMobileAlias("");
            SharedPreferences.Editor editor = activity.preferences.edit();
            // Only "password" is removed; "lastuser" and "des3" written at login remain.
            editor.remove("password");
            editor.commit();
            dialog.dismiss();
            activity.finish();
            intent = new Intent(activity.getApplicationContext(),LoginActivity.class);
            activity.startActivity(intent);
            break;
        case R.id.button_cancel:
            dialog.dismiss();
            break;
        default:
            break;
        }
    }
    
    private final MoreActivity activity;
}
