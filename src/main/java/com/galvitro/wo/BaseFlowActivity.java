/*
 * Base activity that shows a flow notice when a "flowQuery" broadcast arrives while it is in the
 * foreground, and that offers a shared progress dialog. The receiver is registered in onCreate and
 * unregistered in onDestroy. onResume and onPause keep resumed current. noticeShown is set by
 * FlowQueryReceiver and cleared by the dialog's OK and cancel listeners, which stops a second
 * notice from opening over an open one. rootUrl is read from resources in onCreate for subclasses
 * to use.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

/**
 * 负责流量查询的广播接收和流量提示显示
 */
public class BaseFlowActivity extends FragmentActivity {
	protected String rootUrl;
	protected ProgressDialog progressDialog;

	/** 当前是否位于前台 */
	boolean resumed = false;

	/** 是否已显示流量提示 */
	boolean noticeShown = false;

	/** 流量查询广播接收器 */
	private BroadcastReceiver flowReceiver = new FlowQueryReceiver(this);

	void showFlowNotice(String msg) {
		// A null or empty message shows no dialog.
		if (!TextUtils.isEmpty(msg)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle(R.string.flow_notice);
			dialog.setMessage(msg);
			dialog.setPositiveButton(getString(R.string.confirm),
					new FlowNoticeOkListener(this));
			dialog.setOnCancelListener(new FlowNoticeCancelListener(this));
			dialog.create().show();
		}
	}

	/** 关闭进度条 */
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/** 显示进度条 */
	public void showProgress() {
		// The dialog is created at most once and reused afterwards. While the activity is
		// finishing and no dialog exists yet, none is made and the method returns without showing
		// anything.
		if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
		}
		if (progressDialog == null)
			return;

		progressDialog.setMessage(getString(R.string.LoadContent));
		progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 获取服务器通用地址
		rootUrl = getResources().getString(R.string.server_root_url);
		registerReceiver(flowReceiver, new IntentFilter("flowQuery"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(flowReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	public void onReturnHome(View view) {
		// This screen is finished before MainActivity starts, so it does not stay on the back
		// stack.
		finish();

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	public void onDownloadClick(View v) {
		// The clicked view's tag must hold the URL as a String; the cast fails for any other type.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) v.getTag())));
	}
}
