/*
 * Builds the news detail list on message 11, which ZjNewsDetailLoadRunnable sends once newsInfos
 * is filled. Other codes are ignored and leave the progress dialog open.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;

import com.galvitro.wo.adapter.NewsDetailAdapter;

class ZjNewsDetailHandler extends Handler {

	final ZjNewsDetailActivity activity;

	ZjNewsDetailHandler(ZjNewsDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			activity.detailAdapter = new NewsDetailAdapter(activity,
					activity.newsInfos);
			activity.detailListView.setAdapter(activity.detailAdapter);
			activity.progressDialog.dismiss();

			break;
		}
	}

}
