/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager must come after the pager has its
 * adapter: it installs a TabsPageChangeListener built on this strip as the pager's listener,
 * builds one tab per page and marks the pager's current page. The helper listeners get the strip
 * itself, and the fields tabsContainer, pager, pageListener, currentPosition and positionOffset
 * are package-visible; onDraw reads currentPosition and positionOffset to place the indicator, and
 * scrollToChild moves the row.
 */
package com.galvitro.wo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标签栏: one tab per page of a ViewPager, titled with the adapter's page title (or, when the
 * adapter is a PositionMapper, an icon whose resource it maps the position to). The tab of the
 * current page is highlighted and underlined; the underline follows the pager while it moves,
 * the row scrolls to keep the current tab in view, and tapping a tab turns the pager to its page.
 * The pager's own page change listener is the strip's; callers give theirs through
 * setOnPageChangeListener and it is called after the strip's handling.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private static final int INDICATOR_COLOR = 0xFFFF8800;
	private static final int UNDERLINE_COLOR = 0x1A000000;
	private static final int TAB_TEXT_COLOR = 0xFF666666;
	private static final int TAB_SELECTED_TEXT_COLOR = 0xFFFF8800;

	/** Holds the tab views, one per page, in page order. */
	LinearLayout tabsContainer;
	ViewPager pager;
	/** The caller's listener, told of every page change after the strip. */
	ViewPager.OnPageChangeListener pageListener;
	/** Page the pager is on (or leaving, while positionOffset is above 0). */
	int currentPosition = 0;
	/** How far the pager has moved from currentPosition to the next page, 0 to 1. */
	float positionOffset = 0f;

	private final Paint rectPaint = new Paint();
	private final int indicatorHeight;
	private final int underlineHeight;
	/** Room kept left of the current tab when the row scrolls, in px. */
	private final int scrollOffset;
	private final int tabPadding;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to at least the strip's width, so a few weighted tabs fill it
		// evenly.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default; this turns drawing back on for the underline and
		// the indicator.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Builds the tabs from the pager's adapter (which must be set) and follows the pager from
	 * now on.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Replaces whatever listener the pager had, so callers register theirs through
		// setOnPageChangeListener instead of on the pager.
		pager.setOnPageChangeListener(new TabsPageChangeListener(this));

		// Tabs from an earlier pager are dropped, so the row matches this adapter's page count.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter instanceof PositionMapper) {
				addIconTab(i, ((PositionMapper) adapter).mapPosition(i));
			} else {
				addTextTab(i, adapter.getPageTitle(i));
			}
		}
		currentPosition = pager.getCurrentItem();
		// The tabs exist only from here on, so this is the earliest point at which the selection
		// can be marked.
		updateTabSelection(this, currentPosition);
		// Once the tabs are laid out, scrolls to the current one.
		getViewTreeObserver().addOnGlobalLayoutListener(new TabsLayoutListener(this));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageListener = listener;
	}

	private void addTextTab(int position, CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tab.setTextColor(TAB_TEXT_COLOR);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new TabClickListener(this, position));
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
	}

	private void addIconTab(int position, int resId) {
		ImageButton tab = new ImageButton(getContext());
		tab.setImageResource(resId);
		// Color 0 is fully transparent, which removes the button's default background.
		tab.setBackgroundColor(0);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setFocusable(true);
		tab.setOnClickListener(new PageClickListener(this, position));
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
	}

	/**
	 * Marks the tab at position as selected (highlighted title) and every other tab as not.
	 */
	static void updateTabSelection(PagerSlidingTabStrip strip, int position) {
		for (int i = 0; i < strip.tabsContainer.getChildCount(); i++) {
			View tab = strip.tabsContainer.getChildAt(i);
			// Selection is by index, so tabs must stay in page order; a position out of range
			// leaves every tab unselected.
			boolean selected = i == position;
			tab.setSelected(selected);
			// Icon tabs only get the selected state; the text color changes for text tabs alone.
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(selected ? TAB_SELECTED_TEXT_COLOR : TAB_TEXT_COLOR);
			}
		}
	}

	/**
	 * Scrolls the row so that the tab at position, moved on by offset px, sits scrollOffset px
	 * from the left edge, as far as the row can scroll.
	 */
	void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// Clamped at 0 here, while HorizontalScrollView keeps the right end within the row: a tab
		// at 300 px, offset 0 and 156 px of lead room scroll the row to 144.
		scrollTo(Math.max(0, tab.getLeft() + offset - scrollOffset), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int tabCount = tabsContainer.getChildCount();
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();

		rectPaint.setColor(UNDERLINE_COLOR);
		// Drawn in content coordinates across the whole tab row, so the line scrolls along with
		// the tabs.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

		// A currentPosition beyond the tab count gives null, and no indicator is drawn.
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		// While the pager moves to the next page the indicator slides and stretches towards its tab.
		if (positionOffset > 0f && currentPosition < tabCount - 1) {
			// The check above guarantees a next tab, so next is not null here.
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend: halfway from a tab at 0..200 to one at 200..300, the indicator spans
			// 100..250.
			left += (next.getLeft() - left) * positionOffset;
			right += (next.getRight() - right) * positionOffset;
		}
		rectPaint.setColor(INDICATOR_COLOR);
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}
}
