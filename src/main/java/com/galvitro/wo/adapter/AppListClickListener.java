/*
 * Opens AppDetailActivity for a tapped app row. It passes the id string that
 * AppListAdapter.getView stored as the view's tag under extra key "0", and passes true under
 * "ISFIRST".
 */
package com.galvitro.wo.adapter;

import android.content.Intent;
import android.view.View;

import com.galvitro.wo.AppDetailActivity;

/**
 * 关于应用列表点击侦听器
 * 
 * 
 */
class AppListClickListener implements View.OnClickListener {

	/**
	 * 适配器
	 */
	final AppListAdapter adapter;

	AppListClickListener(AppListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AppDetailActivity.class);
		
		intent.putExtra("0", (String) v.getTag());
		intent.putExtra("ISFIRST", true);
		adapter.context.startActivity(intent);
	}
}
