package com.galvitro.wo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.wo.R;

/**
 * 新版本提醒框: tells that a newer version is out. Its buttons carry the ids R.id.button_xici
 * (remind next time), R.id.button_hulue (ignore) and R.id.button_xiazai (download); a click hands
 * that id to the listener as "which". The content is made in onCreate, so the caller may still
 * request window features after construction.
 */
public class UpdateDialog extends Dialog {

	private final DialogInterface.OnClickListener listener;

	public UpdateDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(context);
		title.setText(R.string.update_infor);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		title.setGravity(Gravity.CENTER);
		content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		TextView message = new TextView(context);
		message.setText("发现新版本，是否现在下载？");
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, padding, 0, padding);
		content.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		addButton(buttons, R.id.button_xici, "下次");
		addButton(buttons, R.id.button_hulue, "忽略");
		addButton(buttons, R.id.button_xiazai, "下载");
		content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(content);
	}

	private void addButton(LinearLayout row, int id, CharSequence text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(new DialogButtonClickListener(this, listener));
		row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
	}
}
