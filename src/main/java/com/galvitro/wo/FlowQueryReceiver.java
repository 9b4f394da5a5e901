/*
 * Receives "flowQuery" broadcasts for BaseFlowActivity and shows their "msg" extra as a flow
 * notice. It acts only while the activity is resumed and no notice is marked as shown.
 */
package com.galvitro.wo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FlowQueryReceiver extends BroadcastReceiver {

	final BaseFlowActivity activity;

	FlowQueryReceiver(BaseFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive while the activity is paused are dropped, not queued.
		if (activity.resumed) { // 当前页面在前台
			if (!activity.noticeShown && intent != null) { // 收到流量查询消息且消息未显示过
				activity.showFlowNotice(intent.getStringExtra("msg"));
				activity.noticeShown = true;
			}
		}
	}
}
