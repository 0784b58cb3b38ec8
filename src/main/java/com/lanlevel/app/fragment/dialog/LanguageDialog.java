/*
 * Shows a radio group preset from the saved language type. On either button it reports the checked
 * type to the listener. Only the confirm button writes that type to SharedPrefsUtil, and it does
 * so before the listener runs.
 */
package com.lanlevel.app.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.lanlevel.app.R;
import com.lanlevel.tframework.utils.SharedPrefsUtil;

/**
 * Lets the user pick simplified ("0") or traditional ("1") Chinese. Confirming saves the type it
 * reports; cancelling saves nothing.
 */
public class LanguageDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be non-null, since onClick calls it for every button press without a check.
     */
    private OnCloseListener listener;
    private RadioGroup rgLanguage;

    public LanguageDialog(Context context, int themeResId, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_language);
        rgLanguage = findViewById(R.id.rg_language);
        // the saved language is checked, traditional when none is saved
        rgLanguage.check("0".equals(SharedPrefsUtil.getInstance(getContext()).getLanguageType()) ? R.id.rb_simplified : R.id.rb_traditional);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click not on the OK button counts as a cancel, so the listener gets confirm false.
        boolean confirm = v.getId() == R.id.tv_dialog_ok;
        // The type is read even on cancel, so the listener always receives the checked choice. Any
        // checked id other than simplified maps to "1".
        String lanuageType = rgLanguage.getCheckedRadioButtonId() == R.id.rb_simplified ? "0" : "1";
        if (confirm) {
            SharedPrefsUtil.getInstance(getContext()).setLanguageType(lanuageType);
        }
        // The dialog is not dismissed here. Closing it is left to the listener, which receives
        // this dialog.
        listener.onClick(this, confirm, lanuageType);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String lanuageType);
    }
}
