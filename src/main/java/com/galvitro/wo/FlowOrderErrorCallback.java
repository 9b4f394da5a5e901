package com.galvitro.wo;

import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

class FlowOrderErrorCallback implements ErrorListener {
	final FlowOrderActivity activity;

	FlowOrderErrorCallback(FlowOrderActivity flowOrderActivity) {
		this.activity = flowOrderActivity;
	}

	@Override
	public void onErrorResponse(RequestError error) {
		this.activity.dismissProgress();
		error.printStackTrace();
		this.activity.netErrorLayout.setVisibility(0);
		// Ends the refresh state, just as the success path does.
		this.activity.listView.onRefreshFinished(1);
	}
}
