/*
 * Base for wheel adapters that show each item as text: subclasses supply getCount and getItemText,
 * and getView builds or reuses an item view, finds its TextView and fills it with the item's text.
 * itemResource picks the item view: -1 creates a bare TextView styled by configureTextView, 0
 * creates nothing, and any other value is inflated as a layout. textViewResource picks the
 * TextView inside an inflated layout, and 0 means the item view itself must be the TextView. The
 * one-argument constructor passes -1 and 0, so its items are plain styled TextViews.
 */
package com.galvitro.wo.adapter2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract wheel adapter provides common functionality for adapters.
 */
public abstract class AbstractTextAdapter extends ObservableAdapter{
    // Text settings
    private int textColor = 0xFF101010;
    /**
     * Passed to TextView.setTextSize(float), which reads it as scaled pixels, and applied only to
     * views styled by configureTextView.
     */
    private int textSize = 24;
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResource;

    /** Layout resource of drop down item view */
    protected int dropDownResource;
    /**
     * Id of the TextView inside an inflated item layout; 0 means the item view is used directly
     * when it is a TextView.
     */
    protected int textViewResource;

    protected AbstractTextAdapter(Context context) {
        this(context, -1);
    }
    protected AbstractTextAdapter(Context context, int itemResource) {
        this(context, itemResource, 0);
    }
    protected AbstractTextAdapter(Context context, int itemResource, int textViewResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.textViewResource = textViewResource;
        // The inflater is obtained once here and reused for every inflated item and drop-down
        // view.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Creates view if necessary
     * @param id the layout Id to create view from
     * @param parent the parent view
     * @return the view
     */
    private View createItemView(int id, ViewGroup parent) {
        View view = null;
        switch (id) {
            case -1:
                view = new TextView(context);
                break;
            case 0:
                view = null;
                break;
            default:
                view = inflater.inflate(id, parent, false);
        }
        return view;
    }

    /**
     * Finds the TextView of an item view
     * @param view the view object
     * @param resource the resource Id in view. Pass it if view is a view container
     *  and TextView is inside
     * @return the found TextView or null
     */
    private TextView findTextView(View view, int resource) {
        // With resource 0, a view that is not a TextView (or a null view) yields null, and getView
        // then leaves it unfilled. A nonzero id that finds a view of another type raises
        // ClassCastException, which is rethrown as IllegalStateException.
        try {
            return ((resource == 0) && (view instanceof TextView)) ?
                    (TextView) view : (resource != 0) ?
                    (TextView) view.findViewById(resource) : null;
        } catch (ClassCastException e) {
            throw new IllegalStateException("AbstractWheelAdapter requires the resource ID to be a TextView", e);
        }
    }
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // Indexes outside 0..getCount()-1 get no view at all.
        if (index >= 0 && index < getCount()) {
            // A recycled view is reused as is. With itemResource 0 and no recycled view nothing is
            // created, and null is returned.
            if (convertView == null) {
                convertView = createItemView(itemResource, parent);
            }
            TextView textView = findTextView(convertView, textViewResource);
            if (textView != null) {
                CharSequence text = getItemText(index);
                // A null item text is shown as an empty string rather than being passed on.
                if (text == null) {
                    text = "";
                }
                textView.setText(text);
                // Styling applies only to the built-in TextView, so inflated layouts keep their
                // own appearance.
                if (itemResource == -1) {
                    configureTextView(textView);
                }
            }
            return convertView;
        }
        return null;
    }
    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createItemView(dropDownResource, parent);
        }
        // The drop-down view is styled under the same rule as items: only when it was built as a
        // bare TextView.
        if (dropDownResource == -1 && convertView instanceof TextView) {
            configureTextView((TextView) convertView);
        }
        return convertView;
    }

    /**
     * Sets the text size in the wheel. Default is 24.
     * @param textSize new text size
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    /**
     * Configures text layout view
     * @param view the text view to be configured
     */
    protected void configureTextView(TextView view) {
        view.setTextColor(textColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(textSize);
        view.setLines(1);
        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    }
    protected abstract CharSequence getItemText(int index);
}
