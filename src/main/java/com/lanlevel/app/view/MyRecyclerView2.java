package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView the screens declare; with wrap_content inside a scroll view it shows every row. */
public class MyRecyclerView2 extends RecyclerView {

    public MyRecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
