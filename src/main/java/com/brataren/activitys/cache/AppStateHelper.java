package com.brataren.activitys.cache;

import android.content.Context;

import java.io.File;

/**
 * The app's cached files: clearCache empties the internal and external cache folders (images,
 * ACache entries, web cache), keeping the folders themselves.
 */
public class AppStateHelper {
    private static AppStateHelper instance;
    private final Context context;

    private AppStateHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /** One helper per application (a test run makes a new application for each test). */
    public static synchronized AppStateHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AppStateHelper(context);
        }
        return instance;
    }

    public void clearCache() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
