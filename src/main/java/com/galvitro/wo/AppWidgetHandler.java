/*
 * Refreshes the home screen widget on message 0. It shows the name and content of the domains
 * entry at activity.index and makes the content view open detailIntent, carrying that entry's id
 * under extra key "0".
 */
package com.galvitro.wo;

import android.app.PendingIntent;
import android.os.Handler;
import android.os.Message;

class AppWidgetHandler extends Handler{
	final  AppWidgetActivity activity;


	AppWidgetHandler(AppWidgetActivity appWidgetActivity) {
		this.activity = appWidgetActivity;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	switch (msg.what) {
	case 0:
		try {
			
			activity.detailIntent.putExtra("0", activity.domains.get(activity.index).getId());
			// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the existing
			// PendingIntent. A click therefore opens the item shown last.
			PendingIntent pIntent = PendingIntent.getActivity(activity.context, 0,
					activity.detailIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			activity.remoteViews.setTextViewText(R.id.et_search2,activity.domains.get(activity.index).getContent() );
			activity.remoteViews.setTextViewText(R.id.et_search,activity.domains.get(activity.index).getName() );
			activity.remoteViews.setOnClickPendingIntent(R.id.et_search2, pIntent);
			activity.appWidgetManager.updateAppWidget(activity.widgetId, activity.remoteViews);
		} catch (Exception e) {
			activity.remoteViews.setTextViewText(R.id.et_search2, "safdkj");
		}
		break;

	default:
		break;
	}
	};


}
