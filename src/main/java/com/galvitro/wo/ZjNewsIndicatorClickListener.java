/*
 * Click listener for one gallery page indicator; it asks ZjNewsActivity to show the page it was
 * built for.
 */
package com.galvitro.wo;

import android.view.View;

class ZjNewsIndicatorClickListener implements View.OnClickListener {
	private final int position;

	final ZjNewsActivity activity;

	ZjNewsIndicatorClickListener(ZjNewsActivity activity, int position) {
		this.activity = activity;
		// The position is fixed at construction, so each page indicator needs its own listener.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectGalleryPage(position);
	}
}
