/*
 * Runs on the app detail screen's message loop and writes background results into
 * AppDetailActivity. Message 101 parses the "d" object into currentApp, collects its screenshot
 * URLs, sizes the gallery, fills the header views and calls bindAppInfo. Message 1 starts a
 * JsonListLoader on a new thread over the "l" list, and message 2 passes an AppDomain list to
 * showGuessList. Messages 3 and 10 toast the server's "m" text, and 0 reports a load failure. All
 * of these dismiss loadingDialog except 101 and 1.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.ViewGroup.LayoutParams;
import android.widget.Toast;

import com.galvitro.wo.adapter.GalleryImageAdapter;
import com.galvitro.wo.domain.AppDomain;
import com.galvitro.wo.domain.MyAppGridViewDomain;
import com.galvitro.wo.task.JsonListLoader;
import com.galvitro.wo.tools.BitmapUtils;
import com.galvitro.wo.tools.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class AppDetailHandler extends Handler {
	final AppDetailActivity activity;

	AppDetailHandler(AppDetailActivity appDetailActivity) {
		this.activity = appDetailActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
		case 10:
			try {
				activity.loadingDialog.dismiss();
				JSONObject jsObject = (JSONObject) msg.obj;
				String desc = jsObject.getString("m");
				Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 101:
			JSONObject jsonObject = (JSONObject) msg.obj;

			try {
				activity.currentApp = (MyAppGridViewDomain) JsonUtils
						.parseJsonList(jsonObject.getJSONObject("d"),
								MyAppGridViewDomain.class);
				activity.picUrls = new ArrayList<String>();
				// Only XqAndroid fields ending in ".jpg" are kept, in field order. index always
				// equals the list size, so add(index++, …) appends. Example: if only 02 and 05
				// qualify, picUrls holds [02, 05].
				int index = 0;
				if (activity.currentApp.getXqAndroid01().endsWith(".jpg")) {
					activity.picUrls
							.add(index++, activity.currentApp.getXqAndroid01());
				}
				if (activity.currentApp.getXqAndroid02().endsWith(".jpg")) {
					activity.picUrls
							.add(index++, activity.currentApp.getXqAndroid02());
				}
				if (activity.currentApp.getXqAndroid03().endsWith(".jpg")) {
					activity.picUrls
							.add(index++, activity.currentApp.getXqAndroid03());
				}
				if (activity.currentApp.getXqAndroid04().endsWith(".jpg")) {
					activity.picUrls
							.add(index++, activity.currentApp.getXqAndroid04());
				}
				if (activity.currentApp.getXqAndroid05().endsWith(".jpg")) {
					activity.picUrls
							.add(index++, activity.currentApp.getXqAndroid05());
				}

				GalleryImageAdapter galleryAdapter = new GalleryImageAdapter(
						activity.picUrls, activity, 200);

				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

				LayoutParams params = activity.galleryView.getLayoutParams();
				int screenWidth = metrics.widthPixels;
				// The height follows the screen width at 339/480 in integer math. For example, a
				// 1080-pixel width gives 1080 * 339 / 480 = 762, with 762.75 truncated.
				params.height = screenWidth * 339 / 480;

				activity.galleryView.setAdapter(galleryAdapter);
				BitmapUtils.loadImage(activity.currentApp.getAndroidImg(),
						activity.appIconView);
				activity.categoryView.setText("类别: "
						+ activity.currentApp.getSectionname());
				activity.languageView.setText("语言: "
						+ activity.currentApp.getVoice());
				activity.versionView.setText("版本: "
						+ activity.currentApp.getEdition());
				activity.bindAppInfo();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			JSONObject jsonObject2 = (JSONObject) msg.obj;
			new Thread(new JsonListLoader(activity.handler, jsonObject2, "l",
					AppDomain.class)).start();
			break;

		case 2:
			// 刷新操作
			try {
				// This unchecked cast relies on the sender putting an ArrayList<AppDomain> in obj.
				// A failure is only printed, and the dialog is still dismissed below.
				activity.appList = (ArrayList<AppDomain>) msg.obj;
				activity.showGuessList(activity.appList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.loadingDialog.dismiss();
			break;
		case 0:
			activity.loadingDialog.dismiss();
			Toast.makeText(activity, "加载失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
