/*
 * Watches the guide pager and replaces the guide with the login screen once scrolling continues on
 * the page at position 2. It shares lastPageScrolls with FirstViewActivity: selecting a page
 * clears the count and scroll callbacks raise it.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class FirstViewPageChangeListener implements ViewPager.OnPageChangeListener {
	final FirstViewActivity activity;

	FirstViewPageChangeListener(FirstViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.lastPageScrolls = 0;
	}

	/**
	 * lastPageScrolls counts scroll callbacks that report position 2. When the count reaches 4, the
	 * guide closes and LoginActivity opens.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (2 == position) {
			activity.lastPageScrolls = activity.lastPageScrolls + 1;
		}
		// The test is for equality, so the login screen opens on the fourth counted callback, and
		// later callbacks push the count past 4 without opening it again unless a page selection
		// resets it.
		if(activity.lastPageScrolls==4){
			Intent intent = new Intent(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
