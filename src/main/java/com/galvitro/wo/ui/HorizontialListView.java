/*
 * Lays adapter views out in one horizontal row and scrolls them by placing the children again, not
 * by View scrolling. scrollOffset is the only scroll state: layoutItems places every child at its
 * place in the row minus that offset. fillItems rebuilds all children whenever the adapter is set
 * or reports a change, onMeasure sizes them, and onLayout and scrollRowTo place them. Drags and
 * Scroller flings both go through scrollRowTo, which clamps the offset to 0..maxScroll. A tap is
 * mapped to the child under the finger and reported through performItemClick.
 */
package com.galvitro.wo.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表: lays the adapter's views out in one row, left to right, scrolls the row by drag and
 * fling, and reports a tap on an item to the OnItemClickListener. Every item has its own view (no
 * recycling), which suits the short lists it shows.
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/** How far the row is scrolled to the left, in px. */
	private int scrollOffset = 0;
	/** Width of all items together, in px, as last laid out. */
	private int contentWidth = 0;
	private final Scroller scroller;
	private final GestureDetector gestureDetector;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillItems();
		}

		@Override
		public void onInvalidated() {
			fillItems();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new RowGestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Shows the adapter's items from the start of the row.
	 */
	@Override
	public void setAdapter(ListAdapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Stops a running fling so computeScroll does not carry the old scroll into the new items.
		scroller.forceFinished(true);
		scrollOffset = 0;
		fillItems();
	}

	@Override
	public int getCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/**
	 * Scrolls the row so that the item at position starts at the left edge, as far as it can.
	 */
	@Override
	public void setSelection(int position) {
		// Children are added one per adapter position in order, so the child index equals the
		// position.
		View child = getChildAt(position);
		if (child != null) {
			// getLeft is the on-screen place shifted by the offset; adding scrollOffset and
			// removing the padding gives the place in the row, e.g. left 40 with offset 100 and
			// padding 10 gives 130.
			scrollRowTo(child.getLeft() + scrollOffset - getPaddingLeft());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int paddingHeight = getPaddingTop() + getPaddingBottom();
		// Children get at most the height inside the padding, or any height when the parent leaves
		// the height open.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
				? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
				: MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - paddingHeight), MeasureSpec.AT_MOST);
		int totalWidth = 0;
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			ViewGroup.LayoutParams lp = child.getLayoutParams();
			// A fixed layout size is imposed exactly; MATCH_PARENT and WRAP_CONTENT are negative,
			// so those children choose their own width and their height up to the limit above.
			int widthSpec = lp.width >= 0
					? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int heightSpec = lp.height >= 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: childHeightSpec;
			child.measure(widthSpec, heightSpec);
			totalWidth += child.getMeasuredWidth();
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The wanted width is the sum of the children plus padding; resolveSize cuts it to the
		// parent's limit, and the part cut off becomes the scroll range.
		setMeasuredDimension(
				resolveSize(totalWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(maxHeight + paddingHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Places the children and recomputes contentWidth, which maxScroll needs for the check
		// below.
		layoutItems();
		// A new size may leave the row scrolled past its end.
		if (scrollOffset > maxScroll()) {
			scrollRowTo(maxScroll());
		}
	}

	@Override
	public void computeScroll() {
		// While a fling runs, each frame moves the row to the Scroller's current x and asks for
		// another frame; once the fling ends, computeScrollOffset returns false and the frames
		// stop.
		if (scroller.computeScrollOffset()) {
			scrollRowTo(scroller.getCurrX());
			postInvalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// onDown returns true, so the detector claims every gesture that starts in this view.
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/**
	 * Replaces the children with one view per adapter position.
	 */
	private void fillItems() {
		// All children are dropped and the adapter is asked for each item with no view to reuse.
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null) {
					lp = generateDefaultLayoutParams();
				}
				// Adding in layout avoids a layout pass per child; the single requestLayout below
				// lays them all out.
				addViewInLayout(child, -1, lp, true);
			}
		}
		requestLayout();
		invalidate();
	}

	private void layoutItems() {
		int x = getPaddingLeft() - scrollOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int width = child.getMeasuredWidth();
			child.layout(x, top, x + width, top + child.getMeasuredHeight());
			x += width;
		}
		// x has run past all children, so undoing the starting shift leaves their total width:
		// padding 10, offset 30 and widths 100 and 150 end x at 230, giving a contentWidth of 250.
		contentWidth = x + scrollOffset - getPaddingLeft();
	}

	private int maxScroll() {
		// The content width minus the room between the paddings, never below 0: 250 px of items in
		// 200 px of room can scroll by 50 px, and a row that fits cannot scroll at all.
		return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private void scrollRowTo(int offset) {
		// Every scroll path passes through here, so scrollOffset always stays within 0..maxScroll.
		scrollOffset = Math.max(0, Math.min(maxScroll(), offset));
		layoutItems();
		invalidate();
	}

	/**
	 * Drags and flings scroll the row; a tap clicks the item under it.
	 */
	private class RowGestureListener extends GestureDetector.SimpleOnGestureListener {
		private final Rect hitRect = new Rect();

		@Override
		public boolean onDown(MotionEvent e) {
			// A finger coming down stops a running fling, so the row holds where it is touched.
			scroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A mostly horizontal drag asks the ancestors not to intercept the rest of the
			// gesture.
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				ViewParent parent = getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(true);
				}
			}
			// distanceX is the previous x minus the new one, so moving the finger left gives a
			// positive value and raises the offset, bringing later items in.
			scrollRowTo(scrollOffset + (int) distanceX);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling starts at the current offset with the opposite of the finger's velocity
			// and is bounded to 0..maxScroll; computeScroll applies its positions frame by frame.
			scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
			invalidate();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(hitRect);
				// Hit rects and event coordinates are both in this view's space; the first child
				// holding the tap is clicked, with its index as the adapter position.
				if (hitRect.contains((int) e.getX(), (int) e.getY())) {
					performItemClick(child, i, adapter.getItemId(i));
					return true;
				}
			}
			return false;
		}
	}
}
