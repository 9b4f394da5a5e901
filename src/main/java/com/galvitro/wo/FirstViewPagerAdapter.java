/*
 * Serves the guide screens held in FirstViewActivity.pages to a ViewPager. Each page view is added
 * to the container when the pager instantiates it and removed when the pager destroys it. The view
 * itself is returned as the page key, which isViewFromObject then matches by identity. No page
 * state is saved or restored.
 */
package com.galvitro.wo;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class FirstViewPagerAdapter extends PagerAdapter {
	final FirstViewActivity activity;

	FirstViewPagerAdapter(FirstViewActivity activity) {
		this.activity = activity;
	}

	/**
	 * 获得当前界面数
	 */
	@Override
	public int getCount() {
		return activity.pages.size();
	}

	/**
	 * 判断是否由对象生成界面
	 */
	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * 销毁position位置的界面
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(activity.pages.get(position));
	}

	/**
	 * 实例化position位置的界面
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(activity.pages.get(position));
		// Returning the view as its own key is what lets the identity check in isViewFromObject
		// pair each page with its view.
		return activity.pages.get(position);
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state,ClassLoader loader){     
        
    }
}
