/*
 * A ListView with a drag-down refresh header and a load-more footer, driven by one integer,
 * refreshState, that the touch, scroll and completion paths share. Touch moves reveal and offset
 * the header and flip its arrow around a 60 dp threshold; releasing past it shows a spinner and,
 * 1500 ms later, reports code 0 through finishRefresh. Reaching the last row marks a load-more
 * request that fires when scrolling stops, showing the footer and reporting code 1 after 1500 ms.
 * The host then calls onLoadingComplete to hide the header or footer and return refreshState to 1.
 */
package com.galvitro.wo.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.galvitro.wo.R;

public class CustomAppListView extends ListView implements AbsListView.OnScrollListener{
	
	/**
	 * 60 dp in pixels, e.g. 120 px at density 2.0; the header's top plus bottom is compared with
	 * it to decide whether a release refreshes.
	 */
	private int refreshThreshold;
	//记录滚动状态
	private int scrollState;
	/**
	 * Y of the last ACTION_DOWN, recorded in both onInterceptTouchEvent and onTouchEvent; drag
	 * distance is measured from it.
	 */
	private int touchStartY;
	/**
	 * Set once the arrow has played the below-threshold rotation and cleared when the
	 * above-threshold rotation plays, so each rotation runs once per crossing.
	 */
	private boolean arrowFlipped= false;
	//刷新图标
	private ImageView arrowImage;
	//进度条
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;
	private View specialHeaderView;
	/**
	 * 1 idle or pulled below threshold, 2 pulled past threshold, 3 refreshing or loading more, 4
	 * header hide scheduled; drags are refused in 3 and 4, new load-more requests in 3.
	 */
	private int refreshState;
	
	/**
	 * Carries only pullRefreshRunnable; load-more uses delayHandler.
	 */
	private  Handler handler= new  Handler();
	private LayoutInflater inflater = null ;
	private RelativeLayout headerLayout;
	private RelativeLayout footerLayout = null ;
	private RelativeLayout placeholderLayout = null ;
	 /**
	  * When true both touch handlers return false without calling super, so the list neither
	  * intercepts nor scrolls.
	  */
	 private boolean touchDisabled;	
	/**
	 * Last-row position that already triggered a load-more request; -1 means none, so the next
	 * bottom hit may request again.
	 */
	private int lastLoadPosition = -1;
	private Handler delayHandler = new  Handler();
	/**
	 * Caller's scroll listener; the list registers itself with super and forwards every callback
	 * here.
	 */
	private OnScrollListener scrollListener = null ;
	 private OnRefreshListener refreshListener = null ;
	/**
	 * Set by onScroll at the end of the list, acted on when scrolling goes idle, and cleared only
	 * by onLoadingComplete's footer path.
	 */
	private boolean loadMoreRequested = false ;
	/**
	 * Blocks only the drag-move handling; releases and load-more still run.
	 */
	private boolean refreshDisabled = false ;
    /**
     * Reports result code 1 through finishRefresh after load-more starts.
     */
    private final Runnable loadMoreRunnable = new FinishRefreshRunnable(this);
    /**
     * finishRefresh removes it from handler, so an explicit call before the 1500 ms delay
     * suppresses the code-0 report.
     */
    private final Runnable pullRefreshRunnable = new ResetRefreshRunnable(this);
    /**
     * Cleared after the first move of a gesture and set again on ACTION_UP, so moveHeader's
     * direct-layout branch runs once per gesture.
     */
    private boolean relayoutEnabled = true ;
    
	public CustomAppListView(Context context, AttributeSet attrs ) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initView(Context context, AttributeSet attrs){
		refreshState = 1;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Needed because this class's setOnScrollListener only stores the caller's listener;
        // without it onScroll and onScrollStateChanged would never be called.
        super.setOnScrollListener(this);
		
        //加载脚
        footerLayout = (RelativeLayout)inflater.inflate(R.layout.list_footer_view, this,false);
        footerProgress = (ProgressBar)footerLayout.findViewById(R.id.more_process);
        //加载头并添加头
        initHeader();
        //添加脚
        addFooterView(footerLayout);
        
        setHeaderDividersEnabled( false );
        setFooterDividersEnabled( false );
        footerLayout.setVisibility( View.GONE );
	}
	
	/**
	 * Measures the header ahead of layout: width follows its layout params, height is exact when
	 * positive and unspecified otherwise; missing params default to match-parent by 60 px.
	 */
	private void measureHeader( View headerView ) {
        ViewGroup.LayoutParams lp = headerView.getLayoutParams();
        if( lp == null ) {
            lp = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,
                    60 );
        }

        int w = ViewGroup.getChildMeasureSpec( 0, 0, lp.width );
        int h = lp.height;

        if( h > 0 ) {
            h = MeasureSpec.makeMeasureSpec( h,
                    MeasureSpec.EXACTLY );
        } else {
            h = MeasureSpec.makeMeasureSpec( 0,
                    MeasureSpec.UNSPECIFIED );
        }

        headerView.measure( w, h );
	}
	
	/**
	 * Sets refreshState to 3, which blocks further load-more requests and header drags until
	 * onLoadingComplete.
	 */
	private void showLoadMoreFooter(){
        this.setFooterDividersEnabled( true );
        footerLayout.setVisibility( View.VISIBLE );
        footerProgress.setVisibility( View.VISIBLE );
        refreshState = 3;
	}
	
    /**
     * Moves the header by a fifth of the drag, only in states 1 and 2. Past the threshold it grows
     * top padding: threshold 120 and dY 220 give (220-120)/5 = 20 px. Below it the header is laid
     * out from dY/5 - threshold to dY/5: dY 100 gives top -100 and bottom 20, so only its lower 20
     * px show.
     */
    private void moveHeader( int dY ) {
        if( refreshState <= 2 ) {
            int top = (int)( ( dY - refreshThreshold ) / 5.0f );
            if( top > 0 ) {
                headerLayout.setPadding( headerLayout.getPaddingLeft(), top,
                        headerLayout.getPaddingRight(),
                        headerLayout.getPaddingBottom() );
            } else if( relayoutEnabled ) {
                headerLayout.layout(
                        0,
                        (int)( dY
                                / 5.0f - refreshThreshold ),
                        headerLayout.getRight(),
                        (int)( dY / 5.0f ) );
                headerLayout.requestLayout();
            }
        }
    }
    
	/**
	 * Builds two 250 ms half-turn arrow rotations about the arrow's centre, each holding its end
	 * frame, then inflates, adds and measures the header and computes the threshold.
	 */
	private void initHeader() {
		flipUpAnimation = new RotateAnimation(0, -180, 
                 RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                 RotateAnimation.RELATIVE_TO_SELF, 0.5f);
         flipUpAnimation.setInterpolator(new LinearInterpolator());
         flipUpAnimation.setDuration(250);
         flipUpAnimation.setFillAfter(true);
         flipDownAnimation = new RotateAnimation(-180, 0, 
                 RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                 RotateAnimation.RELATIVE_TO_SELF, 0.5f);
         flipDownAnimation.setInterpolator(new LinearInterpolator());
         flipDownAnimation.setDuration(250);
         flipDownAnimation.setFillAfter(true);
         
         headerLayout = (RelativeLayout)inflater.inflate(R.layout.refresh_header1, this,false);
         arrowImage = (ImageView)headerLayout.findViewById(R.id.refresh_image);
         headerProgress = (ProgressBar)headerLayout.findViewById(R.id.refresh_process);
         //图标的最小高度
         arrowImage.setMinimumHeight(50);
         refreshState = 1;
         addHeaderView(headerLayout);
         measureHeader(headerLayout);
         refreshThreshold =(int) (60.0F * getResources().getDisplayMetrics().density);
         // Stays gone until a downward drag near the top of the list makes it visible.
         headerLayout.setVisibility( View.GONE );
	}
	
	/**
	 * Clears the top padding moveHeader added and lays the header back at top 0 with a 90 px
	 * height.
	 */
	private void resetHeaderPosition() {
        headerLayout.setPadding( headerLayout.getPaddingLeft(), 0,
                headerLayout.getPaddingRight(),
                headerLayout.getPaddingBottom() );
        headerLayout.layout( 0, 0, headerLayout.getRight(), 90 );
    }
	
    /**
     * Restores the arrow drawable that showRefreshingHeader cleared, so the next drag shows the
     * arrow again.
     */
    final void hideHeader() {
        refreshState = 1;
        resetHeaderPosition();
        arrowImage.setImageResource( R.drawable.ic_pulltorefresh_arrow );
        arrowImage.clearAnimation();
        arrowImage.setVisibility( View.GONE );
        headerProgress.setVisibility( View.GONE );
        headerLayout.setVisibility( View.GONE );
    }
    
    /**
     * On API 11 and above it waits 600 ms and holds state 4 meanwhile, so ACTION_MOVE ignores
     * drags until hideHeader returns the state to 1. Older versions slide the whole list up by the
     * header's bottom over 300 ms and hide the header when that animation ends.
     */
    private void smoothHideHeader() {
        if( headerLayout != null ) {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
                this.postDelayed( new HideHeaderRunnable( this ), 600 );
                refreshState = 4;
            } else {
                Animation anim = new TranslateAnimation( 0, 0, 0,
                        -headerLayout.getBottom() );
                anim.setInterpolator( AnimationUtils.loadInterpolator( getContext(),
                        android.R.anim.linear_interpolator ) );
                anim.setDuration( 300 );
                anim.setAnimationListener( new HideHeaderAnimationListener( this ) );
                this.startAnimation( anim );
            }
        }
    }
    
    /**
     * INVISIBLE rather than GONE keeps the arrow's space in the header while the spinner shows.
     */
    final void showRefreshingHeader() {
        resetHeaderPosition();
        arrowImage.setVisibility(View.INVISIBLE );
        arrowImage.setImageDrawable(null);
        headerProgress.setVisibility( View.VISIBLE );
        refreshState = 3;
    }
    
    /**
     * Lets onScroll request load-more again for the same last-row position.
     */
    public void resetLoadPosition () {
        lastLoadPosition = -1 ;
    }

    /**
     * Cancels both pending report tasks before notifying, so a direct call keeps a delayed one
     * from reporting again; it leaves the header and footer to onLoadingComplete.
     */
    public void finishRefresh( final int resultCode ) {
        if( handler != null ) {
            handler.removeCallbacks( pullRefreshRunnable );
        }
        if( delayHandler != null ) {
            delayHandler.removeCallbacks( loadMoreRunnable );
        }
        if( refreshListener != null ) {
            refreshListener.onRefreshFinished( resultCode );
        }
    }

    public void setOnRefreshListener( OnRefreshListener refreshListener ) {
        this.refreshListener = refreshListener;
    }

    public void setRefreshDisabled( boolean refreshDisabled ) {
        this.refreshDisabled = refreshDisabled;
    }

    /**
     * On API 11 and above the spinner and state 3 appear only after 200 ms; until then
     * refreshState stays as the caller left it.
     */
    public void startRefreshing() {
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            this.postDelayed( new ShowRefreshingHeaderRunnable( this ), 200 );
        } else {
            showRefreshingHeader();
        }
    }

    /**
     * Acts only in state 3. With errorCode 0 it resets the state, slides the header away and
     * clears lastLoadPosition; any other code hides the footer and clears loadMoreRequested so a
     * new end-of-list hit can request again.
     */
    public void onLoadingComplete( int errorCode ) {
        if( (headerLayout != null) && (refreshState == 3) && (errorCode == 0) ) {
                refreshState = 1;
                // scroll out the view.
                smoothHideHeader();
                resetLoadPosition();
                if( headerLayout != null ) {
                    headerLayout.getBottom();
                }
        }else if( (footerLayout != null) && ((refreshState == 3) ) ){
        	//结束加载更多，隐藏脚
        	refreshState = 1;
            footerProgress.setVisibility( View.GONE );
            this.setFooterDividersEnabled( false );
            footerLayout.setVisibility( View.GONE );
            loadMoreRequested = false ;
        }
    }
    
    public View getSpecialFooterView() {
        return footerLayout;
    }
    
    public View getSpecialHeaderView() {
        return headerLayout;
    }
    
	   @Override
	    public boolean onInterceptTouchEvent( MotionEvent ev ) {
	        if( touchDisabled ) { //事件不拦截 
	            return false;
	        } else {
	            if( ev.getAction() == MotionEvent.ACTION_DOWN ) {
	                touchStartY = (int)ev.getY();
	            }
	            return super.onInterceptTouchEvent( ev );
	        }
	    }

	    @Override
	    public void onScroll( AbsListView view, int firstVisibleItem,
	            int visibleItemCount, int totalItemCount ) {
	        // One request per end position: the last row must be visible and differ from
	        // lastLoadPosition, no load may be running, items must overflow the screen, and the
	        // last visible position must exceed 1. Example: 20 items, 8 visible, last visible 19
	        // sets the request and records 19.
	        if( ( (visibleItemCount > 0) && (getLastVisiblePosition() == (totalItemCount - 1))
	                ) 
	                && (getLastVisiblePosition() != lastLoadPosition) 
	                && ( refreshState != 3   )
	                && (visibleItemCount != totalItemCount)
	                && ( getLastVisiblePosition() > 1 ) ) {
	            lastLoadPosition = getLastVisiblePosition();
	            loadMoreRequested = true ;
	        }
	        if( scrollListener != null ) {
	            scrollListener.onScroll( view, firstVisibleItem, visibleItemCount,
	                    totalItemCount );
	        }
	    }
	    
	    @Override
	    public void onScrollStateChanged( AbsListView view, int newState ) {
	        // With a header and footer added, getAdapter returns a HeaderViewListAdapter, whose
	        // wrapped adapter must be a BaseAdapter or the cast throws ClassCastException.
	        if( ( newState == OnScrollListener.SCROLL_STATE_IDLE )
	                && (getAdapter() != null) ) {
	        	//停止滚动时刷新数据
	            if( getAdapter() instanceof BaseAdapter ) {
	                ((BaseAdapter)getAdapter()).notifyDataSetChanged();
	            } else if( getAdapter() instanceof HeaderViewListAdapter ) {
	                ((BaseAdapter)((HeaderViewListAdapter)getAdapter()).getWrappedAdapter())
	                        .notifyDataSetChanged();
	            }
	        }

	        // Saved for ACTION_MOVE, which updates the arrow only while the user is
	        // touch-scrolling.
	        scrollState = newState;
	        if( scrollListener != null ) {
	            scrollListener.onScrollStateChanged( view, newState );
	        }

	        // The footer appears only once scrolling stops, and the code-1 report follows 1500 ms
	        // later through delayHandler.
	        switch( newState ) {
	            case OnScrollListener.SCROLL_STATE_IDLE:
	                if( loadMoreRequested && (refreshState != 3) ) { //要加载数据并且刷新状态不等于3
	                    showLoadMoreFooter();
	                    refreshState = 3;
	                    delayHandler.postDelayed( loadMoreRunnable, 1500 );
	                }
	                break;
	            default:
	                break;
	        }
	    }
	    
	    @Override
	    public boolean onTouchEvent( MotionEvent ev ) {
	        if( touchDisabled ) {
	            return false;
	        }
	  
	        int y = (int)ev.getY();
	        
	        if( headerLayout == null ) {
	            return super.onTouchEvent( ev );
	        }

	        switch( ev.getAction() ) {
	            case MotionEvent.ACTION_DOWN:
	                touchStartY = y;
	                break;
	            case MotionEvent.ACTION_UP:
	                // 松手时根据头部下拉的距离决定是否刷新
	                if( (headerLayout.getVisibility() == View.VISIBLE) && (refreshState <= 2) ) {
	                    // Top plus bottom is the pull measure: with threshold 120, a header laid
	                    // out from -100 to 20 sums to -80 and falls back to state 1.
	                    if( headerLayout.getBottom() + headerLayout.getTop() > refreshThreshold ) {
	                        refreshState = 2;
	                    } else {
	                        refreshState = 1;
	                    }
	                }
	                
	                // Only with position 0 or 1 at the top: state 2 shows the spinner and
	                // schedules the code-0 report after 1500 ms, while a visible header left in
	                // state 1 slides away.
	                if( ((getFirstVisiblePosition() == 0) || (getFirstVisiblePosition() == 1)) && (refreshState != 3) ) {
	                    if( refreshState == 2 ) {
	                        startRefreshing();
	                        handler.postDelayed( pullRefreshRunnable, 1500 );
	                    } else if( (headerLayout.getVisibility() == View.VISIBLE)
	                            && (refreshState == 1) ) {
	                        smoothHideHeader();
	                    }
	                }
	                relayoutEnabled = true ;
	                break;
	            case MotionEvent.ACTION_MOVE:
	                if( !refreshDisabled && (y > touchStartY) && (getFirstVisiblePosition() <= 1) && (refreshState != 3) && (refreshState != 4) ) { //向下拖动，可看见的第一项的位置是0或者1并且刷新状态不等于3和4
	                    // Arrow changes happen only during touch scrolling; the header still moves
	                    // below on any qualifying drag.
	                    if( ((scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) && (refreshState != 3)) ) {
	                        	if( (getFirstVisiblePosition() != 1) && (getFirstVisiblePosition() != 0) ) { //即第一个可见的项不是0或者1
		                            arrowImage.setVisibility( View.GONE );
		                            smoothHideHeader();
		                        } else {
		                            if( headerLayout.getVisibility() != View.VISIBLE ) {
		                                headerLayout.setVisibility( View.VISIBLE );
		                                arrowImage.setVisibility( View.VISIBLE );
		                            }
		                            //如果未超过阈值并且箭头没有翻过来
		                            if( (headerLayout.getBottom() + headerLayout.getTop() < refreshThreshold)
		                                    && !arrowFlipped ) {
		                                arrowImage.clearAnimation();
		                                arrowImage.setImageResource( R.drawable.ic_pulltorefresh_arrow );
		                                headerProgress.setVisibility( View.GONE );
		                                arrowImage.startAnimation( flipDownAnimation );
		                                refreshState = 1;
		                                arrowFlipped = true;
		                            } else if( arrowFlipped && (headerLayout.getBottom()
		                                    + headerLayout.getTop() > refreshThreshold) ) {
		                                arrowFlipped = false;
		                                arrowImage.clearAnimation();
		                                arrowImage.startAnimation( flipUpAnimation );
		                                refreshState = 2;
		                            }
		                        }
	                    }
	                    // Drag distance is measured from the down position; clearing
	                    // relayoutEnabled limits direct layout to the first move.
	                    moveHeader( y - touchStartY );
	                    relayoutEnabled = false ;
	                }
	                
	                break;
	            default:
	                break;
	        }
	        // Every event still reaches ListView, so rows scroll while the header moves.
	        return super.onTouchEvent( ev );
	    }
	    
	    @Override
	    public void setOnScrollListener( OnScrollListener listener ) {
	        scrollListener = listener;
	    }
}
