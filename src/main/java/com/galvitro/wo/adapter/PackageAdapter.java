/*
 * Renders each package as a row with its name, used, balance and total values. A button in the row
 * collapses or expands layout1 through a ToggleClickListener. The animation field is shared by all
 * rows, and each toggle replaces it with the animation it just loaded. A package with no name gets
 * a fixed label chosen by its numeric type.
 */
package com.galvitro.wo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.PackageDomain;

import java.util.List;

public class PackageAdapter extends BaseListAdapter {
	Animation animation;

	public PackageAdapter(List<PackageDomain> items, Context context) {
		super(items, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.package_detail_item2, null);
		}
		// getView does not reset layout1's visibility, so a recycled row keeps whatever state an
		// earlier toggle left.
		LinearLayout layout1 = (LinearLayout) convertView
				.findViewById(R.id.layout1);
		ImageButton tanchuBtn = (ImageButton) convertView
				.findViewById(R.id.ib_tanchuBtn);
		// A fresh listener is attached on every bind, so a recycled button always acts on this
		// row's current layout1.
		tanchuBtn.setOnClickListener(
				new ToggleClickListener(this, tanchuBtn, layout1));

		TextView packageName = (TextView) convertView
				.findViewById(R.id.tv_packagename);
		TextView shengyuflow = (TextView) convertView
				.findViewById(R.id.shengyuflow);
		TextView packageused = (TextView) convertView
				.findViewById(R.id.tv_packageused);
		TextView packagebalance = (TextView) convertView
				.findViewById(R.id.tv_packagebalance);
		TextView packageall = (TextView) convertView
				.findViewById(R.id.tv_packageall);
		PackageDomain pd = (PackageDomain) items.get(position);

		// Only packagetype "5" sets a background here; other types clear one left by a reused row.
		if ("5".equals(pd.getPackagetype())) {
			layout1.setBackgroundResource(R.drawable.account_liuliangbiao);
		} else {
			layout1.setBackgroundResource(0);
		}

		// Example of the fallback: an empty name with type "3" gets the type-3 label. Type "5" or
		// any other unlisted number leaves the name empty. A null or non-numeric type throws
		// NumberFormatException, which is printed, and the name stays empty.
		String packagename = "";
		if (!TextUtils.isEmpty(pd.getPackagename())) {
			packagename = pd.getPackagename();
		} else {
			try {
				switch (Integer.parseInt(pd.getPackagetype())) {
				case 1:
					packagename = "语言套餐";
					break;
				case 2:
					packagename = "本地通话";
					break;
				case 3:
					packagename = "流量套餐";
					break;

				default:
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		packageName.setText(packagename);
		packageused.setText(pd.getPackageused());
		packagebalance.setText(pd.getPackagebalance());
		// The remaining-flow view shows the same balance value as packagebalance.
		shengyuflow.setText(pd.getPackagebalance());
		packageall.setText(pd.getPackageall());
		return convertView;
	}
}
