/*
 * Shows a pull-to-refresh list of items. A list layout is inflated into a MyScrollView, a progress
 * dialog is shown, and ContentLoader fetches the items on a background thread, reporting to
 * YingXiaoHandler. Tapping a row opens its link in WebViewActivity.
 */
package com.galvitro.wo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.galvitro.wo.adapter.YingXiaoListAdapter;
import com.galvitro.wo.domain.YingXiaoDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.MyScrollView;

public class YingXiaoActivity extends FragmentActivity implements AdapterView.OnItemClickListener {

    RelativeLayout scrollContainer;
    MyScrollView scrollView;
    ProgressDialog progressDialog;
    ListView listView;
    YingXiaoListAdapter adapter;
    Handler handler = new YingXiaoHandler(this);

    /**
     * Requests the list with adpId 0; ContentLoader gets code 101 and is configured with 0 and
     * this activity before its thread starts.
     */
    final void loadYingXiaoList() {
        StringBuffer data = new StringBuffer();
        data.append(getString(R.string.server_root_url)).append(
                getString(R.string.server_yingxiao_list));
        data.append("?").append("adpId=").append(0);
        new Thread(new ContentLoader(handler, data
                .toString(), 101).configure(
                0, this)).start();
    }

    /**
     * The list lives inside a view inflated at runtime, so it is found through that view rather
     * than the activity layout. A pull on the scroll view is handled by YingXiaoRetryListener,
     * which gets this activity.
     */
    private void initViews() {
        scrollContainer = (RelativeLayout) findViewById(R.id.scrollImage);
        scrollView = (MyScrollView) findViewById(R.id.scroll_message);
        View view = LayoutInflater.from(this).inflate(R.layout.yingxiao_list,
                null);
        scrollView.addContentView(view);
        listView = (ListView) view.findViewById(R.id.lv_yingxiao);
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        scrollView.setonRefreshListener(new YingXiaoRetryListener(this));
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingxiao);
        initViews();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.loading_please_wait));
        progressDialog.show();
        loadYingXiaoList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Rows are looked up through the adapter field, so it must hold the list's adapter before
        // a click arrives.
        YingXiaoDomain domain = (YingXiaoDomain) adapter.getItem(position);
        Intent intent = new Intent();
        // Only clicks from lv_yingxiao open a page; the item's aLink goes to WebViewActivity as
        // "activity_url".
        switch (parent.getId()) {
            case R.id.lv_yingxiao:
                String url = domain.getaLink();
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("activity_url", url);
                startActivity(intent);
                break;
        }

    }

}
