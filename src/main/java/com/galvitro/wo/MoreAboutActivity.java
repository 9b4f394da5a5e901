/*
 * About screen that shows the app's version name, read from the package manager, in the tv_2 text
 * view, and closes itself on any click passed to onClick.
 */
package com.galvitro.wo;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

public class MoreAboutActivity extends BaseFlowActivity implements
		OnClickListener {

	private PackageManager packageManager;

	private void showVersion() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		TextView version = (TextView) findViewById(R.id.tv_2);
		version.setText("版本：" + getVersionName());
	}

	/** 返回当前程序版本名 */
	private String getVersionName() {
		PackageInfo packInfo = null;
		try {
			// Flags 0 ask for basic package info. If the package is not found, packInfo stays null
			// and the method returns "".
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return (packInfo == null) ? "" : packInfo.versionName;
	}

	/**
	 * 关闭当前页面
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		// Must be assigned before showVersion, because getVersionName reads this field.
		packageManager = getPackageManager();
		showVersion();
	}
}
