/*
 * Feeds banner pages to a view pager. Each page is a new BannerFragment built from one content
 * item's image address and link, plus the shared Volley image loader. A null list gives zero
 * pages.
 */
package com.galvitro.wo.adapter;

import android.support.v4.app.Fragment;

import com.galvitro.wo.domain.HpContentDomain;
import com.galvitro.wo.fragment.BannerFragment;

import java.util.List;

public class HpContentPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	private List<HpContentDomain> items;
	private com.android.volley.toolbox.ImageLoader imageLoader;

	public HpContentPagerAdapter(android.support.v4.app.FragmentManager fm,
			List<HpContentDomain> items, com.android.volley.toolbox.ImageLoader imageLoader) {
		super(fm);
		this.items = items;
		this.imageLoader = imageLoader;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions past the list return null instead of throwing; getCount uses the same list
		// size to bound the pages.
		if (items != null && position < items.size()) {
			return new BannerFragment(items.get(position).getAndroidImg(),
					items.get(position).getUrl(), imageLoader);
		} else {
			return null;
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

}
