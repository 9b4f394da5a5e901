/*
 * Signs in through AppHarness and checks MainActivity. MainActivity's LocalActivityManager hosts
 * NewHomePageActivity and the tab activities inside linear_activity_container. The tests press the
 * home buttons, the gv_menu_bar grid, Back and the settings entries, then read the started
 * intents, the current hosted activity and the dialogs ShadowDialog recorded. Figures on the home
 * page are compared with the UserDomain that MyApplication keeps after login, and network-loaded
 * lists are awaited with waitFor. Counting dialogs from a remembered index, and counting Volley
 * threads before and after an action, lets the tests show that a notice or a request queue is not
 * repeated.
 */
package com.galvitro.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.galvitro.protocol.AppListResponse;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.access.NodeProviderCompat;
import com.galvitro.wo.domain.HpContentDomain;
import com.galvitro.wo.domain.UserDomain;
import com.galvitro.wo.widget.CustomCircleProgress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8, jobs 1, 2 and 6: the main screen, the home page and the way back home. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class MainAndHomeJobsTest {

	@Before
	public void setUp() {
		AppHarness.freshServer();
	}

	/**
	 * The home page is hosted under the id HomePageActivity, so it is looked up there rather than
	 * started.
	 */
	private static NewHomePageActivity home(MainActivity main) {
		return (NewHomePageActivity) main.getLocalActivityManager().getActivity("HomePageActivity");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Consumes the next started intent, so each call sees the one after the previous call's.
	 */
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Presses and releases Back on the screen. */
	private static void back(Activity activity) {
		// Both the down and up events go through the activity, as with a real key press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static void press(int button) {
		// Clicks a button of the latest alert dialog, then idles the looper so the resulting
		// dismissal or finish has happened before asserting.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The login notices (ereturn) shown from the given index of the shown dialogs on. */
	private static int noticesFrom(int first) {
		int count = 0;
		// Only dialogs from index first onward are counted. A caller records
		// getShownDialogs().size() before an action and then counts the notices that action
		// produced. A notice is recognised by the fixed opening text of its message.
		for (Dialog d : ShadowDialog.getShownDialogs().subList(first, ShadowDialog.getShownDialogs().size())) {
			if (d instanceof AlertDialog && String.valueOf(shadowOf((AlertDialog) d).getMessage()).startsWith("尊敬的")) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void mainScreenHostsTheHomeTabAndItsButtonsOpenTheScreens() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		ViewGroup container = (ViewGroup) main.findViewById(R.id.linear_activity_container);
		// The home page's decor view is the container's first child, which shows the page is
		// embedded rather than started as its own screen.
		assertSame(home(main).getWindow().getDecorView(), container.getChildAt(0));
		// Login shows the user's ereturn text as an alert.
		assertEquals(MyApplication.getInstance().getUserDomain().getEreturn(),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// buttons and screens are parallel arrays: each home button must be visible and must start
		// the screen at the same index.
		int[] buttons = {R.id.bt_menu_yingxiao, R.id.bt_menu_yingyongshichang, R.id.bt_menu_kehufuwu,
				R.id.bt_menu_yewuchaoshi, R.id.bt_menu_news};
		Class<?>[] screens = {YingXiaoActivity.class, AppActivity.class, JingCaiVideoActivity.class,
				BusinessMarketNewActivity.class, ZjNewsActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			assertTrue(main.findViewById(buttons[i]).isShown());
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), started(main));
		}
		// The menu grid holds just the tabs its listener switches to; a tab shows bt_setting.
		GridView grid = (GridView) main.findViewById(R.id.gv_menu_bar);
		// Item 0 switches to YingXiaoActivity inside MainActivity rather than starting it.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("营销活动", grid.getAdapter().getItem(0));
		assertEquals("资讯", grid.getAdapter().getItem(1));
		grid.performItemClick(null, 0, 0);
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof YingXiaoActivity);
		main.findViewById(R.id.bt_setting).performClick();
		assertEquals(MoreActivity.class.getName(), started(main));
		// The tab's own load ends here, not in a later test.
		YingXiaoActivity marketing = (YingXiaoActivity) main.getLocalActivityManager().getCurrentActivity();
		// A non-null adapter is the sign that the tab's load has finished.
		AppHarness.waitFor("the tab's activities", () -> marketing.adapter != null);
	}

	@Test
	public void backReturnsHomeFromATabAndAsksBeforeLeavingHome() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		((GridView) main.findViewById(R.id.gv_menu_bar)).performItemClick(null, 1, 1);
		// Grid item 1 makes ZjNewsActivity the current tab, which hides the home buttons.
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ZjNewsActivity);
		assertFalse(main.findViewById(R.id.bt_menu_news).isShown());

		// The first Back returns to the home tab without asking, which the zero count of exit
		// dialogs confirms.
		back(main);
		assertSame(home(main), main.getLocalActivityManager().getCurrentActivity());
		assertTrue(main.findViewById(R.id.bt_menu_news).isShown());
		assertEquals(0, ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof AlertDialog && "您确定要退出？".equals(shadowOf((AlertDialog) d).getTitle())).count());

		// Back on the home tab asks first. The negative button keeps MainActivity running, and the
		// positive button finishes it with notice stored as 0.
		back(main);
		assertEquals("您确定要退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		back(main);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertEquals(0, main.getSharedPreferences("config", Activity.MODE_PRIVATE).getInt("notice", -1));
	}

	@Test
	public void loginNoticeShowsOnlyOnTheNewMainScreenAfterLeavingAndSigningInAgain() {
		MainActivity first = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		((GridView) first.findViewById(R.id.gv_menu_bar)).performItemClick(null, 0, 0);
		back(first);
		back(first);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(first.isFinishing());
		// Records how many dialogs exist now, so noticesFrom counts only those from the second
		// sign-in.
		int shown = ShadowDialog.getShownDialogs().size();

		// The number was cleared on leaving, so the next start goes through the login screen again.
		AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		assertEquals(1, noticesFrom(shown));
	}

	@Test
	public void homePageShowsTheUsersFiguresBannersBlocksAndFeaturedApps() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		NewHomePageActivity home = home(main);
		ListView apps = (ListView) home.findViewById(android.R.id.list);
		// The featured apps load asynchronously, so the figures and banners are checked only after
		// the list fills.
		AppHarness.waitFor("the featured apps", () -> apps.getAdapter().getCount() > 0);

		// The ring shows the flow left over the plan total (1024 MB) that the notice names.
		UserDomain user = MyApplication.getInstance().getUserDomain();
		// Example: a flow of 512 gives 512 / 1024 * 100 = 50, shown as 50% with the plenty wording
		// because 50 >= 40. A flow of 300 gives 29.29, which the cast cuts to 29; that is under
		// 40, so the top-up wording is shown.
		int percent = (int) (Float.parseFloat(user.getFlow()) / 1024 * 100);
		assertEquals(percent + "%", text(home, R.id.circle_progress_value));
		assertEquals("剩余流量" + user.getFlow() + "MB，" + (percent >= 40 ? "流量充足。" : "流量不多了，建议加订流量包。"),
				text(home, R.id.flow_notice));
		// This account's balance gives the fixed plenty line.
		assertEquals("话费余额85.20元，余额充足。", text(home, R.id.fee_notice));
		// A new figure redraws the ring that is already drawn.
		CustomCircleProgress ring = (CustomCircleProgress) home.findViewById(R.id.circle_progress);
		// Drawing once clears the dirty flag. A new value through setProgress must mark the ring
		// dirty again so that it is redrawn.
		ring.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		assertFalse(ring.isDirty());
		ring.setProgress(percent / 2);
		assertTrue(ring.isDirty());
		assertEquals(AppHarness.MOBILE, text(home, R.id.number));

		// One page of the server's featured apps.
		assertEquals(15, apps.getAdapter().getCount());
		assertEquals("天气助手", ((AppListResponse.AppListItem) apps.getAdapter().getItem(0)).getName());

		ViewPager banners = (ViewPager) home.findViewById(R.id.image_pager);
		// Three banners. Tapping the first opens WebViewActivity with that content item's URL
		// under activity_url.
		assertEquals(3, banners.getAdapter().getCount());
		banners.getChildAt(0).findViewById(R.id.top_image).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(user.getContentList().get(0).getUrl(), page.getStringExtra("activity_url"));

		// world_cup holds the blocks. Child 1 shows its name and opens the second block's URL.
		ViewGroup blocks = (ViewGroup) home.findViewById(R.id.world_cup);
		assertTrue(blocks.isShown());
		assertEquals("射手榜", ((TextView) ((ViewGroup) blocks.getChildAt(1)).getChildAt(0)).getText().toString());
		blocks.getChildAt(1).performClick();
		page = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(user.getBlocks().get(1).getUrl(), page.getStringExtra("activity_url"));

		// A row's 下载 hands its download address to the system.
		apps.getAdapter().getView(2, null, apps).findViewById(R.id.download).performClick();
		// getView builds row 2 afresh. Its download button starts ACTION_VIEW on the item's
		// download address, an apk path whose form the regex fixes.
		Intent download = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(((AppListResponse.AppListItem) apps.getAdapter().getItem(2)).getDownloadURL(), download.getDataString());
		assertTrue(download.getDataString().matches("http://127\\.0\\.0\\.1:18080/app/download/app_\\d+\\.apk"));

		((View) home.findViewById(R.id.flow_notice).getParent()).performClick();
		// The parents of the flow and fee notices, and the first sibling of update_ind, open the
		// flow, fee and settings screens.
		assertEquals(MyFlowActivity.class.getName(), started(main));
		((View) home.findViewById(R.id.fee_notice).getParent()).performClick();
		assertEquals(HuafeiJKActivity.class.getName(), started(main));
		((ViewGroup) home.findViewById(R.id.update_ind).getParent()).getChildAt(0).performClick();
		assertEquals(MoreActivity.class.getName(), started(main));
	}

	@Test
	public void aBannerKeepsItsImageAndPageWhenTheSystemRecreatesIt() {
		AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		// recreate destroys and rebuilds the activity, as a configuration change would. The banner
		// must still carry the first content item's image URL and page.
		NewHomePageActivity home = Robolectric.buildActivity(NewHomePageActivity.class).setup().recreate().get();
		HpContentDomain first = MyApplication.getInstance().getUserDomain().getContentList().get(0);
		View banner = ((ViewPager) home.findViewById(R.id.image_pager)).getChildAt(0).findViewById(R.id.top_image);
		assertEquals(first.getAndroidImg(), ((NetworkImageView) banner).getImageURL());
		banner.performClick();
		assertEquals(first.getUrl(), shadowOf(home).getNextStartedActivity().getStringExtra("activity_url"));
	}

	@Test
	public void lowBalanceIsWarnedAndFlowAndFeeLeadToLoginOnceSignedOut() {
		MainActivity main = AppHarness.signIn("13900000000", "654321");
		NewHomePageActivity home = home(main);
		// This account's lower balance switches the fee line to the top-up warning.
		assertEquals("话费余额8.50元，余额不多，请及时充值。", text(home, R.id.fee_notice));

		((ViewGroup) home.findViewById(R.id.update_ind).getParent()).getChildAt(0).performClick();
		// Logs out through settings first. After that, the flow and fee notices on the home page
		// that is still running lead to LoginActivity instead of their own screens.
		MoreActivity more = AppHarness.follow(main, MoreActivity.class);
		more.findViewById(R.id.tv_zhuxiao).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_finish).performClick();
		assertEquals(LoginActivity.class.getName(), started(more));

		((View) home.findViewById(R.id.flow_notice).getParent()).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
		((View) home.findViewById(R.id.fee_notice).getParent()).performClick();
		assertEquals(LoginActivity.class.getName(), started(main));
	}

	/** The Volley network threads running now. */
	private static long volleyThreads() {
		// Counts live threads that are Volley NetworkDispatcher instances; every running request
		// queue has its own.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
	}

	@Test
	public void goingHomeAgainStartsNoFurtherRequestQueue() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		// Pressing home twice must add no dispatcher threads, so returning home builds no new
		// queue.
		long running = volleyThreads();
		main.findViewById(R.id.ibt_homepage).performClick();
		main.findViewById(R.id.ibt_homepage).performClick();
		assertEquals(running, volleyThreads());
		// Waiting for the list lets the page's load end inside this test.
		AppHarness.waitFor("the featured apps", () -> ((ListView) home(main).findViewById(android.R.id.list)).getAdapter().getCount() > 0);
	}

	@Test
	public void returnHomeFromAScreenClosesItAndBringsBackTheHomeTab() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		((GridView) main.findViewById(R.id.gv_menu_bar)).performItemClick(null, 0, 0);
		main.findViewById(R.id.bt_setting).performClick();
		MoreActivity more = AppHarness.follow(main, MoreActivity.class);
		// Dialogs so far are recorded so that the return to home can be checked for new notices.
		int shown = ShadowDialog.getShownDialogs().size();

		((ViewGroup) more.findViewById(R.id.tv_zhuxiao).getParent()).getChildAt(0).performClick();
		// The first child beside tv_zhuxiao returns home: it finishes MoreActivity and starts
		// MainActivity.
		assertTrue(more.isFinishing());
		Intent intent = shadowOf(more).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		// MainActivity is singleTask: the running one receives the intent.
		main.onNewIntent(intent);
		// The home tab is current again, its buttons are visible, and no new login notice appears.
		assertSame(home(main), main.getLocalActivityManager().getCurrentActivity());
		assertTrue(main.findViewById(R.id.bt_menu_news).isShown());
		assertEquals(0, noticesFrom(shown));
	}

	@Test
	public void accessibilityTextSearchOnAProviderWithoutItsOwnSearchFindsNothing() {
		// An anonymous subclass that adds nothing. Its provider's text search must return an empty
		// list.
		AccessibilityNodeProvider provider = (AccessibilityNodeProvider) new NodeProviderCompat() {
		}.getProvider();
		assertTrue(provider.findAccessibilityNodeInfosByText("流量", View.NO_ID).isEmpty());
	}
}
