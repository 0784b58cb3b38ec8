package com.lanlevel.tframework.utils;

import android.content.Context;
import android.provider.Settings;

public class SystemUtil {

    /**
     * The device's id. Apps may no longer read the IMEI, so this is the Android id, "" if unknown.
     */
    public static String getIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
