/*
 * Checks the home-screen widget against the replacement server. createWidget runs the first
 * update, which loads the ranked app list into AppWidgetActivity's static list and index. The up
 * and down buttons and an 8 s timer then move through that list. Because the state is static,
 * setUp clears it before each test. shown and tap read and press views rendered from the widget's
 * current remote views.
 */
package com.galvitro.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 8, job 5: the home-screen widget with the top apps. */
@RunWith(RobolectricTestRunner.class)
public class AppWidgetJobsTest {

	/**
	 * The application context, which receives the widget's broadcasts and activity starts.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(context);
	/**
	 * Id returned by createWidget; shown and tap work only after a test has set it.
	 */
	private int widget;

	@Before
	public void setUp() {
		AppHarness.freshServer();
		// The widget keeps its list and position in statics: a fresh process starts without them.
		AppWidgetActivity.domains = null;
		AppWidgetActivity.index = 0;
	}

	private String shown(int id) {
		// Rendered from the widget's latest remote views, so each call sees the state after the
		// last update.
		return ((TextView) shadowOf(manager).getViewFor(widget).findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		shadowOf(manager).getViewFor(widget).findViewById(id).performClick();
		// Idling runs the work the click posts, including the widget's next update.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void widgetShowsTheTopAppsStepsThroughThemAndOpensTheOneShown() {
		widget = shadowOf(manager).createWidget(AppWidgetActivity.class, R.layout.appwidgetlayout);
		// Ranked by downloads on the server.
		assertEquals("拍照美化", shown(R.id.et_search));
		assertEquals("拍照美化，好用又省流量的娱乐应用。", shown(R.id.et_search2));
		tap(R.id.down);
		assertEquals("健身计步", shown(R.id.et_search));
		// From the second entry, two steps up pass the first entry and wrap round to the last.
		tap(R.id.up);
		tap(R.id.up);
		assertEquals("天气助手", shown(R.id.et_search));
		// Down from the last entry wraps back to the first.
		tap(R.id.down);

		// A later update keeps the list and position and leaves one rotation: one step each 8 s.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName())
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widget}));
		shadowOf(Looper.getMainLooper()).idle();
		// The update kept index 0 rather than starting over at a new position.
		assertEquals("拍照美化", shown(R.id.et_search));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
		// After 8 s exactly one step has happened; two rotations would have moved two.
		assertEquals("健身计步", shown(R.id.et_search));
		tap(R.id.et_search2);
		// The widget starts the detail through the application context.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
		AppDetailActivity screen = Robolectric.buildActivity(AppDetailActivity.class, detail).setup().get();
		TextView name = (TextView) screen.findViewById(R.id.tv_app_name);
		AppHarness.waitFor("the app's detail", () -> "健身计步".equals(name.getText().toString()));
		// Not opened from the market: a guess tap opens that app in place of this screen.
		AppHarness.waitFor("the guess list", () -> screen.guessList.getChildCount() > 0);
		screen.guessList.performItemClick(screen.guessList.getChildAt(0), 0, 0);
		AppHarness.follow(screen, AppDetailActivity.class);
		// Unlike a detail opened from the market, this one finishes when a guess opens another.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void widgetButtonsWithoutEntriesLeaveTheWidgetAsItIs() {
		widget = shadowOf(manager).createWidget(AppWidgetActivity.class, R.layout.appwidgetlayout);
		// A restarted process has no list until the next update.
		AppWidgetActivity.domains = null;
		// With no list, the button changes nothing.
		tap(R.id.up);
		// A load that brought no entries.
		AppWidgetActivity.domains = new java.util.ArrayList<>();
		tap(R.id.up);
		// Neither tap moved off the first entry.
		assertEquals("拍照美化", shown(R.id.et_search));
	}

	@Test
	public void widgetWithoutTheServerTellsOfTheNetworkError() {
		// Starting and then stopping leaves no server listening, so the widget's load fails.
		ReplacementServer.start().stop();
		widget = shadowOf(manager).createWidget(AppWidgetActivity.class, R.layout.appwidgetlayout);
		assertEquals(context.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
		// Nothing is shown when the load fails.
		assertEquals("", shown(R.id.et_search));
	}
}
