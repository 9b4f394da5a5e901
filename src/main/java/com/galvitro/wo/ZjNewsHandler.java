/*
 * Writes news loading results into ZjNewsActivity. Message 108 starts two JsonListLoader jobs on
 * the same JSON: the "d" list with code 109 and the "tt" list with code 107. Message 109 builds
 * the news list using totalCount from the MAX_COUNT data, and 107 fills the gallery with at most
 * five items and schedules auto scrolling. Message 104 loads more items, which 105 appends, 129
 * selects a gallery item, and 0 switches to the network error layout.
 */
package com.galvitro.wo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galvitro.wo.adapter.NewsListAdapter;
import com.galvitro.wo.domain.NewsInfo;
import com.galvitro.wo.task.GalleryAutoScroller;
import com.galvitro.wo.task.JsonListLoader;
import com.galvitro.wo.tools.ListViewHeightHelper;

import java.util.ArrayList;

import org.json.JSONObject;

class ZjNewsHandler extends Handler {

	final ZjNewsActivity activity;

	ZjNewsHandler(ZjNewsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.networkErrorLayout.setVisibility(View.VISIBLE);
			activity.scrollView.setVisibility(View.GONE);
			activity.loadingDialog.dismiss();
			activity.loadFailed = true;
			break;
		case 104:
			new Thread(new JsonListLoader(activity.handler,
					(JSONObject) msg.obj, "d", NewsInfo.class, 105)).start();
			break;
		case 105:
			ArrayList<NewsInfo> moreNews = (ArrayList<NewsInfo>) msg.obj;
			activity.newsListAdapter.addItems(moreNews);
			activity.showNewsList(activity.totalCount, activity.newsListView);

			ListViewHeightHelper.setListViewHeight(activity.newsListView);
			break;

		case 129:
			int position = msg.getData().getInt("GALLERY_POSITION");
			activity.selectGalleryItem(position, activity.gallery);
			break;
		case 107: {
			try {
				activity.newsItems = (ArrayList<NewsInfo>) msg.obj;
				int size = activity.newsItems.size();
				// The gallery shows at most five items: 8 items give 5, and 3 items give 3.
				int showSize = size > 5 ? 5 : size;
				ArrayList<NewsInfo> galleryItems = new ArrayList<NewsInfo>();
				for (int i = 0; i < showSize; i++) {
					galleryItems.add(activity.newsItems.get(i));
				}
				activity.showGallery(galleryItems);

				// The scroller is built once and reused by later 107 messages. An
				// IllegalStateException from scheduling is only printed, and the gallery stays
				// shown.
				if (null == activity.galleryScroller) {
					activity.galleryScroller = new GalleryAutoScroller(activity.gallery,
							activity.galleryAdapter, activity.handler);
				}
				try {
					activity.timer.scheduleAtFixedRate(activity.galleryScroller, 5000, 5000);
				} catch (IllegalStateException e) {
					
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 108:
			new Thread(new JsonListLoader(activity.handler,
					(JSONObject) msg.obj, "d", NewsInfo.class, 109, "t"))
					.start();
			new Thread(new JsonListLoader(activity.handler,
					(JSONObject) msg.obj, "tt", NewsInfo.class, 107))
					.start();
			break;
		case 109:
			activity.newsList = (ArrayList<NewsInfo>) msg.obj;

			String maxCount = msg.getData().getString("MAX_COUNT");
			// MAX_COUNT must be a numeric string in the message data. The resulting totalCount is
			// used by showNewsList here and by message 105.
			activity.totalCount = Integer.parseInt(maxCount);

			activity.newsListAdapter = new NewsListAdapter(
					activity.newsList, activity);

			activity.showNewsList(activity.totalCount, activity.newsListView);

			activity.newsListView.setAdapter(activity.newsListAdapter);
			ListViewHeightHelper.setListViewHeight(activity.newsListView);
			activity.loadingDialog.dismiss();
			break;
		}

		// This runs after every case, including unlisted codes, so each handled message stops the
		// pull refresh indicator.
		activity.scrollView.onRefreshComplete();
	}
}
