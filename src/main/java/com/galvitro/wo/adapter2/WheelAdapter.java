package com.galvitro.wo.adapter2;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的Adapter
 */
public interface WheelAdapter {
    /**
     * Gets the number of items in the list.
     *
     * @return the count of items.
     */
    public int getCount();
    /**
     * Get a View that displays the data at the specified position in the data set.
     *
     * @param position the position of the item in the list whose view we want.
     * @param convertView a View to recycle, if possible.
     * @param parent the ViewParent that this view will eventually be attached to.
     *
     * @return a View corresponding to the data at the specified position.
     */
    View getView(int position, View convertView, ViewGroup parent);
    /**
     * Get a drop-down View that shows no item data.
     *
     * @param convertView a View to recycle, if possible.
     * @param parent the ViewParent that this view will eventually be attached to.
     *
     * @return the drop-down View.
     */
    View getDropDownView(View convertView, ViewGroup parent);
    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);
    /**
     * Unregister an observer that has previously been registered with this adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
