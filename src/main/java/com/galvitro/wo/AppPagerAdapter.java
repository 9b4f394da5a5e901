/*
 * Builds one category fragment for each page of a fixed two-page pager. Each page's layout,
 * category id and title come from parallel arrays indexed by page position.
 */
package com.galvitro.wo;

import android.content.Context;
import android.support.v4.app.Fragment;

class AppPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{
    public AppPagerAdapter(
            final AppActivity activity, android.support.v4.app.FragmentManager fm, Context context,
            int[] layouts, int[] tabs, int[] categoryIds) {
        super(fm);
        this.activity = activity;
        this.ids = categoryIds;
        this.context = context;
        this.titles = tabs;
        this.layouts = layouts;
    }
    
    private int[] titles;
    
    private int[] ids;
    
    private int[] layouts;
    
    private Context context;

    @Override
    public Fragment getItem(int index) {
        // A fresh fragment is created on every call, and newInstance builds yet another one that
        // carries the arguments; only the returned fragment is used.
        AppListFragment fragment = new AppListFragment(activity);
        return fragment.newInstance(index,layouts[index],ids[index]);
    }

    @Override
    public int getCount() {
        // Fixed at two, so each array needs at least two entries.
        return 2;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        // Bounds are checked against ids, so titles must be at least as long as ids; a position
        // out of range gets an empty title.
        return (position >= 0 && position < ids.length)
                ?context.getResources().getString(titles[position]) 
                        :"";
    }
    
    private final AppActivity activity;
}
