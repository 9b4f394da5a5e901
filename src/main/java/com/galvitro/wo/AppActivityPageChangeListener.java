/*
 * Page-change listener for AppActivity's pager that keeps a reference to the activity but ignores
 * every callback: selection, scrolling and scroll-state changes all do nothing.
 */
package com.galvitro.wo;

class AppActivityPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final AppActivity activity;

	AppActivityPageChangeListener(AppActivity appActivity) {
		this.activity = appActivity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
