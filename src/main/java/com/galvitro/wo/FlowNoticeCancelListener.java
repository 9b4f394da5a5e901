/*
 * Cancel listener of the flow notice dialog. Clearing noticeShown lets FlowQueryReceiver show the
 * next notice after this one is cancelled.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FlowNoticeCancelListener implements DialogInterface.OnCancelListener {

	final BaseFlowActivity activity;

	/**
	 * @param activity 父窗口
	 */
	FlowNoticeCancelListener(BaseFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		activity.noticeShown = false;
	}

}
