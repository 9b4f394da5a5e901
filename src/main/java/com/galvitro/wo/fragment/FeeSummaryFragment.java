/*
 * Shows the current month's fee and the remaining balance. onCreateView binds the views and then
 * calls loadFeeSummary, which builds the query URL, runs a ContentLoader on a new thread and opens
 * a progress dialog. The ContentLoader reports to feeHandler, a FeeSummaryHandler that hides the
 * dialog, stores the parsed feeSummary here and calls updateViews. The views must be bound before
 * the request starts, because the handler writes into them.
 */
package com.galvitro.wo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galvitro.wo.MainActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.domain.FeeSummaryDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.tools.UrlBuilder;

import java.net.URLEncoder;
import java.util.HashMap;

public class FeeSummaryFragment extends Fragment {
	/* 报文返回后的明细信息 */
	FeeSummaryDomain feeSummary;
	// 拖动条
	SeekBar feeSeekBar;
	// 话费数字
	TextView feeText;

	/**
	 * Built with the fragment, so it delivers messages on the Looper of the thread that created
	 * the fragment rather than on the loader thread.
	 */
	Handler feeHandler = new FeeSummaryHandler(this);
	private ProgressDialog progressDialog;
	private TextView realFeeText;
	private TextView feeLeftText;
	private TextView dateText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View content = inflater.inflate(R.layout.huafeigaikuang, null);
		// 绑定控件对象
		bindViews(content);
		// 获取报文
		loadFeeSummary();

		return content;
	}

	private void loadFeeSummary() {
		// 获取话费报文的url地址
		StringBuilder requestUriBuilder = new StringBuilder(
				getString(R.string.server_root_url))
				.append(getString(R.string.server_fee_query_new));

		// 必要参数对象
		HashMap<String, String> params = new HashMap<String, String>();
		String mobile = MainActivity.getMobile();
		String password = MainActivity.getMobileAlias();

		// The stored des3 value is sent as login; when none is stored, the plain mobile number is
		// sent instead.
		String des3 = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).getString(
				"des3", mobile);
		params.put("login", des3);
		params.put("pwd", URLEncoder.encode(password));

		String requestUri = UrlBuilder.appendParams(requestUriBuilder
				.toString(), params);
		new Thread(new ContentLoader(feeHandler, requestUri)).start();
		showProgress();
	}

	private void bindViews(View view) {
		feeSeekBar = (SeekBar) view.findViewById(R.id.sb_fee_left);
		// Disabled so the bar only displays a value and cannot be dragged.
		feeSeekBar.setEnabled(false);
		feeText = (TextView) view.findViewById(R.id.tv_fee);
		dateText = (TextView) view.findViewById(R.id.date);
		realFeeText = (TextView) view.findViewById(R.id.real_fee);
		feeLeftText = (TextView) view.findViewById(R.id.fee_left_count);
	}

	protected void updateViews() {
		// feeSummary is set by FeeSummaryHandler just before this runs; any exception, for example
		// from a null summary, is printed and leaves the remaining texts unchanged.
		try {
			dateText.setText(CommonUtils.formatDate(System.currentTimeMillis(),
					getString(R.string.date2_format)));
			realFeeText.setText(feeSummary.getCurrentMonthFee());
			feeLeftText.setText(feeSummary.getSurplusFee());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void showProgress() {
		// At most one dialog is held at a time; calls made while one is held do nothing.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(getActivity(), "",
					getString(R.string.loading_please_wait),
					true);
			progressDialog.setCancelable(true);
		}
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();

			} catch (IllegalArgumentException ignored) {
				// Do nothing.
			}
			// Cleared so that the next showProgress call builds a fresh dialog.
			progressDialog = null;
		}
	}
}
