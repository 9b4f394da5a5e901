/*
 * Receives the code given to finishRefresh; the list's own delayed tasks send 0 or 1.
 */
package com.galvitro.wo.widget;

public interface OnRefreshListener {
	   public void onRefreshFinished( int resultCode );
}
