/*
 * Binds business category entries to rows of R.layout.business_listitem. Each row shows a network
 * icon loaded through a Volley ImageLoader, and a name and description converted with
 * CommonUtils.latin1ToUtf8. It also shows the count followed by the business_suffix string. View
 * lookups run once per inflated row and are kept in a BusinessCategoryHolder set as the row's tag.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvitro.protocol.BusinessCategoryResponse.BusinessCategoryInfor;
import com.galvitro.wo.R;
import com.android.volley.RequestQueue;
import com.galvitro.wo.tools.BitmapLruCache;
import com.galvitro.wo.tools.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BusinessCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<BusinessCategoryInfor> list;
	private ImageLoader imageLoader;

	public BusinessCategoryAdapter(Context context,
			RequestQueue mRequestQueue, List<BusinessCategoryInfor> list) {
		super();
		this.context = context;
		this.list = list;
		// A fresh BitmapLruCache per adapter means icon bitmaps are cached only within this
		// adapter's lifetime.
		this.imageLoader = new ImageLoader(mRequestQueue,
				new BitmapLruCache());
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}
	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessCategoryHolder holder;
		// New rows are inflated and their views looked up once; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.business_listitem, null);
			holder = new BusinessCategoryHolder();
			holder.iconView = (NetworkImageView) convertView.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.descView = (TextView) convertView.findViewById(R.id.desc);
			convertView.setTag(holder);
		} else {
			holder = (BusinessCategoryHolder) convertView.getTag();
		}

		holder.iconView.setDefaultImageResId(R.drawable.icon_launcher);
		holder.iconView.setImageUrl(list.get(position).getImgUrl(), imageLoader);
		// If either conversion throws, only the stack trace is printed and the remaining text in
		// the try is not set for this bind.
		try {
			holder.nameView.setText(CommonUtils.latin1ToUtf8(list.get(position).getCategoryName()));
			holder.descView.setText(CommonUtils.latin1ToUtf8(list.get(position).getDesc()));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Lies outside the try, so the count is always written: its text is followed directly by
		// the suffix string, e.g. a count of 12 shows as 12 then the suffix.
		holder.countView.setText(list.get(position).getCount()+context.getString(R.string.business_suffix));

		return convertView;
	}
}
