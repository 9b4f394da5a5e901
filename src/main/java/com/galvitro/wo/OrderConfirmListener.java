/*
 * Handles a successful order-confirm response. Gson parses the JSON into a
 * FlowOrderConfirmResponse, the progress indicator is closed and the confirm screen is finished.
 * The server's message is then shown as a short toast after conversion with
 * CommonUtils.latin1ToUtf8.
 */
package com.galvitro.wo;

import android.widget.Toast;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowOrderConfirmResponse;
import com.android.volley.Response.Listener;
import com.galvitro.wo.tools.CommonUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

class OrderConfirmListener implements Listener<JSONObject> {  
     final BusinessOrderConfirmActivity activity;
    
     OrderConfirmListener(BusinessOrderConfirmActivity activity) {
		this.activity = activity;
	}
    
	@Override
	public void onResponse(JSONObject response) {   
		FlowOrderConfirmResponse entity = new Gson().fromJson(
					response.toString(), FlowOrderConfirmResponse.class);
		activity.dismissProgress();
		// The toast uses the application context, so it can still be shown after the activity has
		// been finished here.
		activity.finish();
		// If the charset conversion throws UnsupportedEncodingException, the empty catch means no
		// toast is shown.
		try {
			if (entity != null && entity.getRetCode().equals("1")) {
				Toast.makeText(activity.getApplicationContext(),
						CommonUtils.latin1ToUtf8(entity.getMessage()),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(),
						CommonUtils.latin1ToUtf8(entity.getMessage()),
						Toast.LENGTH_SHORT).show();
			}
		} catch (UnsupportedEncodingException e) {
		}
    }   
}
