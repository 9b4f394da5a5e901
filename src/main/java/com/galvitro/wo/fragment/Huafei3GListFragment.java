/*
 * Lists fee-related services from a string-array resource and opens a matching information page in
 * TaoCanWebViewActivity when an item is tapped. The array resource id is held in listType. It is
 * set by the one-argument constructor or, when that left it at 0, read from the hosting activity's
 * intent. onItemClick switches on the same id to pick the page.
 */
package com.galvitro.wo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.galvitro.wo.R;
import com.galvitro.wo.TaoCanWebViewActivity;
import com.galvitro.wo.adapter.RechargeTypeAdapter;

/**
 * 话费相关服务列表
 */
public class Huafei3GListFragment extends Fragment implements
		OnItemClickListener {
	ListView listView;
	/**
	 * Holds an array resource id, not an index; 0 means none was given.
	 */
	int listType;

	public Huafei3GListFragment() {
	}

	public Huafei3GListFragment(int type) {
		this.listType = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.huafei_lv, null);
		// A fragment re-created by the system goes through the no-argument constructor, so it
		// always takes this path; the default array is g3yewuzifei_arr.
		if (listType == 0)
			listType = getActivity().getIntent().getIntExtra(
					"HUAFEI_3GLIST_NAME_RES",
					R.array.g3yewuzifei_arr);
		RechargeTypeAdapter adapter = new RechargeTypeAdapter(listType,
				getActivity());
		listView = (ListView) content.findViewById(R.id.huaifei_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return content;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), TaoCanWebViewActivity.class);
		// Only the g3yewuzifei_arr list opens a page; for any other array a tap starts nothing.
		switch (listType) {
		case R.array.g3yewuzifei_arr:
			switch (position) {
			case 0:// 基本套餐
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/jibentaocan.html");
				break;
			case 1:
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/yufufei.html");
				break;
			case 2:
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/iPhonetczf.html");
				break;
			case 3:// 增值业务费
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/zzywzf.html");
				break;
			case 4:// 无线上网卡
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/wuxianswk.html");
				break;
			// Positions 0 to 4 each have their own page, e.g. position 2 gives server_portal_root
			// plus /information/iPhonetczf.html; any later position falls through to
			// qitazixun.html.
			default:// 其他资讯
				intent.putExtra("activity_url",
						getString(R.string.server_portal_root) + "/information/qitazixun.html");
				break;
			}
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
