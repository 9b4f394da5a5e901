/*
 * Cycles the widget through activity.domains. Each run advances index, wraps it to 0 after the
 * last item, sends message 0 to refreshHandler and reposts itself 8 seconds later.
 */
package com.galvitro.wo;

import android.os.Message;

class AppWidgetRotateRunnable implements Runnable {


	AppWidgetRotateRunnable(AppWidgetActivity appWidgetActivity) {
		activity = appWidgetActivity;
	}
	final  AppWidgetActivity activity;

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		try {
			// The handler reads domains at the already advanced index, not message.obj. Example
			// with three items: index 0 becomes 1 and item 1 is shown, then item 2, then the else
			// branch wraps back to item 0.
			if (activity.index < activity.domains.size()-1) {
				message.obj = activity.domains.get(activity.index);

				activity.index ++;
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			} else {
				activity.index =0;
				message.obj = activity.domains.get(activity.index);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		activity.refreshHandler.sendMessage(message);
		// 间隔8秒切换
		activity.refreshHandler.postDelayed(this, 8000);	
	}
}
