package com.galvitro.wo.tools;

import com.galvitro.wo.BaseFlowActivity;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * Handles a failed update request. It closes the progress shown for non-silent checks and clears
 * checking so a new check can start; updateListener is not called.
 */
class UpdateErrorListener implements ErrorListener{

	final UpdateChecker checker;
	UpdateErrorListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if(!checker.silent){
			((BaseFlowActivity)checker.activity).dismissProgress();
		}
		checker.checking = false;

	}
}
