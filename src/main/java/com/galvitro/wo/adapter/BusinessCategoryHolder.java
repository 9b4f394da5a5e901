/*
 * Caches one category row's icon, name, count and description views for reuse when the row is
 * recycled.
 */
package com.galvitro.wo.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class BusinessCategoryHolder {
	NetworkImageView iconView;
	TextView nameView;
	TextView countView;
	TextView descView;
}
