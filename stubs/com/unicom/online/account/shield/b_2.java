// Stand-in for the China Unicom account SDK (not served): pre-login and token requests answer with a failure JSON.
package com.unicom.online.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    /** Result code in the failure JSON (100 would be success). */
    public static final int CODE_UNAVAILABLE = -1;
    private static final b_2 INSTANCE = new b_2();

    private b_2() {
    }

    /** The single instance. */
    public static b_2 x() {
        return INSTANCE;
    }

    /** Value of an SDK property; this stand-in knows only "SdkVersion". */
    public String i(String key) {
        return "SdkVersion".equals(key) ? "stand-in" : null;
    }

    /** Init with the app id; nothing to set up. */
    public void C(Context context, String appId, boolean debug) {
    }

    /** Cancels pending requests; none are pending. */
    public void f() {
    }

    /** Clears the cached pre-login result; there is none. */
    public void L() {
    }

    /** Pre-login (number pre-fetch): answers a failure JSON on the main looper. */
    public void j(int timeout, ResultListener listener) {
        answer(listener);
    }

    /** Token request: answers a failure JSON on the main looper. */
    public void s(int timeout, ResultListener listener) {
        answer(listener);
    }

    private static void answer(final ResultListener listener) {
        if (listener == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", CODE_UNAVAILABLE);
            json.put("resultMsg", "China Unicom auth not available");
            json.put("resultData", "");
            json.put("seq", "");
        } catch (JSONException e) {
            // put with a non-null name and plain values does not throw
        }
        final String result = json.toString();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
