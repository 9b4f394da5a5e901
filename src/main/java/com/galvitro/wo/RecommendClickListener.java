/*
 * Builds the share text from activity.currentApp on each click and starts a chooser titled with
 * the activity's title; nothing is kept between clicks.
 */
package com.galvitro.wo;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

/**
 * "Recommend to a friend" on the app detail screen: shares the app's name and, when there is one,
 * its download address through the system's send chooser.
 */
class RecommendClickListener implements View.OnClickListener {

	final AppDetailActivity activity;

	RecommendClickListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The name is Html text, as shown on the detail screen.
		String text = "推荐给你一个应用：" + Html.fromHtml(activity.currentApp.getName()).toString();
		String url = activity.currentApp.getDownloadURL();
		// Example: a name "Foo" with no download address gives "推荐给你一个应用：Foo"; with an address, a
		// space and the address follow.
		if (!TextUtils.isEmpty(url)) {
			text = text + " " + url;
		}
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// The subject is always "Share"; only the text changes from app to app.
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);
		// NEW_TASK lets the chooser start outside this activity's task.
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(Intent.createChooser(shareIntent, activity.getTitle()));
	}
}
