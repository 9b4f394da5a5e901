package com.galvitro.wo;

/**
 * All three callbacks are empty, so this listener reacts to no event.
 */
class AppActivityPageChangeListener implements android.support.v4.view.bn {
	final AppActivity activity;

	AppActivityPageChangeListener(AppActivity appActivity) {
		this.activity = appActivity;
	}

	@Override
	public void a(int position) {
	}

	@Override
	public void a(int position, float offset, int offsetPixels) {
	}

	@Override
	public void b(int state) {
	}
}
