package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView that reports its full content height, for lists placed inside a scroll view. */
public class MyListView2 extends ListView {

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
