/*
 * Animation listener that clears the animation from its view once the animation ends, so the view
 * drops the finished animation; repeat and start events do nothing.
 */
package com.galvitro.wo;

import android.view.View;
import android.view.animation.Animation;

class ClearAnimationListener implements Animation.AnimationListener{
    ClearAnimationListener(
            final SplashActivity activity, View view){
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
    }

    public void onAnimationRepeat(Animation animation) {        
    }

    public void onAnimationStart(Animation animation) {
        
    }

    private final SplashActivity activity;

    private final View view;
}
