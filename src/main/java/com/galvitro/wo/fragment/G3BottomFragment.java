/*
 * Bottom bar whose home button, drawn as a left arrow, finishes the hosting activity. The personal
 * button is made visible and gets this listener, but onClick handles only the home button id, so
 * taps on the personal button do nothing.
 */
package com.galvitro.wo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.galvitro.wo.R;

public class G3BottomFragment extends Fragment implements
		OnClickListener {
	LinearLayout layout;
	ImageButton personalButton;
	ImageButton homeButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_ attributes on the XML root are not applied
		// here.
		layout = (LinearLayout) inflater
				.inflate(R.layout.vip_bottom, null);
		homeButton = (ImageButton) layout
				.findViewById(R.id.ibt_homepage);
		homeButton.setImageResource(R.drawable.left_jiantou);
		homeButton.setOnClickListener(this);
		personalButton = (ImageButton) layout
				.findViewById(R.id.ibt_geren);
		personalButton.setVisibility(View.VISIBLE);
		personalButton.setOnClickListener(this);
		return layout;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_homepage:
			FragmentActivity activity = this.getActivity();
			activity.finish();
			break;
		default:
			break;
		}

	}

}
