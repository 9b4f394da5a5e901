/*
 * Choice-list click handler that stores the tapped row index in the activity's selectedIndex,
 * which the confirm listener and the remind thread read later.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FlowWarningSelectListener implements DialogInterface.OnClickListener {
	final FlowWarningSetActivity activity;

	FlowWarningSelectListener(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.selectedIndex = which;
	}
}
