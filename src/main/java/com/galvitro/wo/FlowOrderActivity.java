/*
 * Shows the flow products of one category in a load-more list. onCreate reads the category id,
 * product total and category name from the intent, binds an adapter to productList and sends the
 * first page request. FlowOrderLoadMoreListener calls loadProducts for later pages, and
 * FlowOrderListCallback and FlowOrderErrorCallback receive each answer. Every request is tagged
 * with this activity, which lets onDestroy cancel what is still pending.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galvitro.protocol.FlowProductListRequest;
import com.galvitro.protocol.FlowProductListResponse.FlowProductInfor;
import com.galvitro.wo.adapter.FlowProductAdapter;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.widget.CustomAppListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类下的流量包列表，滑到底部时加载更多
 */
public class FlowOrderActivity extends BaseFlowActivity {

	View netErrorLayout;
	CustomAppListView listView;
	List<FlowProductInfor> productList;
	/** 分类下的流量包总数 */
	int count;
	FlowProductAdapter adapter;
	private String categoryId;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_order);
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		// 分类参数，见 BusinessMarketItemClickListener
		categoryId = getIntent().getStringExtra("categoryId");
		// Defaults to 0 when the intent carries no count.
		count = getIntent().getIntExtra("count", 0);
		String name = getIntent().getStringExtra("name");
		try {
			// If the conversion throws, the assignment never happens and the name read from the
			// intent is passed on unchanged.
			name = CommonUtils.latin1ToUtf8(name);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		netErrorLayout = findViewById(R.id.tv_net_error);
		listView = (CustomAppListView) findViewById(R.id.lv_flow_product);
		// This one list object is handed to the adapter and is also what loadProducts counts to
		// get its offset.
		productList = new ArrayList<FlowProductInfor>();
		adapter = new FlowProductAdapter(this, productList, name);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new FlowOrderLoadMoreListener(this));
		// Every callback of FlowOrderLoadMoreListener loads more, so pull-to-refresh stays off.
		listView.setRefreshDisabled(true);
		showProgress();
		loadProducts();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this activity, so no answer is delivered to a
		// destroyed screen.
		requestQueue.cancelAll(this);
	}

	/**
	 * Requests the rows after those already held (start = offset).
	 */
	@SuppressWarnings("rawtypes")
	void loadProducts() {
		// Offset example: with 20 products already held, start is 20 and the next page begins
		// after them; the first call from onCreate sends 0.
		FlowProductListRequest productRequest = new FlowProductListRequest(
				MyApplication.getInstance().getUserDomain().getDes3(),
				productList.size(), categoryId);
		String url = getString(R.string.server_root_url)
				+ getString(R.string.server_flow_product_list);
		Request request = productRequest.genRequest(Request.Method.GET, url, null,
				new FlowOrderListCallback(this), new FlowOrderErrorCallback(this));
		request.setTag(this);
		requestQueue.add(request);
	}
}
