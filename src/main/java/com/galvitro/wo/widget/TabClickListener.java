/*
 * Click handler for one tab: updates the highlighted tab immediately, then switches the strip's
 * pager to the same index.
 */
package com.galvitro.wo.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {  
	final PagerSlidingTabStrip strip;  
    private final int tabIndex;   
  
    TabClickListener(PagerSlidingTabStrip strip,int tabIndex){  
    	this.strip = strip;
        this.tabIndex=tabIndex ;   
    }  
  
    public void onClick(View v){  
        PagerSlidingTabStrip.updateTabSelection(strip, tabIndex );  
        strip.pager.setCurrentItem( tabIndex );  
    }  
}
