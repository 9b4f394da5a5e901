/*
 * Caches one marketing row's banner container, image and name views, with a reference to the
 * YingXiaoListAdapter that made it.
 */
package com.galvitro.wo.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 营销条目元素缓存
 *
 */
public class YingXiaoHolder {
	/**
	 * 轮播图片的外层xml
	 */
	RelativeLayout bannerLayout;
	/**
	 * 图片
	 */
	ImageView imageView;
	
	/**
	 * 名字
	 */
	TextView nameView;

	final YingXiaoListAdapter adapter;

	public YingXiaoHolder(YingXiaoListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
