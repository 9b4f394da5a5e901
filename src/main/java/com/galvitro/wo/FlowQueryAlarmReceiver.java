/*
 * Broadcast receiver owned by FlowQueryService that starts a new query when an intent's action
 * equals the service's ALARM_ACTION; a null intent or any other action is ignored.
 */
package com.galvitro.wo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FlowQueryAlarmReceiver extends BroadcastReceiver {
	final FlowQueryService service;

	FlowQueryAlarmReceiver(FlowQueryService flowQueryService) {
		this.service = flowQueryService;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent != null
				&& FlowQueryService.ALARM_ACTION.equals(intent
						.getAction())) {
			this.service.startQuery();
		}
	}
}
