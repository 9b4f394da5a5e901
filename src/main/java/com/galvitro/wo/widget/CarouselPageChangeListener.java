/*
 * Keeps the carousel's index and dots in step with the pager and keeps auto play going: each page
 * selection restarts the 8-second timer, and an idle scroll state resumes play that a drag
 * stopped.
 */
package com.galvitro.wo.widget;

import android.support.v4.view.ViewPager;

class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {
	final CustomSpecialView carousel;
    CarouselPageChangeListener( CustomSpecialView carousel ) {
        this.carousel = carousel;
    }

    // 选中页面
    public void onPageSelected(int position) {
    	carousel.currentIndex = position;
    	carousel.updateIndicator(position);
    	// Stopping first removes the pending tick, so the restart leaves exactly one scheduled
    	// advance.
    	carousel.stopAutoPlay();
		carousel.startAutoPlay();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    // 滚动状态变化，0 为静止
    public void onPageScrollStateChanged(int state) {
    	if (state==ViewPager.SCROLL_STATE_IDLE
                && !carousel.autoPlaying) {
    		carousel.startAutoPlay();
        }
    }
}
