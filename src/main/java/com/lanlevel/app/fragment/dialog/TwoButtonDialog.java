package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlevel.app.R;

/**
 * A question on dialog_two_button, shared by the reader's and the history's dialogs. The left button answers
 * true, the right one false; a cancel text of 0 keeps the layout's own label.
 */
public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {

    private final OnCloseListener listener;
    private final int message, cancel, ok;

    protected TwoButtonDialog(Context context, int themeResId, OnCloseListener listener, int message, int cancel, int ok) {
        super(context, themeResId);
        this.listener = listener;
        this.message = message;
        this.cancel = cancel;
        this.ok = ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.tv_dialog_msg)).setText(message);
        if (cancel != 0) {
            ((TextView) findViewById(R.id.tv_dialog_cancel)).setText(cancel);
        }
        ((TextView) findViewById(R.id.tv_dialog_ok)).setText(ok);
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
