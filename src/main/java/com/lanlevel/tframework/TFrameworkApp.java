package com.lanlevel.tframework;

import android.app.Application;

/**
 * Base application of the framework. It keeps the running instance so the utilities that take no
 * Context (ToastUtils, ScreenUtils and the preference stores) can reach the app context.
 */
public class TFrameworkApp extends Application {
    private static TFrameworkApp instance;

    public static TFrameworkApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
