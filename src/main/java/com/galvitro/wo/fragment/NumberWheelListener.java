/*
 * After the meal ones wheel (number2Wheel) stops, scrolls number1Wheel by mealPercent / 10, which
 * CityWheelListener then checks for 10.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.ui.wheel.OnWheelScrollListener;
import com.galvitro.wo.ui.wheel.WheelView;

class NumberWheelListener implements OnWheelScrollListener {

	NumberWheelListener(FlowFragment host) {
		this.host=host;
	}

	final FlowFragment host;

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		int tens = host.mealPercent/10;
		host.number1Wheel.scroll(tens, 2000);
	}
	
}
