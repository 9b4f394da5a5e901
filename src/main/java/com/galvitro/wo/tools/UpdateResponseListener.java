package com.galvitro.wo.tools;

import android.widget.Toast;

import com.google.gson.Gson;
import com.galvitro.protocol.UpdateCheckResponse;
import com.galvitro.wo.BaseFlowActivity;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * Handles the server's JSON reply. It maps the reply onto UpdateCheckResponse with Gson, then ends
 * the progress display and the checking state. Result 0 shows the error toast in non-silent mode
 * and otherwise calls onCheckResult(false). Result 1 shows the update dialog and calls
 * onCheckResult(true). Other codes do nothing.
 */
class UpdateResponseListener implements Listener<JSONObject>{
	final UpdateChecker checker;

	UpdateResponseListener(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void onResponse(JSONObject json) {
		UpdateCheckResponse response = new Gson().fromJson(
			json.toString(), UpdateCheckResponse.class);
		if(!checker.silent){
			((BaseFlowActivity)checker.activity).dismissProgress();
		}
		// Cleared before the null check, so a reply that maps to null still ends the check.
		checker.checking = false;
		if (response == null) {
			return;
		}

		if (response.getResult() == 0) {
			if(!checker.silent){
				Toast.makeText(checker.activity,
						response.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}else{
				if(checker.updateListener != null){
					checker.updateListener.onCheckResult(false);
				}
			}
		} else if (response.getResult() == 1) {
			checker.showUpdateDialog(response);
			if(checker.updateListener != null){
				checker.updateListener.onCheckResult(true);
			}
		}
	}
}
