/*
 * Reports whether the user allows this app's notifications, using NotificationManagerCompat.
 */
package com.lanlevel.tframework.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

public class NotificationsUtils {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
