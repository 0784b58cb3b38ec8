/*
 * Caches the child views of a NewBookAdapter book row, stored in the row's tag so reused rows skip
 * findViewById.
 */
package com.lanlevel.app.adapter.home.user.choose;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevel.app.view.evaluate.FlowTagLayout;

class NewBookItemHolder {
    ImageView ivBookPic;
    TextView tvBookName;
    TextView tvBookDesc;
    TextView tvBookWords;
    TextView tvBookState;
    FlowTagLayout flowTagLayout;
}
