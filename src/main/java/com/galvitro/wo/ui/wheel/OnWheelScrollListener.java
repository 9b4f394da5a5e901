package com.galvitro.wo.ui.wheel;

/**
 * 滚轮滚动监听: told when a WheelView starts turning and when it has come to rest on an item.
 */
public interface OnWheelScrollListener {
	/**
	 * The wheel has started to turn, by touch or by scroll().
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * The wheel has stopped; its current item is the one it came to rest on.
	 */
	void onScrollingFinished(WheelView wheel);
}
