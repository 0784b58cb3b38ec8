package com.lanlevel.app.common;

import android.content.Context;
import android.widget.Toast;

/**
 * A toast whose view the caller sets (ToastView).
 */
public class ToastCompat extends Toast {

    public ToastCompat(Context context) {
        super(context);
    }
}
