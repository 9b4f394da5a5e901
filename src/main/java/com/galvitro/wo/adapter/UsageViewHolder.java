/*
 * Holds one flow usage row's views and is stored as that row's tag for reuse.
 */
package com.galvitro.wo.adapter;

import android.view.View;
import android.widget.TextView;

class UsageViewHolder {
	View top;
	TextView date;
	TextView usage;
}
