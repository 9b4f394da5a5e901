package com.galvitro.wo;

import android.view.View;

class ZjNewsCategoryClickListener implements View.OnClickListener {
	private final int position;

	final ZjNewsActivity activity;

	ZjNewsCategoryClickListener(ZjNewsActivity activity, int position) {
		this.activity = activity;
		// The position is fixed at construction, so each category view needs its own listener.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectGalleryPage(position);
	}
}
