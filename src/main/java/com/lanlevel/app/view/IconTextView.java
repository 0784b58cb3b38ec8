package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The TextView the title bars use for their back icon. */
public class IconTextView extends TextView {

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
