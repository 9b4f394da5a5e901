/*
 * Serves the elements of an array as wheel item text. A CharSequence element is used as is, and
 * any other element is shown through toString(). Items are AbstractTextAdapter's default bare
 * TextViews.
 */
package com.galvitro.wo.adapter2;

import android.content.Context;

/**
 * 提供数组形式的数据源
 */
public class ArrayWheelAdapter<T> extends AbstractTextAdapter {
    private T items[];

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context);
        this.items = items;
    }
    @Override
    public int getCount() {
        return items.length;
    }
    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null, which getView would show as empty text.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

}
