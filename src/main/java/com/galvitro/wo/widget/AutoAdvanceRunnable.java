/*
 * Advances the shared carousel index by one page, wrapping past the last page to 0, then shows
 * that page with animation and updates the dots; it never reschedules itself.
 */
package com.galvitro.wo.widget;

//自动滑动任务
class AutoAdvanceRunnable implements Runnable {
	final CustomSpecialView carousel;
    AutoAdvanceRunnable(CustomSpecialView carousel) {
        this.carousel = carousel;
    }

    public void run() {
    	if (carousel.adapter != null&&carousel.viewPager != null) {
    		if(carousel.currentIndex<carousel.adapter.getCount()){
    			carousel.currentIndex++;
    		}else{
    			carousel.currentIndex = 0;
    		}
    		// With 3 pages, index 2 becomes 3 above and is wrapped back to 0 here.
    		if(carousel.currentIndex>=carousel.adapter.getCount()){
    			carousel.currentIndex = 0;
    		}
    		carousel.viewPager.setCurrentItem(carousel.currentIndex, true );
        	carousel.updateIndicator(carousel.currentIndex);
		}
    }
}
