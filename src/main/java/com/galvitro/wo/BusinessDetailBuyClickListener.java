/*
 * Dialog button listener for the buy confirmation. When loggedIn is set, it opens
 * BusinessOrderConfirmActivity with the business id under "id"; otherwise it opens LoginActivity.
 */
package com.galvitro.wo;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 购买事件
 * 
 * 检查登录状态，如果未登录则跳转到登录界面，否则跳转到购买界面
 * 
 */
class BusinessDetailBuyClickListener implements DialogInterface.OnClickListener {

	final BusinessDetailActivity activity;

	BusinessDetailBuyClickListener(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.loggedIn) { // 已登录状态
			// 跳转到购买界面
			Intent intent = new Intent(
					activity.getApplicationContext(),
					BusinessOrderConfirmActivity.class);
			// business must already be filled by the detail load, because its id is read here.
			intent.putExtra("id", activity.business.getId());
			activity.startActivity(intent);
		} else {
			// 不是登录的状态，跳转到登录界面
			Intent intent = new Intent(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
