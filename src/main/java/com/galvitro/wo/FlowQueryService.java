/*
 * Runs the background flow-alert query. Each start command sends one query when the network is up
 * and sets a one-shot alarm an hour ahead that starts the service again with ALARM_ACTION. While
 * an instance lives, FlowQueryAlarmReceiver is registered for that same action.
 * FlowQueryResultCallback and FlowQueryErrorCallback receive the answer and can use isAppRunning
 * and showNotice to pick between the screen in front and a notification. The request queue and the
 * receiver belong to one service instance and go away with it.
 */
package com.galvitro.wo;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galvitro.protocol.FlowQueryRequest;
import com.galvitro.wo.tools.CommonUtils;

import java.util.List;

/**
 * 后台流量提醒查询：登录后启动，按定时器再次查询；结果由 FlowQueryResultCallback 广播给前台页面或
 * 以通知显示，每次应答后服务停止
 */
public class FlowQueryService extends Service {

	/** 定时查询的 action */
	static final String ALARM_ACTION = "service.flowquery.alarm.action";
	/** 两次查询的间隔 */
	private static final long QUERY_INTERVAL = AlarmManager.INTERVAL_HOUR;
	/**
	 * A fixed id means each new notice replaces the previous one rather than adding another.
	 */
	private static final int NOTICE_ID = 1;

	private BroadcastReceiver alarmReceiver;
	private RequestQueue requestQueue;

	@Override
	public IBinder onBind(Intent intent) {
		// Started only, never bound: returning null refuses any bind request.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getApplicationContext());
		alarmReceiver = new FlowQueryAlarmReceiver(this);
		// Receives ALARM_ACTION broadcasts only while this instance exists; onDestroy unregisters
		// the receiver.
		registerReceiver(alarmReceiver, new IntentFilter(ALARM_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Query and re-arm run on every start, the alarm-driven ones included, so each start
		// schedules the next one an hour later.
		startQuery();
		setAlarm();
		// The system does not recreate the service after its process is killed; the alarm already
		// set still starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(alarmReceiver);
		super.onDestroy();
	}

	/**
	 * The callbacks stop this service after every answer, which drops the registered receiver,
	 * so the alarm starts the service again with the alarm action.
	 */
	private void setAlarm() {
		Intent intent = new Intent(getApplicationContext(), FlowQueryService.class);
		intent.setAction(ALARM_ACTION);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so
		// every new alarm replaces the earlier one instead of adding a second.
		PendingIntent operation = PendingIntent.getService(getApplicationContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device; an alarm whose time passes while the device sleeps fires
		// at the next wake-up.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + QUERY_INTERVAL,
				operation);
	}

	/**
	 * 查询流量提醒
	 */
	void startQuery() {
		// Without network nothing is sent and no callback runs, but onStartCommand still sets the
		// next alarm, so the query is tried again later.
		if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
			// The stored "des3" value is sent as phone when present, otherwise the plain mobile
			// number, as MyFlowActivity does.
			String phone = getSharedPreferences("config", Context.MODE_PRIVATE)
					.getString("des3", MainActivity.getMobile());
			String url = getString(R.string.server_root_url)
					+ getString(R.string.server_flow_alert);
			requestQueue.add(new FlowQueryRequest(phone).genRequest(Request.Method.GET, url, null,
					new FlowQueryResultCallback(this), new FlowQueryErrorCallback(this)));
		}
	}

	/**
	 * True while a screen of this app is in front.
	 */
	boolean isAppRunning() {
		// Only the process whose name equals the package name counts; a null process list or no
		// match gives false.
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager
				.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (getPackageName().equals(process.processName)) {
					// Only IMPORTANCE_FOREGROUND gives true; a visible but not foreground process,
					// or one running only this service, gives false.
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/**
	 * 在通知栏显示流量提醒，点击打开应用
	 */
	@SuppressWarnings("deprecation")
	void showNotice(String msg) {
		Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
		// The activity is started from a service context, which has no task of its own, so
		// NEW_TASK is required.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Tapping the notice opens SplashActivity and auto-cancel removes the notice.
		Notification notification = new Notification.Builder(getApplicationContext())
				.setSmallIcon(R.drawable.icon_launcher)
				.setContentTitle(getString(R.string.flow_notice))
				.setContentText(msg)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(NOTICE_ID, notification);
	}
}
