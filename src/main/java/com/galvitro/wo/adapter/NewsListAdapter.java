/*
 * Binds NewsInfo items from BaseListAdapter's list to rows of R.layout.newslist_item. Each row
 * shows a title, a description and a thumbnail loaded through BitmapUtils.loadScaledImage at 145
 * by 108. View lookups run once per inflated row and are kept in a NewsListHolder as the row's
 * tag.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.NewsInfo;
import com.galvitro.wo.tools.BitmapUtils;

import java.util.List;

/**
 * Items must be NewsInfo, because getView casts each item to that type.
 */
public class NewsListAdapter extends BaseListAdapter {

	public NewsListAdapter(List<NewsInfo> items, Context context) {
		super(items, context);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when items are added or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsListHolder holder = null;
		if (convertView == null) {
			// Uses the inflater that BaseListAdapter created from the context.
			convertView = inflater.inflate(R.layout.newslist_item, null);
			holder = new NewsListHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.detailView = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_news);
			convertView.setTag(holder);
		} else {
			holder = (NewsListHolder) convertView.getTag();
		}
		NewsInfo zjNewsDomain = (NewsInfo) this.items.get(position);
		holder.titleView.setText(zjNewsDomain.getName());
		holder.detailView.setText(zjNewsDomain.getDescribe());
		// Every thumbnail is requested at the same fixed 145 by 108, whatever the screen size.
		BitmapUtils.loadScaledImage(zjNewsDomain.getMinimg(), holder.imageView, 145, 108);
		
		return convertView;
	}

}
