package com.galvitro.wo;

import com.galvitro.wo.net.ErrorListener;
import com.galvitro.wo.net.RequestError;

/**
 * On a failed request only the progress indicator is dismissed; the confirm screen stays open.
 */
class OrderConfirmErrorListener implements ErrorListener {   
    final BusinessOrderConfirmActivity activity;
    
     OrderConfirmErrorListener(BusinessOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(RequestError volleyError) {   
        volleyError.printStackTrace();
        activity.dismissProgress();
    }   
}
