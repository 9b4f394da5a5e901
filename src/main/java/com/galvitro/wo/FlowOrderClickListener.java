package com.galvitro.wo;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;

/**
 * Only a listener built with isOrder true opens the order-confirm screen. It passes the product id
 * as the "id" extra.
 */
class FlowOrderClickListener implements DialogInterface.OnClickListener{
	final FlowDetailActivity activity;
	private final boolean isOrder;
	private final FlowProductInfor product;

	FlowOrderClickListener(FlowDetailActivity activity,boolean isOrder,FlowProductInfor product) {
		this.activity = activity;
		this.isOrder = isOrder;
		this.product = product;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(isOrder){
			Intent intent = new Intent(
					activity.getApplicationContext(),
					BusinessOrderConfirmActivity.class);
			intent.putExtra("id",
					product.getProdId());
			activity.startActivity(intent);
		}
	}
}
