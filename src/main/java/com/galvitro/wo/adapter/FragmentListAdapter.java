/*
 * Serves a fixed list of fragments to a view pager by position and takes the page count from the
 * list size. The list must be non-null.
 */
package com.galvitro.wo.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class FragmentListAdapter extends android.support.v4.app.FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public FragmentListAdapter(android.support.v4.app.FragmentManager fragmentManager,
			ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int getItemPosition(Object object) {
		// Defers to the default, which reports every page as unchanged, so changing the list does
		// not rebuild pages already created.
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
