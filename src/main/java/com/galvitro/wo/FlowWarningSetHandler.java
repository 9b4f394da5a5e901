/*
 * Main-thread handler for FlowWarningSetActivity: on message 0 it closes the progress indicator,
 * shows the option at selectedIndex in valueText and opens dialog 0; other message codes are
 * ignored.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;

class FlowWarningSetHandler extends Handler {
	final FlowWarningSetActivity activity;

	FlowWarningSetHandler(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			this.activity.dismissProgress();
			this.activity.valueText
					.setText(this.activity.options[this.activity.selectedIndex]);
			this.activity.showDialog(0);
		}
	}
}
