/*
 * Runs the package request again when MyScrollView reports a pull-to-refresh, and marks the
 * fragment so that its handler can show the refresh toast.
 */
package com.galvitro.wo.fragment;

import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.Callback;

class PackageRefreshListener implements Callback {
	final PackageCheckFragment packageFragment;

	PackageRefreshListener(PackageCheckFragment packageCheckFragment) {
		this.packageFragment = packageCheckFragment;
	}

	@Override
	public void onFinish() {
		packageFragment.refreshing = true;
		packageFragment.refreshState = 1;

		// Reuses requestUrl, so onCreateView must have built it first.
		new Thread(new ContentLoader(packageFragment.handler,
				packageFragment.requestUrl).configure(
				2, packageFragment.getActivity())).start();
	}
}
