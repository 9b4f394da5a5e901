/*
 * Shows the user's subscribed packages inside a pull-to-refresh scroll view. onCreateView inflates
 * an outer layout with the scroll view and error views, adds the inner package layout through
 * initViews, shows a progress dialog and starts a ContentLoader thread with the built URL.
 * PackageCheckHandler receives the reply, reorders the list and calls showPackages.
 * PackageRefreshListener reuses requestUrl and handler to fetch the list again on refresh, and
 * loadCount and refreshState decide when a refresh toast appears.
 */
package com.galvitro.wo.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.wo.MainActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.adapter.PackageAdapter;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.FlowDomain;
import com.galvitro.wo.domain.PackageDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.CommonUtils;
import com.galvitro.wo.tools.MyScrollView;
import com.galvitro.wo.tools.ToastUtils;
import com.galvitro.wo.ui.LinearLayoutForAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;

public class PackageCheckFragment extends Fragment implements OnClickListener {

	/**
	 * Holds the inner package layout set in initViews, not the outer view that onCreateView
	 * returns.
	 */
	private View rootView;

	/**
	 * Counts what 1 replies, parsed or not, and is reset to 0 in initViews; PackageCheckHandler
	 * shows the refresh toast only from the second one on.
	 */
	int loadCount;

	TextView packageNumText;
	LinearLayoutForAdapter packagesLayout;
	// 展示套餐列表
	LinearLayoutForAdapter messagePackagesLayout;

	private TextView packageNameText;
	ArrayList<PackageDomain> packageList;
	private TextView dateText;

	/**
	 * 当前展示的用户业务集合
	 */
	ArrayList<PackageDomain> displayedPackages;
	PackageAdapter packageAdapter;

	String requestUrl;

	/**
	 * Set to 1 by PackageRefreshListener once a pull-to-refresh has started.
	 */
	int refreshState = 0;
	int pageSize = 1;

	int pageIndex = 1;

	boolean refreshing = false;
	ImageView errorImage;
	LinearLayout errorLayout;
	ProgressDialog progressDialog;
	// 流量对象列表
	ArrayList<FlowDomain> flows;
	// 定义流量包展示
	LinearLayoutForAdapter flowsLayout;

	Handler handler = new PackageCheckHandler(this);
	String phone;
	MyScrollView scrollView;

	/**
	 * 展示套餐信息列表
	 * 
	 * @param packages
	 *            套餐集合
	 */
	void showPackages(ArrayList<PackageDomain> packages) {
		this.displayedPackages = packages;

		// Null only before initViews has run; the date line puts today's date between the
		// sb_prefix and sb_suffix strings.
		if (packageNameText != null) {
			packageNameText.setText(MyApplication.getInstance().getUseInfor()
					.getMealName());
			dateText.setText(new StringBuilder(
					getString(R.string.sb_prefix))
					.append(CommonUtils.formatDate(System.currentTimeMillis(),
							getString(R.string.date_format)))
					.append(getString(R.string.sb_suffix)).toString());
		}

		// A null list, which the handler passes on when parsing yields null, throws inside this
		// block and ends as a load_failed toast.
		try {
			packageAdapter = new PackageAdapter(displayedPackages, this
					.getActivity());
			messagePackagesLayout.removeAllViews();
			messagePackagesLayout.setAdapter(packageAdapter);
			int pkgCount = displayedPackages.size();
			packageNumText.setText("您共订购了" + pkgCount + "项套餐(显示均为余量)");
		} catch (Exception e) {
			ToastUtils.showToast(R.string.load_failed);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This local rootView, the outer layout, is the one returned; the field of the same name
		// is set in initViews.
		View rootView = inflater.inflate(R.layout.myaccount_pacakge_check_outside, null);
		packageList = new ArrayList<PackageDomain>();
		flows = new ArrayList<FlowDomain>();
		scrollView = (MyScrollView) rootView.findViewById(R.id.scrollview1);
		errorLayout = (LinearLayout) rootView.findViewById(R.id.network_error_ll);
		errorImage = (ImageView) rootView.findViewById(R.id.network_error_iv);
		errorImage.setOnClickListener(this);

		scrollView.setonRefreshListener(new PackageRefreshListener(this));

		// Shown before the request starts; PackageCheckHandler dismisses it after every reply.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(this.getResources().getString(R.string.loading_please_wait));
		progressDialog.show();
		initViews(inflater);

		phone = MainActivity.getMobile();
		String password = MainActivity.getMobileAlias();

		String serverUrl = getString(R.string.server_root_url);
		String params = "?phone=" + phone + "&password=" + URLEncoder.encode(password);
		StringBuffer urlBuf = new StringBuffer(serverUrl);
		// Stored so PackageRefreshListener can repeat the same request.
		requestUrl = urlBuf.append(getResources().getString( R.string.server_packagesCheck_url)).append(params).toString();
		new Thread(new ContentLoader(handler, requestUrl).configure(
				1, getActivity())).start();

		return rootView;
	}

	@Override
	public void onClick(View view) {
	}

	private void initViews(LayoutInflater layoutInflater) {
		rootView = layoutInflater.inflate(R.layout.myaccount_package_check,null);
		// The lookups below search this inner layout, so their ids must be in
		// myaccount_package_check.
		scrollView.addContentView(rootView);
		loadCount = 0;

		packageNumText = (TextView) rootView.findViewById(R.id.packageNum);
		
		packagesLayout = (LinearLayoutForAdapter) rootView
				.findViewById(R.id.llfa_packages);
		messagePackagesLayout = (LinearLayoutForAdapter) rootView
				.findViewById(R.id.llfa_messagepackages);
		flowsLayout = (LinearLayoutForAdapter) rootView
				.findViewById(R.id.llfa_flows);
		packagesLayout.setOrientation(LinearLayout.VERTICAL);
		messagePackagesLayout.setOrientation(LinearLayout.VERTICAL);
		flowsLayout.setOrientation(LinearLayout.VERTICAL);
		packageNameText = (TextView) rootView.findViewById(R.id.pkgname);
		dateText = (TextView) rootView.findViewById(R.id.date);
	}

}
