package com.lanlevel.app.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for the round image view of the circleimageview library. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
