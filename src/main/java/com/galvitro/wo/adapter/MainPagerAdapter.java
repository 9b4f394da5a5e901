/*
 * Serves a fixed list of prebuilt fragments to a ViewPager by position, with the page count equal
 * to the list size.
 */
package com.galvitro.wo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter{
	private ArrayList<Fragment> fragments;
	public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	@Override
	public int getItemPosition(Object object) {
		// The default treats every page as unchanged, so swapping fragments in the list does not
		// refresh pages the pager has already created.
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
