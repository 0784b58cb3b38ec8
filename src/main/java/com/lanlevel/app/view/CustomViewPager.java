/*
 * A plain ViewPager carrying only the constructor that layout inflation uses, so it can be named
 * in XML and behaves as a ViewPager.
 */
package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The detail page's tab pager. */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
