/*
 * Handles the yes button of the order confirmation. For a logged-in user it builds a request from
 * the adapter's mobile and selected record and sends it on a new thread through ContentLoader.
 * Otherwise it opens the login screen.
 */
package com.galvitro.wo.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvitro.wo.LoginActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.UrlBuilder;

import java.util.HashMap;

class OrderConfirmListener implements DialogInterface.OnClickListener {

	final BusinessOrderButtonListener parent;
	OrderConfirmListener(BusinessOrderButtonListener orderButtonListener) {
		parent = orderButtonListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.adapter.loggedIn) {
			StringBuffer sb = new StringBuffer(parent.adapter.context.getResources()
					.getString(R.string.server_root_url));
			// The address is the server root followed by the order path, and both come from string
			// resources.
			String addr = sb.append(parent.adapter.context.getResources().getString(R.string.server_orderAndUnorder_url)).toString();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mobile", parent.adapter.mobile);
			// adapter.selected must be set before this dialog is confirmed, since three of the
			// parameters are read from it.
			params.put("product", parent.adapter.selected.getProduct());
			params.put("orderMarks", parent.adapter.selected.getOrderMarks());
			params.put("name", parent.adapter.selected.getName());
			params.put("type", "1");
			addr = UrlBuilder.appendParams(addr, params);
			// The request runs off the UI thread. ContentLoader receives the adapter's handler and
			// the code 3, so any reply it posts lands on that handler.
			new Thread(new ContentLoader(parent.adapter.handler, addr, 3)).start();
		} else {
			Intent intent = new Intent(parent.adapter.context, LoginActivity.class);
			parent.adapter.context.startActivity(intent);
		}
	}
}
