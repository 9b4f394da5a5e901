/*
 * Confirm handler for a business order dialog. It joins the server root and order paths from
 * string resources into the request URL. It then adds mobile, product, order marks, name and a
 * fixed type of 9 as query parameters through UrlBuilder. The request runs as a ContentLoader on a
 * new thread, given the adapter's handler, and the adapter's progress dialog is shown; nothing
 * here dismisses it.
 */
package com.galvitro.wo.adapter;

import android.content.DialogInterface;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.BusinessRecDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.UrlBuilder;

import java.util.HashMap;

/**
 * 业务列表点击侦听器
 * 
 * 
 */
class BusinessOrderClickListener implements
		android.content.DialogInterface.OnClickListener {

	/**
	 * 适配器
	 */
	final BusinessOrderAdapter adapter;

	/**
	 * 电话号码
	 */
	private final String mobile;

	/**
	 * 业务
	 */
	private final BusinessRecDomain domain;

	BusinessOrderClickListener(BusinessOrderAdapter adapter, String mobile, BusinessRecDomain domain) {
		super();
		this.adapter = adapter;
		this.mobile = mobile;
		this.domain = domain;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuffer url = new StringBuffer();
		url.append(
				adapter.context.getResources().getString(R.string.server_root_url))
				.append(adapter.context.getResources().getString(R.string.server_orderAndUnorder_url));
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("product", domain.getProduct());
		params.put("orderMarks", domain.getOrderMarks());
		params.put("name", domain.getName());
		params.put("type", "9");
		String urlStr = UrlBuilder.appendParams(url.toString(), params);
		// The request runs on its own thread so the dialog click returns to the UI thread at once.
		new Thread(new ContentLoader(adapter.handler, urlStr)).start();
		adapter.progressDialog.show();
	}
}
