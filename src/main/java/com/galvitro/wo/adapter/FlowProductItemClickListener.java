/*
 * Opens FlowDetailActivity for a tapped flow product. The FlowProductInfor stored as the view's
 * tag is serialized to JSON with Gson and passed under extra "gson".
 */
package com.galvitro.wo.adapter;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;
import com.galvitro.wo.FlowDetailActivity;

/**
 * 流量产品点击侦听器
 * 
 * 
 */
class FlowProductItemClickListener implements
		android.view.View.OnClickListener {

	/**
	 * 适配器
	 */
	final FlowProductAdapter owner;

	FlowProductItemClickListener(FlowProductAdapter owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FlowProductInfor flowProductItem = (FlowProductInfor) v.getTag();
		// A view without a product tag is ignored.
		if (null != flowProductItem) {
			Intent intent = new Intent(owner.context, FlowDetailActivity.class);
			Gson gson = new Gson();
			String gsonStr = gson.toJson(flowProductItem);
			intent.putExtra("gson", gsonStr);
			// NEW_TASK lets startActivity succeed even when the adapter's context is not an
			// Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.context.startActivity(intent);
		}
	}
}
