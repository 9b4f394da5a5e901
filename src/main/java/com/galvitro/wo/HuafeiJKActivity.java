/*
 * Shows the fee-monitoring screen as three pages in a ViewPager, switched by tab buttons or
 * swipes, plus a date button. It follows G3TaoCanActivity but puts the plan check second and the
 * 3G list third, and adds VipBottomFragment at the bottom. selectPage keeps button states and the
 * pager in step; HuafeiJKPageListener handles swipes and HuafeiJKDateListener receives the picked
 * date.
 */
package com.galvitro.wo;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvitro.wo.adapter.FragmentListAdapter;
import com.galvitro.wo.fragment.FeeSummaryFragment;
import com.galvitro.wo.fragment.Huafei3GListFragment;
import com.galvitro.wo.fragment.PackageCheckFragment;
import com.galvitro.wo.fragment.VipBottomFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 话费监控：话费概况、套餐查询、3G资费三页
 */
public class HuafeiJKActivity extends BaseFlowActivity implements View.OnClickListener {

	View overviewButton;	// 话费概况
	View taocanButton;		// 套餐查询
	View threeGButton;		// 3G资费
	int year, month, day;	// month is zero-based, as DatePicker gives it

	private ViewPager pager;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.huafeijk);
		overviewButton = findViewById(R.id.bt_huafei_gaikuang);
		taocanButton = findViewById(R.id.bt_huafei_taocan);
		threeGButton = findViewById(R.id.bt_huafei_3g);
		overviewButton.setOnClickListener(this);
		taocanButton.setOnClickListener(this);
		threeGButton.setOnClickListener(this);
		findViewById(R.id.bt_huafei_date).setOnClickListener(this);

		// Today's date, used as the picker's starting value.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Page order as HuafeiJKPageListener maps it: 0 overview, 1 taocan, 2 threeG.
		fragments = new ArrayList<Fragment>();
		fragments.add(new FeeSummaryFragment());
		fragments.add(new PackageCheckFragment());
		// Built without a resource array, unlike the list on the 3G plan screen.
		fragments.add(new Huafei3GListFragment());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new HuafeiJKPageListener(this));

		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_bottom, new VipBottomFragment()).commit();
		// Marks the first tab at start so the buttons match page 0.
		selectPage(overviewButton, 0);
	}

	/**
	 * Taps and swipes (HuafeiJKPageListener clicks the button) share this path.
	 */
	private void selectPage(View button, int page) {
		// Each button compares itself with the one passed in, so exactly one stays selected.
		overviewButton.setSelected(button == overviewButton);
		taocanButton.setSelected(button == taocanButton);
		threeGButton.setSelected(button == threeGButton);
		pager.setCurrentItem(page);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_huafei_gaikuang:
			selectPage(overviewButton, 0);
			break;
		case R.id.bt_huafei_taocan:
			// Tab indices must follow the fragment order, so taocan is page 1 here, not 2 as on
			// the 3G plan screen.
			selectPage(taocanButton, 1);
			break;
		case R.id.bt_huafei_3g:
			selectPage(threeGButton, 2);
			break;
		case R.id.bt_huafei_date:
			// A managed dialog: it is created once and reused on later taps.
			showDialog(0);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			// The month goes in zero-based, which is the form DatePickerDialog takes.
			return new DatePickerDialog(this, new HuafeiJKDateListener(this),
					year, month, day);
		}
		return super.onCreateDialog(id);
	}
}
