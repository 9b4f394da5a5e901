package com.galvitro.wo.adapter;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * One page per fragment in the given list, in list order.
 */
public class FragmentListAdapter extends android.support.v4.app.t {
	private ArrayList<Fragment> fragments;

	public FragmentListAdapter(android.support.v4.app.n fragmentManager,
			ArrayList<Fragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public int a(Object object) {
		return super.a(object);
	}

	@Override
	public Fragment a(int position) {
		// The position must be within the list. The list is held by reference, so later changes to
		// it show through.
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}
}
