/*
 * Detail screen for one business item, plus a "guess you like" list of related items. onCreate
 * builds the detail URL from the id extra, and a ContentLoader thread fetches it and reports to
 * BusinessDetailHandler. The fields that handler uses (business, adapter, views) are
 * package-visible. Click handling starts only once fillViews runs, and ordering reads business, so
 * both depend on the loaded data. Login state comes from MainActivity and is read again on resume
 * and before each order.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitro.wo.adapter.BusinessAdapter;
import com.galvitro.wo.domain.BusinessRecDomain;
import com.galvitro.wo.task.ContentLoader;

import java.util.ArrayList;

public class BusinessDetailActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	TextView nameView;
	TextView typeView;
	TextView contentView;
	TextView priceView;
	Button orderButton;
	Button listButton;
	Button friendButton;
	/**
	 * False by default, so opening a related item closes this screen.
	 */
	boolean keepOpen;
	/**
	 * True only when both mobile and mobileAlias are non-empty.
	 */
	public boolean loggedIn;
	ListView guessList;
	BusinessRecDomain business;
	String detailUrl;
	private String rootUrl;
	String mobile, mobileAlias;
	boolean loaded = false;
	/**
	 * Receives the ContentLoader results on the main thread.
	 */
	Handler handler = new BusinessDetailHandler(this);
	BusinessAdapter adapter;
	ProgressDialog progressDialog;

	private void bindViews() {
		// Must be read before onCreate builds detailUrl from it.
		rootUrl = getString(R.string.server_root_url);
		listButton = (Button) findViewById(R.id.bt_business_list);
		friendButton = (Button) findViewById(R.id.bt_to_friend);
		orderButton = (Button) findViewById(R.id.bt_order);
		nameView = (TextView) findViewById(R.id.tv_business_name1);
		typeView = (TextView) findViewById(R.id.tv_business_type);
		contentView = (TextView) findViewById(R.id.tv_business_content);
		priceView = (TextView) findViewById(R.id.tv_business_price);
		guessList = (ListView) findViewById(R.id.hlv_guess);
	}

	/**
	 * Reads login data again each time it is called, so a login made on another screen shows up on
	 * resume and when ordering.
	 */
	private void loadUserInfo() {
		mobile = MainActivity.getMobile();
		mobileAlias = MainActivity.getMobileAlias();
		if (mobile.equals("") || mobileAlias.equals("")) {
			loggedIn = false;
		} else
			loggedIn = true;
	}

	/**
	 * Listeners are attached here, after the data arrives, so the buttons and list do nothing
	 * before then.
	 */
	protected void fillViews() {
		contentView.setText(business.getContent());
		priceView.setText(business.getPrice());
		nameView.setText(business.getName());
		typeView.setText(business.getParentcode());

		listButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		friendButton.setOnClickListener(this);
		guessList.setOnItemClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business_detail);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.loading_please_wait));
		loadUserInfo();
		bindViews();
		// The id travels under key "0", the same key onItemClick uses for related items.
		String id = (String) getIntent().getSerializableExtra("0");
		detailUrl = rootUrl + getString(R.string.server_business_detail_url)
				+ "?id=" + id;
		// The fetch runs off the main thread, and its result is posted to handler.
		new Thread(new ContentLoader(handler, detailUrl, 1)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadUserInfo();
	}

	/**
	 * 显示猜你喜欢Item
	 * 
	 * @param contentsList
	 */
	protected void showList(ArrayList<BusinessRecDomain> contentsList) {
		// The adapter also gets handler, so it can post back to this activity.
		adapter = new BusinessAdapter(contentsList, this, handler);
		guessList.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_business_back_to_market:// 返回商品列表
			finish();
			break;

		case R.id.bt_business_list:// 返回商品列表
			finish();
			break;

		// Opens a share chooser titled with this activity's title.
		case R.id.bt_to_friend:
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"Share");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					"I have successfully share my message through my app (分享自)");
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareIntent, this.getTitle()));
			break;

		case R.id.bt_order:// 购买
			// Reloaded so the dialog title shows the current mobile number.
			loadUserInfo();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.order_prefix) + mobile
					+ getString(R.string.order_mid) + "\"" + business.getName()
					+ "\"" + getString(R.string.order_suffix));
			builder.setNegativeButton(getString(R.string.cancel), null);
			builder.setPositiveButton(getString(R.string.confirm),
					new BusinessDetailBuyClickListener(BusinessDetailActivity.this));
			builder.create().show();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Opens a new detail screen for the tapped related item.
		Intent intent = new Intent(this, BusinessDetailActivity.class);
		intent.putExtra("0", ((BusinessRecDomain) adapter.getItem(position)).getId());
		startActivity(intent);
		if (!keepOpen) {
			finish();
		}
	}
}
