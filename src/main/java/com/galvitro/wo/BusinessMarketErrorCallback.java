package com.galvitro.wo;

import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

/**
 * 请求错误回调类
 */
class BusinessMarketErrorCallback implements ErrorListener {

	final BusinessMarketNewActivity activity;

	BusinessMarketErrorCallback(BusinessMarketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(RequestError error) {
		// Only closes the progress dialog. No message is shown and categories stay unchanged.
		activity.dismissProgress();
		error.printStackTrace();
	}
}
