/*
 * Meal-percent counterpart of the center cascade: when number1Wheel stops and mealPercent / 10 is
 * 10, as for 100, cityWheel is scrolled by one in 500 ms.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.ui.wheel.OnWheelScrollListener;
import com.galvitro.wo.ui.wheel.WheelView;

class CityWheelListener implements OnWheelScrollListener {

	CityWheelListener(FlowFragment host) {
		this.host=host;
	}

	final FlowFragment host;

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
			int ten = host.mealPercent / 10;
			if (ten == 10) {
				host.cityWheel.scroll(1, 500);
			}
		
	}

}
