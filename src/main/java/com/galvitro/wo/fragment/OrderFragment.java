/*
 * Lists the account's business orders: onCreateView puts the list inside a refreshable scroll view
 * and starts a ContentLoader thread on the order URL. OrderHandler receives the reply, hands its
 * JSON to a second loader thread and fills the list when the parsed orders come back. Refreshes go
 * through OrderRefreshListener and reloads through reloadOrders, and both repeat the same load.
 */
package com.galvitro.wo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvitro.wo.BaseFlowActivity;
import com.galvitro.wo.MyFlowActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.adapter.BusinessOrderAdapter;
import com.galvitro.wo.application.MyApplication;
import com.galvitro.wo.domain.BusinessRecDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.MyScrollView;

import java.util.List;

/**
 * 业务办理实现模块
 */
public class OrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	ListView orderListView;
	View outView;
	View orderView;
	Handler handler;
	MyScrollView scrollView;//显示Scrollview
	/**
	 * Set in onCreate to the host activity, which must be a BaseFlowActivity; it shows and
	 * dismisses the progress indicator.
	 */
	BaseFlowActivity host;
	List<BusinessRecDomain> orders;
	BusinessOrderAdapter orderAdapter;
	MyApplication application;
	
	String accountNumber;
	LinearLayout orderLayout;

	public OrderFragment() {
	}

	/**
	 * The context must be a MyFlowActivity, or the cast throws ClassCastException here. onCreate
	 * sets context to the host activity as well, for a fragment the system re-creates.
	 */
	public OrderFragment(Context context,String accountNumber){
		this.context=context;
		this.accountNumber=accountNumber;
		application=(MyApplication)((MyFlowActivity)context).getApplication();
	}
	
	/**
	 * Description:绑定控件
	 */
	private void findViews() {
		orderListView = (ListView) orderView.findViewById(R.id.order_list);
		// The list comes from the inner layout; the scroll view and the background layout come
		// from the outer one.
		scrollView = (MyScrollView)outView.findViewById(R.id.myscroll_view);
		orderLayout = (LinearLayout) outView.findViewById(R.id.ll_order);
	}

	private void bindListeners() {
		orderListView.setOnItemClickListener(this);
		scrollView.setonRefreshListener(new OrderRefreshListener(this));
	}

	private void initHandler() {
		handler = new OrderHandler(this);
	}
	
	/**
	 * Same load as onCreateView; OrderHandler calls it for message 987.
	 */
	public void reloadOrders(){
		host.showProgress();
		new Thread(
		new ContentLoader(
				handler,
				MyFlowActivity.orderUrl,
				100
				)
		).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		orderView = inflater.inflate(R.layout.myaccount_order_list, null);
		outView= inflater.inflate(R.layout.myaccount_out, null);
		findViews();
		bindListeners();
		// Created before the thread below is given it, and on this thread, so replies are handled
		// here.
		initHandler();
		scrollView.addContentView(orderView);
		// host comes from onCreate, which runs before this.
		host.showProgress();
		new Thread(
				new ContentLoader(
						handler,
						MyFlowActivity.orderUrl,
						100
						)			
				).start();
		return outView;
	}
	
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host = (BaseFlowActivity) getActivity();
		context = host;
	}

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onItemClick(AdapterView<?> view, View v, int position, long id) {

	}
}
