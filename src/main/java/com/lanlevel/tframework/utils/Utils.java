/*
 * Small helpers: the installed version name, a whole-number percentage, email and blank-text
 * checks, the window width in pixels and 3:1 banner layout parameters.
 */
package com.lanlevel.tframework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;

import java.util.regex.Pattern;

public class Utils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // "" when the package lookup fails.
            return "";
        }
    }

    /**
     * How far current is into total, as a whole percentage such as "35%".
     */
    public static String getPercent(int current, int total) {
        if (total <= 0) {
            return "0%";
        }
        // Integer division drops the fraction: 7 of 20 gives 700 / 20, "35%"; 1 of 3 gives "33%".
        return current * 100 / total + "%";
    }

    public static boolean isEmail(String text) {
        // Surrounding spaces are trimmed before matching; null gives false.
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static int getWindowWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Parameters for a banner of the given width and a third of its height.
     */
    public static LinearLayout.LayoutParams get3to1LayoutParamLinear(Activity activity, int width) {
        // Width 300 gives 300 by 100; the height is rounded down by integer division.
        return new LinearLayout.LayoutParams(width, width / 3);
    }
}
