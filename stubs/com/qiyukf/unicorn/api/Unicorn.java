// Stand-in for QiYu customer service (not served): the service is unreachable; init and setUserInfo report false, opening a session only logs.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Unicorn {
    private static final String TAG = "UnicornStandIn";
    private static final List<UnreadCountChangeListener> UNREAD_LISTENERS =
            new ArrayList<UnreadCountChangeListener>();

    private Unicorn() {
    }

    /** Returns false: the customer-service SDK cannot be initialised. */
    public static boolean init(Context context, String appKey, YSFOptions options) {
        Log.i(TAG, "init: customer service not available");
        return false;
    }

    /** Returns false: the visitor info cannot be sent to the service. */
    public static boolean setUserInfo(YSFUserInfo userInfo) {
        return false;
    }

    /** Would open the chat screen; only logs. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i(TAG, "openServiceActivity(" + title + ", " + source + "): customer service not available");
    }

    /** Adds or removes an unread-count listener. With no service there are never unread messages. */
    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (listener == null) {
            return;
        }
        synchronized (UNREAD_LISTENERS) {
            if (add) {
                if (!UNREAD_LISTENERS.contains(listener)) {
                    UNREAD_LISTENERS.add(listener);
                }
            } else {
                UNREAD_LISTENERS.remove(listener);
            }
        }
    }
}
