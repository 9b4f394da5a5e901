/*
 * Handles replies to the package list request for PackageCheckFragment, from both the first load
 * and pull-to-refresh. It shows the network error view on what 0, parses and reorders the list on
 * what 1, and shows a failure toast on what 3. After any message it dismisses the progress dialog
 * and ends the scroll view's refresh.
 */
package com.galvitro.wo.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galvitro.wo.R;
import com.galvitro.wo.domain.PackageDomain;
import com.galvitro.wo.tools.JsonUtils;
import com.galvitro.wo.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class PackageCheckHandler extends Handler {
	final PackageCheckFragment packageFragment;

	PackageCheckHandler(PackageCheckFragment f) {
		super();
		this.packageFragment = f;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			packageFragment.errorImage.setBackgroundResource(R.drawable.network_error);
			packageFragment.errorLayout.setVisibility(View.VISIBLE);
			packageFragment.scrollView.setVisibility(View.GONE);
			break;
		case 1:
			try {
				JSONObject jsonObject = (JSONObject) (message.obj);
				packageFragment.packageList = (ArrayList<PackageDomain>) JsonUtils.parseJsonList(
						jsonObject.getJSONArray("list"), PackageDomain.class);

				if (packageFragment.packageList != null) {
					// 类型为6、7的套餐移到列表末尾
					ArrayList<PackageDomain> moved = new ArrayList<PackageDomain>();
					Iterator<PackageDomain> iterator = packageFragment.packageList.iterator();
					while (iterator.hasNext()) {
						PackageDomain domain = iterator.next();
						if (domain.getPackagetype().equals("6")
								|| domain.getPackagetype().equals("7")) {
							moved.add(domain);
							// Removing through the iterator avoids a
							// ConcurrentModificationException while walking the same list.
							iterator.remove();
						}
					}
					packageFragment.packageList.addAll(moved);
				}
				packageFragment.showPackages(packageFragment.packageList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			packageFragment.loadCount++;
			break;

		case 3:
			ToastUtils.showToast(R.string.load_failed);
			break;

		default:
			break;
		}
		// The first load raises loadCount to 1, so only a reply after a refresh, with loadCount 2
		// and refreshState 1, shows refresh_ok.
		if (message.what == 1 && packageFragment.loadCount >= 2 && packageFragment.refreshState == 1)
			ToastUtils.showToast(R.string.refresh_ok);
		packageFragment.progressDialog.dismiss();
		packageFragment.scrollView.onRefreshComplete();
	}
	
}
