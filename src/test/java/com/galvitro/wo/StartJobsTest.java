/*
 * Drives SplashActivity and checks where start-up lands: the guide on first run, MainActivity when
 * a login succeeds, and LoginActivity otherwise. It also checks the splash's layout flag and the
 * guide's paging. Each test starts with a fresh server and an empty signed-in number on
 * MainActivity. config() opens the preferences file that holds the first-run flag and the stored
 * account.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.MOBILE;
import static com.galvitro.wo.AppHarness.PASSWORD;
import static com.galvitro.wo.AppHarness.follow;
import static com.galvitro.wo.AppHarness.freshServer;
import static com.galvitro.wo.AppHarness.signIn;
import static com.galvitro.wo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;
import com.galvitro.wo.tools.ConfigPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs A.1 (start) and A.2 (first-run guide). Robolectric's network is mobile data unless a test says Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class StartJobsTest {

	private ReplacementServer server;
	private Application app;

	@Before
	public void setUp() {
		server = freshServer();
		app = RuntimeEnvironment.getApplication();
		MainActivity.setMobile("");
	}

	private SharedPreferences config() {
		return app.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Sets a connected Wi-Fi network as active, replacing Robolectric's mobile-data default for
	 * the rest of the test.
	 */
	private void onWifi() {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
						true, NetworkInfo.State.CONNECTED));
	}

	/**
	 * Each call builds a new splash through create, start and resume, so one test can run start-up
	 * more than once.
	 */
	private static Activity splash() {
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	@Test
	public void firstRunShowsGuideAndLaterRunWithStoredAccountLogsInByItself() {
		onWifi();
		follow(splash(), FirstViewActivity.class);
		assertTrue(config().getBoolean("FirstEnter", false));

		signIn(MOBILE, PASSWORD);
		// Clearing the signed-in number and the recorded service starts leaves only what the
		// second start-up does for the checks below.
		MainActivity.setMobile("");
		shadowOf(app).clearStartedServices();
		follow(splash(), MainActivity.class);
		assertEquals(MOBILE, MainActivity.getMobile());
		// After the automatic login, getMobileAlias gives the stored password, and
		// FlowQueryService is the first service started.
		assertEquals(PASSWORD, MainActivity.getMobileAlias());
		assertEquals(FlowQueryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void onMobileDataTheNetworkLoginRunsFirstThenTheStoredAccount() {
		config().edit().putBoolean("FirstEnter", true).commit();
		// With no account stored, the number the server names for the network login is the one
		// signed in.
		server.setNetLoginMobile("13900000000");
		follow(splash(), MainActivity.class);
		assertEquals("13900000000", MainActivity.getMobile());

		// Refusing the network login makes the splash fall back to the stored account.
		server.setNetLoginMobile(null);
		config().edit().putString("lastuser", MOBILE).putString("password", PASSWORD).commit();
		follow(splash(), MainActivity.class);
		assertEquals(MOBILE, MainActivity.getMobile());
	}

	@Test
	public void refusedOrMissingAccountsLeadToTheLoginScreen() {
		config().edit().putBoolean("FirstEnter", true).commit();
		follow(splash(), LoginActivity.class);

		onWifi();
		// A stored account with a wrong password is refused: the login screen opens with the
		// number filled in and nobody signed in.
		config().edit().putString("lastuser", MOBILE).putString("password", "999999").commit();
		LoginActivity login = follow(splash(), LoginActivity.class);
		assertEquals(MOBILE, ((EditText) login.findViewById(R.id.et_phonenum)).getText().toString());
		assertEquals("", MainActivity.getMobile());
	}

	@Test
	public void splashConfigSetsTheNextStartsLayoutFlag() {
		// The flag is set to true first, so the wait passes only after the splash's config turns
		// it false; the default true keeps a missing key waiting.
		ConfigPrefs.getInstance(app).putBoolean("world_cup", true);
		splash();
		waitFor("the splash config", () -> !ConfigPrefs.getInstance(app).getBoolean("world_cup", true));
	}

	@Test
	public void guideShowsThreePagesThenTheLoginScreen() {
		FirstViewActivity guide = Robolectric.buildActivity(FirstViewActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(3, pager.getAdapter().getCount());
		// At most eight swipes, stopping once the guide starts an activity, so a guide that never
		// moves on cannot loop forever.
		for (int swipe = 0; swipe < 8 && shadowOf(guide).peekNextStartedActivity() == null; swipe++) {
			// Labels read 1 / 3 up to 3 / 3, and any swipe after the last page still expects 3 /
			// 3, hence min(swipe, 2).
			assertEquals((Math.min(swipe, 2) + 1) + " / 3", ((TextView) guide.pages.get(pager.getCurrentItem())).getText());
			pager.beginFakeDrag();
			pager.fakeDragBy(-pager.getWidth());
			pager.endFakeDrag();
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, pager.getCurrentItem());
		follow(guide, LoginActivity.class);
		assertTrue(guide.isFinishing());
	}
}
