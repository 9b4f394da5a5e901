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
 * 退出账户确认框: asks whether to sign out. Its buttons carry the ids R.id.button_finish (confirm)
 * and R.id.button_cancel; a click hands that id to the listener as "which". The content is made
 * in onCreate, so the caller may still request window features after construction.
 */
public class LogoutDialog extends Dialog {

	private final DialogInterface.OnClickListener listener;

	public LogoutDialog(Context context, DialogInterface.OnClickListener listener) {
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

		TextView message = new TextView(context);
		message.setText("确定要退出当前账户吗？");
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		message.setGravity(Gravity.CENTER);
		message.setPadding(0, 0, 0, padding);
		content.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		addButton(buttons, R.id.button_finish, context.getString(R.string.confirm));
		addButton(buttons, R.id.button_cancel, context.getString(R.string.cancel));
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
