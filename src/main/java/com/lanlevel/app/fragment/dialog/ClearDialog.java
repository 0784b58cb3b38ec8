package com.lanlevel.app.fragment.dialog;

import android.content.Context;

import com.lanlevel.app.R;

/**
 * Asks before the reading history is cleared. Cancel answers true, clear answers false.
 */
public class ClearDialog extends TwoButtonDialog {

    public ClearDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener, R.string.clear_dialog_msg, 0, R.string.clear_dialog_ok);
    }
}
