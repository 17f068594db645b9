// Stand-in for Alibaba Baichuan login (not served): never logged in; login and logout report failure.
package com.alibaba.alibclogin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

import java.util.Collections;
import java.util.Map;

public final class AlibcLogin {
    /** Failure code passed to callbacks: the Baichuan login service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return false;
    }

    /** No user is logged in, so the map is empty. */
    public Map<String, Object> getUserInfo() {
        return Collections.emptyMap();
    }

    public void showLogin(final AlibcLoginCallback callback) {
        fail(callback, "Baichuan login not available");
    }

    public void logout(final AlibcLoginCallback callback) {
        fail(callback, "Baichuan logout not available");
    }

    private static void fail(final AlibcLoginCallback callback, final String msg) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(CODE_SERVICE_UNAVAILABLE, msg);
            }
        });
    }
}
