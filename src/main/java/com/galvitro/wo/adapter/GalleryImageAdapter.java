/*
 * Shows a list of image URLs as ImageViews in a Gallery. Each image spans the screen width and is
 * loaded through BitmapUtils.loadScaledImage at that width and a fixed-ratio height.
 */
package com.galvitro.wo.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.galvitro.wo.MainActivity;
import com.galvitro.wo.tools.BitmapUtils;

import java.util.List;

public class GalleryImageAdapter extends BaseAdapter {
	private List<String> list;
	private Context context;
	private int screenWidth;
	private int imageHeight;
	public GalleryImageAdapter(List<String> list, Context context, int imageHeight) {
		// The context is cast to Activity to read the display width, so it must be one or
		// construction fails with ClassCastException.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		this.list = list;
		this.context = context;
		// Height keeps a 339:480 ratio to MainActivity.screenWidth with integer division, e.g. 480
		// gives 339 and 720 gives 508.
		this.imageHeight = 339 * MainActivity.screenWidth/480;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		// Recycled views are reused as ImageViews; layout params and the image are set again on
		// every bind.
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		
		imageView.setLayoutParams(new Gallery.LayoutParams(screenWidth, Gallery.LayoutParams.WRAP_CONTENT));
		BitmapUtils.loadScaledImage(list.get(position), imageView, screenWidth, imageHeight);
		
		return imageView;
	}
}
