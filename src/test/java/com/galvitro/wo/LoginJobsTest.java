/*
 * Drives LoginActivity against the server returned by AppHarness.freshServer. The tests cover
 * password and SMS-code login, input refusals, the forgotten-password link and logging out from
 * MoreActivity. Each test types into et_phonenum and et_password, clicks or sends Enter, then
 * either waits with waitFor for a toast or follows the next started screen, because the login
 * answer arrives after the click returns. Checks read the "config" preferences (password,
 * lastuser) and the mobile number held statically by MainActivity. setUp clears that number
 * because it outlives any single activity.
 */
package com.galvitro.wo;

import static com.galvitro.wo.AppHarness.MOBILE;
import static com.galvitro.wo.AppHarness.PASSWORD;
import static com.galvitro.wo.AppHarness.follow;
import static com.galvitro.wo.AppHarness.freshServer;
import static com.galvitro.wo.AppHarness.signIn;
import static com.galvitro.wo.AppHarness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvitro.stub.ReplacementServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs A.4-A.7 and A.29: log in with password or SMS code, forgotten password, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSdkSandboxActivityAuthority.class)
public class LoginJobsTest {

	/**
	 * Lets a test set a password for a number or read the last SMS code issued to it.
	 */
	private ReplacementServer server;
	private Application app;
	private SharedPreferences config;

	@Before
	public void setUp() {
		server = freshServer();
		app = RuntimeEnvironment.getApplication();
		config = app.getSharedPreferences("config", Context.MODE_PRIVATE);
		// The number is static on MainActivity, so without this a previous test's sign-in would
		// carry into this one.
		MainActivity.setMobile("");
	}

	private static LoginActivity loginScreen() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Types number and password and presses the login button; the toast the screen shows. */
	private static String tryLogin(LoginActivity login, String mobile, String password) {
		// The reset makes waitFor see only a toast from this attempt, not one left from an earlier
		// call or test.
		ShadowToast.reset();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(mobile);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void passwordLoginOpensMainStartsFlowQueryAndStoresTheAccount() {
		// signIn is the harness's full password login. After it, the success toast, the stored
		// number, the started FlowQueryService and the saved password are all checked.
		signIn(MOBILE, PASSWORD);
		assertEquals(app.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
		assertEquals(MOBILE, MainActivity.getMobile());
		assertEquals(FlowQueryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(PASSWORD, config.getString("password", null));

		// A second login screen pre-fills the number and lists exactly one remembered account in
		// its spinner.
		LoginActivity next = loginScreen();
		assertEquals(MOBILE, ((EditText) next.findViewById(R.id.et_phonenum)).getText().toString());
		Spinner accounts = (Spinner) next.findViewById(R.id.iv_xialajiantou);
		assertEquals(1, accounts.getCount());
		assertEquals(MOBILE, accounts.getItemAtPosition(0));
	}

	@Test
	public void enterLogsInOnceWithAPasswordHoldingAmpersandAndPlus() {
		// The password holds & and +, which have meaning in form-encoded requests. A successful
		// login with it shows both reach the server unchanged.
		server.setPassword(MOBILE, "1&2+34");
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(MOBILE);
		EditText password = (EditText) login.findViewById(R.id.et_password);
		password.setText("1&2+34");
		// Enter is sent as a down and up pair. The count below shows the pair starts only one
		// login, with the progress dialog shown once.
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		password.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d == login.progressDialog).count());
		follow(login, MainActivity.class);
		assertEquals("1&2+34", config.getString("password", null));
	}

	@Test
	public void loginRefusesBadNumberEmptyPasswordAndWrongPassword() {
		LoginActivity login = loginScreen();
		// Each refusal is read from the toast: a malformed number, an empty password, then a
		// password the server rejects.
		assertEquals("请输入合法的手机号", tryLogin(login, "12800000000", PASSWORD));
		assertEquals("密码不能为空", tryLogin(login, MOBILE, ""));
		assertEquals("手机号或密码错误，登录失败", tryLogin(login, MOBILE, "999999"));
		// No refused attempt starts a screen or stores a password.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(config.contains("password"));

		((EditText) login.findViewById(R.id.et_password)).setText("123456");
		((EditText) login.findViewById(R.id.et_password)).append("7");
		// The field stops at six characters. Appending a seventh leaves the text as it was and
		// raises an alert with the limit message.
		assertEquals("123456", ((EditText) login.findViewById(R.id.et_password)).getText().toString());
		assertEquals("已超出字符限制", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void smsCodeIsRequestedAndLogsIn() {
		LoginActivity login = loginScreen();
		((EditText) login.findViewById(R.id.et_phonenum)).setText(MOBILE);
		// Requests an SMS code. Once the confirmation toast appears, lastSmsCode holds the code
		// the server issued.
		login.findViewById(R.id.get_random_code).performClick();
		waitFor("the code request", () -> app.getString(R.string.get_random_code_rsp).equals(ShadowToast.getTextOfLatestToast()));
		// The SMS code goes into the password field and logs in the same way a password does.
		tryLogin(login, MOBILE, server.lastSmsCode(MOBILE));
		follow(login, MainActivity.class);
		assertEquals(MOBILE, MainActivity.getMobile());
		// An SMS login stores no lastuser entry.
		assertFalse(config.contains("lastuser"));
	}

	@Test
	public void smsCodeRequestAndLoginRefusals() {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.get_random_code).performClick();
		// The empty-number toast is checked right after the click, with no wait.
		assertEquals(app.getString(R.string.account_cannot_empty), ShadowToast.getTextOfLatestToast());
		((EditText) login.findViewById(R.id.et_phonenum)).setText("13700000000");
		login.findViewById(R.id.get_random_code).performClick();
		// For this number the wait is for the failed-request toast.
		waitFor("the refusal", () -> app.getString(R.string.rsp_sms_get_failed).equals(ShadowToast.getTextOfLatestToast()));
		// A code that was never issued fails with the same message as a wrong password.
		assertEquals("手机号或密码错误，登录失败", tryLogin(login, MOBILE, "0000"));
	}

	@Test
	public void forgotPasswordHandsTheResetPageToTheBrowser() {
		LoginActivity login = loginScreen();
		login.findViewById(R.id.tv_wangjimima).performClick();
		// Forgotten password hands an ACTION_VIEW intent to the system instead of opening a screen
		// of the app.
		Intent browser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wap.carrier.example/t/businessTransact/resetPwd/view.htm?menuId=000100010005",
				browser.getDataString());
	}

	@Test
	public void logoutFromSettingsDropsThePasswordAndOpensLogin() {
		signIn(MOBILE, PASSWORD);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		TextView logout = (TextView) more.findViewById(R.id.tv_zhuxiao);
		assertEquals("退出账户", logout.getText().toString());
		logout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel on the logout dialog only dismisses it, and nothing is started.
		dialog.findViewById(R.id.button_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(more).getNextStartedActivity());

		logout.performClick();
		// Confirming drops the saved password, keeps the number as lastuser, empties
		// MainActivity's number, and finishes MoreActivity in favour of LoginActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_finish).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(config.contains("password"));
		assertEquals(MOBILE, config.getString("lastuser", null));
		assertEquals("", MainActivity.getMobile());
		assertTrue(more.isFinishing());
		follow(more, LoginActivity.class);
	}
}
