/*
 * Syncs the strip with the pager once its views have sizes: strip.currentPosition takes the
 * pager's current item and the tab row scrolls there with zero offset.
 */
package com.galvitro.wo.widget;

import android.os.Build;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

//布局完成后移除监听并滚动到当前标签
class TabsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;
	TabsLayoutListener( PagerSlidingTabStrip strip ) {
        this.strip = strip;
    }

    public void onGlobalLayout() {
    	// Below Jelly Bean the older removal method is used; newer versions find
    	// removeOnGlobalLayoutListener by reflection, and if that fails the stack trace is printed
    	// and the listener stays registered, running again on the next layout.
    	if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ) {
            strip.getViewTreeObserver().removeGlobalOnLayoutListener( this );
        } else {
            Class<?> observerClass = strip.getViewTreeObserver().getClass();
            try {
                Method removeMethod = observerClass.getMethod( "removeOnGlobalLayoutListener", ViewTreeObserver.OnGlobalLayoutListener.class );
                removeMethod.invoke( strip.getViewTreeObserver(), this );
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    	
        strip.currentPosition = strip.pager.getCurrentItem();
        strip.scrollToChild( strip.currentPosition, 0 );
    }
}
