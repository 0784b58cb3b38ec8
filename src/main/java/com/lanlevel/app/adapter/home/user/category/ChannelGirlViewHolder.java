package com.lanlevel.app.adapter.home.user.category;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one item_channel row.
 */
class ChannelGirlViewHolder {
    ImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookDesc;
}
