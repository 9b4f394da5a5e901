/*
 * Shows the alert thresholds as a list on a dialog-styled screen. RemindTagQueryThread fetches the
 * stored value and posts its row to LiuLiangJianKongHandler through handleRemindTag. A row click
 * records selectedItem, marks the row, starts RemindTagThread to save the choice and closes the
 * screen.
 */
package com.galvitro.wo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 流量监控（对话框样式）：列出提醒阈值，标出已保存的阈值，点击保存所选阈值
 */
public class LiuLiangJianKongDialogActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/** Bare values such as "80"; the adapter shows them with "%". */
	private String[] items;
	/** The value the user picked; empty until a row is clicked. */
	String selectedItem;
	LiuLiangJianKongAdapter adapter;
	/**
	 * A field initializer, so the handler exists before onCreate starts the query thread that
	 * reports to it.
	 */
	Handler handler = new LiuLiangJianKongHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liuliangjiankong_dialog);
		items = getResources().getStringArray(R.array.liuliangjiankong_arr);
		adapter = new LiuLiangJianKongAdapter(this, items);
		ListView listView = (ListView) findViewById(R.id.lv_jiankong);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// 查询已保存的阈值
		new RemindTagQueryThread(this).start();
	}

	/**
	 * Called by RemindTagQueryThread on its worker thread: only posts the row of the stored value
	 * to the handler (message 2000, arg1 = row).
	 */
	void handleRemindTag(String result) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].equals(result)) {
				// Example: a stored "80" at index 2 sends message 2000 with arg1 2. With no match
				// nothing is sent and no row is marked.
				handler.obtainMessage(2000, i, 0).sendToTarget();
				return;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Setting this before the query answer arrives makes RemindTagQueryThread drop that
		// answer.
		selectedItem = items[position];
		adapter.setSelectedPosition(position);
		adapter.notifyDataSetInvalidated();
		// 保存所选阈值
		new RemindTagThread(this).start();
		finish();
	}
}
