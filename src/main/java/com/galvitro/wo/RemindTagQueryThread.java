/*
 * Worker thread that fetches the stored alert value for the current mobile number, with query=1,
 * and passes any non-empty answer to the activity's handleRemindTag.
 */
package com.galvitro.wo;

import android.text.TextUtils;

import com.galvitro.wo.tools.HttpHelper;

class RemindTagQueryThread extends Thread{
    RemindTagQueryThread(
            final LiuLiangJianKongDialogActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run(){
        HttpHelper httpHelper = new HttpHelper();
        String url = activity.getString(R.string.server_flow_remind) + "?mobile="
        +MainActivity.getMobile()
        + "&query=1";
        // Blocks this worker thread until the fetch returns, which is why the fetch runs off the
        // main thread.
        String result = httpHelper.fetchString(url);
        // Skipped once a row has been clicked, so a late answer cannot override the user's choice;
        // an empty or null answer is dropped as well.
        if(TextUtils.isEmpty(activity.selectedItem) && !TextUtils.isEmpty(result)){
            activity.handleRemindTag(result);
        }
    }

    private final LiuLiangJianKongDialogActivity activity;
}
