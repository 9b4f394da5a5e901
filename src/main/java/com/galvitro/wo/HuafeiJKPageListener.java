/*
 * Keeps HuafeiJKActivity's tab buttons in step with its pager: page 0 clicks overviewButton, page
 * 1 taocanButton and page 2 threeGButton, the reverse of G3TaoCanPageListener's last two. Other
 * positions and all scroll callbacks do nothing.
 */
package com.galvitro.wo;

class HuafeiJKPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final HuafeiJKActivity activity;

	HuafeiJKPageListener(HuafeiJKActivity huafeiJKActivity) {
		this.activity = huafeiJKActivity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			this.activity.overviewButton.performClick();
			return;
		case 1:
			this.activity.taocanButton.performClick();
			return;
		case 2:
			this.activity.threeGButton.performClick();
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
