/*
 * Dialog button handler that sets FlowWarningSetActivity's selectedIndex to 2, the third entry of
 * options, overwriting any row chosen in the list.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FlowWarningDefaultListener implements DialogInterface.OnClickListener {
	final FlowWarningSetActivity activity;

	FlowWarningDefaultListener(FlowWarningSetActivity flowWarningSetActivity) {
		this.activity = flowWarningSetActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.activity.selectedIndex = 2;
	}
}
