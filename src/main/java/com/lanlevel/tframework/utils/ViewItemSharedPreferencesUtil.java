package com.lanlevel.tframework.utils;

import android.content.Context;

import com.lanlevel.tframework.TFrameworkApp;

/**
 * The store of list item states; the bookshelf empties it each time it reloads.
 */
public class ViewItemSharedPreferencesUtil {
    private static final String PREFS_NAME = "view_item";
    private static ViewItemSharedPreferencesUtil instance;

    public static ViewItemSharedPreferencesUtil getInstance() {
        if (instance == null) {
            instance = new ViewItemSharedPreferencesUtil();
        }
        return instance;
    }

    public void removeAll() {
        TFrameworkApp.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
