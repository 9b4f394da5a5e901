package com.galvitro.wo.adapter;

import android.content.Intent;
import android.view.View;

import com.galvitro.wo.FlowDetailsWapActivity;

/**
 * Click handler shared by every row's top view: opens the flow details on the WAP page.
 */
class FlowItemClickListener implements View.OnClickListener {
	final FlowUsageAdapter adapter;

	FlowItemClickListener(FlowUsageAdapter flowUsageAdapter) {
		adapter = flowUsageAdapter;
	}

	@Override
	public void onClick(View view) {
		view.getContext().startActivity(new Intent(view.getContext(), FlowDetailsWapActivity.class));
	}
}
