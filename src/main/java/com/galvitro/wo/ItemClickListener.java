/*
 * Forwards a list item click to MainActivity, using the clicked position directly as the tab index
 * to switch to.
 */
package com.galvitro.wo;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener{
    ItemClickListener(
            final MainActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.switchTab(position);
    }
    
    private final MainActivity activity;
}
