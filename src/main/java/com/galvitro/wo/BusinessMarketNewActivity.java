/*
 * Shows business categories in a list backed by a Volley queue. onCreate requests the next page
 * only when the network is available; the results go to BusinessMarketCategoryCallback or
 * BusinessMarketErrorCallback, both holding this activity. onDestroy cancels the requests tagged
 * with this activity.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.widget.ListView;

import com.galvitro.protocol.BusinessCategoryRequest;
import com.galvitro.protocol.BusinessCategoryResponse;
import com.galvitro.wo.adapter.BusinessCategoryAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.galvitro.wo.tools.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BusinessMarketNewActivity extends BaseFlowActivity {

    ListView listView;
    private RequestQueue requestQueue;
    BusinessCategoryAdapter adapter;
    /**
     * Shared with the adapter; requestCategories derives the next page from its size.
     */
    List<BusinessCategoryResponse.BusinessCategoryInfor> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_market_new);
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
        listView = (ListView) findViewById(R.id.list);
        categories = new ArrayList<BusinessCategoryResponse.BusinessCategoryInfor>();
        adapter = new BusinessCategoryAdapter(getApplicationContext(), requestQueue,
                categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new BusinessMarketItemClickListener(this));
        // With no network, no request is made and the list stays empty.
        if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
            showProgress();
            requestCategories();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
        }
    }

    /**
     * Set at construction, so both exist before onCreate sends a request.
     */
    private Listener<JSONObject> responseListener = new BusinessMarketCategoryCallback(this);
    private ErrorListener errorListener = new BusinessMarketErrorCallback(this);

    private void requestCategories() {
        // Page numbers: 0 categories gives page 0+1=1, 10 gives 1+1=2, and 15 gives 1+2=3.
        int total = categories.size() / 10;
        int extraPage = categories.size() % 10 == 0 ? 1 : 2;
        BusinessCategoryRequest request = new BusinessCategoryRequest(total + extraPage);
        String url = getString(R.string.server_root_url) + getString(R.string.server_category_new);
        requestQueue.add(request.genRequest(Request.Method.GET, url, null,
                responseListener, errorListener));
    }
}
