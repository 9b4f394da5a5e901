/*
 * ScrollView with pull-to-refresh. Its only direct child is a vertical LinearLayout holding a
 * header above the content added through addContentView. The header starts hidden by a negative
 * top padding equal to its measured height. onTouchEvent moves that padding as the user drags down
 * from the top and steps refreshState through PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING,
 * while refreshHeader restyles the arrow, progress bar and texts for each state. Pulling does
 * nothing until setonRefreshListener enables it, and after the listener is notified the owner must
 * call onRefreshComplete to hide the header again.
 */
package com.galvitro.wo.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvitro.wo.R;

import java.util.Date;

/**
 * 带下拉刷新的ScrollView
 */
public class MyScrollView extends ScrollView {
    private boolean refreshEnabled;//下拉刷新是否启用
    private LinearLayout headView;
    private LinearLayout container;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView tipsText;
    /**
     * Touch Y where the current drag began; all drag distances are measured from it.
     */
    private int startY;
    /**
     * Measured header height in pixels. It is both the hidden offset and the damped pull distance
     * needed to arm a refresh.
     */
    private int headHeight;
    /**
     * Holds one of the constants below and starts at REFRESH_DONE.
     */
    private int refreshState;// 下拉刷新状态位
    private static final int REFRESH_DONE = 3;//完成刷新
    private static final int REFRESHING = 2;//正在刷新
    private static final int PULL_TO_REFRESH = 1;//下拉刷新
    private static final int RELEASE_TO_REFRESH = 0;//松开刷新
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private TextView lastUpdatedText;
    private Callback refreshListener;

    /**
     * Set by a move handled in PULL_TO_REFRESH or RELEASE_TO_REFRESH and cleared at once, so that
     * move is reported as consumed instead of scrolling.
     */
    private boolean consumeTouch;
    /**
     * True from the first down or move seen at scroll position 0 until the next up; drags that
     * begin lower in the content are ignored.
     */
    private boolean tracking;
    /**
     * Marks that the arrow was flipped up on entering RELEASE_TO_REFRESH, so it is flipped back
     * down if the drag falls back to PULL_TO_REFRESH.
     */
    private boolean flipPending;

    public MyScrollView(Context context) {
        super(context);
        initView(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    /**
     * The header is measured here, before any layout pass, because headHeight is needed at once to
     * hide it.
     */
    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // ScrollView accepts a single direct child, so header and content share this container.
        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        headView = (LinearLayout) inflater.inflate(R.layout.mylistview_head, null);
        arrowImage = (ImageView) headView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headView.findViewById(R.id.head_progressBar);
        tipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
        lastUpdatedText = (TextView) headView.findViewById(R.id.head_lastUpdatedTextView);
        measureView(headView);
        headHeight = headView.getMeasuredHeight();
        // A top padding of minus the header height pushes it fully out of view. For example, a 60
        // px header gets -60.
        headView.setPadding(0, -1*headHeight, 0, 0);
        headView.invalidate();
        container.addView(headView);
        addView(container);
        // Turns the arrow half a turn around its center when the threshold is crossed. fillAfter
        // keeps the final angle until the next animation or clearAnimation.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250L);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200L);
        flipDownAnimation.setFillAfter(true);
        refreshState = REFRESH_DONE;
        refreshEnabled = false;
        consumeTouch = false;
    }

    /**
     * Only restyles the header for the current refreshState, so callers set the state first.
     * Padding changes here only for REFRESHING (pinned fully open) and REFRESH_DONE (hidden
     * again); during a drag, onTouchEvent sets it.
     */
    private void refreshHeader(){
        switch (refreshState){
            case RELEASE_TO_REFRESH:
                arrowImage.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.startAnimation(flipUpAnimation);
                tipsText.setText("松开刷新");
                break;
            case PULL_TO_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
                lastUpdatedText.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.VISIBLE);
                // Plays the down flip only when the arrow had been flipped up; a plain pull leaves
                // it unrotated.
                if(flipPending){
                    flipPending = false;
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(flipDownAnimation);
                    tipsText.setText("下拉刷新");
                }else{
                    tipsText.setText("下拉刷新");
                }
                break;
            case REFRESHING:
                headView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImage.clearAnimation();
                arrowImage.setVisibility(View.GONE);
                tipsText.setText("正在刷新...");
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
            case REFRESH_DONE:
                headView.setPadding(0, headHeight*-1, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImage.clearAnimation();
                // Restores the arrow image for the next pull.
                arrowImage.setImageResource(R.drawable.goicon);
                tipsText.setText("下拉刷新");
                lastUpdatedText.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * 对View进行测量，以便取得头部高度
     * @param child 要测量的View
     */
    private void measureView(View child){
        // A header inflated with a null root has no layout params, so FILL_PARENT width and
        // WRAP_CONTENT height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if(p == null){
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Width gets no real limit from an empty parent spec. Height is exact for a positive
        // layout height, otherwise unspecified so the header reports its natural height.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0){
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        }else{
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private void notifyRefresh(){
        if (refreshListener!=null){
            refreshListener.onFinish();
        }
    }
    /**
     * Until this is called after a refresh, refreshState stays REFRESHING and every pull is
     * ignored.
     */
    public void onRefreshComplete(){
        refreshState = REFRESH_DONE;
        lastUpdatedText.setText("最近更新:" + new Date().toLocaleString());
        refreshHeader();
        invalidate();
    }

    /**
     * Content must go through here, because addView would give the ScrollView a second direct
     * child.
     */
    public void addContentView(View content){
        container.addView(content);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With refresh off, every event goes straight to ScrollView.
        if (refreshEnabled){
            switch (ev.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (getScrollY() == 0 && !tracking){
                        tracking = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing from PULL_TO_REFRESH hides the header without a refresh. Releasing
                    // from RELEASE_TO_REFRESH pins the header open and notifies the listener. The
                    // second check sees the state the first one left, and REFRESH_DONE matches
                    // neither.
                    if (refreshState != REFRESHING && refreshState !=4){
                        if (refreshState == PULL_TO_REFRESH){
                            refreshState = REFRESH_DONE;
                            refreshHeader();
                        }
                        if (refreshState == RELEASE_TO_REFRESH){
                            refreshState = REFRESHING;
                            refreshHeader();
                            notifyRefresh();
                        }

                    }
                    tracking = false;
                    flipPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int y = (int) ev.getY();
                    // A move can also begin tracking, for drags that reach the top after a down
                    // event further down the content.
                    if (!tracking && getScrollY() == 0){
                        tracking = true;
                        startY = y;
                    }

                    // While refreshing, or before tracking has begun, the move falls through to
                    // normal scrolling.
                    if (refreshState == REFRESHING || !tracking || refreshState == 4){
                        break;
                    }
                    if (refreshState == RELEASE_TO_REFRESH){
                        consumeTouch = true;
                        // Drag distance is divided by 3, so the finger travels three header
                        // heights to arm a refresh. For example, with headHeight 60, 180 px of
                        // drag reaches the threshold. Dragging back under it returns to
                        // PULL_TO_REFRESH.
                        if ((y-startY)/3<headHeight && y-startY>0){
                            refreshState = PULL_TO_REFRESH;
                            refreshHeader();
                        }else if (y - startY <=0){
                            refreshState = REFRESH_DONE;
                            refreshHeader();
                        }
                    }
                    // Moving back to or above the start point cancels the pull and hides the
                    // header.
                    if(refreshState == PULL_TO_REFRESH){
                        consumeTouch = true;
                        if ((y-startY)/3 >=headHeight){
                            refreshState =RELEASE_TO_REFRESH;
                            flipPending = true;
                            refreshHeader();
                        }else if(y-startY <=0){
                            refreshState = REFRESH_DONE;
                            refreshHeader();
                        }
                    }
                    // A new downward drag from idle enters PULL_TO_REFRESH. That first move is not
                    // consumed, because consumeTouch was not set for it.
                    if(refreshState == REFRESH_DONE && y-startY>0){
                        refreshState = PULL_TO_REFRESH;
                        refreshHeader();
                    }
                    if(refreshState == PULL_TO_REFRESH){
                        // For example, with headHeight 60 and 90 px dragged, the padding is -60 +
                        // 30 = -30, so half of the header shows.
                        headView.setPadding(0, -1*headHeight+(y-startY)/3, 0, 0);
                    }
                    if(refreshState == RELEASE_TO_REFRESH){
                        // Same offset formula, which turns positive past the threshold. For
                        // example, 240 px dragged gives 80 - 60 = 20 px of extra space above the
                        // header.
                        headView.setPadding(0, 0 +(y-startY)/3-headHeight, 0, 0);
                    }
                    // Returning true keeps ScrollView from scrolling the content for this move.
                    if(consumeTouch){
                        consumeTouch = false;
                        return true;
                    }
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    /**
     * 设置下拉刷新回调，并启用下拉刷新
     */
    public void setonRefreshListener(Callback refreshListener) {
        this.refreshListener = refreshListener;
        // This is the only place refreshEnabled becomes true.
        this.refreshEnabled = true;
    }
}
