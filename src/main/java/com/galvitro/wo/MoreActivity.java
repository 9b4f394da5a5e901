/*
 * Settings list whose clickable items all go through one onClick switch. Items lead to login or
 * logout, an update check, encryption settings, feedback and the about screen. The logout item's
 * label and action depend on MainActivity's static number: with a number a LogoutDialog opens, and
 * without one this screen closes and LoginActivity starts. refreshLoginState runs in initViews and
 * again on every onStart, so the label follows login changes made on other screens. onCreate sets
 * the static instance, and handleVersionResponse turns an update reply into either an update
 * dialog or a "latest version" toast.
 */
package com.galvitro.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.wo.tools.UpdateChecker;
import com.galvitro.wo.ui.LogoutDialog;
import com.galvitro.wo.ui.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreActivity extends BaseFlowActivity implements OnClickListener {

	private TextView weiboBindText;
	private TextView wopaiText;
	private TextView logoutText;
	private TextView aboutText;
	private TextView ckxbbgnText;
	private TextView tjyText;
	private TextView versionText;
	private UpdateChecker updater;

	public static MoreActivity instance;
	ImageView newIcon;
	private String mobile;
	private static int latestToastFlag = 0;
	JSONObject json;
	private static int versionFlag = 0;
	SharedPreferences preferences;

	Handler handler = new MoreHandler(this);

	private void handleVersionResponse(JSONObject response) {
		try {
			// A reply with "m" equal to "1" opens the update dialog with the "d" object; any other
			// value tries the toast. A missing key throws JSONException, which is printed, and
			// nothing is shown.
			if (response.getString("m").equals("1")) {
				showUpdateDialog(response.getJSONObject("d"));
			} else {
				showLatestVersionToast();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static MoreActivity getInstance() {
		return instance;
	}

	/**
	 * 初始化VIEW
	 */
	private void initViews() {
		preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		weiboBindText = (TextView) findViewById(R.id.tv_weibo_bind);
		wopaiText = (TextView) findViewById(R.id.tv_wopai);
		logoutText = (TextView) findViewById(R.id.tv_zhuxiao);

		ckxbbgnText = (TextView) findViewById(R.id.tv_ckxbbgn);
		ckxbbgnText.setOnClickListener(this);
		// Called after logoutText is looked up, because refreshLoginState writes its label.
		refreshLoginState();

		tjyText = (TextView) findViewById(R.id.tv_tjy);
		tjyText.setOnClickListener(this);

		findViewById(R.id.encrypt_text).setOnClickListener(this);
		findViewById(R.id.messages).setOnClickListener(this);

		newIcon = (ImageView) findViewById(R.id.iv_new);
		aboutText = (TextView) findViewById(R.id.tv_about);
		versionText = (TextView) findViewById(R.id.tv_version);
		weiboBindText.setOnClickListener(this);
		wopaiText.setOnClickListener(this);
		logoutText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		versionText.setOnClickListener(this);
	}

	/**
	 * 有最新版本时显示提醒窗口
	 */
	protected void showUpdateDialog(JSONObject response) {
		UpdateDialog dialog = new UpdateDialog(this, new UpdateDialogListener(
				this, response));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}

	protected void openUrl(String url) {
		new OpenUrlThread(this, url).start();

	}

	/**
	 * 用来刷新用户界面上显示的文字
	 */
	void refreshLoginState() {
		mobile = MainActivity.getMobile();
		// A null or empty number gives the login label; anything else shows the logout text.
		if (mobile != null && !mobile.equals("")) {
			logoutText.setText("退出账户");
		} else {
			logoutText.setText(getResources().getString(R.string.logincount));
		}
	}

	public void finishActivity() {
		// Finishes whatever activity the static field points at, which is the most recently
		// created MoreActivity, not necessarily this one.
		instance.finish();
	}

	/**
	 * 显示最新版本的TOAST
	 */
	protected void showLatestVersionToast() {
		// The toast appears only when the flag is 1, and the flag is then reset to 0. So one
		// setting of the flag yields at most one toast.
		if (latestToastFlag == 1) {
			Toast toast = Toast.makeText(getApplicationContext(), "现已是最新版本",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			latestToastFlag = 0;
		}
	}

	/**
	 * 点击更多界面中的各种小按钮时这个方法被触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.tv_zhuxiao:
			mobile = MainActivity.getMobile();

			Intent intent = new Intent(this, LoginActivity.class);

			if (!TextUtils.isEmpty(mobile)) {
				LogoutDialog dialog = new LogoutDialog(MoreActivity.this,
						new LogoutListener(this));
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.show();
			} else {
				finish();
				startActivity(intent);
			}
			break;


		case R.id.tv_version:
			// Created once on the first check and reused after that; onDestroy cancels it.
			if (updater == null) {
				updater = new UpdateChecker(this, false);
			}
			updater.checkUpdate();
			break;

		case R.id.encrypt_text:
			SharedPreferences preferences = getSharedPreferences("config",
					Context.MODE_PRIVATE);
			String encrypt = preferences.getString("encrypt_code", "");
			// An empty stored encrypt_code opens the setup screen; a stored code opens the on/off
			// switch screen.
			if (TextUtils.isEmpty(encrypt)) {
				startActivity(new Intent(this, EncryptSettingActivity.class));
			} else {
				startActivity(new Intent(this, EncryptSwitchActivity.class));
			}
			break;

		case R.id.tv_tjy:
			startActivity(new Intent(this, FanKuiYiJianActivity.class));
			break;

		case R.id.tv_about:
			startActivity(new Intent(this, MoreAboutActivity.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android does not allow window features to be
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);

		instance = this;

		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updater != null) {
			updater.cancel();
		}
	}

	@Override
	protected void onStart() {
		// Runs on every start, including a return from LoginActivity or the logout dialog, so the
		// label reflects the current static number.
		refreshLoginState();
		super.onStart();
	}

}
