package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.app.R;

/**
 * Asks before the reading history is cleared. Cancel answers true, clear answers false.
 */
public class ClearDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;

    public ClearDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(R.string.clear_dialog_msg);
        ((TextView) findViewById(R.id.tv_dialog_ok)).setText(R.string.clear_dialog_ok);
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
