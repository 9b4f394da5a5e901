package com.galvitro.wo.tools;

import com.galvitro.wo.BaseFlowActivity;
import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

class UpdateErrorListener implements ErrorListener{

	final UpdateChecker checker;
	UpdateErrorListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onErrorResponse(RequestError error) {
		if(!checker.silent){
			((BaseFlowActivity)checker.activity).dismissProgress();
		}
		checker.checking = false;

	}
}
