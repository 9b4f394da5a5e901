/*
 * Date picker callback that stores the chosen year, month and day on G3TaoCanActivity; month keeps
 * the picker's zero-based value, so January arrives as 0.
 */
package com.galvitro.wo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class G3TaoCanDateListener implements DatePickerDialog.OnDateSetListener {
	final G3TaoCanActivity activity;

	G3TaoCanDateListener(G3TaoCanActivity g3TaoCanActivity) {
		this.activity = g3TaoCanActivity;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		this.activity.year = year;
		this.activity.month = month;
		this.activity.day = day;
	}
}
