/*
 * Handles a tap on the download button of the app detail screen. It reads the current app's
 * download URL and shows a dialog. A null or empty URL gives a dialog with only a title saying the
 * app can't be downloaded yet and no buttons; any other URL gives a yes/no confirmation.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.view.View;

class AppDetailDownloadClickListener implements View.OnClickListener {

	final AppDetailActivity activity;

	AppDetailDownloadClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final String downloadUrl = activity.currentApp
				.getDownloadURL();
		AlertDialog.Builder sureDialog = new AlertDialog.Builder(activity);

		if (null == downloadUrl || downloadUrl.equals("")) {
			sureDialog.setTitle("此应用暂不提供下载");
			sureDialog.create().show();
			return;
		}
		sureDialog.setTitle(activity
				.getResources().getString(
						R.string.sure_to_download_this_app));
		sureDialog.setPositiveButton(
				activity.getResources().getString(
						R.string.yes),
				new AppDownloadConfirmListener(this,downloadUrl));

		sureDialog.setNegativeButton(
				activity.getResources().getString(
						R.string.no), null);
		sureDialog.create().show();
	}
}
