/*
 * Toggles the basic-flow detail view on each click and keeps the state in the clicked view's tag,
 * which must be non-null on an ImageView; bindBasicFlow sets it.
 */
package com.galvitro.wo.fragment;

import android.view.View;
import android.widget.ImageView;

import com.galvitro.wo.R;

class ExpandClickListener implements View.OnClickListener{

	ExpandClickListener(
			FlowFragment host,View infoView) {
		this.host=host;
		this.infoView=infoView;
	}

	final FlowFragment host;
	private final View infoView;
	@Override
	public void onClick(View v) {
		// Any tag other than "expand" counts as folded, so the click shows the details.
		if(v.getTag().equals("expand")){
			((ImageView)v).setImageResource(R.drawable.account_jia);
			v.setTag("fold");
			infoView.setVisibility(View.GONE);
		} else {
			((ImageView)v).setImageResource(R.drawable.account_jian);
			v.setTag("expand");
			infoView.setVisibility(View.VISIBLE);
		}
	}
	
}
