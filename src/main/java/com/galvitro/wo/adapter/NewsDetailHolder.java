/*
 * Caches the title, content, source and time views of one news detail row, plus the adapter that
 * created it.
 */
package com.galvitro.wo.adapter;

import android.widget.TextView;

public class NewsDetailHolder {
	/**
	 * 新闻标题
	 */
	TextView titleView;

	/**
	 * 新闻内容
	 */
	TextView contentView;
	
	/**
	 * 新闻来源
	 */
	TextView sourceView;
	
	/**
	 * 新闻发表时间
	 */
	TextView timeView;

	final NewsDetailAdapter adapter;

	public NewsDetailHolder(NewsDetailAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
