/*
 * Turns an adapter into plain child views of a LinearLayout, built once per setAdapter call.
 * Nothing here listens for adapter changes, so setAdapter must be called again after the data
 * changes.
 */
package com.galvitro.wo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A LinearLayout that shows an adapter's rows as its children, one after another: a list that
 * does not scroll by itself, for use inside a scrolling page.
 */
public class LinearLayoutForAdapter extends LinearLayout {

	public LinearLayoutForAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the children with the adapter's view for each position, in order.
	 */
	public void setAdapter(ListAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each view is built with no view to reuse and added with the layout's default params;
			// the adapter must not be null.
			addView(adapter.getView(i, null, this));
		}
	}
}
