package com.galvitro.wo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

import java.util.ArrayList;

public class MainPagerAdapter extends t{
	private ArrayList<Fragment> fragments;
	/**
	 * The fragment list is kept by reference. Its order sets the page order.
	 */
	public MainPagerAdapter(n fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public int a(Object object) {
		return super.a(object);
	}
	@Override
	public Fragment a(int position) {
		return fragments.get(position);
	}

	@Override
	public int b() {
		return fragments.size();
	}

}
