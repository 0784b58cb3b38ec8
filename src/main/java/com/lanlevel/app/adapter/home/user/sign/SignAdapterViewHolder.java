package com.lanlevel.app.adapter.home.user.sign;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one item_sign day.
 */
class SignAdapterViewHolder {
    LinearLayout llDayBg;
    LinearLayout llRoot;
    LinearLayout llStatusBg;
    TextView tvDay;
    TextView tvStatus;
}
