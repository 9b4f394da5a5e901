/*
 * Keeps MyFlowActivity's tabs in step with its pager: selecting page 0 switches to the overview
 * tab, and any other page switches to the order tab.
 */
package com.galvitro.wo;

class ViewPagerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener{
    ViewPagerPageListener(
            final MyFlowActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int value) {}

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (0 == position) {
            activity.switchTab(activity.overviewTab);
        } else {
            activity.switchTab(activity.orderTab);
        }
        
    }
    
    private final MyFlowActivity activity;
}
