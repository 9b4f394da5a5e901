/*
 * Flow-query screen that pages between an overview FlowFragment and an OrderFragment in a
 * ViewPager, chosen by two tab labels and marked by a sliding cursor image. onCreate runs
 * initViews, initUrls and bindListeners in that order. initViews builds the pager, passing each
 * fragment the current value of its static URL field. initUrls then builds both URLs from
 * server_root_url and the phone number and attaches the page-change listener, which needs the
 * pager. switchTab moves the cursor under a given tab view and matches its width.
 */
package com.galvitro.wo;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvitro.wo.adapter.MainPagerAdapter;
import com.galvitro.wo.fragment.FlowFragment;
import com.galvitro.wo.fragment.OrderFragment;

import java.util.ArrayList;

/**
 *         流量查询Activity
 */
@SuppressWarnings("deprecation")
public class MyFlowActivity extends BaseFlowActivity implements OnClickListener {

    TextView overviewTab;       // 概况标签
    TextView orderTab;          // 订购标签

    /**
     * Static, so the last built values stay visible across instances of this screen.
     */
    public static String flowQueryUrl;  // 流量查询的URL
    public static String orderUrl;      // 流量订购的URL

    private ImageView cursorImage;      // 流量标签和订购标签的下标签
    private ImageView warningImage;     // 流量警报的图标
    private int cursorWidth;
    /**
     * The x translation the cursor reached in its last animation, used as the start point of the
     * next one.
     */
    private int cursorOffset;

    private ViewPager pager;
    private ArrayList<Fragment> fragments;  // ViewPager里面的两个元素
    private FlowFragment overviewFragment;      // 概况
    private OrderFragment orderFragment;        // 订购

    /**
     * 动态设置下标签的宽度和偏移量
     */
    void switchTab(View view) {
        int[] tabLocation = new int[2];
        view.getLocationOnScreen(tabLocation);
        // Tab and cursor positions are both read in screen coordinates. Because an animation does
        // not move a view's layout position, the cursor's reading here is its original layout x.
        int newOffset = tabLocation[0];

        int[] cursorLocation = new int[2];
        cursorImage.getLocationOnScreen(cursorLocation);
        // This local shadows the field; the field is always reached as this.cursorOffset below.
        int cursorOffset = cursorLocation[0];

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        cursorImage.measure(widthSpec, heightSpec);

        // 设置初始的偏移量和结束时候的偏移量
        TranslateAnimation translation = new TranslateAnimation(
                this.cursorOffset, newOffset - cursorOffset,
                (float) 0.0, (float) 0.0);

        // Example: a tab at x 540 and a cursor laid out at 0, after a previous offset of 0,
        // animate from 0 to 540 and store 540. Switching back to a tab at 0 then animates from 540
        // to 0.
        this.cursorOffset = (newOffset - cursorOffset);
        translation.setDuration(300); // 完成时间
        // Keeps the cursor at its end position once the 300 ms animation finishes, instead of
        // snapping back.
        translation.setFillAfter(true);
        cursorImage.startAnimation(translation);
        cursorImage.bringToFront();

        // 调整宽度
        int cursorActualWidth = cursorImage.getWidth();
        int viewActualWidth = view.getWidth();
        // When the widths differ, the cursor's layout width is set to the tab's width and takes
        // effect on its next layout.
        if (cursorActualWidth != viewActualWidth) {
            ViewGroup.LayoutParams lp = cursorImage.getLayoutParams();
            lp.width = view.getWidth();
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        overviewTab = (TextView) findViewById(R.id.tv_gaikuang);
        orderTab = (TextView) findViewById(R.id.tv_dinggou);
        cursorImage = (ImageView) findViewById(R.id.iv_line);
        warningImage = (ImageView) findViewById(R.id.lljksz);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Half the screen width minus 3 pixels, so a 1080-pixel-wide screen gives 537.
        cursorWidth = (dm.widthPixels / 2) - 3;
        ViewGroup.LayoutParams params = cursorImage.getLayoutParams();
        params.width = cursorWidth;
        pager = (ViewPager) findViewById(R.id.pager);
        fragments = new ArrayList<>();
        overviewFragment = new FlowFragment(this, flowQueryUrl);
        orderFragment = new OrderFragment(this, orderUrl);

        fragments.add(overviewFragment);
        fragments.add(orderFragment);

        // Page 0 is the overview and page 1 is the order page; onClick uses these same indices for
        // the two tabs.
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        pager.setCurrentItem(0);
    }

    private void initUrls() {
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences("config", Context.MODE_PRIVATE);

        // A stored "des3" value is preferred as the phone parameter, falling back to
        // MainActivity's number only when that key is absent. The order URL always uses the plain
        // number.
        String phone = preferences.getString("des3",
                MainActivity.getMobile());
        flowQueryUrl = getResources().getString(R.string.server_root_url)
                + getString(R.string.server_flow_query_new) + "?phone=" + phone;
        orderUrl = getResources().getString(R.string.server_root_url)
                + "/content/userProductOrder.htm?mobile="
                + MainActivity.getMobile();
        // Needs the pager from initViews, which is why initUrls must run after it.
        pager.setOnPageChangeListener(new ViewPagerPageListener(this));
    }

    private void bindListeners() {
        overviewTab.setOnClickListener(this);
        orderTab.setOnClickListener(this);
        warningImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lljksz:
                startActivity(new Intent(this, FlowWarningSetActivity.class));
                break;
            case R.id.tv_gaikuang:
                pager.setCurrentItem(0);
                break;
            case R.id.tv_dinggou:
                pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myflow);
        initViews();
        initUrls();
        bindListeners();
    }
}
