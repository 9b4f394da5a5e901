/*
 * Shows two app-list tabs in a view pager under a sliding tab strip. A Volley request queue lives
 * as long as the activity. onCreate builds the queue first, then sets the layout and wires the
 * adapter, pager and tab strip. onDestroy cancels this activity's tagged requests and stops the
 * queue.
 */
package com.galvitro.wo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;
import com.galvitro.wo.widget.PagerSlidingTabStrip;

public class AppActivity extends BaseFlowActivity {
	
	private PagerSlidingTabStrip tabStrip = null;
	private ViewPager viewPager = null;
	private AppPagerAdapter pagerAdapter = null;
	/**
	 * Package-visible; built in onCreate and stopped in onDestroy.
	 */
	RequestQueue requestQueue;
	
	private void initViews() {
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
		viewPager = (ViewPager) findViewById(R.id.app_pager);
		int[] layoutIds = new int[2];
		layoutIds[0] = R.layout.fragment_app_page_item;
		layoutIds[1] = R.layout.fragment_app_page_item;
		int[] pageNames = new int[2];
		pageNames[0] = R.string.app_unicom_rec;
		pageNames[1] = R.string.app_unicom_hot;
		// The arrays line up by index: page 0 uses app_unicom_rec and server_app_jinpin, and page
		// 1 uses app_unicom_hot and server_app_bianji.
		pagerAdapter = new AppPagerAdapter(this, getSupportFragmentManager(), getApplicationContext(), layoutIds, pageNames, new int[] {R.string.server_app_jinpin, R.string.server_app_bianji});
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new AppActivityPageChangeListener(this));
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		// The queue must exist before the fragments that super.onCreate restores, initViews and
		// onDestroy use this activity.
		requestQueue  = Volley.newRequestQueue(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_app);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestQueue != null) {
			// This cancels only the requests tagged with this activity; stop ends the queue's threads.
			requestQueue.cancelAll(this);
			requestQueue.stop();
		}
	}
}
