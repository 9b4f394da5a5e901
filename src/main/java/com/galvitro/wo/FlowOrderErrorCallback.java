/*
 * Volley error handler for FlowOrderActivity's product request: it closes the progress indicator,
 * logs the failure, shows the network-error layout and tells the list view, with mode 1, that
 * loading has finished.
 */
package com.galvitro.wo;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class FlowOrderErrorCallback implements ErrorListener {
	final FlowOrderActivity activity;

	FlowOrderErrorCallback(FlowOrderActivity flowOrderActivity) {
		this.activity = flowOrderActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		this.activity.dismissProgress();
		error.printStackTrace();
		this.activity.netErrorLayout.setVisibility(View.VISIBLE);
		this.activity.listView.onLoadingComplete(1);
	}
}
