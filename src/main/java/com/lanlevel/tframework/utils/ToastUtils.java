package com.lanlevel.tframework.utils;

import android.widget.Toast;

import com.lanlevel.tframework.TFrameworkApp;

public class ToastUtils {
    private static Toast toast;

    /**
     * Shows the text, replacing the toast still on screen so they do not queue up.
     */
    public static void showSingleToast(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(TFrameworkApp.getInstance(), text, Toast.LENGTH_SHORT);
        toast.show();
    }
}
