/*
 * Opens the captured download URL with an ACTION_VIEW intent. The intent is started through the
 * activity reached via confirmListener.clickListener.activity.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.net.Uri;

class AppDownloadThread extends Thread{
	final AppDownloadConfirmListener confirmListener;
	private final String url;

	AppDownloadThread(AppDownloadConfirmListener confirmListener, String url) {
		this.confirmListener = confirmListener;
		this.url = url;
	}
	@Override
	public void run() {
		try {

			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(url));

			confirmListener.clickListener.activity
					.startActivity(intent);
		} catch (Exception e) {
			// Any failure to start the intent, such as no app able to handle the URL, is only
			// printed.
			e.printStackTrace();
		}
	}
}
