/*
 * Helpers the job tests share: a test starts a replacement server, signs in through the login
 * screen and walks from screen to screen with follow. follow relies on waitFor, which drains the
 * main looper until the app's background work has posted its result back. Their state lives only
 * in Robolectric's shadows and the server, so the helpers can be called in any order once a server
 * is up.
 */
package com.galvitro.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.galvitro.stub.ReplacementServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the job tests: the replacement server, waiting for background work, following
 * the app from one screen to the next, and signing in as a user does.
 */
public final class AppHarness {

	/**
	 * Sign-in number that signIn uses; BusinessJobsTest also expects it in the order dialog's
	 * message.
	 */
	public static final String MOBILE = "13800000000";
	public static final String PASSWORD = "123456";

	private AppHarness() {
	}

	/** A replacement server with fresh data. */
	public static ReplacementServer freshServer() {
		// The server is started and stopped once before the returned start, so the instance handed
		// back is always a newly started one.
		ReplacementServer.start().stop();
		return ReplacementServer.start();
	}

	/** Runs the main looper until the condition holds: threads and Volley post their results there. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// Deadline of 15 s. The condition is checked after each idle, so a condition that is
		// already true returns without sleeping.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, so the loop never runs past the deadline.
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupted wait fails the test instead of losing the interrupt.
				throw new AssertionError(e);
			}
		}
	}

	/** The status and content type of the answer at the address, as a WebView would get it. */
	public static String answerKind(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Status code and content type joined by a space, for example "200 text/html"; a missing
		// content type shows as "null".
		return connection.getResponseCode() + " " + connection.getContentType();
	}

	/** Waits for the screen to start another activity and brings that one up as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from, Class<T> next) {
		// The one-slot array lets the lambda keep the intent. getNextStartedActivity removes it
		// from the queue, so the same call that sees it must save it.
		final Intent[] started = new Intent[1];
		waitFor("a start of " + next.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertNotNull(started[0].getComponent());
		assertEquals(next.getName(), started[0].getComponent().getClassName());
		// setup runs create, start, resume and visible with the started intent, so the extras
		// arrive as the app sent them.
		return Robolectric.buildActivity(next, started[0]).setup().get();
	}

	/** Signs in on the login screen with number and password and returns the main screen it opens. */
	public static MainActivity signIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		// The click sends the login request. follow waits for the main screen to open and fails
		// after 15 s if it never does.
		login.findViewById(R.id.btn_login).performClick();
		return follow(login, MainActivity.class);
	}
}
