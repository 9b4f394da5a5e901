package com.galvitro.wo.tools;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galvitro.protocol.UpdateCheckResponse;

/**
 * Positive-button handler of the update dialog. It starts an ACTION_VIEW intent for the URL in the
 * server response, using the checker's activity.
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final UpdateChecker checker;
	private final UpdateCheckResponse response;

	UpdateDialogClickListener(UpdateChecker checker, UpdateCheckResponse response) {
		this.checker = checker;
		this.response = response;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		checker.activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(response.getUrl())));
	}
}
