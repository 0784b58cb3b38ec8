/*
 * Caches the header row's container and title for NewBookAdapter, stored in the row's tag.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.widget.LinearLayout;
import android.widget.TextView;

class NewBookHeaderHolder {
    LinearLayout llRoot;
    TextView tvTitle;
}
