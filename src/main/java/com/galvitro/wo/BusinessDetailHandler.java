/*
 * Writes the business detail screen's background results into BusinessDetailActivity. Message 1
 * fills business from the "d" object, refreshes the views and starts a JsonListLoader over the "l"
 * list of the same JSON. Message 2 passes an ArrayList<BusinessRecDomain> to showList, and 3 shows
 * an order result. Message 8 rebuilds business from a whole JSON object, and 0 reports failure.
 * Unlisted codes only close the progress dialog.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galvitro.wo.domain.BusinessRecDomain;
import com.galvitro.wo.task.JsonListLoader;
import com.galvitro.wo.tools.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class BusinessDetailHandler extends Handler{

	final BusinessDetailActivity activity;

	BusinessDetailHandler(BusinessDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			JSONObject jsonObject = (JSONObject) msg.obj;
			// An existing business is reused; only a null one is replaced by a new instance.
			if (null == activity.business) {
				activity.business = new BusinessRecDomain();
			}
			try {
				JsonUtils.fillObject(activity.business,
						jsonObject.getJSONObject("d"));
			} catch (JSONException e) {
				e.printStackTrace();
				// Without a "d" object there is no business to show: the load failed.
				Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
				activity.progressDialog.dismiss();
				break;
			}
			activity.fillViews();

			new Thread(new JsonListLoader(activity.handler, (JSONObject) msg.obj,
					"l", BusinessRecDomain.class)).start();
			activity.progressDialog.dismiss();
			break;
		case 3:
			activity.progressDialog.dismiss();
			JSONObject jsObject = (JSONObject) msg.obj;
			JsonUtils.showOrderResult(jsObject, activity);
			break;
		case 8:
			activity.business = new BusinessRecDomain();
			JSONObject object = (JSONObject) msg.obj;
			// Unlike message 1, this fills business from the whole object rather than its "d"
			// member, and it leaves the progress dialog open.
			activity.business = (BusinessRecDomain) JsonUtils.fillObject(
					activity.business, object);
			break;
		case 2:
			// 刷新操作
			ArrayList<BusinessRecDomain> bsArrayList = (ArrayList<BusinessRecDomain>) msg.obj;
			activity.showList(bsArrayList);
			activity.progressDialog.dismiss();
			break;
		case 0:
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
			activity.progressDialog.dismiss();
			break;
		default:
			activity.progressDialog.dismiss();
			break;
		}
	}
}
