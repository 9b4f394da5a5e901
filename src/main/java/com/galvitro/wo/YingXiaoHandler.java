/*
 * Writes YingXiao list results into YingXiaoActivity. Message 101 starts a JsonListLoader over the
 * "d" list with code 102, and 102 puts the YingXiaoDomain items into a new adapter, sizes the list
 * view and ends the pull refresh. Messages 3 and 0 end the refresh and report a parameter error or
 * a load failure. Unlisted codes only close the progress dialog.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.galvitro.wo.adapter.YingXiaoListAdapter;
import com.galvitro.wo.domain.YingXiaoDomain;
import com.galvitro.wo.task.JsonListLoader;
import com.galvitro.wo.tools.ListViewHeightHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 营销消息处理handler
 * 
 */
class YingXiaoHandler extends Handler {

	final YingXiaoActivity activity;

	YingXiaoHandler(YingXiaoActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			activity.scrollView.onRefreshComplete();
			activity.progressDialog.dismiss();
			Toast.makeText(activity, "参数错误", Toast.LENGTH_LONG).show();
			break;
		case 0:
			activity.scrollView.onRefreshComplete();
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_LONG)
					.show();
			break;
		case 101:
			JSONObject jsObject = (JSONObject) msg.obj;
			new Thread(new JsonListLoader(activity.handler, jsObject, "d",
					YingXiaoDomain.class, 102)).start();
			break;
		case 102:
			ArrayList<YingXiaoDomain> items = (ArrayList<YingXiaoDomain>) msg.obj;

			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A new adapter replaces the previous one on each load, so the list shows only the
			// latest items.
			activity.adapter = new YingXiaoListAdapter(
					items, activity);
			activity.listView.setAdapter(activity.adapter);
			ListViewHeightHelper.setListViewHeight(activity.listView);
			activity.scrollView.onRefreshComplete();
			activity.progressDialog.dismiss();
			break;
		default:
			activity.progressDialog.dismiss();
			break;
		}
	}
}
