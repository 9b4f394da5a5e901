/*
 * Tab host built on ActivityGroup. switchTab maps a tab number to an activity class and picks one
 * of three bottom bars, and startTabActivity runs that activity through the local activity manager
 * and puts its window view into activityContainer. Tab 99 is the home page, and currentTab records
 * the last switch so Back returns home before it offers to exit. The phone number and alias are
 * static, so other screens such as MoreActivity read them through getMobile. The number is set
 * from the "mobile" extra in onCreate and set to null in onDestroy. initLayout caches the screen
 * size in static fields, and instance exposes the running activity once onCreate has finished.
 */
package com.galvitro.wo;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galvitro.wo.application.MyApplication;

public class MainActivity extends ActivityGroup implements OnClickListener {
    /**
     * Zero until initLayout copies the display metrics into these fields.
     */
    public static int screenWidth = 0;    // 屏幕宽度、高度
    public static int screenHeight = 0;
    private static MainActivity instance;    // 该类的单例
    public static Boolean loggedIn = false;
    /**
     * Starts as "" and becomes null after onDestroy; hasMobile treats both values as having no
     * number.
     */
    private static String mobileNumber = "";        // 手机号码
    private static String mobileAlias = "";
    LinearLayout mainLayout;
    LinearLayout homeBottomBar;        // 主页面的底部导航栏
    RelativeLayout menuBottomBar;    // 菜单的底部导航栏
    LinearLayout vipBottomBar;
    LayoutInflater inflater;

    ImageButton homeButton;
    ImageButton personalButton;

    private GridView menuGrid;
    private LinearLayout activityContainer;

    public Boolean flag = false;
    /**
     * Starts on home (99). Every switchTab call overwrites it, including for numbers that have no
     * case of their own.
     */
    private int currentTab = 99;

    int offset = 0;
    int count = 2;
    boolean finished = false;
    int unusedCounter;
    boolean unusedFlag;

    public Handler handler = new MainHandler(this);

    public static void setMobile(String mobile) {
        MainActivity.mobileNumber = mobile;
    }

    public static void setMobileAlias(String mobileAlias) {
        MainActivity.mobileAlias = mobileAlias;
    }

    /**
     * Null until the first onCreate finishes, because instance is assigned at the end of it, and
     * again after onDestroy.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    public static String getMobile() {
        return mobileNumber;
    }

    public static String getMobileAlias() {
        return mobileAlias;
    }

    private void initMenuGrid() {
        // Just the positions switchTab hosts: 0 营销活动, 1 资讯.
        menuGrid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.menu_grid_arr)));
        menuGrid.setOnItemClickListener(new ItemClickListener(this));
    }


    /**
     * initBottomBar runs first, because showHomeBar at the end hides vipBottomBar, which must
     * already be looked up. The other two bars are looked up below for the same reason.
     */
    private void initLayout() {
        initBottomBar();
        activityContainer = (LinearLayout) findViewById(R.id.linear_activity_container);

        menuGrid = (GridView) findViewById(R.id.gv_menu_bar);
        menuGrid.setGravity(Gravity.CENTER);
        mainLayout = (LinearLayout) findViewById(R.id.ll_main);
        homeBottomBar = (LinearLayout) findViewById(R.id.ll_bottom_bar_homepage);
        menuBottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Fixes the main layout to the full screen width just measured.
        mainLayout.getLayoutParams().width = screenWidth;
        showHomeBar();
    }

    private void initBottomBar() {
        vipBottomBar = (LinearLayout) findViewById(R.id.ll_vip_bottom);
        // Both buttons are looked up inside vipBottomBar rather than in the whole window.
        homeButton = (ImageButton) vipBottomBar.findViewById(R.id.ibt_homepage);
        homeButton.setOnClickListener(this);
        personalButton = (ImageButton) vipBottomBar
                .findViewById(R.id.ibt_geren);
        personalButton.setOnClickListener(this);
    }

    private void openSettings() {
        Intent intent = new Intent();
        intent.setClass(this, MoreActivity.class);
        startActivity(intent);
    }

    private boolean hasMobile() {
        boolean hasNum = true;
        if (mobileNumber == null || mobileNumber.equals("")) {
            hasNum = false;
        }
        return hasNum;
    }

    /**
     * 显示主页底部边栏
     */
    private void showHomeBar() {
        // showHomeBar and showMenuBar each leave exactly one of the three bars visible.
        homeBottomBar.setVisibility(View.VISIBLE);
        menuBottomBar.setVisibility(View.GONE);
        vipBottomBar.setVisibility(View.GONE);
    }

    /**
     * 显示菜单页面底部的边栏
     */
    private void showMenuBar() {
        homeBottomBar.setVisibility(View.GONE);
        menuBottomBar.setVisibility(View.VISIBLE);
        vipBottomBar.setVisibility(View.GONE);
    }

    /**
     *     显示注意事项
     */
    public void showNotice() {

        // The notice comes from the application's user domain. A null or empty text shows no
        // dialog.
        String notice = MyApplication.getInstance().getUserDomain().getEreturn();
        if (!TextUtils.isEmpty(notice)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(notice);
            builder.setPositiveButton("确定", null);
            builder.create().show();
        }
    }

    /**
     * 在主页面和其他tab页面之间切换
     *
     * @param tabNum
     */
    @SuppressWarnings("unused")
    public void switchTab(int tabNum) {
        Intent intent = new Intent();

        String id = null;
        switch (tabNum) {

            case 0:
                id = "YingXiaoActivity";
                intent.setClass(this, YingXiaoActivity.class);
                currentTab = tabNum;
                break;

            case 1:
                id = "ZjNewsActivity";
                intent.setClass(this, ZjNewsActivity.class);
                currentTab = tabNum;
                break;

            // 首页
            case 99:
                id = "HomePageActivity";
                intent.setClass(this, NewHomePageActivity.class);
                currentTab = tabNum;
                break;

            // An unmatched tab number still updates currentTab, but id stays null and the intent
            // gets no class.
            default:
                currentTab = tabNum;
                break;
        }
        // How the bar is chosen, tab by tab: 99 shows the home bar, and 0, 1 or any number above 3
        // shows the menu bar. Tab 3 shows the menu bar with a number and the home bar without one.
        // Tab 2 leaves the bars unchanged with a number and shows the home bar without one.
        if (tabNum != 99 && (hasMobile() || tabNum != 3 && tabNum != 2)) {
            // 不是在首页
            if (tabNum != 2) {
                showMenuBar();
            }
        } else {
            showHomeBar();
        }
        // Puts the main layout back at the origin at full screen size, the same reset onClick does
        // when the layout has been shifted.
        mainLayout.layout(0, 0, screenWidth, screenHeight);
        mainLayout.invalidate();

        startTabActivity(id, intent);
    }

    /**
     * 跳转到不同activity
     *
     * @param id
     * @param intent
     */
    public void startTabActivity(String id, Intent intent) {
        // Removing the old view first means the container only ever holds the current tab's view.
        activityContainer.removeAllViews();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The id is the key the local activity manager files this embedded activity under. Its
        // window's decor view is what gets shown, filling the container.
        Window window = getLocalActivityManager().startActivity(id, intent);
        View view = window.getDecorView();
        activityContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 点击后退按钮后触发此方法
     */
    public void handleBack() {
        // Back on any tab other than home goes home first; only on home does it ask to confirm
        // exit.
        if (currentTab != 99) {
            // 切换回首页
            switchTab(99);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("您确定要退出？");
            builder.setPositiveButton("确定", new ExitAppListener(MainActivity.this));
            builder.setPositiveButton("确定", new SaveNoticeAndExitListener(MainActivity.this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // If the main layout has been shifted, so its left edge is not 0, it is laid out at the
        // origin and its margins cleared before going home.
        if (id == R.id.ibt_homepage || id == R.id.bt_homepage) {
            if (mainLayout.getLeft() != 0) {
                mainLayout.layout(0, 0, screenWidth, screenHeight);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainLayout.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                mainLayout.invalidate();
            }

            switchTab(99);

        } else if (id == R.id.bt_setting) {
            // 打开设置页面
            openSettings();
        } else if (id == R.id.bt_menu_yingxiao) {
            // 营销活动
            Intent intent = new Intent(this, YingXiaoActivity.class);
            // The menu buttons launch separate activities with startActivity instead of embedding
            // them through switchTab, so currentTab and the bottom bars do not change.
            this.startActivity(intent);
        } else if (id == R.id.bt_menu_yingyongshichang) {
            Intent intent = new Intent(this, AppActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.bt_menu_kehufuwu) {
            Intent intent = new Intent(this, JingCaiVideoActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.bt_menu_yewuchaoshi) {
            // 业务超市
            Intent intent = new Intent(this, BusinessMarketNewActivity.class);
            this.startActivity(intent);
        } else if (id == R.id.bt_menu_news) {
            // 资讯
            Intent intent = new Intent(this, ZjNewsActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 获取手机号码
        String mobile = getIntent().getStringExtra("mobile");
        // Only a non-empty extra replaces the static number, so a number already set through
        // setMobile survives a launch without the extra.
        if (mobile != null && !mobile.equals("")) {
            mobileNumber = mobile;
        }

        // initLayout must come before switchTab, which uses the bars, mainLayout and
        // activityContainer that initLayout looks up.
        initLayout();
        switchTab(99);
        initMenuGrid();

        // Assigned only after the layout and first tab are ready. Any exception from showNotice is
        // caught so creation still completes.
        instance = this;
        try {// 显示提示信息
            showNotice();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared number, so hasMobile and MoreActivity's label treat the user as having
        // no number afterwards.
        mobileNumber = null;
        // A closed screen is no longer the instance, so a later login shows its notice only on the new one.
        instance = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed after handleBack; the menu key and all other keys fall through
        // to super.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                handled = true;
                break;

            case KeyEvent.KEYCODE_MENU:
                break;
        }
        return handled ? handled : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every new intent delivered to this activity returns it to the home tab.
        switchTab(99);
    }
}
