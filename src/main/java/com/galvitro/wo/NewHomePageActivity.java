/*
 * Builds the home screen: a header showing the user's data percentage, fee notice, phone number
 * and a row of link blocks, above a list of apps fetched from the server. onCreate and onNewIntent
 * both run initData, which reads the cached UserDomain from the application, wires a shared Volley
 * queue, image loader and adapter to the list, fills the header, then requests the app list. The
 * response is appended to appList, which the adapter also holds. The update check runs only on
 * first creation, and its result toggles the update indicator; onDestroy cancels the check and
 * this activity's tagged requests.
 */
package com.galvitro.wo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.galvitro.protocol.AppListRequest;
import com.galvitro.protocol.AppListResponse;
import com.galvitro.wo.adapter.AppListAdapter;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.UserDomain;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.Response.Listener;
import com.galvitro.wo.tools.BitmapLruCache;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.tools.UpdateChecker;
import com.galvitro.wo.tools.UpdateListener;
import com.galvitro.wo.widget.CustomCircleProgress;
import com.galvitro.wo.widget.CustomSpecialView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 新版首页Activity
 */
public class NewHomePageActivity extends BaseFlowActivity
                              implements ErrorListener, Listener<JSONObject>, UpdateListener {

    private ListView listView;
    private RelativeLayout headerLayout;
    private CustomCircleProgress progressCircle; //圆环进度条
    private TextView progressValueText; //进度值
    private TextView flowNoticeText; // 流量提示语
    private TextView feeNoticeText; //话费提示语
    private TextView numberText; //显示手机号
    private ImageView updateIndicator; //是否更新指示符
    private LinearLayout worldCupLayout; // 世界杯块
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    private CustomSpecialView specialView;
    private AppListAdapter adapter;
    private MyApplication application;
    private UpdateChecker updateChecker;
    private UserDomain userDomain;
    /**
     * The same list object is handed to the adapter, so rows added here plus notifyDataSetChanged
     * are how the list view refreshes; initData replaces it with an empty list on every run.
     */
    private List<AppListResponse.AppListItem> appList;
    /**
     * onNewIntent sets this to true before rerunning initData, so the progress dialog and update
     * check are skipped the second time; onCreate resets it to false.
     */
    private boolean fromNewIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homepage);
        fromNewIntent=false;
        initData();
    }

    /**
     * userDomain stays null if the application object is null; every later header step checks it
     * before use.
     */
    private void initData() {
        application = (MyApplication)getApplication();
        if(application!=null){
            userDomain = application.getUserDomain();
        }

        listView = (ListView)findViewById(android.R.id.list);
        if(listView!=null){
            // A new intent runs this again: the queue made first is kept, and stopped in onDestroy.
            if(requestQueue==null){
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            appList = new ArrayList<AppListResponse.AppListItem>();
            adapter = new AppListAdapter(this,requestQueue,appList);
            // The image loader must exist before initHeader, because the special view receives it
            // there; BitmapLruCache keeps decoded images in memory for it.
            imageLoader = new ImageLoader(requestQueue,new BitmapLruCache());
            initHeader();
            listView.setAdapter(adapter);
        }
        if(!fromNewIntent){
            showProgress();
            checkUpdate();
        }
        // The app list is requested on every run, including after a new intent, and because the
        // list was just emptied the offset sent is 0.
        requestAppList();
    }

    /**
     * Reads the header widgets from the layout and fills them from userDomain; an absent view or a
     * null userDomain leaves the matching part untouched.
     */
    private void initHeader() {
        headerLayout = (RelativeLayout)findViewById(R.id.homepage_header);
        if(headerLayout!=null){
            specialView = (CustomSpecialView) headerLayout.findViewById(R.id.special_view);
            specialView.setParentListView(listView);
            if(userDomain!=null){
                specialView.setData(getSupportFragmentManager(),userDomain.getContentList(),imageLoader);
            }
            progressCircle = (CustomCircleProgress)headerLayout.findViewById(R.id.circle_progress);
            //计算余量百分比
            if (progressCircle != null && userDomain != null) {
                // The percentage stored in the circle is read back for the text label and the flow
                // notice below, so those lines depend on this call.
                progressCircle.setProgress(parseFlowPercent(userDomain.getEreturn()));
            }
            progressValueText = (TextView)headerLayout.findViewById(R.id.circle_progress_value);
            if (progressValueText != null){
                progressValueText.setText(progressCircle.getProgress() + "%");
            }
            flowNoticeText = (TextView)findViewById(R.id.flow_notice);
            if(flowNoticeText!=null&&userDomain!=null){
                // A nonzero percent gives the prefix, flow value and suffix followed by the
                // notice; at 0 only the order notice is shown, with no flow value.
                if(progressCircle.getProgress()!=0){
                    flowNoticeText.setText(getString(R.string.flow_notice_prefix)+userDomain.getFlow()+getString(R.string.flow_notice_suffix)+getFlowNoticeText(progressCircle.getProgress()));
                }else{
                    flowNoticeText.setText(getFlowNoticeText(progressCircle.getProgress()));
                }
            }
            feeNoticeText = (TextView)headerLayout.findViewById(R.id.fee_notice);
            if(feeNoticeText!=null&&userDomain!=null){
                // The raw fee text sits between the prefix and suffix, and a notice chosen by
                // getFeeNoticeText is appended.
                feeNoticeText.setText(getString(R.string.fee_notice_prefix)+userDomain.getFee()+getString(R.string.fee_notice_suffix)+getFeeNoticeText(userDomain.getFee()));
            }
            numberText = (TextView)headerLayout.findViewById(R.id.number);
            if (numberText != null) {
                if(userDomain!=null&&userDomain.getUseInfor()!=null){
                    numberText.setText(userDomain.getUseInfor().getMobile());
                    numberText.setVisibility(View.VISIBLE);
                    // The number slides in from the left only when the user info is present;
                    // otherwise the view keeps its layout visibility until onResume decides.
                    Animation anim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_left);
                    numberText.startAnimation(anim);
                }
            }
            updateIndicator = (ImageView)headerLayout.findViewById(R.id.update_ind);
            worldCupLayout = (LinearLayout) headerLayout.findViewById(R.id.world_cup);
            if (worldCupLayout != null && userDomain != null) {
                // j counts only RelativeLayout children, so blocks fill those slots in order and
                // other children are skipped; e.g. children [RelativeLayout, View, RelativeLayout]
                // take blocks 0 and 1.
                int j = 0;
                try {
                    for(int i = 0; i < worldCupLayout.getChildCount(); i++) {
                        if(worldCupLayout.getChildAt(i) instanceof RelativeLayout) {
                            RelativeLayout lay = (RelativeLayout) worldCupLayout.getChildAt(i);
                            // Each slot's first child is taken as its title TextView, and the
                            // block URL goes into the slot's tag for onScoreClick, onShooterClick
                            // and onResultClick to read.
                            TextView text = (TextView) lay.getChildAt(0);
                            text.setText(userDomain.getBlocks().get(j).getTitle());
                            worldCupLayout.getChildAt(i).setTag(userDomain.getBlocks().get(j).getUrl());
                            j++;

                        }
                    }
                } catch(Exception ex) {

                }
                // The whole block row is hidden when there are no blocks, however far the loop
                // got.
                if(userDomain == null || userDomain.getBlocks() == null || userDomain.getBlocks().size() == 0) {
                    worldCupLayout.setVisibility(View.GONE);
                } else {
                    worldCupLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Picks the notice from the percentage: 40 or more gives the normal text, 1 to 39 the warning,
     * 0 or below the order prompt; e.g. 39 gives the warning.
     */
    private String getFlowNoticeText(int percent){
        if(percent>=40){
            return getString(R.string.flow_notice_normal);
        }else if(percent>0){
            return getString(R.string.flow_notice_warning);
        }
        return getString(R.string.flow_notice_order);
    }

    /**
     * Parses the fee as a float: above 10 gives normal, above 0 up to 10 gives warning, 0 or
     * negative gives recharge; e.g. "10" is a warning and "10.5" normal. Text that is not a number
     * keeps the default normal notice.
     */
    private String getFeeNoticeText(String fee){
        int resId = R.string.fee_notice_normal;
        try{
            Float value = Float.valueOf(fee);
            if(value>10){
                resId = R.string.fee_notice_normal;
            }else if(value>0){
                resId = R.string.fee_notice_warning;
            }else{
                resId = R.string.fee_notice_recharge;
            }
        }catch(NumberFormatException e){
        }
        return getString(resId);
    }

    /**
     * 计算进度百分比，最大为100
     */
    private int parseFlowPercent(String flow) {
        // Starts at 100, which is returned when the string is empty, no piece has an "M" after at
        // least one character, or the numbers cannot be parsed.
        int result = 100;
        if (!TextUtils.isEmpty(flow)) {
            // Splits on ':' and uses the first piece whose "M" is not at position 0; the text
            // before the "M" is the monthly total.
            String[] value = flow.split(":");
            if(value!=null&&value.length>0) {
                for (String temp : value) {
                    int index = temp.indexOf("M");
                    if (index > 0) {
                        String permonth = temp.substring(0, index); //流量总额（单位M）
                        try{
                            float usedFlow = Float.valueOf(userDomain.getFlow());
                            // The used flow from userDomain divided by that total becomes a whole
                            // percent, truncated and capped at 100: flow "120" with "500M" gives
                            // 120/500*100 = 24. A total of 0 gives infinity, which casts to
                            // Integer.MAX_VALUE and is capped to 100.
                            result = (int)(Math.abs(usedFlow/Float.valueOf(permonth))*100);
                            if(result>100){
                                result = 100;
                            }
                        }catch(NumberFormatException e){
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        // Only the first matching piece is used, even when its numbers failed to
                        // parse.
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Skipped without a network connection, leaving updateChecker null, which onDestroy checks
     * for.
     */
    private void checkUpdate(){
        if(CommonUtils.isNetworkAvailable(getApplicationContext())){
            updateChecker = new UpdateChecker(this);
            updateChecker.setUpdateListener(this);
            updateChecker.checkUpdate();
        }
    }

    private void requestAppList() {
        if (requestQueue != null) {
            // The current list size is sent as the paging offset.
            int lastId = appList.size();
            AppListRequest request = new AppListRequest(1,lastId);
            String url = new StringBuilder(getString(R.string.server_root_url))
                    .append(getString(R.string.server_app_jinpin)).toString();
            Request<JSONObject> jsonRequest = request.genRequest(Request.Method.GET,url,null,this,this);
            // Tagging the request with the activity lets onDestroy cancel exactly these requests
            // through cancelAll(this).
            jsonRequest.setTag(this);
            requestQueue.add(jsonRequest);
        }
    }

    @Override
    public void onResponse(JSONObject result) {
        // The progress dialog shown in initData is dismissed on both success and error.
        dismissProgress();
        try{
            Gson gson = new Gson();
            // The "app" field is read as a string and parsed by Gson; a missing field gives an
            // empty string, which Gson turns into null, so nothing is added.
            AppListResponse response = gson.fromJson(result.optString("app"),AppListResponse.class);
            if(response!=null){
                appList.addAll(response.getList());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dismissProgress();
    }

    @Override
    public void onCheckResult(boolean res) {
        if(updateIndicator!=null){
            // true shows the indicator; false makes it INVISIBLE, so it still takes its space in
            // the header.
            updateIndicator.setVisibility(res?View.VISIBLE:View.INVISIBLE);
        }
    }

    /**
     * 查询流量按钮被点击时的动作
     */
    public void onFlowClick(View view){
        // A non-empty mobile from MainActivity counts as logged in and opens the flow screen;
        // otherwise the login screen opens.
        Intent intent = new Intent(NewHomePageActivity.this, !TextUtils.isEmpty(MainActivity.getMobile())?MyFlowActivity.class:LoginActivity.class);
        startActivity(intent);
    }
    /**
     * 查询话费按钮被点击时的动作
     */
    public void onFeeClick(View view){
        Intent intent = new Intent(NewHomePageActivity.this, !TextUtils.isEmpty(MainActivity.getMobile())?HuafeiJKActivity.class:LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 更多按钮事件处理，点击时跳到更多界面
     */
    public void onMoreClick(View view){
        Intent intent = new Intent(this,MoreActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the number follows the current login state:
        // hidden when MainActivity holds no mobile, shown otherwise.
        if(TextUtils.isEmpty(MainActivity.getMobile())&&numberText!=null){
            numberText.setVisibility(View.GONE);
        }else{
            numberText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The flag must be set before initData runs so its first-run steps are skipped.
        fromNewIntent = true;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateChecker!=null){
            updateChecker.cancel();
        }
        if(requestQueue!=null){
            // Cancels only the requests tagged with this activity, then stops the queue's worker
            // threads.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    /**
     * 点击世界杯块时打开其标签中的网址
     */
    public void onScoreClick(View view) {
        // The tag is the block URL stored by initHeader; a slot without a tag gives null, which
        // openUrl ignores.
        String url = (String) view.getTag();
        openUrl(url);
    }
    public void onShooterClick(View view) {
        String url = (String) view.getTag();
        openUrl(url);
    }
    public void onResultClick(View view) {
        String url = (String) view.getTag();
        openUrl(url);
    }
    /**
     * Opens the URL in WebViewActivity under the "activity_url" extra that activity reads; null or
     * empty URLs do nothing.
     */
    private void openUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(this.getApplicationContext(),WebViewActivity.class);
            intent.putExtra("activity_url", url);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and replaced by an exit confirmation: the positive button goes to
        // FinishActivityListener and the negative one only closes the dialog. Returning true stops
        // the default back handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("您确定要退出？");
            builder.setPositiveButton("确定", new FinishActivityListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();

            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
