/*
 * A home-screen widget that fetches up to 100 entries from the server and shows one entry's name
 * and content at a time. It steps through them when the up and down buttons send broadcasts, and
 * on a timed rotation. onUpdate builds the views, loads the data, wires the click PendingIntents
 * and starts the rotation handler; onReceive moves the index and redraws. The views, list, index
 * and widget id are static because each broadcast reaches a fresh provider instance, so onReceive
 * can only act after onUpdate has run in the same process.
 */
package com.galvitro.wo;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.galvitro.wo.domain.AppDomain;
import com.galvitro.wo.tools.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppWidgetActivity extends AppWidgetProvider {
	/**
	 * Shared by updateWidget, the rotation and the up/down broadcasts; onUpdate replaces it on
	 * each update.
	 */
	public static RemoteViews remoteViews;
	AppWidgetManager appWidgetManager;
	/**
	 * Only the first id of the last onUpdate; updateWidget redraws just this widget.
	 */
	static int widgetId;
	/**
	 * Null until the first loadData, and replaced by a new list on each load.
	 */
	static ArrayList<AppDomain> domains;
	/**
	 * Position of the shown entry; showNext and showPrevious wrap it within 0..size-1.
	 */
	public static int index;
	/**
	 * Static so that a later onUpdate can cancel the messages posted by an earlier one.
	 */
	public static Handler refreshHandler;
	public static Context context;
	public static Intent detailIntent;

	/**
	 * Puts the current entry's content into et_search2 and its name into et_search, then pushes
	 * the views to widgetId. domains must be non-empty with index in range, or get throws. A
	 * provider instance created for a broadcast has no appWidgetManager yet, so one is looked up
	 * here.
	 */
	private void updateWidget(Context context) {
		remoteViews.setTextViewText(R.id.et_search2, domains.get(index)
				.getContent());
		remoteViews.setTextViewText(R.id.et_search, domains.get(index)
				.getName());

		if (appWidgetManager == null)
			appWidgetManager = AppWidgetManager.getInstance(context);
		appWidgetManager.updateAppWidget(widgetId, remoteViews);
	}
	
	/**
	 * Wraps forward: with 3 entries, index 2 becomes 0.
	 */
	void showNext() {
		if (index < domains.size() - 1) {
			index++;
		} else
			index = 0;
	}
	
	/**
	 * Fetches synchronously from server root plus the top-list path with type=t and count=100,
	 * then fills a new AppDomain by reflection for each element of the "d" array.
	 */
	void loadData(final Context context) {
		try {
			String response = JsonUtils.fetchUrlData(context
					.getString(R.string.server_root_url)
					+ context.getString(R.string.server_wAppTop_url)
					+ "?type=t&count=100");
			// If the fetch throws, this line is never reached and the previous list stays; if the
			// JSON is bad, the list stays empty.
			domains = new ArrayList<AppDomain>();
			JSONArray array = new JSONObject(response).getJSONArray("d");
			for (int i = 0; i < array.length(); i++) {
				try {
					domains.add((AppDomain) JsonUtils.fillObject(
							AppDomain.class.getConstructor().newInstance(),
							(JSONObject) array.get(i)));
				} catch (Exception e) {
					// A malformed element is skipped and the rest are still added.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any fetch or parse failure shows the network-error toast.
			Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}
	
	/**
	 * Wraps backward: with 3 entries, index 0 becomes 2.
	 */
	void showPrevious() {
		if (index == 0) {
			index = domains.size() - 1;
		} else
			index--;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		System.out.println("onDeleted");
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		System.out.println("onDisabled");
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		System.out.println("onEnabled");
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("onReceive");
		// The base class still dispatches the standard widget actions, such as update, to onUpdate
		// and the other callbacks.
		super.onReceive(context, intent);
		// After a process restart, or when the last load brought no entries, there is nothing to step
		// to until the next update.
		if (domains == null || domains.isEmpty()) return;
		// These action strings match the broadcast intents that onUpdate attaches to the up and
		// down buttons.
		if (intent.getAction().equals("com.galvitro.wo.appwidget.up")) {

			showPrevious();
			updateWidget(context);

		} else if (intent.getAction().equals("com.galvitro.wo.appwidget.down")) {

			showNext();
			updateWidget(context);

		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		System.out.println("onUpdate");
		try {
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.appwidgetlayout);
			// Only the first id is kept for later redraws.
			widgetId = appWidgetIds[0];
			AppWidgetActivity.context = context;
			Intent in = new Intent(context, MainActivity.class);
			// Tapping btnSend opens MainActivity.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					in, 0);
			detailIntent = new Intent(context, AppDetailActivity.class);
			this.appWidgetManager = appWidgetManager;
			// Data is loaded before the views are wired, so updateWidget has entries to show.
			loadData(context);
			remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.appwidgetlayout);
			remoteViews.setOnClickPendingIntent(R.id.btnSend, pendingIntent);
			// Every rotation reposts itself on refreshHandler: stop them before a new one starts.
			if (refreshHandler != null) refreshHandler.removeCallbacksAndMessages(null);
			refreshHandler = new AppWidgetHandler(this);
			// The first rotation runs 8000 ms after this update.
			refreshHandler.postDelayed(new AppWidgetRotateRunnable(this), 8000);
			// 点击事件（上翻）
			Intent intent = new Intent("com.galvitro.wo.appwidget.up");
			// Both broadcasts use request code 0, but their actions differ, so they stay two
			// distinct PendingIntents.
			PendingIntent upPendingIntent = PendingIntent.getBroadcast(context,
					0, intent, 0);
			remoteViews.setOnClickPendingIntent(R.id.up, upPendingIntent);

			// 点击事件（下翻）
			intent = new Intent("com.galvitro.wo.appwidget.down");
			PendingIntent downPendingIntent = PendingIntent.getBroadcast(
					context, 0, intent, 0);
			remoteViews.setOnClickPendingIntent(R.id.down, downPendingIntent);

			// Redraws widgetId first; the next calls push the same views to every instance of this
			// provider and to all of the given ids.
			updateWidget(context);

			ComponentName cn = new ComponentName(context,
					AppWidgetActivity.class);
			AppWidgetManager.getInstance(context).updateAppWidget(cn,
					remoteViews);
			appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		} catch (Exception e) {
			remoteViews.setTextViewText(R.id.et_search2, "asdfsdfasdf");
		}
	}

}
