/*
 * Volley success handler for FlowOrderActivity's product request. It hides the network-error
 * layout, parses the JSON with Gson into FlowProductListResponse, closes the progress indicator
 * and appends any returned products before refreshing the adapter.
 */
package com.galvitro.wo;

import android.view.View;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowProductListResponse;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

class FlowOrderListCallback implements Listener<JSONObject> {
	final FlowOrderActivity activity;

	FlowOrderListCallback(FlowOrderActivity flowOrderActivity) {
		this.activity = flowOrderActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		this.activity.netErrorLayout.setVisibility(View.GONE);
		FlowProductListResponse productListResponse = new Gson()
				.fromJson(response.toString(),
						FlowProductListResponse.class);
		this.activity.dismissProgress();
		// Products are added only when code is "0" and both item and its list are present;
		// otherwise productList is left as it was, but loading is still marked complete.
		if (productListResponse.getCode().equals("0")
				&& productListResponse.getItem() != null
				&& productListResponse.getItem().getList() != null) {
			// addAll appends rather than replaces, so each page grows productList, which
			// FlowOrderLoadMoreListener compares with count.
			this.activity.productList.addAll((productListResponse.getItem())
					.getList());
			this.activity.adapter.notifyDataSetChanged();
		}
		this.activity.listView.onLoadingComplete(1);
	}
}
