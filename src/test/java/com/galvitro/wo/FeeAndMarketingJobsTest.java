/*
 * Drives the fee-watch screen and the marketing list under Robolectric against the replacement
 * server on port 18080. The tests check the fees, the plan rows, the tariff and activity links,
 * cache-versus-refresh behaviour and what happens when the server is down. Each test signs in,
 * opens its screen with the same clicks a user makes, then polls with waitFor or waitToast until
 * the asynchronous loads fill the views. The server field keeps the instance from setUp so a test
 * can stop it and later start another.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static com.galvitro.wo.BusinessJobsTest.row;
import static com.galvitro.wo.BusinessJobsTest.text;
import static com.galvitro.wo.BusinessJobsTest.waitToast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;
import com.galvitro.wo.tools.MyScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/**
 * Fee watch from the home page's fee button, and the marketing activities (issue 10, jobs 5-6).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class FeeAndMarketingJobsTest {

	/**
	 * Kept so a test can stop the server part way through; marketingListThatFailedLoadsWhenPulled
	 * reassigns it after starting a new one.
	 */
	ReplacementServer server;

	@Before
	public void setUp() {
		// Runs before every test, and the returned server is kept so stop() can reach it.
		server = freshServer();
	}

	/** The user drags the page down past its header and lets go. */
	static void pull(MyScrollView view) {
		// Every event shares one down time t, and the event times are spaced 50 ms apart (t, t+50
		// … t+200), so the view reads them as one continuous gesture.
		long t = SystemClock.uptimeMillis();
		// A down at y 10, moves to 300, 900 and 1500, then the release at 1500: a 1490-pixel drag
		// at a fixed x of 100.
		int[] ys = {10, 300, 900, 1500, 1500};
		for (int i = 0; i < ys.length; i++) {
			// Index 0 is DOWN, the last index is UP and the rest are MOVE, so five points give
			// DOWN, MOVE, MOVE, MOVE, UP.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.onTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
		}
	}

	static HuafeiJKActivity openFeeWatch(MainActivity main) {
		// The home page is an embedded activity registered under the id "HomePageActivity". The
		// next line clicks the fee notice's parent, not the notice, because that container is the
		// view that gets clicked.
		NewHomePageActivity home = (NewHomePageActivity) main.getLocalActivityManager().getActivity("HomePageActivity");
		((View) home.findViewById(R.id.fee_notice).getParent()).performClick();
		return follow(main, HuafeiJKActivity.class);
	}

	static String shown(Activity fee, int id) {
		View v = fee.findViewById(id);
		// A missing view yields "", so waitShown can poll before the layout holds the view without
		// throwing.
		return v == null ? "" : ((TextView) v).getText().toString();
	}

	/** A text of the n-th package row. */
	static String packageRow(HuafeiJKActivity fee, int n, int id) {
		// n counts from 0 among the children of the packages container; past the end getChildAt
		// returns null and text fails.
		return text(((ViewGroup) fee.findViewById(R.id.llfa_messagepackages)).getChildAt(n), id);
	}

	static void waitShown(Activity fee, int id) {
		// A non-empty text is the sign that the screen's load has filled the view.
		waitFor("view " + id, () -> shown(fee, id).length() > 0);
	}

	@Test
	public void feeWatchShowsFeesPlanBalancesAndTariffPages() throws Exception {
		MainActivity main = signIn(MOBILE, PASSWORD);
		HuafeiJKActivity fee = openFeeWatch(main);
		waitShown(fee, R.id.real_fee);
		// Both figures are the replacement server's fixed answer as the screen formats it.
		assertEquals("69.00", shown(fee, R.id.real_fee));
		assertEquals("85.20", shown(fee, R.id.fee_left_count));

		// The plan button switches to the plan page, whose own load fills packageNum and the
		// package rows.
		fee.taocanButton.performClick();
		waitShown(fee, R.id.packageNum);
		assertEquals("您共订购了3项套餐(显示均为余量)", shown(fee, R.id.packageNum));
		assertEquals("3G基本套餐66元", shown(fee, R.id.pkgname));
		assertEquals("国内语音", packageRow(fee, 0, R.id.tv_packagename));
		assertEquals("1024MB", packageRow(fee, 2, R.id.tv_packageall));
		// Each row folds and unfolds on its own.
		ViewGroup rows = (ViewGroup) fee.findViewById(R.id.llfa_messagepackages);
		rows.getChildAt(0).findViewById(R.id.ib_tanchuBtn).performClick();
		rows.getChildAt(1).findViewById(R.id.ib_tanchuBtn).performClick();
		// One click on row 1 hides its details, so rows start unfolded.
		assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.layout1).getVisibility());
		rows.getChildAt(0).findViewById(R.id.ib_tanchuBtn).performClick();
		// Row 0, clicked twice, is visible again, and row 1's click did not change it: each button
		// toggles only its own row.
		assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.layout1).getVisibility());

		fee.threeGButton.performClick();
		// The tariff list exists only once the 3G page has loaded, so the wait checks that it is
		// present.
		waitFor("tariff list", () -> fee.findViewById(R.id.huaifei_lv) != null);
		ListView tariffs = (ListView) fee.findViewById(R.id.huaifei_lv);
		tariffs.performItemClick(row(tariffs, 0), 0, 0);
		// Robolectric does not launch the page; the intent the click started is recorded and read
		// back here.
		Intent page = shadowOf(fee).getNextStartedActivity();
		assertEquals(TaoCanWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/app/portal/information/jibentaocan.html", page.getStringExtra("activity_url"));
		// The address handed to the web page must really be served by the replacement server as
		// HTML.
		assertEquals("200 text/html; charset=UTF-8", answerKind(page.getStringExtra("activity_url")));
	}

	@Test
	public void threeGPlansSwitchPagesByButtonAndBySwipe() {
		signIn(MOBILE, PASSWORD);
		// Nothing in the app starts this screen; it is opened as the system would.
		G3TaoCanActivity g3 = org.robolectric.Robolectric.buildActivity(G3TaoCanActivity.class).setup().get();
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) g3.findViewById(R.id.pager);
		g3.threeGButton.performClick();
		// The 3G button turns the pager to page index 1.
		assertEquals(1, pager.getCurrentItem());
		waitFor("data card plans", () -> g3.findViewById(R.id.huaifei_lv) != null);
		ListView plans = (ListView) g3.findViewById(R.id.huaifei_lv);
		assertEquals("上网卡包年套餐", text(row(plans, 1), R.id.tv_business_name));
		// Turning the pager directly, as a swipe does, must select the plan button and unselect
		// the 3G one, so the buttons follow the pager and not only their own clicks.
		pager.setCurrentItem(2);
		waitFor("the plan page's button", () -> g3.taocanButton.isSelected());
		assertFalse(g3.threeGButton.isSelected());
		// The plan page's own load ends here, not in a later test.
		waitShown(g3, R.id.packageNum);
	}

	@Test
	public void planBalancesComeFromTheCacheUntilThePageIsPulled() throws Exception {
		MainActivity main = signIn(MOBILE, PASSWORD);
		HuafeiJKActivity first = openFeeWatch(main);
		waitShown(first, R.id.packageNum);
		// A flow package ordered elsewhere.
		try (InputStream in = new URL("http://127.0.0.1:18080/app/content/orderAndUnorder.htm?mobile=" + MOBILE
				+ "&product=1001&type=1").openStream()) {
			in.readAllBytes();
		}
		HuafeiJKActivity again = openFeeWatch(main);
		waitShown(again, R.id.packageNum);
		// Still 3 after reopening, so the second visit reads the cached balances.
		assertEquals("您共订购了3项套餐(显示均为余量)", shown(again, R.id.packageNum));
		// Only the pull goes back to the server: after the success toast the count is 4, and the
		// new package is row index 3.
		pull((MyScrollView) again.findViewById(R.id.scrollview1));
		waitToast("刷新成功");
		assertEquals("您共订购了4项套餐(显示均为余量)", shown(again, R.id.packageNum));
		assertEquals("3G流量包100M", packageRow(again, 3, R.id.tv_packagename));
	}

	@Test
	public void feeWatchWithoutTheServerSaysLoadFailedAndShowsTheErrorPage() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		// Stopped before the screen opens, so its very first load fails.
		server.stop();
		HuafeiJKActivity fee = openFeeWatch(main);
		waitToast("加载失败");
		waitFor("error page", () -> fee.findViewById(R.id.network_error_ll) != null
				&& fee.findViewById(R.id.network_error_ll).getVisibility() == View.VISIBLE);
		// No fee figure is filled in when the load fails.
		assertEquals("", shown(fee, R.id.real_fee));
	}

	@Test
	public void marketingListOpensTheActivityPage() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		// The marketing menu button on the main screen opens the activities list.
		main.findViewById(R.id.bt_menu_yingxiao).performClick();
		YingXiaoActivity marketing = follow(main, YingXiaoActivity.class);
		// The adapter stays null until the list answer arrives.
		waitFor("activities", () -> marketing.adapter != null);
		assertEquals(3, marketing.adapter.getCount());
		assertEquals("新用户专享礼包", text(row(marketing.listView, 1), R.id.tv_yingxiaoname));
		// Row 1's click must open the page for that activity, act_2.
		marketing.listView.performItemClick(row(marketing.listView, 1), 1, 1);
		Intent page = shadowOf(marketing).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/app/page/act_2.html", page.getStringExtra("activity_url"));
	}

	@Test
	public void marketingListThatFailedLoadsWhenPulled() {
		MainActivity main = signIn(MOBILE, PASSWORD);
		server.stop();
		main.findViewById(R.id.bt_menu_yingxiao).performClick();
		YingXiaoActivity marketing = follow(main, YingXiaoActivity.class);
		waitToast("加载失败");
		// A failed load never creates the adapter.
		assertNull(marketing.adapter);
		// A pull that fails ends its refresh too, so a later pull still loads.
		ShadowToast.reset();
		pull(marketing.scrollView);
		waitToast("加载失败");
		// With a server running again, the third pull has to load, which shows the failed pulls
		// did not leave a refresh stuck.
		server = ReplacementServer.start();
		pull(marketing.scrollView);
		waitFor("activities", () -> marketing.adapter != null);
		assertEquals("充话费送流量", text(row(marketing.listView, 0), R.id.tv_yingxiaoname));
	}
}
