/*
 * Dialog button handler that copies the option at the activity's current selectedIndex into
 * valueText, confirming whichever choice FlowWarningSelectListener last stored.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FlowWarningConfirmListener implements DialogInterface.OnClickListener {
	final FlowWarningSetActivity activity;

	FlowWarningConfirmListener(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.valueText
				.setText(this.activity.options[this.activity.selectedIndex]);
	}
}
