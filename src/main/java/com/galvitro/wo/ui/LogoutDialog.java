/*
 * Asks the user to confirm signing out, with two buttons built in onCreate through
 * ButtonDialog.setContent; the listener receives the id of the clicked button.
 */
package com.galvitro.wo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galvitro.wo.R;

/**
 * 退出账户确认框: asks whether to sign out. Its buttons carry the ids R.id.button_finish (confirm)
 * and R.id.button_cancel; a click hands that id to the listener as "which".
 */
public class LogoutDialog extends ButtonDialog {

	public LogoutDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		// No title is passed, so the message has no gap above it; the confirm button sits on the
		// left and cancel on the right.
		setContent(null, "确定要退出当前账户吗？", new int[] { R.id.button_finish, R.id.button_cancel },
				new CharSequence[] { context.getString(R.string.confirm), context.getString(R.string.cancel) });
	}
}
