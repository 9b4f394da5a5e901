package com.galvitro.wo;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;

/**
 * Only a listener built with confirm true opens the order-confirm screen. It passes the product id
 * as the "id" extra.
 */
class FlowOrderClickListener implements DialogInterface.OnClickListener{
	final FlowDetailActivity activity;
	private final boolean confirm;
	private final FlowProductInfor product;

	FlowOrderClickListener(FlowDetailActivity activity,boolean confirm,FlowProductInfor product) {
		this.activity = activity;
		this.confirm = confirm;
		this.product = product;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if(confirm){
			Intent intent = new Intent(
					activity.getApplicationContext(),
					BusinessOrderConfirmActivity.class);
			intent.putExtra("id",
					product.getProdId());
			activity.startActivity(intent);
		}
	}
}
