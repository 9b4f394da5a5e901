/*
 * Background thread that asks the server_flow_remind endpoint for the user's current setting,
 * sending the mobile number with query=1, and passes any non-empty reply string to the activity's
 * handleRemindTag.
 */
package com.galvitro.wo;

import android.text.TextUtils;

import com.galvitro.wo.tools.HttpHelper;

class FlowWarningQueryThread extends Thread {
	final FlowWarningSetActivity activity;

	FlowWarningQueryThread(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void run() {
		String url = this.activity.getString(R.string.server_flow_remind) + "?mobile="
				+ MainActivity.getMobile() + "&query=1";
		// An empty or null reply is dropped, so handleRemindTag never sees it.
		String result = new HttpHelper().fetchString(url);
		if (!TextUtils.isEmpty(result)) {
			this.activity.handleRemindTag(result);
		}
	}
}
