/*
 * Drives the lock-code screens through Robolectric. The path runs from Settings (MoreActivity)
 * into the set, switch and modify screens, then into SplashActivity's unlock dialog. The tests
 * check the toasts and the values left in the "config" shared preferences. The helpers find a view
 * by the text it shows and click it, type into code_editor and press a labelled button, or fill
 * the splash dialog's password field and confirm. Each helper then drains the main looper so that
 * posted work runs before the asserts. Every test starts from a fresh AppHarness server with
 * FirstEnter stored as true.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.follow;
import static com.galvitro.wo.AppHarness.freshServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job A.3: the app lock code, set, switched and modified from Settings, asked for by the splash. */
@RunWith(RobolectricTestRunner.class)
public class LockCodeJobsTest {

	/**
	 * The app's "config" preferences. The asserts read them, and some tests seed encrypt_code and
	 * encrypt_switch here before a screen starts.
	 */
	private SharedPreferences config;

	@Before
	public void setUp() {
		freshServer();
		config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
		// commit writes synchronously, so the flag is stored before the first activity of a test
		// is built.
		config.edit().putBoolean("FirstEnter", true).commit();
	}

	/** The view showing the text, found as a user finds it on the screen. */
	private static View shown(View view, String text) {
		// Depth-first search: a TextView whose whole text equals the string is returned before its
		// children are searched, so the first match in tree order wins.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		// The instanceof check in the loop condition ends the loop at once for a plain View. When
		// no descendant matches, null comes back and press fails with a NullPointerException.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shown(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Resolves the label on the screen itself, clicks the view showing exactly that text, then
	 * idles the main looper so work posted by the click runs before the caller asserts.
	 */
	private static void press(Activity screen, int label) {
		shown(screen.getWindow().getDecorView(), screen.getString(label)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setText replaces the whole field, so an empty string clears it. In the tests below, two
	 * calls with the same code drive the set screen's entry and then its confirmation.
	 */
	private static void enter(Activity screen, String code, int button) {
		((EditText) screen.findViewById(R.id.code_editor)).setText(code);
		press(screen, button);
	}

	/**
	 * Resolves a string resource only. The tests compare the result with the text of the latest
	 * toast.
	 */
	private static String toast(int text) {
		return RuntimeEnvironment.getApplication().getString(text);
	}

	/** Types the code into the splash's dialog and confirms it. */
	private static AlertDialog unlock(String code) {
		// Takes the dialog Robolectric saw shown last, so the splash's unlock dialog must be the
		// latest one when this is called.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Returned so callers can check isShowing: it is still showing after an empty or wrong
		// code and dismissed after the right one.
		return dialog;
	}

	@Test
	public void codeSetInSettingsIsAskedForByTheSplash() {
		// setup runs create, start and resume, so the click listener on encrypt_text is in place
		// before the click.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.encrypt_text).performClick();
		EncryptSettingActivity setting = follow(more, EncryptSettingActivity.class);
		// First entry of the code; the identical second entry confirms it. Only after the
		// confirmation is the code stored under encrypt_code and the screen finished.
		enter(setting, "1234", R.string.confirm);
		enter(setting, "1234", R.string.confirm);
		assertEquals(toast(R.string.encrypt_set_success), ShadowToast.getTextOfLatestToast());
		assertEquals("1234", config.getString("encrypt_code", ""));
		assertTrue(setting.isFinishing());

		// A new splash is built after the code is stored, and it shows the dialog that unlock
		// fills.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The right code dismisses the dialog, and the splash then starts LoginActivity.
		assertFalse(unlock("1234").isShowing());
		follow(splash, LoginActivity.class);
	}

	@Test
	public void settingRefusesEmptyShortAndMismatchedCodes() {
		EncryptSettingActivity setting = Robolectric.buildActivity(EncryptSettingActivity.class).setup().get();
		// Each refusal leaves the screen open and nothing stored. Empty input gives the empty
		// toast, three digits give the length error, and 1234 followed by 4321 gives the mismatch
		// toast.
		enter(setting, "", R.string.confirm);
		assertEquals(toast(R.string.encrypt_code_empty), ShadowToast.getTextOfLatestToast());
		enter(setting, "123", R.string.confirm);
		assertEquals(toast(R.string.encrypt_code_length_error), ShadowToast.getTextOfLatestToast());
		enter(setting, "1234", R.string.confirm);
		enter(setting, "4321", R.string.confirm);
		assertEquals(toast(R.string.encrypt_confirm_failed), ShadowToast.getTextOfLatestToast());
		// contains rather than getString, so even an empty stored value would fail the test.
		assertFalse(config.contains("encrypt_code"));
		assertFalse(setting.isFinishing());
	}

	@Test
	public void splashRefusesEmptyAndWrongCodesAndCancelCloses() {
		// Both the code and the switch are stored on, which makes the splash ask for the code.
		config.edit().putString("encrypt_code", "1234").putBoolean("encrypt_switch", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Empty and wrong codes each keep the dialog up, each with its own toast.
		assertTrue(unlock("").isShowing());
		assertEquals(toast(R.string.toast_input_code), ShadowToast.getTextOfLatestToast());
		assertTrue(unlock("9999").isShowing());
		assertEquals(toast(R.string.toast_code_error), ShadowToast.getTextOfLatestToast());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel finishes the splash without starting any screen, as the null next-started intent
		// shows.
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void switchTurnsTheLockOffAndOn() {
		// The lock is seeded on so that the switch screen has something to turn off.
		config.edit().putString("encrypt_code", "1234").putBoolean("encrypt_switch", true).commit();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.encrypt_text).performClick();
		EncryptSwitchActivity switcher = follow(more, EncryptSwitchActivity.class);
		press(switcher, R.string.encrypt_switch_off);
		// The default of true in getBoolean means only a stored false passes.
		assertFalse(config.getBoolean("encrypt_switch", true));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With the switch off the splash shows no dialog and goes straight on to LoginActivity.
		assertNull(ShadowDialog.getLatestDialog());
		follow(splash, LoginActivity.class);

		// The same switcher is used again; the on label stores the flag, which is checked against
		// a default of false.
		press(switcher, R.string.encrypt_switch_on);
		assertTrue(config.getBoolean("encrypt_switch", false));
	}

	@Test
	public void modifyChecksTheOldCodeThenSetsTheNewOne() {
		// The switch is stored off, and the last assert shows that changing the code leaves it
		// off.
		config.edit().putString("encrypt_code", "1234").putBoolean("encrypt_switch", false).commit();
		EncryptSwitchActivity switcher = Robolectric.buildActivity(EncryptSwitchActivity.class).setup().get();
		press(switcher, R.string.encrypt_modify_code);
		EncryptModifyCodeActivity modify = follow(switcher, EncryptModifyCodeActivity.class);
		enter(modify, "", R.string.confirm);
		assertEquals(toast(R.string.encrypt_code_empty), ShadowToast.getTextOfLatestToast());
		enter(modify, "12", R.string.confirm);
		assertEquals(toast(R.string.encrypt_code_length_error), ShadowToast.getTextOfLatestToast());
		// A wrong old code gets the same code-error toast the splash uses.
		enter(modify, "9999", R.string.confirm);
		assertEquals(toast(R.string.toast_code_error), ShadowToast.getTextOfLatestToast());
		// Only the matching old code opens EncryptSettingActivity. There the new code is entered
		// twice, as when it is first set, and success shows the modify toast instead of the set
		// toast.
		enter(modify, "1234", R.string.confirm);
		EncryptSettingActivity setting = follow(modify, EncryptSettingActivity.class);
		enter(setting, "5678", R.string.confirm);
		enter(setting, "5678", R.string.confirm);
		assertEquals(toast(R.string.encrypt_modify_success), ShadowToast.getTextOfLatestToast());
		assertEquals("5678", config.getString("encrypt_code", ""));
		assertFalse(config.getBoolean("encrypt_switch", true));
	}
}
