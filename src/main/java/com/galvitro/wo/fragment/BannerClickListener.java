/*
 * Opens the banner's link in WebViewActivity when the banner image is tapped, reading the link
 * from the owning BannerFragment at click time.
 */
package com.galvitro.wo.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.galvitro.wo.WebViewActivity;

class BannerClickListener implements OnClickListener{
	
	final BannerFragment bannerFragment;
	BannerClickListener(BannerFragment bannerFragment) {
		this.bannerFragment = bannerFragment;
	}

	@Override
	public void onClick(View v) {
		// A null or empty link makes the tap do nothing.
		if (!TextUtils.isEmpty(bannerFragment.link)) {
			Intent intent = new Intent(bannerFragment.getActivity(), WebViewActivity.class);
			intent.putExtra("activity_url", bannerFragment.link);
			bannerFragment.startActivity(intent);
		}
	}
}
