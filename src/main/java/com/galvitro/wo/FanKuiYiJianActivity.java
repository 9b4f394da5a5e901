/*
 * Feedback screen: onCreate sets the layout and then binds the submit button, whose click opens a
 * fixed "sent" dialog.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Feedback screen. Submit only shows a confirmation dialog here; its OK button is handled by
 * FeedbackExitListener.
 */
public class FanKuiYiJianActivity extends Activity implements
		android.view.View.OnClickListener {
	Button submitButton;

	/**
	 * Must run after setContentView, or findViewById finds nothing.
	 */
	public void bindViews() {
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The title and message are fixed and do not depend on what was entered.
			builder.setTitle("发送成功");
			builder.setMessage("感谢您的反馈。");
			builder.setPositiveButton("确定",
					new FeedbackExitListener(this));
			builder.create().show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yijian_fanqui);
		bindViews();

	}
}
