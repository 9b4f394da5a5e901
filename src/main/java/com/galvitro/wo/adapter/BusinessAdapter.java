/*
 * Binds each business record to a list row showing its name and content, with an order button in
 * every row. The button's listener is given this adapter, so the order flow shares its fields:
 * handler, mobile, loggedIn and selected. Until refreshLoginState runs, mobile is null and
 * loggedIn is false.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galvitro.wo.MainActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.domain.BusinessRecDomain;

import java.util.List;

public class BusinessAdapter extends BaseListAdapter {

	private String token;
	Handler handler;
	String mobile;
	boolean loggedIn;
	BusinessRecDomain selected;

	public BusinessAdapter(List<BusinessRecDomain> items, Context context, Handler handler) {
		super(items, context);
		this.handler = handler;
	}

	/**
	 * Logged in means the mobile number and its alias are both non-empty. For example, mobile ""
	 * gives false whatever the alias holds. Both getters must return non-null strings, because
	 * equals is called on their results.
	 */
	final void refreshLoginState() {
		mobile = MainActivity.getMobile();
		token = MainActivity.getMobileAlias();
		if (mobile.equals("") || token.equals("")) {
			loggedIn = false;
		} else {
			loggedIn = true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.business_item1, null);
		}
		TextView tvTitle = (TextView) convertView
				.findViewById(R.id.tv_business_name);
		TextView tvSubTitle = (TextView) convertView
				.findViewById(R.id.tv_business_content);
		BusinessRecDomain bd = (BusinessRecDomain) items.get(position);

		Button btOrder = (Button) convertView.findViewById(R.id.bt_order);
		// The position is stored as a String tag, so whoever reads the tag gets text, not an
		// Integer.
		btOrder.setTag(new StringBuilder(String.valueOf(position)).toString());
		btOrder.setOnClickListener(new BusinessOrderButtonListener(this));

		tvTitle.setText(bd.getName());
		tvSubTitle.setText(bd.getContent());
		return convertView;
	}
}
