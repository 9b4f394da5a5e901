/*
 * Replaces Gallery's fling with a one-item step. A fling of any speed becomes a single left or
 * right D-pad key press, which Gallery's own key handling turns into a move to the neighbouring
 * item.
 */
package com.galvitro.wo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 头条画廊 of the news screen: a Gallery whose fling turns exactly one item, to the neighbour in
 * the direction of the swipe, instead of running on over several.
 */
public class VipGallery extends Gallery {

	public VipGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A swipe to the right brings the previous item, one to the left the next.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		// The key press goes through Gallery's key handling; returning true keeps the fling's
		// speed from moving the Gallery any further.
		onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		return true;
	}
}
