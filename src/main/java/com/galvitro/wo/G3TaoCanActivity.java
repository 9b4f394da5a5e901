/*
 * Shows the 3G plan screen as three pages in a ViewPager, chosen by three tab buttons or by
 * swiping. A tap calls selectPage, which marks that button selected and moves the pager; swipes go
 * through G3TaoCanPageListener. The date button opens a DatePickerDialog seeded with the date
 * taken in onCreate, and the picked date goes to G3TaoCanDateListener. G3BottomFragment is added
 * in the bottom frame.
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
import com.galvitro.wo.fragment.G3BottomFragment;
import com.galvitro.wo.fragment.Huafei3GListFragment;
import com.galvitro.wo.fragment.PackageCheckFragment;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 3G套餐：概况、3G上网卡资费、套餐三页
 */
public class G3TaoCanActivity extends BaseFlowActivity implements View.OnClickListener {

	View overviewButton;	// 概况
	View threeGButton;		// 3G
	View taocanButton;		// 套餐
	int year, month, day;	// month is zero-based, as DatePicker gives it

	private ViewPager pager;
	private ArrayList<Fragment> fragments;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.g3taocan);
		overviewButton = findViewById(R.id.bt_huafei_gaikuang);
		threeGButton = findViewById(R.id.bt_huafei_3g);
		taocanButton = findViewById(R.id.bt_huafei_taocan);
		overviewButton.setOnClickListener(this);
		threeGButton.setOnClickListener(this);
		taocanButton.setOnClickListener(this);
		findViewById(R.id.bt_huafei_date).setOnClickListener(this);

		// Today's date, used as the picker's starting value.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// Page order as G3TaoCanPageListener maps it: 0 overview, 1 threeG, 2 taocan.
		fragments = new ArrayList<Fragment>();
		fragments.add(new FeeSummaryFragment());
		// The 3G list page is given the 3G card resource array here; HuafeiJKActivity builds it
		// without one.
		fragments.add(new Huafei3GListFragment(R.array.g3wuxianshangwangka_arr));
		fragments.add(new PackageCheckFragment());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new G3TaoCanPageListener(this));

		// Its home button shows a back arrow and finishes this screen.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_bottom, new G3BottomFragment()).commit();
		// Marks the first tab at start so the buttons match page 0 before any tap or swipe.
		selectPage(overviewButton, 0);
	}

	/**
	 * Taps and swipes (G3TaoCanPageListener clicks the button) share this path.
	 */
	private void selectPage(View button, int page) {
		// Exactly one button ends up selected, because each compares itself with the one passed
		// in; for example, selectPage(threeGButton, 1) clears the other two and shows page 1.
		overviewButton.setSelected(button == overviewButton);
		threeGButton.setSelected(button == threeGButton);
		taocanButton.setSelected(button == taocanButton);
		pager.setCurrentItem(page);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_huafei_gaikuang:
			selectPage(overviewButton, 0);
			break;
		case R.id.bt_huafei_3g:
			selectPage(threeGButton, 1);
			break;
		case R.id.bt_huafei_taocan:
			selectPage(taocanButton, 2);
			break;
		case R.id.bt_huafei_date:
			// A managed dialog: onCreateDialog runs only on the first call, and later calls show
			// the same picker.
			showDialog(0);
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id == 0) {
			// The month goes in as stored, zero-based, which is the form DatePickerDialog takes.
			return new DatePickerDialog(this, new G3TaoCanDateListener(this),
					year, month, day);
		}
		return super.onCreateDialog(id);
	}
}
