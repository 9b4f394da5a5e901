/*
 * Main-thread handler for MoreActivity. Code 1000 opens the update dialog from activity.json,
 * which must be set before the message is sent. Code 1001, sent by UpdateDialogListener when the
 * download URL can't be read, shows a failure toast. Code 3 shows an order result from the JSON in
 * msg.obj.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvitro.wo.tools.JsonUtils;

import org.json.JSONObject;

class MoreHandler extends Handler{
    MoreHandler(
            final MoreActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            activity.showUpdateDialog(activity.json);
            break;
        case 1001:
            Toast.makeText(activity, "下载最新版本失败", 400).show();
            break;
        case 3:
            JsonUtils.showOrderResult((JSONObject) msg.obj, activity);
            break;
            
        }
    }
    
    private final MoreActivity activity;
}
