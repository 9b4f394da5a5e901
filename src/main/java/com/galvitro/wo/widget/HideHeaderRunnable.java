/*
 * Delayed task posted by smoothHideHeader on API 11 and above; after 600 ms it resets and hides
 * the header.
 */
package com.galvitro.wo.widget;

class HideHeaderRunnable implements Runnable {
    final CustomAppListView listView;
    HideHeaderRunnable( CustomAppListView listView ) {

        this.listView = listView;
    }

    public void run() {
        listView.hideHeader();
    }
}
