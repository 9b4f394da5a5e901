/*
 * Keeps DataSetObserver registrations for wheel adapters in a list that is created on first use.
 * Gives getDropDownView a null default.
 */
package com.galvitro.wo.adapter2;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 提供ObservableAdapter
 */
public abstract class ObservableAdapter implements WheelAdapter {
    private List<DataSetObserver> observers;
    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        // Default implementation.
        return null;
    }
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The list is created only on the first registration, so an adapter that is never observed
        // allocates none.
        if (observers == null) {
            observers = new LinkedList<DataSetObserver>();
        }
        // Duplicates are kept. Each unregister call removes one occurrence.
        observers.add(observer);
    }
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            // Unregistering before any registration is a no-op.
            observers.remove(observer);
        }
    }
}
