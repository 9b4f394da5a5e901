/*
 * Runs the start-up chain as a printed tour. After ReplacementServer starts, each screen is built
 * and set up, and the main looper is pumped until that screen starts another or five seconds pass.
 * Its visible texts are then printed, and the next screen is built from the captured intent.
 */
package com.galvitro.wo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start (README "Start"): runs the replacement server, launches SplashActivity, follows each
 * screen the app opens by itself to the first one that waits for input, and prints what each shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class Start {

	@Test
	public void start() throws Exception {
		ReplacementServer.start();
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		while (screen != null) {
			// A screen that has not moved on by itself after 5 s waits for the user.
			Intent next = null;
			// The 20 ms real sleep between passes lets background threads finish and post back
			// before the looper is idled again.
			for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
			}
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView());
			// Building from the intent passes its extras on; asSubclass throws if the target is
			// not an Activity.
			screen = next == null ? null : (Activity) Robolectric
					.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
	}

	/**
	 * A view that is not VISIBLE is skipped with its whole subtree, because the return comes
	 * before the child loop.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().length() > 0 || text.getHint() != null) {
				System.out.println("   " + view.getClass().getSimpleName() + ": "
						+ (text.getText().length() > 0 ? text.getText() : "(hint) " + text.getHint()));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
