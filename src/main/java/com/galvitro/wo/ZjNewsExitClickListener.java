/*
 * Dialog button listener that finishes ZjNewsActivity when exit is confirmed. No other cleanup
 * happens here.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

/**
 * 退出按钮点击事件
 */
class ZjNewsExitClickListener implements DialogInterface.OnClickListener {

	final ZjNewsActivity activity;

	/**
	 * @param activity 父窗口
	 * */
	ZjNewsExitClickListener(ZjNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
