/*
 * Detail screen for one news item: onCreate reads news_id from the launching intent, builds the
 * detail URL from the server root and detail path, shows a loading dialog and starts
 * ZjNewsDetailLoadRunnable on a new thread. Results reach the screen through ZjNewsDetailHandler,
 * created along with the activity.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.galvitro.wo.domain.NewsInfo;

import java.util.ArrayList;
import java.util.List;

public class ZjNewsDetailActivity extends Activity {

	private Bundle extras;
	private String serverRootUrl;
	String detailUrl;
	ListView detailListView = null;
	com.galvitro.wo.adapter.NewsDetailAdapter detailAdapter;
	List<NewsInfo> newsInfos;
	ProgressDialog progressDialog;

	Handler handler = new ZjNewsDetailHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newsdetail);
		this.detailListView = ((ListView) findViewById(R.id.newsdetail_lv));
		// An empty list exists before the loader thread starts.
		this.newsInfos = new ArrayList<>();
		// The intent must carry extras with news_id, as both of ZjNewsActivity's detail launches
		// supply.
		this.extras = getIntent().getExtras();
		this.serverRootUrl = getString(R.string.server_root_url);
		this.detailUrl = (this.serverRootUrl
				+ getString(R.string.server_zjnewsdetail) + "?id=" + this.extras
				.getString("news_id"));
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog
				.setMessage(getResources().getString(R.string.loading_please_wait));
		this.progressDialog.show();
		new Thread(new ZjNewsDetailLoadRunnable(this)).start();
	}
}
