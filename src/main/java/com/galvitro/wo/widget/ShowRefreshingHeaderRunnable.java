/*
 * Delayed task from startRefreshing on API 11 and above; after 200 ms it swaps the header arrow
 * for the spinner.
 */
package com.galvitro.wo.widget;

class ShowRefreshingHeaderRunnable implements Runnable {
    final CustomAppListView listView;
    ShowRefreshingHeaderRunnable( CustomAppListView listView ) {
        this.listView = listView;
    }

    public void run() {
        listView.showRefreshingHeader();
    }
}
