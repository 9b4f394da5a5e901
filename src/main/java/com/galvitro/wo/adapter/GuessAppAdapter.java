/*
 * Shows each app as a row with its name and an icon loaded through BitmapUtils from the app's
 * image address.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.AppDomain;
import com.galvitro.wo.tools.BitmapUtils;

import java.util.List;

public class GuessAppAdapter extends BaseListAdapter {

	public GuessAppAdapter(List<AppDomain> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.guess_app_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_app_item);
		// The default icon is set first, so a recycled row shows it rather than the previous app's
		// image. If loadImage throws, the exception is printed and the default stays.
		iv.setImageResource(R.drawable.app_icon_item);
		TextView tv = (TextView) convertView.findViewById(R.id.tv_app_name);

		// The cast requires every item in the list to be an AppDomain.
		AppDomain app = (AppDomain) items.get(position);
		try {
			BitmapUtils.loadImage(app.getAndroidImg(), iv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv.setText(app.getName());
		return convertView;
	}

}
