/*
 * Drives the app market against the replacement server. openMarket signs in and waits for both
 * pager tabs. The list helpers find each tab's ListView through its pager fragment, then count or
 * render rows without the header and footer. openTopHotDetail and loaded bring up a fully loaded
 * detail screen. The later tests feed responses and touch events straight into screens to check
 * filtered rows, refused ratings, queue shutdown and the pull refresh guard.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.galvitro.protocol.AppListResponse.AppListItem;
import com.galvitro.wo.widget.CustomAppListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The app market jobs (gaps/jobs.md A.19-A.21): browse, detail, rate, recommend, download. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class AppMarketJobsTest {

	/** The app the server counts the most downloads for: first in the hot list. */
	static final String TOP_HOT = "拍照美化";
	/**
	 * Every share text and download intent for the top hot app must carry exactly this address.
	 */
	static final String APK_OF_TOP_HOT = "http://127.0.0.1:18080/app/download/app_7.apk";

	@Before
	public void setUp() {
		// Each test gets a new server, so ratings made in one test don't change the scores another
		// test expects.
		freshServer();
	}

	/** Signs in and opens the app market from the main menu; waits for both tabs' first pages. */
	static AppActivity openMarket() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		main.findViewById(R.id.bt_menu_yingyongshichang).performClick();
		AppActivity market = follow(main, AppActivity.class);
		// The two tabs load separately, so the wait needs a row in each before anything reads
		// either list.
		waitFor("both app lists", () -> rows(market, 0) > 0 && rows(market, 1) > 0);
		return market;
	}

	static ListView list(AppActivity market, int tab) {
		// FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the tab
		// index is the page position.
		AppListFragment page = (AppListFragment) market.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.app_pager + ":" + tab);
		// Null until the page fragment and its view exist. This lets rows answer 0 inside waitFor
		// instead of throwing.
		return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.app_list);
	}

	/** App rows in a tab's list (without the list's header and footer). */
	static int rows(AppActivity market, int tab) {
		ListView list = list(market, tab);
		// For example, a list with 17 entries, one header and one footer has 15 app rows.
		return list == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static String name(ListView list, int row) {
		// Row indexes here skip the headers, so the adapter position is shifted by the header
		// count.
		return ((AppListItem) list.getItemAtPosition(row + list.getHeaderViewsCount())).getName();
	}

	/** The row's view as shown on screen (the list scrolled to it). */
	static View rowView(ListView list, int row) {
		list.setSelection(row + list.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Only the visible rows are children, so the index is taken relative to the first visible
		// position.
		return list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	/** Scrolls to the end of the list and lets it come to rest, which asks for the next page. */
	static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// 1.5 s lets a delayed page request posted by the list run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
	}

	/** Taps the first row of the hot tab and waits until its detail screen has loaded. */
	static AppDetailActivity openTopHotDetail(AppActivity market) {
		// The tap goes to the row's top view, which opens the detail; the row's download button
		// starts a download instead.
		rowView(list(market, 1), 0).findViewById(R.id.top).performClick();
		return loaded(follow(market, AppDetailActivity.class));
	}

	static AppDetailActivity loaded(AppDetailActivity detail) {
		// All three must hold before assertions read the screen: the app record, the guess list
		// adapter and the closed loading dialog.
		waitFor("the app detail", () -> detail.currentApp != null && detail.guessAdapter != null
				&& !detail.loadingDialog.isShowing());
		return detail;
	}

	static void click(View view) {
		view.performClick();
		// Idling runs whatever the click posted, such as dialogs and toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void marketShowsRecommendedAndHotTabsWithLoadMorePages() {
		AppActivity market = openMarket();
		ViewGroup tabs = (ViewGroup) ((ViewGroup) market.findViewById(R.id.tabStrip)).getChildAt(0);
		assertEquals("精品推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("编辑推荐", ((TextView) tabs.getChildAt(1)).getText().toString());
		// The strip and the pager follow each other both ways.
		ViewPager pager = (ViewPager) market.findViewById(R.id.app_pager);
		// Tapping a tab moves the pager, and moving the pager selects the tab.
		click(tabs.getChildAt(1));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(tabs.getChildAt(1).isSelected());
		pager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());

		ListView rec = list(market, 0);
		ListView hot = list(market, 1);
		// Each tab's first page holds 15 rows.
		assertEquals(15, rows(market, 0));
		assertEquals("天气助手", name(rec, 0));
		// The hot tab's own list from its first page on: the most downloaded app leads.
		assertEquals(15, rows(market, 1));
		assertEquals(TOP_HOT, name(hot, 0));
		View row = rowView(hot, 0);
		assertEquals(TOP_HOT, ((TextView) row.findViewById(R.id.name)).getText().toString());
		// Ordinary apps keep the top view visible; rowsNamedAsFilterNameStayHidden covers the
		// hidden case.
		assertEquals(View.VISIBLE, row.findViewById(R.id.top).getVisibility());

		scrollToEnd(hot);
		// The second page adds 5 rows (15 + 5 = 20) and puts this app last.
		waitFor("the second page of the hot list", () -> rows(market, 1) == 20);
		assertEquals("天气助手", name(hot, 19));
		// That page was short: the end of the list asks for nothing more.
		scrollToEnd(hot);
		// A page shorter than 15 ends the loading: the count stays at 20 and the footer is gone.
		assertEquals(20, rows(market, 1));
		assertEquals(View.GONE, ((CustomAppListView) hot).getSpecialFooterView().getVisibility());

		scrollToEnd(rec);
		// The recommended tab's second page adds a single row.
		waitFor("the second page of the recommended list", () -> rows(market, 0) == 16);
	}

	@Test
	public void detailShowsIconInfoScreenshotsAndGuessList() {
		AppDetailActivity detail = openTopHotDetail(openMarket());
		assertEquals(TOP_HOT, detail.appNameView.getText().toString());
		assertEquals("类别: 娱乐", detail.categoryView.getText().toString());
		assertEquals("版本: 1.1.0", detail.versionView.getText().toString());
		assertEquals(5, detail.galleryView.getAdapter().getCount());
		// The placeholder bitmap shows until the icon arrives. sameAs compares pixels, so the wait
		// ends only when a different image is shown.
		Bitmap placeholder = ((BitmapDrawable) detail.getDrawable(R.drawable.app_icon_item)).getBitmap();
		waitFor("the app icon", () -> !((BitmapDrawable) detail.appIconView.getDrawable()).getBitmap().sameAs(placeholder));

		// Guess you like: other apps of the same category; a tap opens that app over this one.
		assertTrue(detail.guessList.getChildCount() > 0);
		View guess = detail.guessList.getChildAt(0);
		String guessName = ((TextView) guess.findViewById(R.id.tv_app_name)).getText().toString();
		assertNotEquals(TOP_HOT, guessName);
		detail.guessList.performItemClick(guess, 0, 0);
		// Opened from the market, a guess tap stacks the new detail screen and leaves this one
		// running.
		AppDetailActivity next = loaded(follow(detail, AppDetailActivity.class));
		assertEquals(guessName, next.appNameView.getText().toString());
		assertFalse(detail.isFinishing());
	}

	@Test
	public void ratingIsRecordedByTheServer() {
		AppDetailActivity detail = openTopHotDetail(openMarket());
		// The server starts this app at 3.0 from 16 ratings.
		assertEquals("3.0", detail.currentApp.getScore());
		click(detail.gradeButton);
		assertEquals(View.VISIBLE, detail.gradePanel.getVisibility());
		detail.rateBar.setRating(5);
		// Counting toasts from here makes the wait ignore earlier ones. Submitting shows two
		// toasts, and the latest one carries the server's answer.
		int toasts = ShadowToast.shownToastCount();
		click(detail.submitButton);
		// The panel closes on submit, before the answer arrives.
		assertEquals(View.GONE, detail.gradePanel.getVisibility());
		waitFor("the server's answer", () -> ShadowToast.shownToastCount() == toasts + 2);
		assertEquals("评分成功！", ShadowToast.getTextOfLatestToast());

		// The server now counts the rating: 16 ratings averaging 3.0 and a 5 give 3.1.
		Intent again = new Intent(detail, AppDetailActivity.class).putExtra("0", detail.appId);
		AppDetailActivity reopened = loaded(Robolectric.buildActivity(AppDetailActivity.class, again).setup().get());
		// (16 × 3.0 + 5) / 17 = 53 / 17 ≈ 3.12, which shows as 3.1, and the rater count goes from
		// 16 to 17.
		assertEquals("3.1", reopened.currentApp.getScore());
		assertEquals("17", reopened.currentApp.getAppPepoles());
	}

	@Test
	public void recommendSendsNameAndDownloadAddressThroughTheChooser() {
		AppDetailActivity detail = openTopHotDetail(openMarket());
		click(detail.recommendButton);
		// The chooser is started at once, with no network wait.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent under EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The text is used as the failure message, so a mismatch shows what was shared.
		assertTrue(text, text.contains(TOP_HOT) && text.contains(APK_OF_TOP_HOT));
	}

	@Test
	public void downloadHandsTheApkAddressToTheSystemFromListAndDetail() {
		AppActivity market = openMarket();
		// The list's download button hands the address to the system directly, with no
		// confirmation.
		click(rowView(list(market, 1), 0).findViewById(R.id.download));
		Intent fromList = shadowOf(market).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fromList.getAction());
		assertEquals(APK_OF_TOP_HOT, fromList.getDataString());

		AppDetailActivity detail = openTopHotDetail(market);
		click(detail.downloadButton);
		// The detail screen asks first, and only its positive button goes on.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要下载此应用吗？", shadowOf(confirm).getTitle().toString());
		click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
		Intent[] started = new Intent[1];
		// The start may come after the confirmation is processed, so it is waited for rather than
		// read at once.
		waitFor("the download", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals(APK_OF_TOP_HOT, started[0].getDataString());
	}

	// ---- rules, branches and refusals these jobs rest on ---------------------------------------

	@Test
	public void rowsNamedAsFilterNameStayHidden() throws Exception {
		AppActivity market = openMarket();
		ListView rec = list(market, 0);
		AppListFragment page = (AppListFragment) market.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.app_pager + ":0");
		// The response is fed straight to the fragment in the server's shape, an "app" object
		// holding a "d" array. It contains one row named like the filter_name resource and one
		// other row.
		page.onResponse(new JSONObject("{\"app\":{\"d\":[{\"id\":90,\"name\":\"" + market.getString(R.string.filter_name)
				+ "\"},{\"id\":91,\"name\":\"Other\"}]}}"));
		// Both rows are appended (15 + 2 = 17), so the filtered one is still counted.
		assertEquals(17, rows(market, 0));
		// Row 15, which carries the filtered name, hides its top view; row 16 keeps it.
		assertEquals(View.GONE, rowView(rec, 15).findViewById(R.id.top).getVisibility());
		assertEquals(View.VISIBLE, rowView(rec, 16).findViewById(R.id.top).getVisibility());
	}

	@Test
	public void secondRatingIsRefused() {
		AppActivity market = openMarket();
		AppDetailActivity detail = openTopHotDetail(market);
		click(detail.gradeButton);
		detail.rateBar.setRating(4);
		int toasts = ShadowToast.shownToastCount();
		// A first rating of 4 gives (48 + 4) / 17 ≈ 3.06, so the score becomes 3.1.
		click(detail.submitButton);
		waitFor("the server's answer", () -> ShadowToast.shownToastCount() == toasts + 2);
		// In the same run the app refuses at once.
		click(detail.gradeButton);
		// The screen remembers its own rating and refuses without a request, and the panel stays
		// closed.
		assertEquals("你已经评过分了！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, detail.gradePanel.getVisibility());

		// A new detail screen lets the user rate again, and the server refuses.
		AppDetailActivity again = openTopHotDetail(market);
		click(again.gradeButton);
		again.rateBar.setRating(1);
		int before = ShadowToast.shownToastCount();
		click(again.submitButton);
		waitFor("the server's refusal", () -> ShadowToast.shownToastCount() == before + 2);
		assertEquals("你已经评过分了！", ShadowToast.getTextOfLatestToast());
		// A counted 1 would give (52 + 1) / 18 ≈ 2.94. The score staying at 3.1 shows the server
		// did not count it.
		assertEquals("3.1", loaded(Robolectric.buildActivity(AppDetailActivity.class, again.getIntent()).setup().get())
				.currentApp.getScore());
	}

	@Test
	public void gradeTapOnOneAppLeavesTheFirstTapOnAnotherOpeningThePanel() {
		AppDetailActivity detail = openTopHotDetail(openMarket());
		click(detail.gradeButton);
		AppDetailActivity other = loaded(Robolectric.buildActivity(AppDetailActivity.class,
				new Intent(detail, AppDetailActivity.class).putExtra("0", "1")).setup().get());
		click(other.gradeButton);
		// The other screen's first tap still opens its panel, so a grade tap on one app does not
		// carry over to another.
		assertEquals(View.VISIBLE, other.gradePanel.getVisibility());
	}

	static long dispatchers() {
		// Counts the Volley network dispatcher threads alive in this JVM, across all queues.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	@Test
	public void recreatedMarketReloadsItsListsAndAClosedOneStopsItsQueue() {
		// Counted first, so dispatcher threads left by earlier work don't skew the check.
		long before = dispatchers();
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		waitFor("both app lists", () -> rows(controller.get(), 0) > 0 && rows(controller.get(), 1) > 0);
		// Recreation builds a new activity and new fragments, and these must load their lists
		// again.
		controller.recreate();
		waitFor("both app lists again", () -> rows(controller.get(), 0) > 0 && rows(controller.get(), 1) > 0);
		controller.pause().stop().destroy();
		// Destroying the market must stop its request queue, which brings the dispatcher count
		// back to where it started.
		waitFor("the queues' threads to end", () -> dispatchers() == before);

		// A market left before its lists are made makes them without a loading dialog.
		ActivityController<AppActivity> left = Robolectric.buildActivity(AppActivity.class).create();
		// finish comes after create but before start, so the screen is already finishing when its
		// lists are made.
		left.get().finish();
		left.start().resume().visible();
		assertNotNull(list(left.get(), 0));
	}

	@Test
	public void refusedDetailClosesTheLoadingDialog() {
		// "999" names no app on the server, so the server refuses the detail request.
		Intent unknown = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class).putExtra("0", "999");
		AppDetailActivity detail = Robolectric.buildActivity(AppDetailActivity.class, unknown).setup().get();
		waitFor("the loading dialog to close", () -> !detail.loadingDialog.isShowing());
		// No app record is kept after a refusal.
		assertNull(detail.currentApp);
	}

	@Test
	public void appWithoutDownloadAddressSaysSo() {
		AppDetailActivity detail = openTopHotDetail(openMarket());
		// Emptying the address takes the download button's no-download path.
		detail.currentApp.setDownloadURL("");
		click(detail.downloadButton);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("此应用暂不提供下载", shadowOf(notice).getTitle().toString());
		// The notice offers no positive button to go on with.
		assertEquals(View.GONE, notice.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
	}

	/** Sends the events in one go, then lets the next frames run. */
	static void touch(View v, int action, int... ys) {
		for (int y : ys) {
			// Every event gets down time and event time 0 and x 10, so only the action and y vary.
			v.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
		}
		// 20 ms lets posted frame work run between gestures.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@Test
	public void aTapWhileAPullRefreshRunsNeitherStartsAnotherNorHidesTheHeader() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Null attributes, because the list is built in code rather than inflated.
		CustomAppListView list = new CustomAppListView(host, null);
		list.setAdapter(new ArrayAdapter<String>(host, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
		int[] refreshes = new int[1];
		list.setOnRefreshListener(code -> refreshes[0]++);
		host.setContentView(list);
		// Lets the first layout run so the list has its size before any touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		touch(list, MotionEvent.ACTION_DOWN, 100);
		// The down at 100 and the moves to 150 and 200 begin the pull; the loop then drags on to
		// 1000 in steps of 50.
		touch(list, MotionEvent.ACTION_MOVE, 150, 200);
		for (int y = 250; y <= 1000; y += 50) {
			touch(list, MotionEvent.ACTION_MOVE, y);
		}
		touch(list, MotionEvent.ACTION_UP, 1000);
		// Releasing after the long drag starts one refresh; 1.6 s lets the header settle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(1, refreshes[0]);
		// The listener has not completed that refresh yet.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		// A down and up at the same y make a tap, not a drag.
		touch(list, MotionEvent.ACTION_UP, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		// Still 1: the refresh that is still running blocks another.
		assertEquals(1, refreshes[0]);
		assertEquals(View.VISIBLE, list.getSpecialHeaderView().getVisibility());
	}
}
