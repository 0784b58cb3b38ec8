/*
 * Holds the two child views of a HotAdapter row, kept in its tag.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.widget.ImageView;
import android.widget.TextView;

class HotViewHolder {
    ImageView ivBookPic;
    TextView tvBookName;
}
