/*
 * Shows NewsInfo images as ImageViews in a Gallery. Each image spans the screen width and is
 * loaded through BitmapUtils.loadScaledImage at that width and the height passed to the
 * constructor.
 */
package com.galvitro.wo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galvitro.wo.domain.NewsInfo;
import com.galvitro.wo.tools.BitmapUtils;

import java.util.List;

public class ZjNewsGalleryAdapter extends BaseListAdapter {

	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	
	/**
	 * 图片高度
	 */
	private int imageHeight;

	/**
	 * zj首页新闻列表适配器
	 * 
	 * @param list
	 *            数据
	 * @param context
	 *            上下文
	 */
	public ZjNewsGalleryAdapter(List<NewsInfo> list, Context context, int height) {
		super(list, context);
		// The context must be an Activity, since it is cast to one to read the display width.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		imageHeight = height;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position: with 3 items, position 7 gives item 1; with no items the remainder
		// throws ArithmeticException.
		return items.get(position % items.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = null;
		if (convertView == null) {
			img = new ImageView(context);
		} else {
			img = (ImageView) convertView;
		}

		int size = items.size();
		img.setLayoutParams(new Gallery.LayoutParams(screenWidth, Gallery.LayoutParams.WRAP_CONTENT));
		// Applies the same wraparound as getItem, so positions beyond the list size repeat the
		// images in order.
		BitmapUtils.loadScaledImage(((NewsInfo) items.get(position % size)).getImg(), img, screenWidth, imageHeight);
		return img;
	}
}
