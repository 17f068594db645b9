/*
 * Open chooses the settings page by the system's API level, and every intent it builds is started
 * in a new task.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system page of this app's notification settings (the app details page on older
 * systems).
 */
public class OpenNotification {

    public static void Open(Context context) {
        Intent intent = new Intent();
        // Android 8.0 and later have a page of this app's notification settings, keyed by package
        // name. Older systems have only the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
