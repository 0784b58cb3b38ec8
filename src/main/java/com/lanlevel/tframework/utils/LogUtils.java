/*
 * Writes info-level messages to the Android log under the tag "TFramework".
 */
package com.lanlevel.tframework.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TFramework";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
