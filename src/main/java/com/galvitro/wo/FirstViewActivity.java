/*
 * First-run guide: inflates three page layouts into pages and shows them in a ViewPager. The pages
 * are handed out by FirstViewPagerAdapter, and page changes go to FirstViewPageChangeListener;
 * both receive this activity.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;

public class FirstViewActivity extends Activity {

	private ViewPager pager;

	private ViewGroup root;

	/**
	 * Package-visible for the adapter and listener that receive this activity.
	 */
	ArrayList<View> pages;

	int lastPageScrolls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the framework requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		LayoutInflater inflater = getLayoutInflater();
		pages = new ArrayList<View>();
		pages.add(inflater.inflate(R.layout.firstviewitem01, null));
		pages.add(inflater.inflate(R.layout.firstviewitem02, null));
		pages.add(inflater.inflate(R.layout.firstviewitem03, null));
		// The pager is found inside the inflated root before root becomes the content view.
		root = (ViewGroup) inflater.inflate(R.layout.firstviewmain, null);
		pager = (ViewPager) root.findViewById(R.id.guidePages);
		setContentView(root);
		pager.setAdapter(new FirstViewPagerAdapter(this));
		pager.setOnPageChangeListener(new FirstViewPageChangeListener(this));
	}

}
