/*
 * Runnable holding a list reference; running it calls finishRefresh(1), which also cancels both
 * pending report tasks.
 */
package com.galvitro.wo.widget;

class FinishRefreshRunnable implements Runnable {
    final CustomAppListView listView;
    FinishRefreshRunnable( CustomAppListView listView ) {
         this.listView = listView;
    }
  
    public void run() {
        listView.finishRefresh( 1 );
    }
}
