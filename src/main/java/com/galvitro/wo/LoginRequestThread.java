/*
 * Runs the sign-in request off the main thread and reports to the activity's handler: 0 on
 * success, 2 when the server rejects the login, and 1 on any exception.
 */
package com.galvitro.wo;

import android.net.Uri;
import android.os.Message;

import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;

class LoginRequestThread extends Thread{
    LoginRequestThread(
            final LoginActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // A 4-character entry selects SMS-code sign-in (1), which changes both the path and the
        // parameter name; any other length is a password sign-in (0).
        int loginType = 0;
        if(activity.passwordET.getText().toString().length() == 4){
            loginType = 1;
        }
        // For example, a password sign-in yields root + login path + "?login=<encoded
        // mobile>&pwd=<encoded password>".
        String loginUrl = new StringBuffer().
                append(activity.getString(R.string.server_root_url)).
                append(loginType == 0 ? activity.getResources().getString(R.string.server_login_url):
                    activity.getString(R.string.server_random_login)).
                    append("?login=").append(Uri.encode(activity.mobile)).
                    append(loginType == 0 ? "&pwd=" : "&smsCode=").append(Uri.encode(activity.password)).
                    toString();
        Message msg = activity.handler.obtainMessage();
        try {
            String jsonStr = JsonUtils.fetchUrlData(loginUrl);
            JSONObject json = new JSONObject(jsonStr);
            // Responses may wrap the result in an "app" object; it is unwrapped so the handler
            // always receives the inner object.
            if(json.has("app")){
                json = json.getJSONObject("app");
            }
            msg.obj = json;
            if(JsonUtils.isOrderSuccess(json)){
               msg.what = 0;
               activity.handler.sendMessage(msg); 
            }else{
                msg.what = 2;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // msg.obj may be unset here, which is fine because the handler's case 1 never reads
            // it.
            msg.what = 1; 
            activity.handler.sendMessage(msg);
            e.printStackTrace();
        }
        
    }
    
    private final LoginActivity activity;
}
