package com.galvitro.wo.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 关于应用列表界面元素缓存
 * 
 * 
 */
class AppListHolder {

	/**
	 * 图标视图
	 */
	NetworkImageView iconView;

	/**
	 * 顶部视图
	 */
	View topView;

	/**
	 * 名称视图
	 */
	TextView nameView;

	/**
	 * 内容视图
	 */
	TextView contentView;

	/**
	 * 下载按钮
	 */
	Button downloadButton;
}
