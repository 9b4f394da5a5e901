package com.galvitro.wo.adapter;

import android.view.View;

import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;

/**
 * 定订页面模块点击侦听器
 * 
 * 
 */
class FlowProductOrderClickListener implements android.view.View.OnClickListener {

	final FlowProductAdapter owner;

	FlowProductOrderClickListener(FlowProductAdapter owner) {
	super();
	this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FlowProductInfor product = (FlowProductInfor) v.getTag();
		// Status "02" (not ordered) offers the order dialog, any other status the unorder dialog. A
		// null status takes the else branch and the order dialog.
		if (null != product && null != product.getStatus()) {
			owner.showOrderDialog(product, product.getStatus().equals("02"));
		} else {
			owner.showOrderDialog(product, true);
		}
	}
}
