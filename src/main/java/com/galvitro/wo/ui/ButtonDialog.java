/*
 * Builds a dialog's whole view in code. setContent stacks an optional title, a message and a row
 * of equal-width buttons in a vertical layout, then sets that layout as the content view. Every
 * button gets a DialogButtonClickListener holding this dialog and the one shared listener, so all
 * clicks end in a single listener call keyed by the button's id. Subclasses call setContent from
 * onCreate.
 */
package com.galvitro.wo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog of an optional title and a message over a row of buttons. Each button carries the id
 * it is given; a click hands that id to the listener as "which". Subclasses build the content in
 * onCreate, so the caller may still request window features after construction.
 */
abstract class ButtonDialog extends Dialog {

	private final DialogInterface.OnClickListener listener;

	ButtonDialog(Context context, DialogInterface.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	void setContent(CharSequence title, CharSequence text, int[] ids, CharSequence[] labels) {
		Context context = getContext();
		// 16 dp converted to px for the screen density; it serves as the outer padding and as the
		// gap around the message.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);

		if (title != null) {
			content.addView(label(title, 18), new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		TextView message = label(text, 16);
		// The gap above the message appears only when a title sits above it; the gap below always
		// separates the message from the buttons.
		message.setPadding(0, title == null ? 0 : padding, 0, padding);
		content.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		// ids and labels are paired by index, so labels must be at least as long as ids; an empty
		// ids array gives an empty button row.
		for (int i = 0; i < ids.length; i++) {
			Button button = new Button(context);
			button.setId(ids[i]);
			button.setText(labels[i]);
			button.setOnClickListener(new DialogButtonClickListener(this, listener));
			// Width 0 with weight 1 splits the row equally, so three buttons take a third of the
			// width each.
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		}
		content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(content);
	}

	private TextView label(CharSequence text, int sizeSp) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
		view.setGravity(Gravity.CENTER);
		return view;
	}
}
