/*
 * Binds YingXiaoDomain entries to banner rows of R.layout.yingxiao_item. Each row shows the
 * entry's name and its image, loaded at nearly the screen width with a 151:320 height ratio.
 * getItem wraps the position around the list size, while getView indexes the typed list directly.
 */
package com.galvitro.wo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.YingXiaoDomain;
import com.galvitro.wo.tools.BitmapUtils;

import java.util.List;

/**
 * 自动循环轮
 *
 */
public class YingXiaoListAdapter extends BaseListAdapter {
	/**
	 * 轮播图片宽
	 */
	private int itemWidth;
	
	/**
	 * 轮播图片高
	 */
	private int itemHeight;

	/**
	 * 数据
	 */
	private List<YingXiaoDomain> list;

	public YingXiaoListAdapter(List<YingXiaoDomain> items, Context context) {
		super(items, context);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// Width is the screen width minus 20 pixels, e.g. a 720-pixel screen gives 700.
		itemWidth = dm.widthPixels-20;
		// Same list as the base items, kept with its element type so getView needs no cast.
		this.list = items;
	}

	@Override
	public Object getItem(int position) {
		// Wraps the position: with 3 items, position 4 maps to item 1; an empty list makes the
		// remainder throw ArithmeticException.
		return items.get(position % items.size());
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		YingXiaoHolder holder;
		if (convertView == null) {
			holder = new YingXiaoHolder(this);
			convertView = inflater.inflate(R.layout.yingxiao_item, null);
			holder.bannerLayout = (RelativeLayout)convertView.findViewById(R.id.scrollImage);
			holder.imageView = (ImageView)convertView.findViewById(R.id.yingxiao_iv);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_yingxiaoname);
			itemHeight = holder.bannerLayout.getLayoutParams().height;
			convertView.setTag(holder);
		} else {
			holder = (YingXiaoHolder) convertView.getTag();
		}
		holder.nameView.setText(this.list.get(position).getName());
		// Replaces the height read from the banner layout: a width of 700 gives 700*151/320 = 330
		// after integer division.
		itemHeight = itemWidth * 151 / 320;
		BitmapUtils.loadScaledImage(this.list.get(position).getImg(), holder.imageView, itemWidth, itemHeight);
		return convertView;
	}
}
