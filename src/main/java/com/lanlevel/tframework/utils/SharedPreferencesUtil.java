package com.lanlevel.tframework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlevel.tframework.TFrameworkApp;

import java.util.Map;

/**
 * A throw-away preference store: the main screen wipes it once after an update and the reader
 * every time it opens. Nothing that must survive belongs here.
 */
public class SharedPreferencesUtil {
    private static final String PREFS_NAME = "temp_data";
    private static SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        return instance;
    }

    private SharedPreferences getPrefs() {
        return TFrameworkApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public Map<String, ?> getAll() {
        return getPrefs().getAll();
    }

    public void removeAll() {
        getPrefs().edit().clear().apply();
    }
}
