/*
 * Shared base for list adapters over BaseDomain items. It holds the item list and the context,
 * plus one LayoutInflater that subclasses use in getView. A null list is reported as zero rows.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.galvitro.wo.domain.BaseDomain;

import java.util.List;

/**
 * 列表数据共用基类
 *
 */
public abstract class BaseListAdapter extends BaseAdapter {

	/**
	 * 数据
	 */
	List<? extends BaseDomain> items;

	/**
	 * 上下文
	 */
	Context context;

	LayoutInflater inflater;

	/**
	 * 构造函数
	 */
	public BaseListAdapter(List<? extends BaseDomain> items, Context context) {
		super();
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 添加数据
	 */
	public void addItems(List items) {
		// Appends to the very list the adapter reads, so that list must be non-null and mutable;
		// callers still need notifyDataSetChanged for the view to redraw.
		this.items.addAll(items);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
