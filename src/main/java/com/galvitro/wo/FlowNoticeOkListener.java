/*
 * Confirm-button listener of the flow notice dialog. It closes the dialog and clears noticeShown
 * so that a later flowQuery broadcast can show a notice again.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FlowNoticeOkListener implements DialogInterface.OnClickListener {

	final BaseFlowActivity activity;

	/**
	 * @param activity 父窗口
	 */
	FlowNoticeOkListener(BaseFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.noticeShown = false;
	}

}
