/*
 * Runnable holding a list reference; running it calls finishRefresh(0) and so reports the end of a
 * pull refresh.
 */
package com.galvitro.wo.widget;

class ResetRefreshRunnable implements Runnable {
    final CustomAppListView listView;
    ResetRefreshRunnable( CustomAppListView listView ) {

        this.listView = listView;
    }

    public void run() {
        listView.finishRefresh( 0 );
    }
}
