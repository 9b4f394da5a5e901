/*
 * Volley success listener for a business order. It parses the whole response with Gson and closes
 * the progress dialog. On code "1" it shows the SMS-sent message and stores the order id in
 * activity.orderNo; any other code toasts the server's message.
 */
package com.galvitro.wo;

import android.widget.Toast;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowOrderResponse;
import com.android.volley.Response.Listener;
import com.galvitro.wo.tools.CommonUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

class BusinessOrderCallback implements Listener<JSONObject> {

	final BusinessOrderConfirmActivity activity;

	/**
	 * @param activity 父窗口
	 */
	BusinessOrderCallback(BusinessOrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject json) {
		Gson gson = new Gson();
		FlowOrderResponse resp = gson.fromJson(json.toString(),
				FlowOrderResponse.class);
		activity.dismissProgress();
		if (resp != null) {
			if (!resp.getCode().equals("1")) {
				try {
					// The server text goes through CommonUtils.latin1ToUtf8 before display. If the
					// encoding is unsupported, the error is printed and no toast appears.
					Toast.makeText(activity.getApplicationContext(),
							CommonUtils.latin1ToUtf8(resp.getMsg()),
							Toast.LENGTH_SHORT).show();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.getApplicationContext(),
						R.string.rsp_sms_send,
						Toast.LENGTH_SHORT).show();
				// Without an item, orderNo keeps its previous value.
				if (resp.getItem() != null) {
					activity.orderNo = resp.getItem().getOrderId();
				}
			}
		}
	}
}
