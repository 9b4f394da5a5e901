/*
 * Checks the update check, the Settings hub, feedback and about against a server that AppHarness
 * restarts before each test. installedVersion edits the version name that Robolectric's package
 * manager keeps for the app, so the check compares it with the server's releases. pressOk clicks
 * the newest alert's positive button and idles the main looper, so the click's work runs before
 * any assertion.
 */
package com.galvitro.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8, jobs 3 and 4: the update check, the Settings hub, feedback and about. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class UpdateAndSettingsJobsTest {

	@Before
	public void setUp() {
		AppHarness.freshServer();
	}

	/** The installed app's version, as an older install would have it. */
	private static void installedVersion(String version) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
	}

	private static void pressOk() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void olderAppIsOfferedTheNewVersionAndOkHandsItsFileToTheSystem() {
		// The server's newest release is 1.0.
		installedVersion("0.9");
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		// The home tab is a child activity of MainActivity, fetched by id from its
		// LocalActivityManager rather than built.
		NewHomePageActivity home = (NewHomePageActivity) main.getLocalActivityManager().getActivity("HomePageActivity");
		// The silent check runs in the background, so the test waits for the indicator instead of
		// asserting at once.
		AppHarness.waitFor("the silent check's indicator", () -> home.findViewById(R.id.update_ind).getVisibility() == View.VISIBLE);

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// Keeping the earlier dialog makes the wait accept only a new one, and only once the
		// progress dialog has closed.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		more.findViewById(R.id.tv_version).performClick();
		AppHarness.waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing() && !more.progressDialog.isShowing());
		assertEquals("版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The message names version 1.0 and the note that BackendData lists for that release.
		assertEquals("发现新版本1.0：新增流量监控与应用市场", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		pressOk();
		// OK starts a VIEW intent on the newest release's file.
		Intent view = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18080/app/download/wo-1.0.apk", view.getDataString());
	}

	@Test
	public void manualCheckSaysUpToDateNeedsTheNetworkAndRecoversFromAFailedRequest() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) more.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, the click never creates the progress dialog, so the check stops
		// before showing any wait.
		shadowOf(cm).setActiveNetworkInfo(null);
		more.findViewById(R.id.tv_version).performClick();
		assertNull(more.progressDialog);

		shadowOf(cm).setActiveNetworkInfo(network);
		// Starting a server and stopping it at once leaves none answering, so the request fails;
		// the failure closes the wait without a toast.
		ReplacementServer.start().stop();
		more.findViewById(R.id.tv_version).performClick();
		assertTrue(more.progressDialog.isShowing());
		AppHarness.waitFor("the failed check", () -> !more.progressDialog.isShowing());
		assertEquals(0, ShadowToast.shownToastCount());

		// The failed check no longer blocks the next one.
		ReplacementServer.start();
		// A new server answers, and the same button runs a check again, this time ending in the
		// up-to-date toast.
		more.findViewById(R.id.tv_version).performClick();
		AppHarness.waitFor("the answer", () -> ShadowToast.shownToastCount() > 0);
		assertEquals("现已是最新版本", ShadowToast.getTextOfLatestToast());
		assertFalse(more.progressDialog.isShowing());
	}

	@Test
	public void settingsHubOpensFeedbackWhichClosesOnConfirmAndAboutShowingTheVersion() {
		MainActivity main = AppHarness.signIn(AppHarness.MOBILE, AppHarness.PASSWORD);
		NewHomePageActivity home = (NewHomePageActivity) main.getLocalActivityManager().getActivity("HomePageActivity");
		((ViewGroup) home.findViewById(R.id.update_ind).getParent()).getChildAt(0).performClick();
		MoreActivity more = AppHarness.follow(main, MoreActivity.class);
		assertEquals("退出账户", ((TextView) more.findViewById(R.id.tv_zhuxiao)).getText().toString());

		more.findViewById(R.id.tv_tjy).performClick();
		FanKuiYiJianActivity feedback = AppHarness.follow(more, FanKuiYiJianActivity.class);
		// Submitting shows a confirmation dialog whose OK finishes the feedback screen.
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("发送成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertEquals("感谢您的反馈。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		pressOk();
		assertTrue(feedback.isFinishing());

		more.findViewById(R.id.tv_about).performClick();
		MoreAboutActivity about = AppHarness.follow(more, MoreAboutActivity.class);
		assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_2)).getText().toString());
		((ViewGroup) about.findViewById(R.id.tv_2).getParent()).getChildAt(0).performClick();
		assertTrue(about.isFinishing());
	}
}
