/*
 * Ends the balance-percent digit cascade: once numberCenter1Wheel stops, a balancePercent whose
 * tens value is 10 (100 to 109) scrolls numberCenterWheel by one.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.ui.wheel.OnWheelScrollListener;
import com.galvitro.wo.ui.wheel.WheelView;

class CenterTensWheelListener implements OnWheelScrollListener {

	CenterTensWheelListener(FlowFragment host) {
		this.host=host;
	}

	final FlowFragment host;

	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {

		
			int ten = (host.balancePercent) / 10;
			if (ten == 10) {
				host.numberCenterWheel.scroll(1, 2000);
			}
	}
}
