/*
 * Retry callback whose onFinish reloads the list through activity.loadYingXiaoList.
 */
package com.galvitro.wo;

import com.galvitro.wo.tools.Callback;

class YingXiaoRetryListener implements Callback {
	
	final YingXiaoActivity activity;

	YingXiaoRetryListener(YingXiaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.loadYingXiaoList();
	}
}
