/*
 * Subclasses give the item count and the text for an index; getItem builds a row, or reuses the
 * one passed in, and styles its text view with this adapter's color and size. The style is applied
 * on every getItem call, so the setters affect each row built afterwards.
 */
package com.lanlevel.app.view.iosdialog.wheel.wheelcity.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of a WheelView: the item layout given (or a plain TextView when it is 0), with the item's
 * text put in its text view (the row itself when no text view id is set).
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    private final int itemResourceId;
    private int itemTextResourceId;
    /**
     * ARGB with a full 0xff alpha.
     */
    private int textColor = 0xff585858;
    /**
     * In sp, applied with COMPLEX_UNIT_SP when a row is built.
     */
    private int textSize = 18;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * A passed-in view is reused; otherwise it is inflated with attachToRoot false, so the
     * parent's layout params apply but the caller adds it.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = itemResourceId == 0 ? new TextView(context)
                    : LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        // The cast needs the row itself (id 0) or the view found by id to be a TextView.
        TextView textView = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        textView.setText(getItemText(index));
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        return view;
    }
}
