/*
 * Handler for LiuLiangJianKongDialogActivity that, on message 2000, highlights row msg.arg1 in the
 * adapter, but only while selectedItem is empty; other messages are ignored.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class LiuLiangJianKongHandler extends Handler {
	final LiuLiangJianKongDialogActivity activity;

	LiuLiangJianKongHandler(
			LiuLiangJianKongDialogActivity liuLiangJianKongDialogActivity) {
		this.activity = liuLiangJianKongDialogActivity;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 2000) {
			if (TextUtils.isEmpty(this.activity.selectedItem)) {
				this.activity.adapter.setSelectedPosition(msg.arg1);
				// Invalidating makes the list rebuild its rows, so getView repaints the new
				// highlight.
				this.activity.adapter.notifyDataSetInvalidated();
			}
		}
	}
}
