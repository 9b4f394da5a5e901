/*
 * Keeps G3TaoCanActivity's tab buttons in step with its pager: selecting page 0, 1 or 2 clicks
 * overviewButton, threeGButton or taocanButton, so the same click handlers run as for a tap. Other
 * positions and all scroll callbacks do nothing.
 */
package com.galvitro.wo;

class G3TaoCanPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final G3TaoCanActivity activity;

	G3TaoCanPageListener(G3TaoCanActivity g3TaoCanActivity) {
		this.activity = g3TaoCanActivity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			this.activity.overviewButton.performClick();
			return;
		case 1:
			this.activity.threeGButton.performClick();
			return;
		case 2:
			this.activity.taocanButton.performClick();
			return;
		default:
			return;
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
