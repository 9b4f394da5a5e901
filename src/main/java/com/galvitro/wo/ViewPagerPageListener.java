package com.galvitro.wo;

class ViewPagerPageListener implements android.support.v4.view.bn{
    ViewPagerPageListener(
            final MyFlowActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void b(int value) {}

    @Override
    public void a(int position, float offset, int offsetPixels) {}

    @Override
    public void a(int position) {
        if (0 == position) {
            activity.switchTab(activity.overviewTab);
        } else {
            activity.switchTab(activity.orderTab);
        }
        
    }
    
    private final MyFlowActivity activity;
}
