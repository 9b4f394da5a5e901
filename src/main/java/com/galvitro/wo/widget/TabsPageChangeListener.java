/*
 * Mirrors pager movement onto the tab strip and forwards each event to the strip's optional
 * pageListener after its own handling. Scrolling keeps the tab row following the drag, going idle
 * snaps it to the current tab, and selection updates the highlighted tab.
 */
package com.galvitro.wo.widget;

import android.support.v4.view.ViewPager;

class TabsPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;
    TabsPageChangeListener(PagerSlidingTabStrip strip) {
            this.strip = strip;
    }

    // 页面滚动
    public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.positionOffset = positionOffset;

        // The offset is a fraction of the current tab's width: a 200 px tab at 0.25 gives 50 px.
        int offset = (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth());

        strip.scrollToChild(position, offset);
        // Requests a redraw of the strip for the new position and offset.
        strip.invalidate();

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    // 滚动状态变化，0 为静止
    public void onPageScrollStateChanged( int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Drops the leftover drag offset so the row rests exactly on the current tab.
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.pageListener != null) {
            strip.pageListener.onPageScrollStateChanged(state);
        }

    }

    // 选中页面
    public void onPageSelected( int position) {
        PagerSlidingTabStrip.updateTabSelection(strip, position);

        if (strip.pageListener != null) {
            strip.pageListener.onPageSelected(position);
        }
    }
}
