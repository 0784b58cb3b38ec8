package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.app.R;

/**
 * Tells the reader the balance is too low for the chapter. Close answers true, recharge answers false.
 */
public class ChargeDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;

    public ChargeDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(R.string.charge_dialog_msg);
        ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(R.string.charge_dialog_close);
        ((TextView) findViewById(R.id.tv_dialog_ok)).setText(R.string.charge_dialog_ok);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onClick(this, v.getId() == R.id.tv_dialog_cancel);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
