package com.galvitro.wo;

import android.content.Intent;
import android.support.v4.view.ViewPager;

class FirstViewPageChangeListener implements ViewPager.OnPageChangeListener {
	final FirstViewActivity activity;

	FirstViewPageChangeListener(FirstViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.pageIndex = 0;
	}

	/**
	 * pageIndex counts scroll callbacks that report position 2. When the count reaches 4, the
	 * guide closes and LoginActivity opens.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		if (2 == arg0) {
			activity.pageIndex = activity.pageIndex + 1;
		}
		// The check is an exact match, so later callbacks push the count past 4 and cannot start
		// the login screen again.
		if(activity.pageIndex==4){
			Intent intent = new Intent(activity.getApplicationContext(),
					LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

}
