// Stand-in for Alibaba analytics (not served): gives back the running Application; nothing is tracked.
package com.alibaba.analytics;

import android.app.Application;

public final class AnalyticsImp {
    private AnalyticsImp() {
    }

    /** The process's Application (from ActivityThread), or null if it cannot be found. */
    public static Application getApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }
}
