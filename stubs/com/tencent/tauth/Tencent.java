// Stand-in for QQ open SDK (not served): sharing and login report onError (QQ not available).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Error code passed in UiError.errorCode: the QQ service cannot be reached. */
    public static final int CODE_UNAVAILABLE = -1;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Share to QQ: the listener hears onError. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener, "QQ share not available");
    }

    /** Login result delivered by QQ: none can arrive, so the listener hears onError. */
    public void handleLoginData(Intent data, IUiListener listener) {
        fail(listener, "QQ login not available");
    }

    /** Routes an activity result to the SDK; no QQ request is ever pending, so returns false. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data,
                                               IUiListener listener) {
        return false;
    }

    private static void fail(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(CODE_UNAVAILABLE, message, null));
            }
        });
    }
}
