/*
 * Closes the feedback activity when any dialog button is clicked, whichever button it is, by
 * finishing the held activity.
 */
package com.galvitro.wo;

import android.content.DialogInterface;

class FeedbackExitListener implements DialogInterface.OnClickListener {
    final FanKuiYiJianActivity activity;
    
     FeedbackExitListener(FanKuiYiJianActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
