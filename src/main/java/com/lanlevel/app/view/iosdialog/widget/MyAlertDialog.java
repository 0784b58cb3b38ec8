/*
 * Wraps AlertDialog.Builder in a chaining API whose buttons take View.OnClickListener. Each setter
 * passes straight to the builder and returns this; show() builds and shows the dialog.
 * ButtonListener adapts the dialog callback by handing the listener the Button that was pressed.
 */
package com.lanlevel.app.view.iosdialog.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * An alert with a title, a content view and two buttons; either button runs its listener and
 * closes the alert.
 */
public class MyAlertDialog {

    private AlertDialog.Builder mBuilder;

    public MyAlertDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
    }

    /**
     * Creates nothing; it only returns this so calls can chain after the constructor.
     */
    public MyAlertDialog builder() {
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public MyAlertDialog setView(View view) {
        mBuilder.setView(view);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mBuilder.setNegativeButton(text, new ButtonListener(listener));
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mBuilder.setPositiveButton(text, new ButtonListener(listener));
        return this;
    }

    public void show() {
        mBuilder.show();
    }

    private static class ButtonListener implements DialogInterface.OnClickListener {
        private View.OnClickListener listener;

        ButtonListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the button constant of the pressed button, so getButton returns that
            // Button.
            listener.onClick(((AlertDialog) dialog).getButton(which));
        }
    }
}
