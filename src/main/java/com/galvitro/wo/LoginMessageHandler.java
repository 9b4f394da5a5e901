/*
 * Runs on the main thread to act on LoginRequestThread's results. Code 0 stores the signed-in
 * user, saves preferences, starts the flow query service and opens MainActivity; 1 reports a
 * network error; 2 reports wrong credentials. Every branch dismisses the activity's progress
 * dialog.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.UserDomain;
import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;

class LoginMessageHandler extends Handler{
    LoginMessageHandler(
            final LoginActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        UserDomain user;
        switch (msg.what) {
        case 0:
            // msg.obj holds the JSON object that the thread already unwrapped from "app".
            user = (UserDomain)JsonUtils.parseJsonList((JSONObject)msg.obj,UserDomain.class);
            MyApplication.getInstance().setUser(user);
            MainActivity.setMobile(activity.mobile);
            if(MainActivity.getInstance()!=null){
                MainActivity.getInstance().showNotice();
            }
            // Any length other than 4 means a password sign-in, matching LoginRequestThread. Only
            // then are the password, the mobile as last user and des3 saved; an SMS-code sign-in
            // stores des3 alone.
            if(activity.passwordET.getText().toString().length() != 4){
                MainActivity.setMobileAlias(activity.password);
                SharedPreferences.Editor editor = activity.preferences.edit();
                editor.putString("password", activity.password);
                // Stores the mobile itself as a key with an empty value, next to lastuser.
                editor.putString(activity.mobile, "");
                editor.putString("lastuser", activity.mobile);
                editor.putString("des3", user.getDes3());
                editor.commit();
            } else {
                // An SMS sign-in names its own subscriber to the flow and fee queries too.
                activity.preferences.edit().putString("des3", user.getDes3()).commit();
            }
            // Dismissed before leaving, so the dialog does not stay attached to the finishing
            // activity.
            activity.progressDialog.dismiss();
            Intent serviceIntent = new Intent(activity.getApplicationContext(),FlowQueryService.class);
            activity.startService(serviceIntent);
            Toast.makeText(activity,activity.getString(R.string.login_success),Toast.LENGTH_SHORT).show();
            // An open MoreActivity, reached through its static instance, is finished before
            // MainActivity starts.
            if(MoreActivity.getInstance() != null){
                MoreActivity.getInstance().finishActivity();
            }
            Intent intent = new Intent(activity.getApplicationContext(),MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
            break;
        case 1:
            Toast.makeText(activity,activity.getString(R.string.net_error),Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
            break;
        case 2:
            Toast.makeText(activity, "手机号或密码错误，登录失败", Toast.LENGTH_SHORT).show();
            activity.progressDialog.dismiss();
            break;
        // Unknown codes still dismiss the progress dialog.
        default:
            activity.progressDialog.dismiss();
            break;
        }
    }

    private final LoginActivity activity;
}
