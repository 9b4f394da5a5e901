/*
 * Tests the flow screens and the flow-alert service. The screens covered are the plan figures and
 * dials, pull to refresh, the tabs, the subscriptions and unsubscribe, daily usage and its web
 * details, and the warning-threshold screens. The server helper both reads the expected figures
 * from the replacement server and changes its state (ordering a package, setting remind_tag)
 * before the app looks. Screens are opened by clicks or by Robolectric builders, then polled with
 * waitFor until their asynchronous loads land. Dialog buttons are pressed and the main looper
 * idled so posted listeners run. runQuery drives FlowQueryService one start at a time until it
 * stops itself.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;
import com.galvitro.wo.adapter.MainPagerAdapter;
import com.galvitro.wo.ui.wheel.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class FlowJobsTest {

	@Before
	public void setUp() {
		// The returned server is dropped because no test here stops it.
		freshServer();
	}

	/** The replacement server's answer at a path below the root: the expected values, or a set-up step. */
	static String server(String path) throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:18080/app" + path).openStream()) {
			// Reads the whole body and decodes it as UTF-8 so the Chinese text in the JSON answers
			// survives; HTTP or I/O errors surface as exceptions.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String storedTag() {
		try {
			// query=1 reads back the stored reminder tag, which the tests compare with "60", "80"
			// or "90".
			return server("/woUser/addregisteruser.htm?mobile=" + MOBILE + "&query=1");
		} catch (Exception e) {
			// Rethrown unchecked, so storedTag needs no throws clause and fits inside a waitFor
			// condition.
			throw new AssertionError(e);
		}
	}

	static String text(View root, int id) {
		// Fails with a ClassCastException if the id is not a TextView and a NullPointerException
		// if the id is absent, stopping the test at that point.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		// Searches the whole decor view, so ids on any attached pager page are found as well.
		return text(a.getWindow().getDecorView(), id);
	}

	static View page(MyFlowActivity flow, int i) {
		// Page 0 holds the flow figures and page 1 the subscriptions list; getView is null until
		// that page's view has been made.
		return ((MainPagerAdapter) ((ViewPager) flow.findViewById(R.id.pager)).getAdapter()).getItem(i).getView();
	}

	static AlertDialog latestAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a button of the latest alert; its listener runs when the main looper turns. */
	static void press(int button) {
		latestAlert().getButton(button).performClick();
		// Without idling, the text under test would still show the old value at the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in and taps the home page's flow entry. */
	static MyFlowActivity openMyFlow() {
		return openMyFlow(signIn(MOBILE, PASSWORD));
	}

	static MyFlowActivity openMyFlow(MainActivity main) {
		NewHomePageActivity home = (NewHomePageActivity) main.getLocalActivityManager().getActivity("HomePageActivity");
		// Calls the home page's flow handler directly, with null as the clicked view.
		home.onFlowClick(null);
		MyFlowActivity flow = follow(home, MyFlowActivity.class);
		// My flow covers the main screen, which pauses with its home tab as the system does it.
		new Instrumentation().callActivityOnPause(main);
		// The plan text containing 套餐 shows the flow query has answered, so the figures can be
		// read.
		waitFor("the plan", () -> text(flow, R.id.tv_taocan).contains("套餐"));
		return flow;
	}

	/** Pulls the scroll view down past its header and lets go. */
	static void pull(View scroll) {
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// Every event uses time 0 and x 0; the small move to 30 followed by the jump to 3000 drags
		// far past the header before the release.
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 30, 0));
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 3000, 0));
		scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 3000, 0));
	}

	@Test
	public void myFlowShowsThePlanAndDialsAndRefreshesAndTabsFollowThePager() throws Exception {
		MyFlowActivity flow = openMyFlow();
		// The same answer the screen used, so figures are compared with the server after stripping
		// the "MB" suffix the screen omits.
		JSONObject answer = new JSONObject(server("/content/flowQuery.htm?phone=" + MOBILE));
		assertEquals("客户名称：张三", text(flow, R.id.tv_name));
		assertEquals("1024", text(flow, R.id.tv_tczl));
		assertEquals(answer.getString("currentMonthMargin").replace("MB", ""), text(flow, R.id.tv_benyueshengyu));
		assertEquals(answer.getString("avgDay").replace("MB", ""), text(flow, R.id.tv_ave_detail));
		assertEquals(answer.getString("todayUsed").replace("MB", ""), text(flow, R.id.tv_todayUsed));
		// The dial turns to the used percent: units wheel, then the tens wheel.
		int percent = (int) ((1024 - Double.parseDouble(text(flow, R.id.tv_benyueshengyu))) / 1024 * 100);
		// Six seconds of looper time let the wheel scrolling finish before the positions are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(percent % 10, ((WheelView) flow.findViewById(R.id.number_center2)).getCurrentItem());
		assertEquals(percent / 10, ((WheelView) flow.findViewById(R.id.number_center1)).getCurrentItem());
		// Both dial faces and both hands must have images set.
		for (int id : new int[] {R.id.imageView_one, R.id.iv_hands_one, R.id.imageView_two, R.id.iv_hands_two}) {
			assertNotNull(((ImageView) flow.findViewById(id)).getDrawable());
		}

		// A 100 MB package ordered meanwhile shows after pulling to refresh.
		server("/content/orderAndUnorder.htm?mobile=" + MOBILE + "&product=1001&type=1");
		pull(page(flow, 0).findViewById(R.id.myscroll_view));
		waitFor("the new total", () -> "1124".equals(text(flow, R.id.tv_tczl)));

		// Tapping a tab turns the pager; turning the pager moves the cursor under its tab.
		ViewPager pager = (ViewPager) flow.findViewById(R.id.pager);
		View cursor = flow.findViewById(R.id.iv_line);
		// The 订购 tab is page index 1, the subscriptions page.
		flow.findViewById(R.id.tv_dinggou).performClick();
		assertEquals(1, pager.getCurrentItem());
		Animation toOrders = cursor.getAnimation();
		assertNotNull(toOrders);
		// The cursor is sized to exactly one tab's width.
		assertEquals(flow.findViewById(R.id.tv_dinggou).getWidth(), cursor.getLayoutParams().width);
		pager.setCurrentItem(0);
		// Returning to page 0 starts a new animation object, so the cursor moves on every page
		// change.
		assertNotSame(toOrders, cursor.getAnimation());
	}

	@Test
	public void afterAnSmsSignInAsAnotherSubscriberMyFlowShowsThatOne() {
		signIn(MOBILE, PASSWORD);
		// A separate login screen requests an SMS code for the second number, while the first
		// subscriber is still signed in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phonenum)).setText("13900000000");
		login.findViewById(R.id.get_random_code).performClick();
		// The code the server sent is read back and then used as the second sign-in's password.
		waitFor("the SMS code", () -> ReplacementServer.start().lastSmsCode("13900000000") != null);
		MyFlowActivity flow = openMyFlow(signIn("13900000000", ReplacementServer.start().lastSmsCode("13900000000")));
		assertEquals("客户名称：李四", text(flow, R.id.tv_name));
		assertEquals("150", text(flow, R.id.tv_tczl));
	}

	@Test
	public void myFlowShowsItsPagesAgainWhenTheSystemRecreatesIt() {
		signIn(MOBILE, PASSWORD);
		// recreate() destroys and rebuilds the activity as the system does, so its pages and lists
		// must come back without a new tap.
		MyFlowActivity flow = Robolectric.buildActivity(MyFlowActivity.class).setup().recreate().get();
		waitFor("the plan", () -> text(flow, R.id.tv_taocan).contains("套餐"));
		ListView orders = (ListView) flow.findViewById(R.id.order_list);
		waitFor("the subscriptions", () -> orders.getAdapter() != null);
		// The row is built straight from the adapter with getView, which needs no layout pass.
		assertEquals("手机报", text(orders.getAdapter().getView(0, null, orders), R.id.tv_business_name));
	}

	static ListView orderList(MyFlowActivity flow) {
		return (ListView) page(flow, 1).findViewById(R.id.order_list);
	}

	static View orderRow(MyFlowActivity flow, int i) {
		// Each call builds a new row view for position i.
		return orderList(flow).getAdapter().getView(i, null, orderList(flow));
	}

	@Test
	public void subscriptionsListFromServerAndUnsubscribeReloadsWithoutIt() {
		MyFlowActivity flow = openMyFlow();
		flow.findViewById(R.id.tv_dinggou).performClick();
		waitFor("the subscriptions", () -> orderList(flow).getAdapter() != null);
		assertEquals(1, orderList(flow).getAdapter().getCount());
		View row = orderRow(flow, 0);
		assertEquals("手机报", text(row, R.id.tv_business_name));
		assertEquals("资费:3元/月", text(row, R.id.tv_business_money));

		row.findViewById(R.id.bt_unorder).performClick();
		// Unsubscribe asks first, with the sure_to_order string as the dialog title.
		assertEquals(flow.getString(R.string.sure_to_order), shadowOf(latestAlert()).getTitle());
		latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only a successful unsubscribe reloads the list.
		waitFor("the reloaded list", () -> orderList(flow).getAdapter().getCount() == 0);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNumberTheServerRefusesGetsNoFiguresAndTheEmptySubscriptionsBackground() {
		// The number is set directly without signing in; the server refuses it.
		MainActivity.setMobile("13700000000");
		MyFlowActivity flow = Robolectric.buildActivity(MyFlowActivity.class).setup().get();
		View orders = page(flow, 1);
		// On refusal the subscriptions page hides its scroll view and shows the all_nothing
		// background instead.
		waitFor("the refusal", () -> orders.findViewById(R.id.myscroll_view).getVisibility() == View.GONE);
		assertEquals(R.drawable.all_nothing, shadowOf(orders.findViewById(R.id.ll_order).getBackground()).getCreatedFromResId());
		// The progress dialog must also close when the answer is a refusal.
		assertFalse(flow.progressDialog.isShowing());
		// No plan text is filled for a refused number.
		assertEquals("", text(flow, R.id.tv_taocan));
	}

	@Test
	public void unsubscribingTwiceFromTheSameRowIsRefusedTheSecondTime() {
		MyFlowActivity flow = openMyFlow();
		waitFor("the subscriptions", () -> orderList(flow).getAdapter() != null);
		// The same button is clicked twice before either dialog is answered, so two confirmations
		// are open at once.
		View unorder = orderRow(flow, 0).findViewById(R.id.bt_unorder);
		unorder.performClick();
		AlertDialog first = latestAlert();
		unorder.performClick();
		AlertDialog second = latestAlert();
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the reloaded list", () -> orderList(flow).getAdapter().getCount() == 0);
		// The second confirmation reaches the server after the subscription is gone and must end
		// in the failure toast.
		second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the refusal", () -> "退订失敗".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void dailyUsageShowsTheDaysFromTheServerAndARowOpensTheWapDetails() throws Exception {
		MyFlowActivity flow = openMyFlow();
		page(flow, 0).findViewById(R.id.bt_flow).performClick();
		FlowUsageActivity usage = follow(flow, FlowUsageActivity.class);
		ListView list = (ListView) usage.findViewById(R.id.lv_flow_usage);
		JSONArray days = new JSONObject(server("/content/flowUsage.htm?phone=" + MOBILE)).getJSONArray("list");
		// The row count must match the server's list; the rows are then compared in order, date
		// and usage.
		waitFor("the days", () -> list.getAdapter().getCount() == days.length());
		for (int i = 0; i < days.length(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(days.getJSONObject(i).getString("date"), text(row, R.id.date));
			assertEquals(days.getJSONObject(i).getString("usage"), text(row, R.id.usage));
		}

		// Tapping the top of the first day row opens the WAP details page.
		list.getAdapter().getView(0, null, list).findViewById(R.id.top).performClick();
		FlowDetailsWapActivity wap = follow(usage, FlowDetailsWapActivity.class);
		// Under Robolectric the WebView loads nothing; it records the address it was asked for.
		WebView web = (WebView) wap.findViewById(R.id.webview);
		String asked = shadowOf(web).getLastLoadedUrl();
		assertEquals("http://127.0.0.1:18080/app/portal/", asked);
		assertEquals("200 text/html; charset=UTF-8", answerKind(asked));
		// The progress dialog stays up until the page finishes; calling onPageFinished through the
		// recorded client must close it.
		assertTrue(wap.progressDialog.isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, asked);
		assertFalse(wap.progressDialog.isShowing());
	}

	/** Opens the warning screen from the icon and waits for the stored tag and the options. */
	static FlowWarningSetActivity openWarning(MyFlowActivity flow) {
		// The lljksz icon on the flow screen opens the warning screen.
		flow.findViewById(R.id.lljksz).performClick();
		FlowWarningSetActivity warning = follow(flow, FlowWarningSetActivity.class);
		// The progress dialog closing marks the stored tag's arrival, and by then the options
		// picker must already be showing.
		waitFor("the stored tag", () -> !warning.progressDialog.isShowing());
		assertTrue(latestAlert().isShowing());
		assertArrayEquals(new CharSequence[] {"60%", "70%", "80%", "90%"}, shadowOf(latestAlert()).getItems());
		return warning;
	}

	@Test
	public void flowWarningShowsStoredTagOffersOptionsAndSavesTheChoice() throws Exception {
		MyFlowActivity flow = openMyFlow();
		// Nothing chosen yet: the server's default, which the default button also picks.
		FlowWarningSetActivity warning = openWarning(flow);
		assertEquals("80%", text(warning, R.id.tv_warning_value));
		// clickOnItem only marks a choice; the positive button then applies it.
		shadowOf(latestAlert()).clickOnItem(0);
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("60%", text(warning, R.id.tv_warning_value));
		warning.findViewById(R.id.bt_warning_save).performClick();
		assertTrue(warning.isFinishing());
		// The save finishes the screen at once, while the server gets the tag later, so the stored
		// value is polled.
		waitFor("the saved tag", () -> "60".equals(storedTag()));

		// The next visit shows the saved tag; a cancelled pick (取消 or Back) leaves the value shown,
		// the default button shows 80 at once, and 保存 stores what is shown.
		FlowWarningSetActivity again = openWarning(flow);
		assertEquals("60%", text(again, R.id.tv_warning_value));
		shadowOf(latestAlert()).clickOnItem(1);
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("60%", text(again, R.id.tv_warning_value));
		// Tapping the value reopens the picker.
		again.findViewById(R.id.tv_warning_value).performClick();
		// The neutral button picks the default, 80%, at once.
		press(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("80%", text(again, R.id.tv_warning_value));
		again.findViewById(R.id.tv_warning_value).performClick();
		shadowOf(latestAlert()).clickOnItem(3);
		// cancel() acts as Back; idling runs the cancel path, and the marked 90% must not be
		// applied.
		latestAlert().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("80%", text(again, R.id.tv_warning_value));
		again.findViewById(R.id.bt_warning_save).performClick();
		waitFor("the default tag", () -> "80".equals(storedTag()));
	}

	@Test
	public void flowMonitorDialogMarksTheStoredTagAndSavesThePickedRow() throws Exception {
		signIn(MOBILE, PASSWORD);
		// Storing 70 before the dialog opens makes row 1 (70%) the row that should be marked.
		server("/woUser/addregisteruser.htm?mobile=" + MOBILE + "&remind_tag=70");
		LiuLiangJianKongDialogActivity monitor = Robolectric.buildActivity(LiuLiangJianKongDialogActivity.class).setup().get();
		ListView list = (ListView) monitor.findViewById(R.id.lv_jiankong);
		// The marked row gets a ColorDrawable of 0xFFCCCCCC; the test waits because the stored tag
		// arrives asynchronously.
		waitFor("the stored row", () -> list.getAdapter().getView(1, null, list).getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) list.getAdapter().getView(1, null, list).getBackground()).getColor() == 0xFFCCCCCC);
		assertEquals("90%", text(list.getAdapter().getView(3, null, list), R.id.jiankongvalue));
		// Clicking row 3 (90%) saves that tag and finishes the dialog.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		assertTrue(monitor.isFinishing());
		waitFor("the saved tag", () -> "90".equals(storedTag()));
	}

	/** Runs the flow query service for one start, as the system would, until it stops itself. */
	static void runQuery(Intent start) {
		ServiceController<FlowQueryService> controller = Robolectric.buildService(FlowQueryService.class, start);
		// Creates the service and delivers one start with flags 0 and start id 1.
		controller.create().startCommand(0, 1);
		// The service must stop itself when the query ends, and destroy follows only after that.
		waitFor("the flow query", () -> shadowOf(controller.get()).isStoppedBySelf());
		controller.destroy();
	}

	static long notices(Activity screen) {
		// ProgressDialog is an AlertDialog subclass, so it is excluded; only alerts titled
		// flow_notice count, across every dialog shown so far.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
				&& screen.getString(R.string.flow_notice).equals(shadowOf((AlertDialog) d).getTitle().toString())).count();
	}

	@Test
	public void flowAlertAfterLoginAndOnTheAlarmShowsTheNoticeOnceOnTheScreenInFront() throws Exception {
		// A reminder tag of 0 puts any usage over the threshold, so the alert is due.
		server("/woUser/addregisteruser.htm?mobile=" + MOBILE + "&remind_tag=0");
		MyFlowActivity flow = openMyFlow();
		// Signing in starts FlowQueryService; the recorded intent is then run by hand.
		Intent afterLogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(FlowQueryService.class.getName(), afterLogin.getComponent().getClassName());
		runQuery(afterLogin);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one notice, shown as a dialog because a screen is in front.
		assertEquals(1, notices(flow));
		String alert = new JSONObject(server("/content/flowAlert.htm?phone=" + MOBILE)).getString("errmsg");
		assertEquals(alert, shadowOf(latestAlert()).getMessage().toString());

		// The alarm starts the service again; the notice still open is not shown a second time.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) flow.getSystemService(Context.ALARM_SERVICE));
		// Firing the scheduled alarm starts the service again with the alarm action.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		Intent onAlarm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals("service.flowquery.alarm.action", onAlarm.getAction());
		runQuery(onAlarm);
		shadowOf(Looper.getMainLooper()).idle();
		// Still one notice, because the first is still open.
		assertEquals(1, notices(flow));

		// Once dismissed, the next alert shows again.
		press(DialogInterface.BUTTON_POSITIVE);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		runQuery(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, notices(flow));
	}

	@Test
	public void flowAlertNotifiesInTheBackgroundAndStaysQuietUnderTheThresholdOrOnWifi() throws Exception {
		signIn(MOBILE, PASSWORD);
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Context app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), null);
		// IMPORTANCE_CACHED makes the app look as if it is in the background, so the alert is
		// expected as a notification, not a dialog.
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A tag of 100 leaves usage under the threshold, so nothing is posted.
		server("/woUser/addregisteruser.htm?mobile=" + MOBILE + "&remind_tag=100");
		runQuery(start);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		server("/woUser/addregisteruser.htm?mobile=" + MOBILE + "&remind_tag=0");
		// Over the threshold but on Wi-Fi: still no notification.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		runQuery(start);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		// On mobile data with the threshold at 0, one notification carries the server's errmsg as
		// its text.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		runQuery(start);
		assertEquals(1, shadowOf(notifications).getAllNotifications().size());
		String alert = new JSONObject(server("/content/flowAlert.htm?phone=" + MOBILE)).getString("errmsg");
		assertEquals(alert, shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}
}
