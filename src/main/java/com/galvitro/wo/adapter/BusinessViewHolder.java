package com.galvitro.wo.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 业务对应界面元素缓存
 * 
 * 
 */
public class BusinessViewHolder {

	/**
	 * 业务名称
	 */
	TextView titleView;

	/**
	 * 业务摘要描述
	 */
	TextView subtitleView;

	/**
	 * 价格
	 */
	TextView priceView;

	/**
	 * 业务操作按钮
	 */
	Button actionButton;
}
