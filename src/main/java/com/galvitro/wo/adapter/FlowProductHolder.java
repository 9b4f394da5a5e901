/*
 * Caches a flow product row's top, name, type, price and order views for recycled rows.
 */
package com.galvitro.wo.adapter;

import android.view.View;
import android.widget.TextView;

class FlowProductHolder {

	/**
	 * 顶部容器
	 */
	View topView;

	/**
	 * 名称视图
	 */
	TextView nameView;

	/**
	 * 类型视图
	 */
	TextView typeView;

	/**
	 * 价格
	 */
	TextView priceView;

	/**
	 * 定购按钮
	 */
	TextView orderView;
}
