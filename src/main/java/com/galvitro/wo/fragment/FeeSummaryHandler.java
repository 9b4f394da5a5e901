/*
 * Turns the fee query reply into a FeeSummaryDomain on the fragment and refreshes the fragment's
 * views.
 */
package com.galvitro.wo.fragment;

import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.FeeSummaryDomain;
import com.galvitro.wo.tools.JsonUtils;
import com.galvitro.wo.tools.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理话费概况请求的返回结果
 */
class FeeSummaryHandler extends Handler {
	
	final FeeSummaryFragment feeFragment;

	FeeSummaryHandler(FeeSummaryFragment f) {
		super();
		this.feeFragment = f;
	}

	@Override
	public void handleMessage(Message message) {
		
		// Hidden for every reply, success or failure, before the result is handled.
		feeFragment.hideProgress();
		switch (message.what) {
		// what 1 carries the JSON reply in obj, with the fee data under userFeeSummary; a parse
		// failure shows a toast and leaves the views unchanged.
		case 1:
			try {
				JSONObject response = (JSONObject) message.obj;
				JSONObject feeObj = response.getJSONObject("userFeeSummary");
				feeFragment.feeSummary = (FeeSummaryDomain) JsonUtils
						.parseJsonList(feeObj, FeeSummaryDomain.class);
				
				feeFragment.updateViews();
			} catch (JSONException e1) {
				e1.printStackTrace();
				ToastUtils.showToast("数据解析错误");
			}
			break;

		default:
			ToastUtils.showToast(R.string.load_failed);
			break;

		}

	}

}
