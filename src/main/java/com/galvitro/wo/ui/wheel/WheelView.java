/*
 * Draws a vertical picker from a WheelAdapter without child views: onDraw asks the adapter for
 * each visible item, reuses one view for all of them, and paints each one offset from the middle
 * line by the float position. Touch moves position directly, while setCurrentItem, scroll and the
 * release after a drag go through animateTo, which runs a Handler frame loop until the wheel
 * rests. startScrolling and finishScrolling bracket every turn, so listeners hear one start and
 * one finish however the turn was driven. Data changes reach refresh through a DataSetObserver.
 */
package com.galvitro.wo.ui.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.galvitro.wo.adapter2.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: a vertical picker that shows the items of a WheelAdapter one under another, the current
 * item on the middle line. It turns by touch and fling or by scroll(), always comes to rest on a
 * whole item, and tells its scrolling listeners when a turn starts and when it has finished.
 * A cyclic wheel runs on from the last item to the first and back.
 */
public class WheelView extends View {

	/** Items the wheel is tall enough for when the layout does not fix its height. */
	private static final int VISIBLE_ITEMS = 1;
	/** Time of an animated setCurrentItem and of the settling after a drag, in ms. */
	private static final int SETTLE_TIME = 400;
	/** Delay between two animation frames, in ms. */
	private static final int FRAME_DELAY = 16;

	private WheelAdapter adapter;
	private boolean cyclic = false;
	/**
	 * Item on the middle line. Whole and within the adapter's range at rest; while turning it
	 * runs freely (a cyclic wheel scrolled by 75 goes from 0 to 75) and may be fractional.
	 */
	private float position = 0;
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	/** True from the start of a turn until the listeners have been told it finished. */
	private boolean scrolling = false;

	private boolean animating = false;
	private float animFrom;
	private float animTo;
	private long animStart;
	private int animDuration;
	/**
	 * Bound to the main looper, so animation frames run on the UI thread that draws the view.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The same Runnable is posted for every frame, so removeCallbacks with it cancels any pending
	 * frame.
	 */
	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			stepAnimation();
		}
	};

	private boolean dragging = false;
	private float downY;
	private float lastTouchY;
	private VelocityTracker velocityTracker;
	private final int touchSlop;
	private final int minFlingVelocity;

	/** Height of one item in px, measured from the adapter's view; 0 until known. */
	private int itemHeight = 0;
	/** Views handed back to the adapter for reuse when the next item is drawn. */
	private View itemView;
	private View emptyView;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refresh();
		}

		@Override
		public void onInvalidated() {
			refresh();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	/**
	 * Sets the adapter whose items the wheel shows; the current item is kept if it is still in
	 * range.
	 */
	public void setViewAdapter(WheelAdapter viewAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = viewAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// The cached views came from the old adapter and would otherwise be handed to the new one
		// for reuse.
		itemView = null;
		emptyView = null;
		refresh();
	}

	/**
	 * A cyclic wheel goes on from the last item to the first (and back); otherwise it stops at
	 * either end.
	 */
	public void setCyclic(boolean isCyclic) {
		cyclic = isCyclic;
		if (!animating && !dragging) {
			// Uses the new cyclic setting to bring a resting position back to a whole item in
			// range; during a turn or drag, finishScrolling does this later.
			position = getCurrentItem();
		}
		invalidate();
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	/**
	 * The item on the middle line (the one the wheel rests on when it is still).
	 */
	public int getCurrentItem() {
		// Rounds to the nearest item, then maps it into range: position 7.6 on a 5-item cyclic
		// wheel rounds to 8, which is index 3.
		return toIndex(Math.round(position));
	}

	/**
	 * Moves to the item at index: at once when animated is false (no listener is told), otherwise
	 * by a short turn that reports start and finish like scroll(). On a cyclic wheel the index is
	 * taken modulo the item count and the turn takes the shorter way round; otherwise it is held
	 * within range.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = toIndex(index);
		if (animated) {
			// Counted from the current item: on a 10-item cyclic wheel, going from 9 to 1 gives
			// -8, which the next step turns into +2, the short way round.
			int items = index - getCurrentItem();
			// count / 2 is integer division, so on 10 items a difference of exactly 5 is kept as
			// it is.
			if (cyclic && Math.abs(items) > count / 2) {
				items += items > 0 ? -count : count;
			}
			scroll(items, SETTLE_TIME);
		} else {
			// Cancels any turn and drag and clears scrolling directly, so no onScrollingFinished
			// is sent for them.
			stopAnimation();
			dragging = false;
			scrolling = false;
			position = index;
			invalidate();
		}
	}

	/**
	 * Turns the wheel by itemsToScroll items (a negative count turns back) over timeMs. Listeners
	 * are told the turn started, and that it finished once the wheel rests on its new item, even
	 * when the count is 0. Called during a turn, the count is added to where that turn was going.
	 */
	public void scroll(int itemsToScroll, int timeMs) {
		// During a turn, the new turn builds on its target, so two quick scroll(1) calls from item
		// 3 end on 5; at rest it starts from the rounded position.
		float from = animating ? animTo : Math.round(position);
		animateTo(from + itemsToScroll, timeMs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = 0;
		int maxHeight = 0;
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// Every item is measured with no limits, so the widest and the tallest item set the view's
		// size and itemHeight.
		for (int i = 0; i < getItemsCount(); i++) {
			View view = getItemView(i);
			if (view == null) {
				continue;
			}
			view.measure(unspecified, unspecified);
			maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
			maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
		}
		// Keeps the last known height when no item gave one.
		if (maxHeight > 0) {
			itemHeight = maxHeight;
		}
		int width = maxWidth + getPaddingLeft() + getPaddingRight();
		int height = maxHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int left = getPaddingLeft();
		int top = getPaddingTop();
		int contentWidth = getWidth() - left - getPaddingRight();
		int contentHeight = getHeight() - top - getPaddingBottom();
		int height = getItemHeight();
		// Nothing is drawn with no items, no room inside the padding or no known item height,
		// which also keeps the division below off zero.
		if (getItemsCount() == 0 || contentWidth <= 0 || contentHeight <= 0 || height <= 0) {
			return;
		}
		canvas.save();
		canvas.clipRect(left, top, left + contentWidth, top + contentHeight);
		// Splits position into a whole item and a fraction: at 4.25, item 4 sits a quarter of an
		// item above the middle line and item 5 follows it.
		int base = (int) Math.floor(position);
		float fraction = position - base;
		float centerY = top + contentHeight / 2f;
		// Items needed on each side: a 300 px area with 60 px items gives 300/60/2+1 = 3, and the
		// loop draws base-3 to base+4, so a fractional shift leaves no gap.
		int reach = contentHeight / height / 2 + 1;
		int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int k = -reach; k <= reach + 1; k++) {
			// The reused view is filled, measured, laid out and drawn for one item before the next
			// getItemView call refills it.
			View view = getItemView(base + k);
			if (view == null) {
				continue;
			}
			view.measure(widthSpec, heightSpec);
			view.layout(0, 0, contentWidth, height);
			canvas.save();
			// Moves to slot k: the middle line shifted by k minus the fraction, in item heights,
			// less half an item so that the item is centred on it.
			canvas.translate(left, centerY + (k - fraction) * height - height / 2f);
			view.draw(canvas);
			canvas.restore();
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch holds the wheel where it is; a turn it stops is finished on release.
			stopAnimation();
			downY = event.getY();
			lastTouchY = downY;
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float y = event.getY();
			// Only movement beyond the system touch slop counts as a drag, so a small tap neither
			// turns the wheel nor tells the listeners.
			if (!dragging && Math.abs(y - downY) > touchSlop) {
				dragging = true;
				startScrolling();
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			int height = getItemHeight();
			if (dragging && height > 0) {
				// Dragging up brings the following items to the middle.
				moveTo(position + (lastTouchY - y) / height);
				// Each move applies only the change since the previous event: a finger moving up
				// 30 px with 60 px items raises position by 0.5.
				lastTouchY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without a fling, the wheel settles on the nearest whole item over SETTLE_TIME.
			float target = Math.round(position);
			int time = SETTLE_TIME;
			if (dragging && getItemHeight() > 0) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getYVelocity();
				if (Math.abs(velocity) > minFlingVelocity) {
					// A fling runs on for about a third of a second of its speed, then settles.
					float items = -velocity / getItemHeight() / 3f;
					// An upward fling of 1800 px/s with 60 px items gives 1800/60/3 = 10 items
					// forward and 10 × 100 = 1000 ms, held within 400..2000 ms.
					target = Math.round(position + items);
					time = Math.min(2000, Math.max(SETTLE_TIME, (int) Math.abs(items) * 100));
				}
			}
			velocityTracker.recycle();
			velocityTracker = null;
			// A tap that stopped a turn still gets that turn settled and finished; a tap on a
			// resting wheel does nothing.
			if (dragging || scrolling) {
				dragging = false;
				animateTo(target, time);
			}
			break;
		}
		return true;
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * Item height in px, measured from the adapter's first view when onMeasure has not done so.
	 */
	private int getItemHeight() {
		// Measures only the first item, and only while no height is known; refresh resets the
		// height to 0, so a data change measures again.
		if (itemHeight == 0 && getItemsCount() > 0) {
			View view = getItemView(0);
			if (view != null) {
				int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				view.measure(unspecified, unspecified);
				itemHeight = view.getMeasuredHeight();
			}
		}
		return itemHeight;
	}

	/**
	 * The view for a free-running item number: taken modulo the count on a cyclic wheel; outside
	 * the range of a non-cyclic wheel it is the adapter's empty (drop-down) view, if any.
	 */
	private View getItemView(int item) {
		int count = getItemsCount();
		if (count == 0) {
			return null;
		}
		// On a non-cyclic wheel, numbers outside 0..count-1 get the empty view, which fills the
		// rows beyond either end.
		if (cyclic || (item >= 0 && item < count)) {
			// The previous view is passed back as the view to reuse, so an adapter that reuses it
			// returns the same object every time.
			itemView = withLayoutParams(adapter.getView(toIndex(item), itemView, null));
			return itemView;
		}
		// A null view leaves that slot blank in onDraw.
		emptyView = withLayoutParams(adapter.getDropDownView(emptyView, null));
		return emptyView;
	}

	/**
	 * Gives an item view made without a parent layout params, which a TextView needs to take new
	 * text once it has been laid out.
	 */
	private static View withLayoutParams(View view) {
		if (view != null && view.getLayoutParams() == null) {
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	/**
	 * A free-running item number as an adapter index: modulo the count when cyclic, else held
	 * within 0..count-1.
	 */
	private int toIndex(int item) {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		if (cyclic) {
			// Java's % keeps the sign of the dividend, so -1 % 10 is -1, and adding the count
			// gives 9.
			int index = item % count;
			return index < 0 ? index + count : index;
		}
		return Math.max(0, Math.min(count - 1, item));
	}

	private void moveTo(float newPosition) {
		if (!cyclic) {
			// A drag on a non-cyclic wheel stops at the first and last item instead of running
			// past them.
			newPosition = Math.max(0, Math.min(getItemsCount() - 1, newPosition));
		}
		position = newPosition;
		invalidate();
	}

	private void animateTo(float target, int timeMs) {
		if (!cyclic) {
			// The inner max keeps the range valid for an empty adapter, where the target becomes
			// 0.
			target = Math.max(0, Math.min(Math.max(0, getItemsCount() - 1), target));
		}
		// Starts from the current, possibly fractional, position, so a turn taken over midway does
		// not jump.
		animFrom = position;
		animTo = target;
		animStart = SystemClock.uptimeMillis();
		animDuration = timeMs;
		animating = true;
		startScrolling();
		// Drops a frame still queued from an earlier turn before posting, so only one frame loop
		// runs at a time.
		handler.removeCallbacks(animationStep);
		handler.post(animationStep);
	}

	private void stepAnimation() {
		if (!animating) {
			return;
		}
		long elapsed = SystemClock.uptimeMillis() - animStart;
		// A time of zero or less, or a run past the end, lands on the target at once and ends the
		// turn.
		if (animDuration <= 0 || elapsed >= animDuration) {
			animating = false;
			position = animTo;
			finishScrolling();
			return;
		}
		float t = (float) elapsed / animDuration;
		// Slows down towards the end.
		float eased = 1f - (1f - t) * (1f - t);
		// Ease-out: at t = 0.5 the wheel has covered 75% of the way.
		position = animFrom + (animTo - animFrom) * eased;
		invalidate();
		handler.postDelayed(animationStep, FRAME_DELAY);
	}

	private void stopAnimation() {
		// Only stops the frames; scrolling stays true, so whatever comes next finishes the turn.
		animating = false;
		handler.removeCallbacks(animationStep);
	}

	private void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			// Iterates over a copy, so a listener may add listeners while it is being told.
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/**
	 * Brings the wheel to rest on a whole item within range, then tells the listeners.
	 */
	private void finishScrolling() {
		// A cyclic turn that ran past the end is wrapped back here, e.g. 12 on 10 items rests on
		// 2.
		position = getCurrentItem();
		invalidate();
		if (scrolling) {
			scrolling = false;
			for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
				listener.onScrollingFinished(this);
			}
		}
	}

	private void refresh() {
		itemHeight = 0;
		// A running turn or drag keeps its position; finishScrolling settles it later.
		if (!animating && !dragging) {
			position = getCurrentItem();
		}
		requestLayout();
		invalidate();
	}
}
