/*
 * Background thread that sends the chosen reminder setting to the same remind endpoint, using the
 * first two characters of the selected option as remind_tag; the reply is not read.
 */
package com.galvitro.wo;

import com.galvitro.wo.tools.HttpHelper;

class FlowWarningRemindThread extends Thread {
	final FlowWarningSetActivity activity;

	FlowWarningRemindThread(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void run() {
		String url = this.activity.getString(R.string.server_flow_remind) + "?mobile="
				+ MainActivity.getMobile()
				+ "&remind_tag="
				+ this.activity.options[this.activity.selectedIndex].substring(
						0, 2);
		new HttpHelper().ping(url);
	}
}
