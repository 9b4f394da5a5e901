/*
 * Exercises ZjNewsActivity and ZjNewsDetailActivity against the harness server. The tests cover
 * the headline gallery, the paged list with its load-more footer, the article view, the cache_json
 * preferences read on the first load, pull-to-refresh and the network-error view. They read the
 * activities' fields (adapters, dialogs, footer, loading view) and wait with waitFor until the
 * asynchronous loads have set them. A server started and stopped at once produces failures, a new
 * start allows retries, and the ConnectivityManager shadow removes the active network to test the
 * retry guard.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs A.23 and A.24: the news list (headlines, pages, refresh, error view) and reading an article. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class NewsJobsTest {

	/**
	 * The key under which the news reply sits in cache_json; the cache test writes a reply under
	 * it.
	 */
	private static final String NEWS_URL = "http://127.0.0.1:18080/app/content/zjNews.htm";

	@Before
	public void setUp() {
		freshServer();
	}

	private static ZjNewsActivity openNews() {
		return Robolectric.buildActivity(ZjNewsActivity.class).setup().get();
	}

	private static void waitForList(ZjNewsActivity news) {
		// Both adapters must be set, because the list and the headlines are built separately.
		waitFor("the news list", () -> news.newsListAdapter != null && news.galleryAdapter != null);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text of a list row as the list shows it. */
	private static String rowTitle(ListView list, int position) {
		// No recycled view is passed, so the text is what a freshly built row shows.
		return text(list.getAdapter().getView(position, null, list), R.id.tv_title);
	}

	/** Drags the news screen down from its top and lets go, as a user pulls to refresh (the drag the scroll view gets). */
	private static void pullDown(ZjNewsActivity news) {
		// The events go straight to the scroll view's onTouchEvent, bypassing dispatch.
		View view = news.findViewById(R.id.scrollview_zjnew);
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves run from 160 to 1000 in steps of 60, which is 15 moves, for a drag of 900 pixels
		// below the press point at 100.
		for (int y = 160; y <= 1000; y += 60) {
			view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
	}

	@Test
	public void newsFromTheMenuShowsHeadlinesAndLoadsMorePagesUpToTheTotal() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		main.findViewById(R.id.bt_menu_news).performClick();
		ZjNewsActivity news = follow(main, ZjNewsActivity.class);
		waitForList(news);
		assertFalse(news.loadingDialog.isShowing());
		// Five headlines and a first page of ten rows, with the load-more footer added.
		assertEquals(5, news.galleryAdapter.getCount());
		View headline = news.findViewById(R.id.scrollImage);
		assertEquals("4G网络覆盖再扩大（1）", text(headline, R.id.tv_newstitle));
		ListView list = news.findViewById(R.id.lv_news);
		assertEquals(10, news.newsListAdapter.getCount());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("流量资费调整说明（2）", rowTitle(list, 1));
		// Each footer click loads the next page: 10 rows become 20, then 25, where the total stops
		// it.
		for (int rows : new int[] {20, 25}) {
			// The footer is the last list position, so getCount() - 1, counting adapter rows plus
			// the footer, clicks it.
			list.performItemClick(news.loadMoreFooter, list.getCount() - 1, 0);
			assertEquals(View.VISIBLE, news.loadingMoreView.getVisibility());
			waitFor("page of " + rows, () -> news.newsListAdapter.getCount() == rows);
		}
		// 25 news in all: the footer goes once all are shown
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("手机安全小贴士（25）", rowTitle(list, 24));
		// the headlines turn by themselves every 5 seconds
		waitFor("the next headline", () -> !text(headline, R.id.tv_newstitle).equals("4G网络覆盖再扩大（1）"));
		// One page-control dot per headline.
		assertEquals(5, ((ViewGroup) news.findViewById(R.id.ll_pageControl)).getChildCount());
	}

	@Test
	public void articleFromTheListShowsTitleBodySourceAndTime() {
		ZjNewsActivity news = openNews();
		waitForList(news);
		ListView list = news.findViewById(R.id.lv_news);
		// Row 2 is passed as its own view, and the click starts the article screen for it.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		ZjNewsDetailActivity detail = follow(news, ZjNewsDetailActivity.class);
		// The article screen sets its adapter when the answer arrives.
		waitFor("the article", () -> detail.detailListView.getAdapter() != null);
		assertFalse(detail.progressDialog.isShowing());
		View article = detail.detailListView.getAdapter().getView(0, null, detail.detailListView);
		assertEquals("新款手机到店（3）", text(article, R.id.tv_newstitle));
		// the body comes as HTML and shows as text
		assertTrue(text(article, R.id.tv_newscontent).startsWith("第3条资讯：新款手机到店。"));
		assertFalse(text(article, R.id.tv_newscontent).contains("<p>"));
		assertEquals("来源:本地资讯", text(article, R.id.tv_newssource));
		assertTrue(text(article, R.id.tv_newstime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// a headline in the gallery opens its own article
		Gallery gallery = news.findViewById(R.id.g_gallery);
		gallery.performItemClick(null, 1, 1);
		// Gallery position 1 passes news id 6 as the news_id extra.
		assertEquals("6", shadowOf(news).getNextStartedActivity().getStringExtra("news_id"));
	}

	@Test
	public void firstLoadComesFromTheCacheAndPullToRefreshAsksTheServer() {
		// what an earlier visit left in the cache: one article, since removed from the server
		RuntimeEnvironment.getApplication().getSharedPreferences("cache_json", Context.MODE_PRIVATE).edit()
				.putString(NEWS_URL, "{\"c\":\"1\",\"t\":\"1\",\"d\":[{\"id\":\"99\",\"name\":\"旧资讯\"}],\"tt\":[{\"id\":\"99\",\"name\":\"旧资讯\"}]}")
				.commit();
		// The cached reply holds one item with id 99 in both d and tt, with c and t both 1. The
		// first load shows only that item, with no footer.
		ZjNewsActivity news = openNews();
		waitForList(news);
		ListView list = news.findViewById(R.id.lv_news);
		assertEquals(1, news.newsListAdapter.getCount());
		assertEquals("旧资讯", rowTitle(list, 0));
		assertEquals(0, list.getFooterViewsCount());

		// the server no longer has it: the article screen stays empty and its wait ends
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ZjNewsDetailActivity detail = follow(news, ZjNewsDetailActivity.class);
		// The article answer for the removed id comes back empty: no rows and the progress dialog
		// dismissed.
		waitFor("the article answer", () -> detail.detailListView.getAdapter() != null);
		assertEquals(0, detail.detailListView.getAdapter().getCount());
		assertFalse(detail.progressDialog.isShowing());

		// A pull asks the server, which replaces the cached item with ten rows and the footer.
		pullDown(news);
		waitFor("the refreshed list", () -> news.newsListAdapter.getCount() == 10);
		assertEquals("4G网络覆盖再扩大（1）", rowTitle(list, 0));
		assertEquals(1, list.getFooterViewsCount());
		waitFor("the headlines", () -> news.galleryAdapter.getCount() == 5);

		// a refresh never reads the cache: with the server gone it shows the error view
		ReplacementServer.start().stop();
		// With the server stopped, the refresh shows the error view instead of falling back to the
		// cache.
		pullDown(news);
		waitFor("the error view", () -> news.findViewById(R.id.network_error_ll).getVisibility() == View.VISIBLE);
	}

	@Test
	public void networkErrorShowsTheErrorViewAndItsIconRetriesOverAnyNetwork() {
		// Starting and stopping the server at once leaves nothing answering, so the first load
		// fails.
		ReplacementServer.start().stop();
		ZjNewsActivity news = openNews();
		waitFor("the error view", () -> news.findViewById(R.id.network_error_ll).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, news.findViewById(R.id.scrollview_zjnew).getVisibility());
		assertFalse(news.loadingDialog.isShowing());

		// Started again for the retries below.
		ReplacementServer.start();
		// with no network the icon does nothing
		ConnectivityManager connectivity = (ConnectivityManager) news.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored after the no-network check.
		NetworkInfo mobile = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// With no active network the retry icon leaves the error view showing.
		news.findViewById(R.id.network_error_iv).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, news.findViewById(R.id.network_error_ll).getVisibility());

		// over mobile data it retries
		shadowOf(connectivity).setActiveNetworkInfo(mobile);
		// With the network back, the same icon reloads: the list appears and the error view hides.
		news.findViewById(R.id.network_error_iv).performClick();
		waitForList(news);
		assertEquals(View.GONE, news.findViewById(R.id.network_error_ll).getVisibility());
		assertEquals(View.VISIBLE, news.findViewById(R.id.scrollview_zjnew).getVisibility());
		assertEquals(10, news.newsListAdapter.getCount());
	}
}
