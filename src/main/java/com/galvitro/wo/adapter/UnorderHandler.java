/*
 * Receives unorder replies for BusinessOrderAdapter. Every message first dismisses the adapter's
 * progress dialog. Then what 1 shows a success toast and sends empty message 987 to the outer
 * handler, what 3 shows a failure toast, and any other value shows a generic load failure.
 */
package com.galvitro.wo.adapter;

import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.R;
import com.galvitro.wo.tools.ToastUtils;

class UnorderHandler extends Handler {
	final BusinessOrderAdapter adapter;
	private final Handler handler;

	UnorderHandler(BusinessOrderAdapter businessOrderAdapter, Handler outerHandler) {
		adapter = businessOrderAdapter;
		handler = outerHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		adapter.progressDialog.dismiss();
		switch (msg.what) {
		case 1:
			ToastUtils.showToast("退订成功");
			handler.sendEmptyMessage(987);
			break;
		case 3:
			ToastUtils.showToast("退订失敗");
			break;
		default:
			ToastUtils.showToast(R.string.load_failed);
			break;
		}
	}
}
