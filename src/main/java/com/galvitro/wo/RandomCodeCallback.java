/*
 * Volley success callback for the SMS code request. It maps the whole response onto
 * FlowOrderConfirmResponse and shows the code-sent toast only when retCode is "1".
 */
package com.galvitro.wo;

import android.widget.Toast;

import com.google.gson.Gson;
import com.galvitro.protocol.FlowOrderConfirmResponse;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

class RandomCodeCallback implements Listener<JSONObject>{
    RandomCodeCallback(
            final LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Gson gson = new Gson();
        FlowOrderConfirmResponse orderResponse = gson.fromJson(response.toString(),
                FlowOrderConfirmResponse.class);
        // A null parse result or any retCode other than "1" shows the failure toast.
        if(orderResponse != null && orderResponse.getRetCode().equals("1")){
            Toast.makeText(activity.getApplicationContext(),
                    R.string.get_random_code_rsp, Toast.LENGTH_SHORT)
                    .show();
        }else{
            Toast.makeText(activity.getApplicationContext(),
                    R.string.rsp_sms_get_failed,
                    Toast.LENGTH_SHORT).show();
        }
    }
    
    private final LoginActivity activity;
}
