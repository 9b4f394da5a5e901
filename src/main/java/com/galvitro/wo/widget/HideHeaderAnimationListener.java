/*
 * Ends the pre-API-11 header slide: when the translate animation finishes it resets and hides the
 * header, then clears the finished animation from the list.
 */
package com.galvitro.wo.widget;

import android.view.animation.Animation;

class HideHeaderAnimationListener implements Animation.AnimationListener {
    final CustomAppListView listView;
    HideHeaderAnimationListener( CustomAppListView listView ) {
        this.listView = listView;
    }

    public void onAnimationEnd( Animation animation ) {
        listView.hideHeader();
        listView.clearAnimation();
    }

    public void onAnimationRepeat( Animation animation ) {
    }

    public void onAnimationStart( Animation animation ) {
    }
}
