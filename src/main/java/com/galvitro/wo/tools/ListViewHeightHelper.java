/*
 * Sets a ListView's height to the sum of every row plus the dividers between them, so all items
 * show without the list scrolling on its own.
 */
package com.galvitro.wo.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 设置ListView根据Item的数量伸缩
 *
 */
public class ListViewHeightHelper {
    public static void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Every row is inflated fresh with no recycled view, so the cost grows with the number
            // of items.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, giving each row its natural height.
            listItem.measure(0, 0);                                   // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight();              // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // n rows have n-1 dividers; e.g. 3 rows of 50 px with 1 px dividers give 152. An empty
        // adapter gives 0.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}
