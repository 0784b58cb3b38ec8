/*
 * One field per child view of a bookshelf cell; BookSelfClickListener reads cbChoice to record
 * whether the cell's book is ticked.
 */
package com.lanlevel.app.adapter.home.user.bookshelf;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one item_bookself cell.
 */
class BookSelfViewHolder {
    ImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookTag;
    TextView tvBookProgress;
    LinearLayout llBook;
    LinearLayout llAdd;
    CheckBox cbChoice;
}
