/*
 * Binds a list of app entries to rows of R.layout.app_list_item, loading each icon over the
 * network with Volley and keeping each row's child views in an AppListHolder stored as the row's
 * tag. A single AppListClickListener handles taps on every row's top view. getView puts the app id
 * on that view as its tag, which is how the listener knows which app was tapped. Rows whose name
 * equals the filter_name string have their top view hidden.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galvitro.protocol.AppListResponse.AppListItem;
import com.galvitro.wo.R;
import com.android.volley.RequestQueue;
import com.galvitro.wo.tools.BitmapLruCache;

import java.util.List;

/**
 * 关于应用列表适配器
 * 
 * 
 */
public class AppListAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	Context context;

	/**
	 * 数据
	 */
	private List<AppListItem> list;

	/**
	 * 图片加载器
	 */
	private ImageLoader imageLoader;

	/**
	 * 点击侦听器
	 */
	private View.OnClickListener clickListener = new AppListClickListener(this);
	
	
	public AppListAdapter(Context context, RequestQueue mRequestQueue,
			List<AppListItem> list) {
		super();
		this.context = context;
		this.list = list;
		// Each adapter builds its own ImageLoader with a new BitmapLruCache, so decoded icons are
		// cached per adapter instance and are not shared with other adapters.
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
		AppListHolder holder;
		// A recycled row already carries its holder in its tag, so inflation and the findViewById
		// lookups run only for newly created rows.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.app_list_item, null);
			holder = new AppListHolder();
			holder.topView = convertView.findViewById(R.id.top);
			holder.iconView = (NetworkImageView) convertView
					.findViewById(R.id.icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			holder.downloadButton = (Button) convertView
					.findViewById(R.id.download);
			convertView.setTag(holder);
		} else {
			holder = (AppListHolder) convertView.getTag();
		}

		// The id is stored as a String because AppListClickListener casts the tag to String when
		// it builds the detail intent.
		holder.topView.setTag(String.valueOf(list.get(position).getId()));
		holder.topView.setOnClickListener(clickListener);
		holder.iconView.setDefaultImageResId(R.drawable.icon_launcher);
		holder.iconView.setImageUrl(list.get(position).getAndroidImg(),
				imageLoader);
		holder.nameView.setText(list.get(position).getName());
		holder.contentView.setText(list.get(position).getContent());
		// Only the download URL tag is set on the button here; this adapter attaches no click
		// listener to it.
		holder.downloadButton.setTag(list.get(position).getDownloadURL());
		// Visibility is set in both branches because a recycled row may still be hidden from the
		// item it showed before.
		if (context.getString(R.string.filter_name).equals(list.get(position).getName())) {
			holder.topView.setVisibility(View.GONE);
		} else {
			holder.topView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
