/*
 * Bridges a View click to a DialogInterface.OnClickListener, passing the stored dialog and the
 * clicked view's id as "which", so one listener can tell a dialog's buttons apart.
 */
package com.galvitro.wo.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Hands a click on one of a dialog's own buttons to the dialog's listener, with the button's view
 * id as "which".
 */
class DialogButtonClickListener implements View.OnClickListener {
	final DialogInterface dialog;
	private final DialogInterface.OnClickListener listener;

	DialogButtonClickListener(DialogInterface dialog, DialogInterface.OnClickListener listener) {
		this.dialog = dialog;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.onClick(dialog, v.getId());
	}
}
