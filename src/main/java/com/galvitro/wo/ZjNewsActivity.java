/*
 * News screen showing a swipeable image gallery with page dots above a paged news list, all inside
 * a pull-to-refresh scroll view. onCreate builds the views and calls loadNews, which runs a
 * ContentLoader on a background thread; results come back through ZjNewsHandler. Tapping the list
 * footer fetches the next page of 10 with a signed URL, and a refresh stamps a new session time
 * before reloading. Gallery and list taps open ZjNewsDetailActivity with the item's id, and the
 * network-error icon reruns onCreate once the network is back.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.NewsInfo;
import com.galvitro.wo.task.GalleryAutoScroller;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.tools.MyScrollView;
import com.galvitro.wo.tools.UrlBuilder;
import com.galvitro.wo.ui.VipGallery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ZjNewsActivity extends BaseFlowActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener,
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnKeyListener {
	/*
	 * 变量初始化
	 */
	int pageCount;
	/**
	 * Adapter size that showNewsList records when the server total exceeds what is shown.
	 */
	int listCount;
	/**
	 * Adapter size captured just before a next-page request in onItemClick.
	 */
	int previousCount;
	/**
	 * Page last requested: loadNews resets it to 1 and each footer tap adds one, so the third tap
	 * asks for page 4.
	 */
	int pageNumber;
	int totalCount;

	/**
	 * Gallery entries; positions from the gallery's selection and click callbacks index into this
	 * list for names and ids.
	 */
	public ArrayList<NewsInfo> newsItems;
	/**
	 * List entries; a tapped row's position indexes into this list for the detail id.
	 */
	List<NewsInfo> newsList;

	ImageView networkErrorIcon;
	LinearLayout pageIndicatorLayout;
	LinearLayout networkErrorLayout;
	boolean pageLoaded;
	boolean loadFailed;
	/**
	 * When true, the next loadNews signs its URL with a new session time; loadNews clears it
	 * again.
	 */
	boolean refreshing = false;

	/**
	 * URL that loadNews and the menu reload fetch; onCreate sets it to newsUrl.
	 */
	private String currentUrl;
	private String newsUrl;
	/**
	 * Base for both the first-page URL and the next-page URL.
	 */
	private String serverRootUrl;

	com.galvitro.wo.adapter.ZjNewsGalleryAdapter galleryAdapter;
	com.galvitro.wo.adapter.NewsListAdapter newsListAdapter;

	ListView newsListView;
	RelativeLayout scrollImageLayout;
	VipGallery gallery;
	private LayoutInflater inflater;
	LayoutInflater footerInflater;
	LinearLayout loadMoreFooter;
	LinearLayout loadingMoreView;

	TextView loadMoreText;
	private MyApplication app;
	ProgressDialog loadingDialog;
	GalleryAutoScroller galleryScroller;
	Timer timer;
	private View contentView;
	private TextView titleView;
	MyScrollView scrollView;

	/**
	 * Created with the activity, so it is bound to the main thread's looper; each ContentLoader
	 * started here is given it.
	 */
	Handler handler = new ZjNewsHandler(this);

	/**
	 * Moves the gallery to position and updates the title, skipping both when that position is
	 * already selected; position must be a valid index into newsItems.
	 */
	void selectGalleryPage(int position) {
		if (this.gallery.getSelectedItemPosition() != position) {
			this.titleView.setText(this.newsItems.get(position).getName());
			this.gallery.setSelection(position);
		}
	}

	/**
	 * Like selectGalleryPage but for any gallery, and it leaves the title alone when newsItems is
	 * empty, so the lookup cannot throw on an empty list.
	 */
	void selectGalleryItem(int position, Gallery targetGallery) {
		if (targetGallery.getSelectedItemPosition() != position) {
			if (!this.newsItems.isEmpty()) {
				this.titleView.setText(this.newsItems.get(position).getName());
			}
			targetGallery.setSelection(position);
		}
	}

	/**
	 * The footer stays only while the server total exceeds the adapter's items, e.g. total 25 with
	 * 20 loaded keeps it, while 20 of 20 removes it. The footer-count check stops a second copy
	 * from being added. Resetting the footer views ends the spinner a footer tap turned on, and
	 * the list is rebound last, after any footer change.
	 */
	void showNewsList(int total, ListView listView) {
		if (total > this.newsListAdapter.getCount()) {
			this.listCount = this.newsListAdapter.getCount();
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(this.loadMoreFooter);
			}
		} else {
			listView.removeFooterView(this.loadMoreFooter);
		}
		this.loadingMoreView.setVisibility(View.GONE);
		this.loadMoreText.setVisibility(View.VISIBLE);
		listView.setAdapter(this.newsListAdapter);
	}

	/**
	 * Builds a fresh gallery adapter at the image area's current height and sets pageCount from
	 * it, which onItemSelected uses to draw one dot per page. The first item's name becomes the
	 * title only when items is non-empty, and the listeners are attached after the adapter is set.
	 */
	void showGallery(List<NewsInfo> items) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = this.scrollImageLayout.getLayoutParams().height;
		this.scrollImageLayout.getLayoutParams().height = height;
		this.galleryAdapter = new com.galvitro.wo.adapter.ZjNewsGalleryAdapter(items, this,
				height);
		this.gallery.setAdapter(this.galleryAdapter);
		this.pageCount = this.galleryAdapter.getCount();
		if (!items.isEmpty()) {
			this.titleView.setText(items.get(0).getName());
		}
		this.gallery.setOnItemSelectedListener(this);
		this.gallery.setOnItemClickListener(this);
	}

	/**
	 * Inflates the news layout into the scroll view and looks up its widgets, shows the loading
	 * dialog, and builds newsUrl from string resources. It must run after scrollView is set and
	 * before currentUrl is taken from newsUrl, as onCreate does.
	 */
	private void initViews() {
		this.inflater = LayoutInflater.from(this);
		this.contentView = this.inflater.inflate(R.layout.zjnews, null);
		this.scrollView.addContentView(this.contentView);
		this.networkErrorLayout = ((LinearLayout) findViewById(R.id.network_error_ll));
		this.networkErrorIcon = ((ImageView) findViewById(R.id.network_error_iv));
		this.networkErrorIcon.setOnClickListener(this);
		// One timer for the screen: a retry from the error icon keeps it, onDestroy cancels it.
		if (this.timer == null)
			this.timer = new Timer();
		this.footerInflater = LayoutInflater.from(this);
		// The footer is inflated but not yet attached; showNewsList adds or removes it as the
		// total requires.
		this.loadMoreFooter = ((LinearLayout) this.footerInflater.inflate(
				R.layout.load_more_foot, null));
		this.loadingMoreView = ((LinearLayout) this.loadMoreFooter.findViewById(R.id.ll_loading_more));
		this.loadMoreText = ((TextView) this.loadMoreFooter.findViewById(R.id.tv_load_more));
		this.loadingDialog = new ProgressDialog(this);
		this.newsListView = ((ListView) this.contentView.findViewById(R.id.lv_news));
		this.newsListView.setOnItemClickListener(this);
		this.loadingDialog
				.setMessage(getResources().getString(R.string.loading_please_wait));
		// Shown before any request starts, so the first load always runs behind a spinner.
		this.loadingDialog.show();
		this.scrollImageLayout = ((RelativeLayout) this.contentView
				.findViewById(R.id.scrollImage));
		this.serverRootUrl = getString(R.string.server_root_url);
		this.newsUrl = (this.serverRootUrl + getString(R.string.server_zjnews));
		this.pageIndicatorLayout = ((LinearLayout) this.contentView
				.findViewById(R.id.ll_pageControl));
		this.gallery = ((VipGallery) this.contentView
				.findViewById(R.id.g_gallery));
		this.titleView = ((TextView) this.contentView
				.findViewById(R.id.tv_newstitle));
		this.newsListView.setLongClickable(true);
	}

	/**
	 * Always restarts at page 1. A normal load fetches currentUrl unchanged with mode 1; after a
	 * refresh it stores a new session time on the application as six digits of day of month, hour
	 * and minute, signs currentUrl with the IMEI and that time, and loads with mode 2. Both paths
	 * use request code 108.
	 */
	final void loadNews() {
		this.pageNumber = 1;
		Thread thread;
		if (!this.refreshing) {
			ContentLoader contentLoader = new ContentLoader(
					this.handler, this.currentUrl, 108);
			thread = new Thread(contentLoader.configure(1, this));

		} else {
			// Cleared before the request is built, so one refresh affects only one load.
			this.refreshing = false;
			MyApplication.getInstance().sessionTime = new SimpleDateFormat(
					"ddHHmm").format(new Date());
			String newsUrl = UrlBuilder.buildSignedUrl(this.currentUrl,
					MyApplication.getInstance().getImei(),
					MyApplication.getInstance().sessionTime);
			ContentLoader contentLoader = new ContentLoader(
					this.handler, newsUrl, 108);
			thread = new Thread(contentLoader.configure(2, this));
		}
		thread.start();
	}

	public boolean isNetworkAvailable() {
		return CommonUtils.isNetworkAvailable(this);
	}

	/**
	 * Only the error icon is handled, and only while the network is available; otherwise the tap
	 * does nothing. The retry reruns onCreate with no saved state, rebuilding the screen and
	 * reloading from page 1.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.network_error_iv:
			if (isNetworkAvailable()) {
				onCreate(null);
			}
			return;
		}
	}

	/**
	 * The scroll view must be looked up before initViews, which adds its content into it, and
	 * currentUrl must be set from newsUrl before loadNews reads it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// A rerun from the network error icon skips the base classes' one-time setup, which may not run twice.
		if (this.scrollView == null) super.onCreate(savedInstanceState);
		setContentView(R.layout.zjnews_outside);
		this.scrollView = ((MyScrollView) findViewById(R.id.scrollview_zjnew));
		this.scrollView.setonRefreshListener(new ZjNewsRefreshListener(this));
		initViews();
		this.currentUrl = this.newsUrl;
		loadNews();
	}

	/**
	 * Cancelling the timer created in initViews discards its scheduled tasks along with the
	 * screen.
	 */
	protected void onDestroy() {
		super.onDestroy();
		this.timer.cancel();
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * A fling counts only when the horizontal distance exceeds 50 pixels either way, e.g. x moving
	 * from 300 to 240 gives 60 and returns true; vertical movement is ignored.
	 */
	public boolean onFling(MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY) {
		return (e1.getX() - e2.getX() > 50.0F)
				|| (e2.getX() - e1.getX() > 50.0F);
	}

	/**
	 * Gallery taps and ordinary list row taps open ZjNewsDetailActivity with the item's id as
	 * news_id; a tap on the footer requests the next page instead.
	 */
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent;
		Bundle bundle;
		String pageUrl;
		switch (parent.getId()) {
		case R.id.g_gallery:
			intent = new Intent(this, ZjNewsDetailActivity.class);
			bundle = new Bundle();
			bundle.putString("news_id", this.newsItems.get(position)
					.getId());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.lv_news:
			// The footer is a list child too, so it is matched by identity before position is ever
			// used as an index.
			if (view == this.loadMoreFooter) {
				pageUrl = this.serverRootUrl
						+ getString(R.string.server_zjnews_fenye);
				this.previousCount = this.newsListAdapter.getCount();
				this.pageNumber += 1;
				this.app = ((MyApplication) getApplication());
				// The sort value comes from the application cache and is passed on unchanged.
				String sort = this.app.getCacheValue(154);
				// Reuses the session time already stored on the application rather than making a
				// new one, then adds the page number, a page size of 10 and the sort value.
				String newsUrl = UrlBuilder.buildSignedUrl(pageUrl,
						MyApplication.getInstance().getImei(),
						this.app.sessionTime);
				newsUrl = UrlBuilder.buildNewsUrl(newsUrl,
						String.valueOf(this.pageNumber),
						String.valueOf(10), sort);
				// Request code 104 differs from the first load's 108, and this loader is given the
				// application context.
				Thread thread = new Thread(new ContentLoader(
						this.handler, newsUrl, 104).configure(0,
						getApplicationContext()));
				thread.start();
				// The footer shows its spinner until showNewsList resets it.
				this.loadingMoreView.setVisibility(View.VISIBLE);
				this.loadMoreText.setVisibility(View.GONE);
			} else {
				intent = new Intent(this, ZjNewsDetailActivity.class);
				bundle = new Bundle();
				bundle.putString("news_id", this.newsList.get(position)
						.getId());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	/**
	 * Rebuilds the page dots on every gallery selection: one dot per page, orange at position
	 * modulo pageCount and grey elsewhere, each with a click listener for its own index. For
	 * example pageCount 4 and position 6 lights dot 2.
	 */
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.g_gallery:
			this.titleView.setText(this.newsItems.get(position).getName());
			this.pageIndicatorLayout.removeAllViews();
			// With pageCount 0 the loop returns at once, leaving no dots and never evaluating the
			// modulo.
			int i = 0;
			while (true) {
				if (i >= this.pageCount) {
					return;
				}
				ImageView indicator = new ImageView(this);
				if (position % this.pageCount == i) {
					indicator
							.setImageResource(R.drawable.img_navigation_orange);
				} else {
					indicator
							.setImageResource(R.drawable.img_navigation_grey);
				}
				indicator
						.setOnClickListener(new ZjNewsIndicatorClickListener(
								this, i));
				this.pageIndicatorLayout.addView(indicator);
				i++;
			}
		}
	}

	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Back is consumed and switches the main screen to tab 99 instead of finishing this activity;
	 * other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainActivity.getInstance().switchTab(99);
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	public void onLongPress(MotionEvent event) {
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Item 2 starts a reload of currentUrl with mode 2 and then falls into default, returning
	 * false; item 3 leaves the switch and shows an exit confirmation, returning true; any other
	 * item returns false.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 2:
			new Thread(new ContentLoader(this.handler, this.currentUrl,
					108).configure(2, this)).start();
		default:
			return false;
		case 3:
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("您确定要退出？");
		// The confirm button's listener receives this activity; the cancel button only closes the
		// dialog.
		builder.setPositiveButton("确定", new ZjNewsExitClickListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
		return true;
	}

	public void onOptionsMenuClosed(Menu menu) {
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent event) {
	}

	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}
}
