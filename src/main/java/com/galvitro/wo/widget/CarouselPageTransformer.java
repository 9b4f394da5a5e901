/*
 * Scales and fades each pager page by its distance from the front position, with the effect capped
 * at one page width.
 */
package com.galvitro.wo.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 轮播切换效果 of the home banner pager: the page in front is full size and opaque; as it moves
 * aside it shrinks and fades, and the page coming in grows and brightens.
 */
public class CarouselPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	/**
	 * position is 0 for the page in front and -1 or 1 for a page one width to either side.
	 */
	@Override
	public void transformPage(View page, float position) {
		// Pages further than one width away keep the minimum; position 0.5 gives scale 0.925 and
		// alpha 0.75.
		float distance = Math.min(Math.abs(position), 1f);
		float scale = 1f - (1f - MIN_SCALE) * distance;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
	}
}
