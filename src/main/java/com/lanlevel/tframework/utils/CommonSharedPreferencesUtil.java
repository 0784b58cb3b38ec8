/*
 * Reads and writes boolean and int settings in the private preference file "common", reached
 * through the application instance, so TFrameworkApp.onCreate must have run before any read or
 * write. Writes use apply, so a read sees the new value at once while the disk write happens
 * later.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlevel.tframework.TFrameworkApp;

/**
 * Reader preferences shared by the reader and its lists ("isNight", "flipStyle").
 */
public class CommonSharedPreferencesUtil {
    private static final String PREFS_NAME = "common";
    private static CommonSharedPreferencesUtil instance;

    public static CommonSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new CommonSharedPreferencesUtil();
        }
        return instance;
    }

    /**
     * Looked up on each call rather than kept, so getInstance itself does not need the app
     * instance to exist yet.
     */
    private SharedPreferences getPrefs() {
        return TFrameworkApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }
}
