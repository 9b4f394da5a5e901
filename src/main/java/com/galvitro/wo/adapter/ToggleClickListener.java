/*
 * Each instance holds one row's button and layout. It stores each loaded animation in
 * PackageAdapter's shared field, replacing the one stored before.
 */
package com.galvitro.wo.adapter;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galvitro.wo.R;

/**
 * Collapses or expands one row's layout and swaps its button icon, driven by that layout's own
 * visibility.
 */
class ToggleClickListener implements View.OnClickListener {
	final PackageAdapter adapter;
	private final LinearLayout layout;
	private final ImageButton button;

	ToggleClickListener(PackageAdapter packageAdapter, ImageButton imageButton,
			LinearLayout linearLayout) {
		adapter = packageAdapter;
		button = imageButton;
		layout = linearLayout;
	}

	@Override
	public void onClick(View view) {
		// Any visibility other than VISIBLE, including INVISIBLE, counts as collapsed and expands
		// on click. Collapsing starts the animation and then hides the layout; expanding shows the
		// layout first and then animates.
		if (layout.getVisibility() == View.VISIBLE) {
			button.setImageResource(R.drawable.account_jia);
			adapter.animation = AnimationUtils.loadAnimation(adapter.context,
					R.anim.my_alpha_action1);
			layout.startAnimation(adapter.animation);
			layout.setVisibility(View.GONE);
		} else {
			button.setImageResource(R.drawable.account_jian);
			adapter.animation = AnimationUtils.loadAnimation(adapter.context,
					R.anim.my_alpha_action);
			layout.setVisibility(View.VISIBLE);
			layout.startAnimation(adapter.animation);
		}
	}
}
