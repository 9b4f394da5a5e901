/*
 * Positive-button listener of the download confirmation dialog. Each click starts a new
 * AppDownloadThread with the URL captured when the dialog was built.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class AppDownloadConfirmListener implements
		DialogInterface.OnClickListener {
	
	final AppDetailDownloadClickListener clickListener;
	private final String downloadUrl;

	AppDownloadConfirmListener(AppDetailDownloadClickListener clickListener, String downloadUrl) {
		this.clickListener = clickListener;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		new AppDownloadThread(this, downloadUrl).start();
	}
}
