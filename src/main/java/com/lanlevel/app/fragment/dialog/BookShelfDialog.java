package com.lanlevel.app.fragment.dialog;

import android.content.Context;

import com.lanlevel.app.R;

/**
 * Asks, on leaving the reader, whether the book goes on the shelf. Leave answers true, add answers false.
 */
public class BookShelfDialog extends TwoButtonDialog {

    public BookShelfDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener, R.string.shelf_dialog_msg, R.string.shelf_dialog_leave, R.string.shelf_dialog_ok);
    }
}
