/*
 * Screen helpers: the status bar height from the platform dimen, this window's brightness
 * override, the system brightness setting and dp/px conversion by the system display density.
 */
package com.lanlevel.tframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

import com.lanlevel.tframework.TFrameworkApp;

public class ScreenUtils {

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no status_bar_height dimen.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Sets this window's brightness from a level of 0..100.
     */
    public static void setScreenBrightness(int value, Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Levels above 100 are capped, so 150 gives 1.0f and 35 gives 0.35f; negative levels pass
        // through, and a negative screenBrightness makes the window follow the system setting.
        params.screenBrightness = Math.min(value, 100) / 100f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The system brightness, 0..255.
     */
    public static int getScreenBrightnessInt255() {
        // Falls back to 255 when the setting cannot be read.
        return Settings.System.getInt(TFrameworkApp.getInstance().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    public static int pxToDpInt(float px) {
        // Adding 0.5 before the cast rounds positive values to nearest: at density 2.75, 28 px
        // gives 10.18 + 0.5, so 10.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPxInt(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
