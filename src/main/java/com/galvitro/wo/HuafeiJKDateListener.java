/*
 * Date picker callback that stores the chosen year, month and day on HuafeiJKActivity; month keeps
 * the picker's zero-based value, so January arrives as 0.
 */
package com.galvitro.wo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class HuafeiJKDateListener implements DatePickerDialog.OnDateSetListener {
	final HuafeiJKActivity activity;

	HuafeiJKDateListener(HuafeiJKActivity huafeiJKActivity) {
		this.activity = huafeiJKActivity;
	}

	public void onDateSet(DatePicker view, int year, int month, int day) {
		this.activity.year = year;
		this.activity.month = month;
		this.activity.day = day;
	}
}
