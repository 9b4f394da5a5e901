/*
 * Announces a new version with three buttons built in onCreate through ButtonDialog.setContent;
 * the caller's listener tells the choices apart by the ids passed there.
 */
package com.galvitro.wo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galvitro.wo.R;

/**
 * 新版本提醒框: tells that a newer version is out. Its buttons carry the ids R.id.button_xici
 * (remind next time), R.id.button_hulue (ignore) and R.id.button_xiazai (download); a click hands
 * that id to the listener as "which".
 */
public class UpdateDialog extends ButtonDialog {

	public UpdateDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title comes from a string resource while the message and labels are inline; ids and
		// labels pair by index, so the first id gets the first label.
		setContent(getContext().getString(R.string.update_infor), "发现新版本，是否现在下载？",
				new int[] { R.id.button_xici, R.id.button_hulue, R.id.button_xiazai },
				new CharSequence[] { "下次", "忽略", "下载" });
	}
}
