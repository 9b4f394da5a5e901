/*
 * Refresh callback for FlowOrderActivity's list: when a refresh finishes it requests another page
 * while fewer products are held than the activity's count, e.g. 20 of 35, and otherwise just ends
 * the loading state.
 */
package com.galvitro.wo;

import com.galvitro.wo.widget.OnRefreshListener;

class FlowOrderLoadMoreListener implements OnRefreshListener {
	final FlowOrderActivity activity;

	FlowOrderLoadMoreListener(FlowOrderActivity flowOrderActivity) {
		this.activity = flowOrderActivity;
	}

	@Override
	public void onRefreshFinished(int mode) {
		if (this.activity.productList.size() < this.activity.count) {
			this.activity.loadProducts();
		} else {
			this.activity.listView.onLoadingComplete(1);
		}
	}
}
