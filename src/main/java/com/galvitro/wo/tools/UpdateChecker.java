/*
 * Checks a server for a newer app version with a Volley JSON request and reacts through three
 * companion listeners that share this object's package-private fields. checkUpdate sends the
 * current versionName and the value of MyApplication's getMobile(). UpdateResponseListener or
 * UpdateErrorListener then clears checking, and a result of 1 opens showUpdateDialog. In
 * non-silent mode the activity must be a BaseFlowActivity, since progress is shown and dismissed
 * through it.
 */
package com.galvitro.wo.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.volley.toolbox.Volley;
import com.galvitro.protocol.UpdateCheckRequest;
import com.galvitro.protocol.UpdateCheckResponse;
import com.galvitro.wo.BaseFlowActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.application.MyApplication;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.Response.Listener;

import org.json.JSONObject;

/**
 * 升级的功能封装
 */
public class UpdateChecker {
	Activity activity;
	private RequestQueue requestQueue;
	/**
	 * Silent checks show no progress or error toast and report a false result to updateListener
	 * instead.
	 */
	boolean silent = true;
	UpdateListener updateListener;
	/**
	 * Guards against overlapping checks. checkUpdate sets it, and either listener or cancel clears
	 * it.
	 */
	boolean checking = false;

	private Listener<JSONObject> successListener = new UpdateResponseListener(this);

	private ErrorListener errorListener = new UpdateErrorListener(this);

	public UpdateChecker(Activity activity){
		this(activity,true);
	}
	public UpdateChecker(Activity activity,boolean silent){
		this.activity = activity;
		this.silent = silent;
	}

	void showUpdateDialog(UpdateCheckResponse response) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(R.string.update_infor);
		b.setMessage(response.getMessage());
		b.setNegativeButton(activity.getString(R.string.cancel), null);
		b.setPositiveButton(activity.getString(R.string.update_version),
				new UpdateDialogClickListener(this,response));
		b.create().show();
	}

	public void cancel() {
		if (requestQueue != null) {
			// Requests are tagged with the activity, so this drops every check this checker
			// queued. The stopped queue is discarded, and a later checkUpdate builds a new one.
			requestQueue.cancelAll(activity);
			requestQueue.stop();
			requestQueue = null;
		}
		// No listener fires for the cancelled request, so a later checkUpdate must not find it running.
		checking = false;
	}

	public void setUpdateListener(UpdateListener updateListener) {
		this.updateListener = updateListener;
	}
	public void checkUpdate() {
		// A running check or a missing network makes this a silent no-op, and no listener is told.
		if (checking || !CommonUtils.isNetworkAvailable(this.activity))
			return;
		checking = true;
		// 请求服务器获得最新的客户端版本
		// 如果有新版本令其更新
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(this.activity);

		// Sent when the package lookup fails.
		String version = "1.0.0";
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		if(!silent){
			((BaseFlowActivity)this.activity).showProgress();
		}
		Request request = new UpdateCheckRequest(
				MyApplication.getInstance().getMobile(), version).genRequest(
				Request.Method.GET,
				this.activity.getString(R.string.server_check_update), null,
				successListener, errorListener);
		request.setTag(activity);
		requestQueue.add(request);
	}
}
