/*
 * Sends the chosen flow-remind setting for the current mobile from a background thread and ignores
 * any reply; the URL is the remind path plus "?mobile=" and "&remind_tag=" with
 * activity.selectedItem.
 */
package com.galvitro.wo;

import com.galvitro.wo.tools.HttpHelper;

class RemindTagThread extends Thread{
    RemindTagThread(
            final LiuLiangJianKongDialogActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void run(){
        HttpHelper httpHelper = new HttpHelper();
        String url = activity.getString(R.string.server_flow_remind) + "?mobile="
        +MainActivity.getMobile()
        + "&remind_tag=" + activity.selectedItem;
        httpHelper.ping(url);
    }

    private final LiuLiangJianKongDialogActivity activity;
}
