/*
 * Caches the title, summary and image views of one news list row, with a reference to its adapter.
 */
package com.galvitro.wo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class NewsListHolder {

	/**
	 * 新闻标题
	 */
	TextView titleView;

	/**
	 * 新闻摘要
	 */
	TextView detailView;

	/**
	 * 图片
	 */
	ImageView imageView;

	final NewsListAdapter adapter;

	public NewsListHolder(NewsListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
