/*
 * Handles the confirm button of FlowProductAdapter's order dialog. For an order it opens
 * BusinessOrderConfirmActivity with the product id under extra "id". For an unorder it does
 * nothing.
 */
package com.galvitro.wo.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;
import com.galvitro.wo.BusinessOrderConfirmActivity;

/**
 * 定订业务确认对话框点击侦听器
 * 
 * 
 */
class OrderConfirmClickListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 适配器
	 */
	final FlowProductAdapter owner;

	/**
	 * 是否定订
	 */
	private final boolean isOrder;

	/**
	 * 定订业务
	 */
	private final FlowProductInfor product;

	OrderConfirmClickListener(FlowProductAdapter owner, boolean isOrder, FlowProductInfor product) {
	super();
	this.owner = owner;
	this.isOrder = isOrder;
	this.product = product;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// An unorder confirmation takes no action here; the dialog closes by itself when the
		// button is pressed.
		if (isOrder) {
			Intent intent = new Intent(owner.context,
					BusinessOrderConfirmActivity.class);
			intent.putExtra("id", product.getProdId());
			owner.context.startActivity(intent);
		}
	}
}
