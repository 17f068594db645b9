// Stand-in for alibcextend Taobao auth (not served): shows no dialog and reports an error (service unreachable).
package com.randy.alibcextend.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class TopAuth {
    private TopAuth() {
    }

    public static void showAuthDialog(Activity activity, int iconRes, String title, String appKey,
                                      final AuthCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("-1", "Taobao authorisation not available");
            }
        });
    }
}
