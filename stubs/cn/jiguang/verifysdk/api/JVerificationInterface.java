// Stand-in for JVerification (not served): init and pre-login report failure codes on the main looper.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public final class JVerificationInterface {
    /** Init result code; the real SDK reports 8000 on success, this stand-in never does. */
    public static final int CODE_INIT_FAILED = 8004;
    /** Pre-login failure code (7000 would be success). */
    public static final int CODE_PRELOGIN_FAILED = 7001;

    private static volatile boolean debugMode;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CODE_INIT_FAILED, "JVerification init failed: service not available");
            }
        });
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_PRELOGIN_FAILED, "JVerification pre-login failed: service not available",
                        new JSONObject());
            }
        });
    }
}
