package com.lanlevel.app.fragment.dialog;

import android.content.Context;

import com.lanlevel.app.R;

/**
 * Tells the reader the balance is too low for the chapter. Close answers true, recharge answers false.
 */
public class ChargeDialog extends TwoButtonDialog {

    public ChargeDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId, listener, R.string.charge_dialog_msg, R.string.charge_dialog_close, R.string.charge_dialog_ok);
    }
}
