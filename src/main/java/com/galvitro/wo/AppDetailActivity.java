/*
 * Shows one app's detail page. onCreate reads the app id from the "0" intent extra, builds the
 * detail URL and starts two ContentLoader threads on it, handing them AppDetailHandler, which
 * holds this activity. bindAppInfo fills the name, size, description, score and buttons from
 * currentApp, and showGuessList fills the horizontal suggestion list. The grade button opens a
 * rating panel, and submit sends the chosen rating to the add-score URL on another loader thread.
 * Tapping a suggestion opens a new instance of this screen.
 */
package com.galvitro.wo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvitro.wo.adapter.GuessAppAdapter;
import com.galvitro.wo.domain.AppDomain;
import com.galvitro.wo.domain.MyAppGridViewDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.StringUtils;
import com.galvitro.wo.tools.UrlBuilder;
import com.galvitro.wo.ui.HorizontialListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用详情
 */
public class AppDetailActivity extends BaseFlowActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    Gallery galleryView;
    ImageView appIconView;
    TextView appNameView;
    TextView appSizeView;
    /**
     * Set in initViews from server_root_url; in this class it is used only to build addScoreUrl.
     */
    private String rootUrl;
    /**
     * Made of the root URL, the server_detail_app path and &id=appId; both loader threads in
     * onCreate fetch it.
     */
    String detailUrl;
    String addScoreUrl;
    TextView appContentView;
    TextView categoryView;
    TextView languageView;
    TextView versionView;

    Button downloadButton;

    RelativeLayout gradePanel;
 
    Button gradeButton;
    Button submitButton;
    ProgressDialog loadingDialog;

    /**
     * Counts this screen's taps on the grade button.
     */
    int gradeCount = 1;

    LinearLayout showDetailsButton;
    LinearLayout detailsLayout;

    /**
     * Created at field initialization, so it exists before onCreate hands it to the loaders.
     */
    Handler handler = new AppDetailHandler(this);
    /** 显示详情 */
    int detailsState = 1;

    RatingBar scoreBar;
    RatingBar rateBar;
    String appId;
    /**
     * bindAppInfo and submitScore both dereference it, so it must be set before either runs.
     */
    MyAppGridViewDomain currentApp;
    ArrayList<String> picUrls;
    /**
     * onItemClick indexes this by the tapped position, so it must match the order of the list
     * given to showGuessList.
     */
    ArrayList<AppDomain> appList;
    HorizontialListView guessList;
    GuessAppAdapter guessAdapter;
    Button recommendButton;

    /**
     * Comes from the ISFIRST extra and is false if missing. When false, opening a suggestion
     * finishes this screen, so the new screen replaces it rather than stacking on it.
     */
    boolean isFirst;

    /**
     * Must run after setContentView, because every lookup reads the current layout. It also builds
     * addScoreUrl, which submitScore needs.
     */
    private void initViews() {
        categoryView = (TextView) findViewById(R.id.tv_leibie);
        languageView = (TextView) findViewById(R.id.tv_yuyan);
        versionView = (TextView) findViewById(R.id.tv_banben);
        downloadButton = (Button) findViewById(R.id.bt_download);
        recommendButton = (Button) findViewById(R.id.bt_recommend_to_friend);
        gradeButton = (Button) findViewById(R.id.bt_grade);
        submitButton = (Button) findViewById(R.id.bt_submit);
        appNameView = (TextView) findViewById(R.id.tv_app_name);
        appSizeView = (TextView) findViewById(R.id.tv_app_size);
        appContentView = (TextView) findViewById(R.id.tv_app_content);
        scoreBar = (RatingBar) findViewById(R.id.rb_app_score);
        rateBar = (RatingBar) findViewById(R.id.rb_app_rate);
        appIconView = (ImageView) findViewById(R.id.iv_app_item);
        gradePanel = (RelativeLayout) findViewById(R.id.rl_grade);
        guessList = (HorizontialListView) findViewById(R.id.hlv_guess);
        rootUrl = getString(R.string.server_root_url);
        addScoreUrl = new StringBuilder().append(rootUrl)
                .append(getString(R.string.server_addScore_url)).toString();

        gradeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        guessList.setOnItemClickListener(this);
    }

    private void submitScore() {
        // The toast appears as soon as the request is built, before the loader thread starts.
        Toast.makeText(this, "评分成功！", Toast.LENGTH_SHORT).show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", currentApp.getId());
        // Any spaces left after toParamValue become %20.
        params.put("appname", StringUtils.toParamValue(currentApp.getName()).replaceAll(" ",
                "%20"));
        // Keeps only the first character of the rating: 3.5 gives "3" and 0.0 gives "0".
        params.put("cmn_score", String.valueOf(rateBar.getRating())
                .substring(0, 1));
        String mobile = MainActivity.getMobile();
        // The reviewer is sent only when MainActivity returns a non-empty mobile.
        if (mobile != null && !mobile.equals("")) {
            params.put("cmn_reviewer", mobile);
        }
        new Thread(new ContentLoader(handler, UrlBuilder.appendParams(addScoreUrl, params), 10)).start();
    }

    /**
     * Any state other than VISIBLE, INVISIBLE included, counts as hidden and becomes VISIBLE.
     */
    private void toggleGradePanel() {
        if (gradePanel.getVisibility() == View.VISIBLE)
            gradePanel.setVisibility(View.GONE);
        else
            gradePanel.setVisibility(View.VISIBLE);
    }

    protected void showGuessList(ArrayList<AppDomain> results) {
        // An exception while building or setting the adapter is printed and swallowed, which
        // leaves the previous adapter in place.
        try {
            guessAdapter = new GuessAppAdapter(results, this);
            guessList.setAdapter(guessAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindAppInfo() {

        // Name and size pass through Html.fromHtml, so any markup in them is rendered; the
        // description is set as plain text.
        appNameView.setText(Html.fromHtml(currentApp.getName()));
        appSizeView.setText(Html.fromHtml(currentApp.getmSize()));
        appContentView.setText(currentApp.getContent());
        try {
            // A download URL of "setting" marks the app as installed: the button is disabled,
            // relabeled and greyed.
            if (currentApp.getDownURL() != null && currentApp.getDownURL().equals("setting")) {
                downloadButton.setEnabled(false);
                downloadButton.setText("已安装");
                downloadButton.setTextColor(0xff737373);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null download count also disables the button, even when the app is not
        // installed.
        if (TextUtils.isEmpty(currentApp.getDownLoads())) {
            downloadButton.setFocusable(false);
            downloadButton.setEnabled(false);
            downloadButton.setTextColor(0xff737373);
        }
        String score = currentApp.getScore();
        // A null score, the string "null" or an empty string gives 0 stars. Any other value must
        // parse as a float, or parseFloat throws.
        if (score != null && !score.equals("null") && !score.equals("")) {
            scoreBar.setRating(Float.parseFloat(currentApp.getScore()));
        } else {
            scoreBar.setRating(0);
        }
        recommendButton.setOnClickListener(new RecommendClickListener(this));
        downloadButton.setOnClickListener(new AppDetailDownloadClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_showdetails: {
                // A detailsState of 1 means the details are showing, which is the starting value.
                // Each tap flips it between 1 and 0 and sets the layout's visibility to match.
                if (detailsState == 0) {
                    detailsLayout.setVisibility(View.VISIBLE);
                    detailsState = 1;
                } else {
                    detailsLayout.setVisibility(View.GONE);
                    detailsState = 0;
                }
                break;
            }

            case R.id.bt_grade:
                // The panel opens on this screen's first click; every later click shows the
                // already-rated toast.
                if (gradeCount == 1) {
                    gradeButton.setEnabled(false);
                    toggleGradePanel();
                } else {
                    Toast.makeText(this, "你已经评过分了！", Toast.LENGTH_SHORT).show();
                }
                gradeCount++;
                break;
            // Submitting re-enables the grade button, but gradeCount is already past 1, so a later
            // tap only shows the already-rated toast.
            case R.id.bt_submit:
                submitScore();
                gradeButton.setEnabled(true);
                gradePanel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_details);
        initViews();
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading_please_wait));
        loadingDialog.show();
        // The id arrives as a String under the extra key "0"; onItemClick sends it the same way.
        String id = (String) getIntent().getSerializableExtra("0");
        galleryView = (Gallery) findViewById(R.id.gv_appdetail);
        isFirst = getIntent().getBooleanExtra("ISFIRST", false);

        showDetailsButton = (LinearLayout) findViewById(R.id.ll_showdetails);
        detailsLayout = (LinearLayout) findViewById(R.id.ll_details);
        showDetailsButton.setOnClickListener(this);
        appId = id;
        detailUrl = new StringBuilder().append(getResources().getString(R.string.server_root_url))
                .append(getResources().getString(R.string.server_detail_app)).append("&id=")
                .append(appId).toString();
        // The same URL is fetched twice on separate threads, once configured with 0 and this
        // activity, and once with 101.
        new Thread(new ContentLoader(handler, detailUrl).configure(0, this)).start();
        new Thread(new ContentLoader(handler, detailUrl, 101)).start();
    }

    /** 猜你喜欢列表点击 */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Intent i = new Intent(this, AppDetailActivity.class);
        i.putExtra("0", appList.get(position).getId());
        startActivity(i);
        // The screen finishes only when it was not opened with ISFIRST set to true.
        if (!isFirst) {
            finish();
        }
    }
}
