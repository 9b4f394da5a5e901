/*
 * Passes detailUrl and newsInfos to NewsFetcher.fetchNews, then sends message 11. Because of that
 * order, the handler reads newsInfos only after the fetch returns.
 */
package com.galvitro.wo;

import android.os.Message;

import com.galvitro.wo.tools.NewsFetcher;

class ZjNewsDetailLoadRunnable implements Runnable {

	final ZjNewsDetailActivity activity;

	ZjNewsDetailLoadRunnable(ZjNewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		NewsFetcher.fetchNews(activity.detailUrl, activity.newsInfos);
		msg.what = 11;
		activity.handler.sendMessage(msg);
	}
}
