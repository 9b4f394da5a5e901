/*
 * Binds NewsInfo entries to rows of R.layout.newsdetiallist_item. Each row shows the title, the
 * content rendered from HTML, a source line prefixed with "来源:" and the time. A new row keeps its
 * four TextViews in a NewsDetailHolder set as its tag.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.NewsInfo;

import java.util.List;

public class NewsDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<NewsInfo> newsList;

	public NewsDetailAdapter(Context context, List<NewsInfo> newsList) {
		// Only the inflater is built from the context; the context itself is not kept.
		inflater = LayoutInflater.from(context);
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		// Calls size() with no null check, so the list passed in must not be null.
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		NewsDetailHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.newsdetiallist_item, null);
			holder = new NewsDetailHolder(this);
			holder.titleView =(TextView) convertView.findViewById(R.id.tv_newstitle);
			holder.contentView =(TextView) convertView.findViewById(R.id.tv_newscontent);
			holder.sourceView = (TextView) convertView.findViewById(R.id.tv_newssource);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_newstime);
			convertView.setTag(holder);
		} else {
			holder = (NewsDetailHolder) convertView.getTag();
		}

		holder.titleView.setText(newsList.get(position).getName());
		// Html.fromHtml turns markup in the content into styled text instead of showing the tags
		// literally.
		holder.contentView.setText(Html.fromHtml(newsList.get(position).getContent()));
		// String concatenation turns a null source into the text "null" after the prefix.
		holder.sourceView.setText("来源:"+newsList.get(position).getSource());
		holder.timeView.setText(newsList.get(position).getTime());
		return convertView;
	}

}
