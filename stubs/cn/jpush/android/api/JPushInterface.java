// Stand-in for JPush (not served): push is never registered, so the registration id is empty.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private static volatile boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.i("JPushStandIn", "init: push service not available");
    }

    /** Empty: no registration with the push service took place. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
