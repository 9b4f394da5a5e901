/*
 * Pull refresh callback that sets refreshing to true before calling loadNews, so the flag is
 * already set while the load runs.
 */
package com.galvitro.wo;

import com.galvitro.wo.tools.Callback;

class ZjNewsRefreshListener implements Callback {

	final ZjNewsActivity activity;

	ZjNewsRefreshListener(ZjNewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.refreshing = true;
		activity.loadNews();
	}

}
