/*
 * Click handler bound to one tab index that switches the strip's pager to that page, without
 * updating the tab selection itself.
 */
package com.galvitro.wo.widget;

import android.view.View;

class PageClickListener implements View.OnClickListener {  
	final PagerSlidingTabStrip strip;  
    private final int tabIndex;   
  
    PageClickListener(PagerSlidingTabStrip strip,int tabIndex){  
    	this.strip = strip;
        this.tabIndex=tabIndex ;   
    }  
  
    public void onClick(View v){  
        strip.pager.setCurrentItem( tabIndex );  
    }  
}
