/*
 * Hosts an image ViewPager and a row of indicator dots found among its inflated children, and
 * auto-plays by posting AutoAdvanceRunnable on the pager every 8 seconds. setData installs the
 * adapter and CarouselPageChangeListener, builds the dots and starts play; that listener and this
 * view's touch and visibility hooks stop and restart the timer. currentIndex and autoPlaying are
 * package fields read and written by those helper classes.
 */
package com.galvitro.wo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.HpContentDomain;
import com.galvitro.wo.adapter.HpContentPagerAdapter;

import java.util.List;

/**
 * 
 * 轮播控件
 *
 */
@SuppressWarnings("deprecation")
public class CustomSpecialView extends RelativeLayout {
	HpContentPagerAdapter adapter;
	ViewPager viewPager;
	private LinearLayout indicatorLayout;
	/**
	 * This carousel's shown page, shared with its AutoAdvanceRunnable and page listener.
	 */
	int currentIndex = 0;
	/**
	 * True after a startAutoPlay that found an adapter, until stopAutoPlay; the visibility and
	 * idle-scroll handlers check it before posting another tick.
	 */
	boolean autoPlaying = false;
	private  Runnable autoAdvanceRunnable= new AutoAdvanceRunnable(this);
	//实现了父View利用了onInterceptTouchevent来拦截子view，同时这个属性设置为true，那么父view就不会在拦截当前的
	//事件，同时这个过程也会传递进行，即任何的父view都会收到影响，不会拦截事件(只能对子view有效）
    private ListView parentListView ; 
    
    /**
     * Keeps the enclosing list from intercepting this gesture so horizontal swipes reach the
     * pager; does nothing until setParentListView is called.
     */
    private void setParentInterceptDisabled( boolean disabled ) {
        if( parentListView != null ) {
            parentListView.requestDisallowInterceptTouchEvent( disabled );
        }
    }
    
	public CustomSpecialView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CustomSpecialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public CustomSpecialView(Context context) {
		super(context);
	}
	
	/**
	 * A missing child yields a null ImageView whose failure is swallowed by the catch, so the
	 * remaining dots are still updated.
	 */
	final void updateIndicator(int position) {
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
			if (i == position) {
				try {
					imageView.setImageResource(R.drawable.wi_selected_small);
				} catch (Throwable e) {
				}
			} else {
				try {
					imageView.setImageResource(R.drawable.wi_unselect_small);
				} catch (Throwable e) {
				}
			}
		}
	}
	
	/**
	 * Recreates one dot per page, marking currentIndex as selected, then shows the row.
	 */
	private void buildIndicators() {
		indicatorLayout.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = new ImageView(getContext());
			try {
				if (i == currentIndex) {
					imageView.setImageResource(R.drawable.wi_selected_small);
				} else {
					imageView.setImageResource(R.drawable.wi_unselect_small);
				}
			} catch (Throwable e) {
			}
			indicatorLayout.addView(imageView, i);
		}
		indicatorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * postDelayed adds a tick without removing an earlier one, so callers stop first or check
	 * autoPlaying to keep a single pending tick.
	 */
	public void startAutoPlay() {
		if (adapter != null) {
			autoPlaying = true;
			viewPager.postDelayed(autoAdvanceRunnable, 8000);
		}
	}

	/**
	 * Does nothing when onFinishInflate found no pager. The offscreen limit keeps every other page
	 * alive: 5 items give 4, and 0 or 1 items give 1.
	 */
	public void setData(android.support.v4.app.FragmentManager fm, List<HpContentDomain> carouselItems,
			com.android.volley.toolbox.ImageLoader imageLoader) {
		if(viewPager!=null){
			adapter = new HpContentPagerAdapter(fm, carouselItems, imageLoader);
			viewPager.setAdapter(adapter);
			viewPager.setPageTransformer( true, new CarouselPageTransformer());
			viewPager.setOnPageChangeListener(new CarouselPageChangeListener(this));
			viewPager.setOffscreenPageLimit(carouselItems.size() > 1 ? carouselItems.size() - 1 : 1);
	
			indicatorLayout = (LinearLayout) findViewById(R.id.indicator_view);
	
			if (indicatorLayout != null) {
				buildIndicators();
			}
			
			startAutoPlay();
		}
	}

	/**
	 * Removes the pending tick and clears autoPlaying; repeat calls have no further effect.
	 */
	public void stopAutoPlay() {
		autoPlaying = false;
		if (viewPager != null) {
			viewPager.removeCallbacks(autoAdvanceRunnable);
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// setData relies on the pager found here; without this child it returns without installing
		// anything.
		viewPager = (ViewPager) findViewById(R.id.image_pager);
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_view);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Requested on every intercepted event, not only moves, so the parent list cannot take the
		// gesture over midway.
		setParentInterceptDisabled( true );
        if( ev.getAction() == MotionEvent.ACTION_MOVE ) {
        	//拖动时暂停自动轮播
            stopAutoPlay();
        }
        return super.onInterceptTouchEvent( ev );
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setParentInterceptDisabled( true );
        return super.onTouchEvent(event);
    }
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Called for visibility changes of this view or an ancestor; hiding stops ticking, and
		// showing resumes play unless it is already running.
		if(visibility!=View.VISIBLE){
			stopAutoPlay();
		}else{
			if(!autoPlaying){
				startAutoPlay();
			}
		}
	}
	
	public void setParentListView( ListView listView ) {
        this.parentListView = listView;
    }
}
