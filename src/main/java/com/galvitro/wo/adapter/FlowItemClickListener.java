package com.galvitro.wo.adapter;

import android.view.View;

/**
 * Click handler shared by every row's top view. It holds the adapter but does nothing when
 * clicked.
 */
class FlowItemClickListener implements View.OnClickListener {
	final FlowUsageAdapter adapter;

	FlowItemClickListener(FlowUsageAdapter flowUsageAdapter) {
		adapter = flowUsageAdapter;
	}

	@Override
	public void onClick(View view) {
	}
}
