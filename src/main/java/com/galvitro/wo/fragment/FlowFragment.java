/*
 * Shows an account's flow usage: onCreateView builds the views, wires listeners and starts a
 * ContentLoader thread whose reply FlowHandler turns into flowData before calling updateFlowViews.
 * updateFlowViews fills the texts and turns the used share of the meal total into a percent and an
 * angle, and rotateWheel animates a hand and starts a ones digit wheel whose scroll listeners
 * carry the tens and hundreds along. A refresh from the scroll view (FlowRefreshListener) resets
 * angles and wheels and loads again. The helper classes read and write this fragment's
 * package-private fields directly, so those fields are shared state.
 */
package com.galvitro.wo.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.wo.BaseFlowActivity;
import com.galvitro.wo.BusinessMarketNewActivity;
import com.galvitro.wo.FlowUsageActivity;
import com.galvitro.wo.MyFlowActivity;
import com.galvitro.wo.R;
import com.galvitro.wo.adapter2.ArrayWheelAdapter;
import com.galvitro.wo.domain.MyFlowDomain;
import com.galvitro.wo.task.ContentLoader;
import com.galvitro.wo.tools.MyScrollView;
import com.galvitro.wo.ui.wheel.WheelView;

/**
 * 流量实现类
 */

public class FlowFragment extends Fragment implements View.OnClickListener {

	MyScrollView scrollView;//打造微信界面的Scrollview显示
	private LinearLayout basicFlowLayout;//基本流量通知等
	// 闭合部分内容
	Button flowButton;//月流量使用详情
	private Button orderButton;//业务专区
	TextView mealTotalView;//套餐总量
	TextView averageDetailView;//日均详情
	TextView todayUsedView;//今日已用

	// 展开部分内容
	TextView nameView;
	TextView mealView;//当前套餐
	TextView numberView;//手机号码
	TextView balanceView;//本月剩余
	TextView creditView;//信用额度
	TextView talkLevelView;//通话级别
	TextView roamingLevelView;//漫游级别

	WheelView cityWheel;
	WheelView number1Wheel;
	WheelView number2Wheel;
	WheelView number3Wheel;
	WheelView numberCenterWheel;
	WheelView numberCenter1Wheel;
	WheelView numberCenter2Wheel;
	WheelView numberCenter3Wheel;

	ImageView imageViewOne;
	ImageView imageViewTwo;
	ImageView handsViewOne;
	ImageView handsViewTwo;
	View myAccountView;
	View outView;
	/**
	 * Last percent given to rotateWheel case 1; NumberWheelListener and CityWheelListener derive
	 * the tens and hundreds steps from it.
	 */
	int mealPercent;
	/**
	 * Last percent given to rotateWheel case 2, read by CenterWheelListener and
	 * CenterTensWheelListener.
	 */
	int balancePercent;
	MyFlowDomain flowData;//流量数据源
	/**
	 * Set in onCreate from the activity, so the activity must be a BaseFlowActivity; onCreateView
	 * uses it and relies on onCreate having run first. onCreate sets context to it too.
	 */
	BaseFlowActivity host;
	/**
	 * Set true by onCreateView and rotateWheel, false by resetWheels.
	 */
	boolean animating;//标记是否正在转动
	/**
	 * rotateWheel stores its end angle here (case 1) or in lastBalanceAngle (case 2); onCreateView
	 * and FlowRefreshListener zero both.
	 */
	float lastMealAngle;
	float lastBalanceAngle;
	String accountNumber;
	/**
	 * Created in onCreateView before the first load; FlowRefreshListener reads it only when a
	 * refresh fires.
	 */
	Handler handler;//显示本月信息

	private void initHandler() {
		// The handler is built on the thread running onCreateView, so replies posted from loader
		// threads are handled on that thread's looper.
		handler = new FlowHandler(this);
	}

	private void initData() {
	}

	private void initWheels() {
		setWheelAdapters();
	}

	/**
	 * 
	 * Description:绑定Listerens
	 */
	private void bindListeners() {
		// Needs bindViews first, since every field used here is found there. The wheel listeners
		// form two cascades, ones wheel to tens wheel to a third wheel: center wheels for balance,
		// number and city wheels for meal.
		flowButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
		// The refresh listener reads handler only at refresh time, so initHandler may run after
		// this.
		scrollView.setonRefreshListener(new FlowRefreshListener(this));
		numberCenter2Wheel.addScrollingListener(new CenterWheelListener(this));
		numberCenter1Wheel.addScrollingListener(new CenterTensWheelListener(this));
		number2Wheel.addScrollingListener(new NumberWheelListener(this));
		number1Wheel.addScrollingListener(new CityWheelListener(this));

	}

	private void bindViews() {
		// scrollView comes from the outer layout, everything else from the account layout; all
		// eight wheels are made cyclic.
		scrollView = (MyScrollView) outView.findViewById(R.id.myscroll_view);
		mealTotalView = (TextView) myAccountView.findViewById(R.id.tv_tczl);
		averageDetailView = (TextView) myAccountView.findViewById(R.id.tv_ave_detail);
		flowButton = (Button) myAccountView.findViewById(R.id.bt_flow);
		orderButton = (Button) myAccountView.findViewById(R.id.bt_flow_order);

		nameView = (TextView) myAccountView.findViewById(R.id.tv_name);
		mealView = (TextView) myAccountView.findViewById(R.id.tv_taocan);
		numberView = (TextView) myAccountView.findViewById(R.id.tv_number);
		creditView = (TextView) myAccountView.findViewById(R.id.tv_gedu);
		talkLevelView = (TextView) myAccountView.findViewById(R.id.tv_tonghuajibie);
		roamingLevelView = (TextView) myAccountView.findViewById(R.id.tv_manyoujibie);
		balanceView = (TextView) myAccountView.findViewById(R.id.tv_benyueshengyu);
		todayUsedView = (TextView) myAccountView.findViewById(R.id.tv_todayUsed);

		imageViewOne = (ImageView) myAccountView.findViewById(R.id.imageView_one);
		handsViewOne = (ImageView) myAccountView.findViewById(R.id.iv_hands_one);
		imageViewTwo = (ImageView) myAccountView.findViewById(R.id.imageView_two);
		handsViewTwo = (ImageView) myAccountView.findViewById(R.id.iv_hands_two);
		cityWheel = (WheelView) myAccountView.findViewById(R.id.city);
		number1Wheel = (WheelView) myAccountView.findViewById(R.id.number1);
		number2Wheel = (WheelView) myAccountView.findViewById(R.id.number2);
		number3Wheel = (WheelView) myAccountView.findViewById(R.id.number3);
		numberCenterWheel = (WheelView) myAccountView.findViewById(R.id.number_center);
		numberCenter1Wheel = (WheelView) myAccountView.findViewById(R.id.number_center1);
		numberCenter2Wheel = (WheelView) myAccountView.findViewById(R.id.number_center2);
		numberCenter3Wheel = (WheelView) myAccountView.findViewById(R.id.number_center3);
		numberCenterWheel.setCyclic(true);
		numberCenter1Wheel.setCyclic(true);
		numberCenter2Wheel.setCyclic(true);
		numberCenter3Wheel.setCyclic(true);
		cityWheel.setCyclic(true);
		number1Wheel.setCyclic(true);
		number2Wheel.setCyclic(true);
		number3Wheel.setCyclic(true);
	}

	final void updateFlowViews() {
		// Needs flowData to be set; any exception thrown here reaches FlowHandler, which catches
		// it.
		nameView.setText("客户名称：" + flowData.getName());
		mealView.setText("当前套餐：" + flowData.getMealName());
		numberView.setText("手机号码：" + flowData.getMobile());
		talkLevelView.setText("通话级别：" + flowData.getTalkLevel());
		roamingLevelView.setText("漫游级别：" + flowData.getRoamingLevel());
		creditView.setText("信用额度：" + flowData.getCreditTotal());
		String margin = flowData.getCurrentMonthMargin();// 本月余额
		String mealTotal = flowData.getMealTotal();// 套餐总量
		/**
		 * 
		 * 判空处理
		 */
		if (!TextUtils.isEmpty(flowData.getTodayUsed())) {
			todayUsedView.setText(flowData.getTodayUsed().replace("MB", ""));
			// A negative value replaces the stripped text just set with 00.00; a null or empty
			// value also gives 00.00.
			if (flowData.getTodayUsed().startsWith("-")) {
				todayUsedView.setText("00.00");
			}
		} else {
			todayUsedView.setText("00.00");
		}

		try {
			// An exception here is printed and the method goes on.
			mealTotalView.setText(mealTotal.replace("MB", ""));
			balanceView.setText(margin.replace("MB", ""));
		
	} catch (
		Exception e
		)

	{
			e.printStackTrace();
		}
// The numeric strings for the arithmetic below: "500MB" and "120MB" become 500 and 120, so used is
// 380.
mealTotal=mealTotal.replace("MB", "");
margin=margin.replace("MB", "");
String avgDay =flowData.getAvgDay();
averageDetailView.setText(avgDay.replace("MB", ""));
	Double used=Double.valueOf(mealTotal)-Double.valueOf(margin);
// 套餐总量以0或.开头时指针不转动
boolean zeroTotal = false;
// A total such as "0" or ".5" sets percent and angle to 0 instead of dividing by it.
if(mealTotal.startsWith("0")||mealTotal.startsWith(".")){
	zeroTotal=true;
	}
	Double degrees =0.0;
	// With 500 and 380, percent is 76.0 and degrees 136.8, since a full total maps to 180 degrees.
	Double percent=zeroTotal?0.0:used/Double.valueOf(mealTotal)*100;//流量百分比
	degrees=zeroTotal?0:used/Double.valueOf(mealTotal)*180;//流量转角度
	Float angle=Float.valueOf(String.valueOf(degrees));
	 String percentStr = String.valueOf(percent);
	 // Keeps the digits before the point, truncating: "76.0" gives "76" and 0.0 gives "0".
	 int pointIndex=percentStr.indexOf(".");
	 String str = percentStr.substring(0, pointIndex);
	 
	 
	 // Animates the second hand and starts the balance digit wheels with the integer percent.
	 rotateWheel(2,lastMealAngle,angle,Integer.valueOf(str));
	
bindBasicFlow(basicFlowLayout);
}

/**
 * 
 * Description:绑定基本流量信息等
 * @param layout
 */
private void bindBasicFlow(LinearLayout layout){
	// A total starting with "0" hides the panel, but its texts are still filled below. Any other
	// total shows it again.
	if (flowData.getMealTotal().startsWith("0")){
		layout.setVisibility(View.GONE);
	} else {
		layout.setVisibility(View.VISIBLE);
	}
	TextView packagebalance=(TextView) layout.findViewById(R.id.packagebalance);
	packagebalance.setText("【"+flowData.getCurrentMonthMargin()+"】");
	TextView flowTotal=(TextView) layout.findViewById(R.id.flow_total);
	flowTotal.setText(flowData.getMealTotal());
	//计算本月已用
	TextView flowUsed=(TextView) layout.findViewById(R.id.flow_used);
	// split("MB")[0] keeps the part before the suffix, so "500MB" and "120MB" give a used text of
	// "380.0MB".
	Float balance = Float.valueOf((flowData.getCurrentMonthMargin().split("MB"))[0]);
	Float total = Float.valueOf(flowData.getMealTotal().split("MB")[0]);
	String used = String.valueOf(total-balance);
	flowUsed.setText(used+"MB");
	//设置剩余
	TextView left = (TextView) layout.findViewById(R.id.flow_left);	
	left.setText(flowData.getCurrentMonthMargin());
	
	//设置展开闭合
	final View inforView = layout.findViewById(R.id.infor_view);
	ImageView expand = (ImageView) layout.findViewById(R.id.expand);
	// The tag holds the state for ExpandClickListener: "expand" means the details are showing, so
	// the next click folds them. A refresh keeps the state the user left.
	expand.setTag(inforView.getVisibility() == View.VISIBLE ? "expand" : "fold");
	// A new listener replaces the previous one on each refresh.
	expand.setOnClickListener(new ExpandClickListener(this,inforView));
}

/**
 * 
 * Description:
 * @param which 圆心转轮或套餐总量转轮
 * @param lastAngle
 * @param angle
 * @param target 目标位置值
 */
private void rotateWheel(int which,float lastAngle,float angle,int target){
	// Rotates about the view's own center, from lastAngle to angle.
	RotateAnimation anim = new RotateAnimation(lastAngle, angle, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	animating=true;
	// which 1 drives the first hand and number2Wheel, 2 the second hand and numberCenter2Wheel;
	// any other value only sets animating.
	switch(which){
	case 1:
		mealPercent = target;
		// Scrolls the ones wheel by the whole percent; its scroll listener then passes the tens
		// on.
		number2Wheel.scroll(mealPercent, 2000);
		anim.setDuration(1000);
		// setFillAfter keeps the hand at the end angle once the 1000 ms animation ends.
		anim.setFillAfter(true);
		handsViewOne.setAnimation(anim);
		this.lastMealAngle = angle;
		break;
	case 2:
		balancePercent = target;
		 numberCenter2Wheel.scroll(balancePercent, 2000);
		anim.setDuration(1000);
		anim.setFillAfter(true);
		handsViewTwo.setAnimation(anim);
		lastBalanceAngle=angle;
		break;
	}
	
	
	
}

/**
 * 
 * Description:重置已有值
 */
public void resetWheels() {
	// Puts the six digit wheels back on item 0 without animation, so the next scroll starts from
	// 0; the two percent-sign wheels are left as they are.
	animating=false;
	cityWheel.setCurrentItem(0, false);
	number1Wheel.setCurrentItem(0, false);
	number2Wheel.setCurrentItem(0, false);
	numberCenterWheel.setCurrentItem(0, false);
	numberCenter1Wheel.setCurrentItem(0, false);
	numberCenter2Wheel.setCurrentItem(0, false);
}

/**
 * 
 * Description:设置各个转盘内容
 */
public void setWheelAdapters() {
	String arrs[][] = new String[2][10];
	arrs[0] = new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	arrs[1] = new String[] { "%" };
	// context comes from the constructor or, for a fragment the system re-creates, from onCreate.
	ArrayWheelAdapter<String> digitAdapter = new ArrayWheelAdapter<String>(context, arrs[0]);
	ArrayWheelAdapter<String> percentAdapter = new ArrayWheelAdapter<String>(context, arrs[1]);
	digitAdapter.setTextSize(12);
	percentAdapter.setTextSize(11);
	// One digit adapter (0 to 9, text size 12) is shared by the six digit wheels; number3Wheel and
	// numberCenter3Wheel show only "%".
	cityWheel.setViewAdapter(digitAdapter);
	number1Wheel.setViewAdapter(digitAdapter);
	number2Wheel.setViewAdapter(digitAdapter);
	number3Wheel.setViewAdapter(percentAdapter);
	numberCenterWheel.setViewAdapter(digitAdapter);
	numberCenter1Wheel.setViewAdapter(digitAdapter);
	numberCenter2Wheel.setViewAdapter(digitAdapter);
	numberCenter3Wheel.setViewAdapter(percentAdapter);
}

/**
 * Needed when the system re-creates the fragment; context is then set in onCreate.
 */
public FlowFragment() {
}

public FlowFragment(Context context, String accountNumber) {
	this.context = context;
	this.accountNumber = accountNumber;
}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Both layouts are inflated without a parent; myAccountView is later placed inside
		// outView's scroll view.
		myAccountView = inflater.inflate(R.layout.myaccount_all_item, null);
		outView = inflater.inflate(R.layout.myaccount_out, null);
		lastMealAngle = 0;
		lastBalanceAngle = 0;
		animating=true;
		initData();
		// Order matters: bindViews sets the fields that bindListeners, initWheels, addContentView
		// and the basicFlowLayout lookup use.
		bindViews();
		bindListeners();
		initWheels();
		scrollView.addContentView(myAccountView);
		basicFlowLayout = (LinearLayout) myAccountView.findViewById(R.id.basic_flow);
		// handler must exist before the loader thread below is given it.
		initHandler();
		// host was set in onCreate, which runs before this.
		host.showProgress();
		// 100 is the message code that FlowHandler's case 100 parses into flowData.
		new Thread(new ContentLoader(handler, MyFlowActivity.flowQueryUrl, 100)).start();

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
		// Only the two buttons bound in bindListeners reach here; any other id does nothing.
		switch (view.getId()) {
		case R.id.bt_flow_order:
			Intent marketIntent = new Intent(context,BusinessMarketNewActivity.class);
			this.startActivity(marketIntent);
			break;
		case R.id.bt_flow:
			Intent intent = new Intent(context,FlowUsageActivity.class);
			this.startActivity(intent);
			break;
		}
		
	}


	

}
