/*
 * Decides where the splash screen goes next from the messages sent to it, then finishes the splash
 * activity and starts activity.nextIntent. Only a successful auto-login attempt in case 3 returns
 * early and keeps the splash open.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.UserDomain;
import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;

class SplashHandler extends Handler {
    SplashHandler(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Case 1 is a signed-in user; the mobile comes from the user record unless the activity
        // already holds a user name.
        case 1:
            UserDomain user = (UserDomain) JsonUtils.parseJsonList(
                    (JSONObject) msg.obj, UserDomain.class);
            MyApplication.getInstance().setUser(user);
            if (TextUtils.isEmpty(activity.userName)) {
                MainActivity.setMobile(user.getUseInfor().getMobile());
            } else {
                MainActivity.setMobile(activity.userName);
            }
            if(!TextUtils.isEmpty(activity.password)){
                MainActivity.setMobileAlias(activity.password);
            }
            activity.nextIntent = new Intent(activity,
                    MainActivity.class);
            Intent serviceIntent = new Intent(
                    activity.getApplicationContext(),
                    FlowQueryService.class);
            activity.startService(serviceIntent);
            break;
        // Case 3 routes to LoginActivity. If no login has started and tryAutoLogin reports that it
        // took over, the splash stays open for that result instead.
        case 3:
            activity.nextIntent = new Intent(activity,
                    LoginActivity.class);
            if(activity.loginStarted){
                break;
            }else if(activity.tryAutoLogin()){
                return;
            }
            
            break;
        // Case 255 adds a fetched mobile number to nextIntent, so an earlier message must already
        // have set nextIntent.
        case 255:
            if (!TextUtils.isEmpty((String) msg.obj)) {
                Toast.makeText(activity.getApplicationContext(), "取号成功",
                        Toast.LENGTH_SHORT).show();
                activity.userName = (String) msg.obj;
                activity.nextIntent.putExtra("mobile",
                        activity.userName);
            } else {
                Toast.makeText(activity.getApplicationContext(), "取号失败",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }
        // Reached by every path except the early return, including unknown codes, which reuse
        // whatever nextIntent already holds.
        activity.finish();
        activity.startActivity(activity.nextIntent);
    }

    private final SplashActivity activity;
}
