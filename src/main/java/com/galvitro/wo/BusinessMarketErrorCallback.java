/*
 * Volley error listener for the market category request. It closes the progress dialog and prints
 * the error, leaving the category list as it was.
 */
package com.galvitro.wo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * 请求错误回调类
 */
class BusinessMarketErrorCallback implements ErrorListener {

	final BusinessMarketNewActivity activity;

	BusinessMarketErrorCallback(BusinessMarketNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.dismissProgress();
		error.printStackTrace();
	}
}
