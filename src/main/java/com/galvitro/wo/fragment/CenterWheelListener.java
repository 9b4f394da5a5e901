/*
 * After the balance ones wheel (numberCenter2Wheel) stops, scrolls numberCenter1Wheel by
 * balancePercent / 10; for 76 that passes 7, and for 100 it passes 10.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.ui.wheel.OnWheelScrollListener;
import com.galvitro.wo.ui.wheel.WheelView;

class CenterWheelListener implements OnWheelScrollListener {

	CenterWheelListener(FlowFragment host) {
		this.host =host;
	}

	final FlowFragment host;

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		int tens = host.balancePercent/10;
		host.numberCenter1Wheel.scroll(tens, 2000);
	}
	
}
