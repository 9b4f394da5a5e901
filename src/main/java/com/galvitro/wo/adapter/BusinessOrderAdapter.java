/*
 * Lists ordered business records with their name and price, and each row has an unorder button
 * tagged with its record. A click opens a confirmation dialog whose yes button hands the current
 * mobile and that record to a BusinessOrderClickListener built with this adapter. Replies go to
 * handler, an UnorderHandler wrapping the caller's handler, which dismisses progressDialog and
 * reports the outcome.
 */
package com.galvitro.wo.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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

public class BusinessOrderAdapter extends BaseListAdapter implements
		View.OnClickListener {
	ProgressDialog progressDialog;
	Handler handler;

	public BusinessOrderAdapter(List<BusinessRecDomain> items, Context context, Handler handler) {
		super(items, context);
		// One dialog is built here and shared by all rows. UnorderHandler dismisses it whenever
		// any reply message arrives.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getString(R.string.loading_please_wait));
		this.handler = new UnorderHandler(this, handler);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessViewHolder viewHolder;
		// The view holder is kept in the row's tag, so findViewById runs only when a row is first
		// inflated; recycled rows reuse the cached views.
		if (convertView == null) {
			viewHolder = new BusinessViewHolder();
			convertView = inflater.inflate(R.layout.business_order_item, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_business_name);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_business_type);
			viewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_business_money);
			viewHolder.actionButton = (Button) convertView.findViewById(R.id.bt_unorder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BusinessViewHolder) convertView.getTag();
		}
		BusinessRecDomain bd = (BusinessRecDomain) items.get(position);
		viewHolder.titleView.setText(bd.getName());
		viewHolder.priceView.setText("资费:" + bd.getPrice());

		// A single listener, this adapter, serves every row. The record set as the tag tells
		// onClick which record was tapped, and rebinding a recycled row overwrites it.
		viewHolder.actionButton.setOnClickListener(this);
		viewHolder.actionButton.setTag(bd);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// Clicks from views whose tag is not a BusinessRecDomain are ignored.
		if (view.getTag() == null || ! (view.getTag() instanceof BusinessRecDomain))
			return;
		BusinessRecDomain businessDomain = (BusinessRecDomain)view.getTag();
		// The mobile number is read when the click happens, not when the row was bound, so it
		// reflects the login state at click time.
		String mobile = MainActivity.getMobile();
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle(context.getString(R.string.sure_to_order));
		build.setNegativeButton(context.getString(R.string.no), null);
		build.setPositiveButton(context.getString(R.string.yes),
				new BusinessOrderClickListener(this, mobile, businessDomain));
		build.create().show();
	}
}
