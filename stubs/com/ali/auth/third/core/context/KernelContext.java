// Stand-in for Alibaba auth kernel (not served): gives back the running Application as the context.
package com.ali.auth.third.core.context;

import android.content.Context;

public final class KernelContext {
    private KernelContext() {
    }

    /** The process's Application (from ActivityThread), or null if it cannot be found. */
    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }
}
