/*
 * Handles a failed order-confirm network request by printing the error's stack trace and closing
 * the progress indicator on the confirm screen.
 */
package com.galvitro.wo;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OrderConfirmErrorListener implements ErrorListener {   
    final BusinessOrderConfirmActivity activity;
    
     OrderConfirmErrorListener(BusinessOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {   
        volleyError.printStackTrace();
        activity.dismissProgress();
    }   
}
