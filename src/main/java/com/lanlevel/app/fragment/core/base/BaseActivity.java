/*
 * Gives reader screens a fixed start-up order in onCreate: the subclass's layout is set, a status
 * bar colour is applied if one was chosen, views are bound, then initDatas runs before
 * configViews, so configViews can rely on both data and bound views. It also keeps one loading
 * dialog, made on first use, which hideDialog only hides and dismissDialog also drops, plus
 * helpers that toggle the full-screen flag and view visibility.
 */
package com.lanlevel.app.fragment.core.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.lanlevel.app.R;
import com.lanlevel.app.view.MyProgressDialog2;

/**
 * Base of the reader: sets the layout, binds it, then runs initDatas and configViews. It also
 * shows and hides the status bar and a loading dialog.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected int statusBarColor = 0;
    protected Context mContext;
    private MyProgressDialog2 mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // getLayoutId may choose the colour
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        // Binding must come after setContentView, because the bound views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        mContext = this;
        initDatas();
        configViews();
    }

    public abstract int getLayoutId();

    public abstract void initDatas();

    public abstract void configViews();

    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showDialog() {
        if (mDialog == null) {
            mDialog = new MyProgressDialog2(this, getString(R.string.loading));
        }
        mDialog.show();
    }

    public void hideDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void dismissDialog() {
        hideDialog();
        // Clearing the field makes the next showDialog build a fresh dialog.
        mDialog = null;
    }

    /**
     * Null entries are skipped, so views missing from a layout can still be passed.
     */
    protected void gone(final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    protected boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    protected void visible(final View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
