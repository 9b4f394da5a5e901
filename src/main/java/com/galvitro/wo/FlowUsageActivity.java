/*
 * Shows daily flow usage in a list. onCreate binds a FlowUsageAdapter to the usages list and sends
 * one tagged GET request with this activity as both listeners. onResponse parses the JSON with
 * Gson into FlowUsageResponse, appends its rows and refreshes the adapter. onErrorResponse only
 * hides the progress, so the list stays empty. onDestroy cancels the request by its tag.
 */
package com.galvitro.wo;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.google.gson.Gson;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.galvitro.protocol.FlowQueryRequest;
import com.galvitro.protocol.FlowUsageResponse;
import com.galvitro.protocol.FlowUsageResponse.UsageInfor;
import com.galvitro.wo.adapter.FlowUsageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 每日流量使用详情
 */
public class FlowUsageActivity extends BaseFlowActivity implements
		Listener<JSONObject>, ErrorListener {

	ListView listView;
	List<UsageInfor> usages;
	FlowUsageAdapter adapter;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_usage);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		listView = (ListView) findViewById(R.id.lv_flow_usage);
		usages = new ArrayList<UsageInfor>();
		// The adapter gets this list object, and onResponse fills that same object before
		// notifying.
		adapter = new FlowUsageAdapter(this, usages);
		listView.setAdapter(adapter);
		showProgress();
		loadUsage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.cancelAll(this);
	}

	@SuppressWarnings("rawtypes")
	private void loadUsage() {
		// The stored "des3" value is sent as phone when present, otherwise the plain mobile
		// number, as MyFlowActivity does.
		String phone = getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("des3", MainActivity.getMobile());
		String url = getString(R.string.server_root_url)
				+ getString(R.string.server_flow_usage);
		Request request = new FlowQueryRequest(phone).genRequest(Request.Method.GET, url, null,
				this, this);
		// The tag lets onDestroy cancel this request, so no answer arrives after the screen is
		// gone.
		request.setTag(this);
		requestQueue.add(request);
	}

	@Override
	public void onResponse(JSONObject response) {
		dismissProgress();
		// The JSON object is turned back into text for Gson. A reply without a list adds no rows,
		// but the adapter is still notified.
		FlowUsageResponse usageResponse = new Gson().fromJson(
				response.toString(), FlowUsageResponse.class);
		if (usageResponse != null && usageResponse.getList() != null) {
			// Appends rather than replaces; only one request is sent per screen, so this starts
			// from the empty list created in onCreate.
			usages.addAll(usageResponse.getList());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissProgress();
	}
}
