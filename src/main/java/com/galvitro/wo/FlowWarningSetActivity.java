/*
 * Lets the user view and change the flow-alert threshold. onCreate starts FlowWarningQueryThread,
 * which reports the stored tag through handleRemindTag; the matching option index goes into
 * selectedIndex, and FlowWarningSetHandler refreshes the views. Tapping the value opens a
 * single-choice dialog whose listeners share selectedIndex and shownIndex. Save starts
 * FlowWarningRemindThread and closes the screen.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

/**
 * 流量监控设置：查询已保存的提醒阈值，提供选项，保存所选阈值
 */
public class FlowWarningSetActivity extends BaseFlowActivity implements View.OnClickListener,
		DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	TextView valueText;		// 当前阈值
	/** Each option starts with its 2-character remind tag, e.g. "80%". */
	String[] options;
	int selectedIndex;
	/** The option shown when the dialog opened: 取消 and Back go back to it. */
	int shownIndex;
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flow_warning_set);
		valueText = (TextView) findViewById(R.id.tv_warning_value);
		valueText.setOnClickListener(this);
		findViewById(R.id.bt_warning_save).setOnClickListener(this);
		options = getResources().getStringArray(R.array.flow_warning_arr);
		handler = new FlowWarningSetHandler(this);
		showProgress();
		// 查询已保存的阈值，结果经 handleRemindTag 交给 handler
		new FlowWarningQueryThread(this).start();
	}

	/**
	 * FlowWarningQueryThread hands the stored remind tag in here on its worker thread: the
	 * matching option is selected and FlowWarningSetHandler (message 0) updates the views.
	 */
	void handleRemindTag(String result) {
		for (int i = 0; i < options.length; i++) {
			// Each option's first two characters are compared with the tag; for example, an option
			// beginning "80%" matches the tag "80". With no match, selectedIndex keeps its value,
			// 0 on a fresh screen, and the handler is still messaged.
			if (options[i].substring(0, 2).equals(result)) {
				selectedIndex = i;
			}
		}
		// This method runs on the worker thread, so the view update is posted to handler instead
		// of being done here.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			// Recorded each time the dialog is built, which onClick(View) forces by removing the
			// old dialog first.
			shownIndex = selectedIndex;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.flow_warning_title);
			builder.setSingleChoiceItems(options, selectedIndex,
					new FlowWarningSelectListener(this));
			builder.setPositiveButton(R.string.confirm,
					new FlowWarningConfirmListener(this));
			builder.setNeutralButton(R.string.flow_warning_default, this);
			builder.setNegativeButton(R.string.cancel, this);
			builder.setOnCancelListener(this);
			return builder.create();
		}
		return super.onCreateDialog(id);
	}

	/** 默认 shows the default at once, as 确定 shows a choice; 取消 keeps the option shown. */
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			// The default listener runs first, so whatever it sets is already in place when the
			// confirm listener runs.
			new FlowWarningDefaultListener(this).onClick(dialog, which);
			new FlowWarningConfirmListener(this).onClick(dialog, which);
		} else {
			// Only the negative button reaches this branch, because the positive button has its
			// own listener.
			onCancel(dialog);
		}
	}

	public void onCancel(DialogInterface dialog) {
		// Undoes list taps made since the dialog opened; for example, shown 1, tapped 3, then
		// cancelled gives 1 again.
		selectedIndex = shownIndex;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_warning_value:
			// Built anew each time, so that it opens on the option shown.
			removeDialog(0);
			showDialog(0);
			break;
		case R.id.bt_warning_save:
			// 保存所选阈值
			new FlowWarningRemindThread(this).start();
			// The screen closes at once while the save goes on in its own thread.
			finish();
			break;
		}
	}
}
