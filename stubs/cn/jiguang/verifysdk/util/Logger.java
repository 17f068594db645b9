// Stand-in for JVerification (not served): SDK logger writing to android.util.Log.
package cn.jiguang.verifysdk.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
