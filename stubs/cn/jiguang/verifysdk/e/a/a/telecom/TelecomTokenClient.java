// Stand-in for JVerification (not served): China Telecom token client; every token request fails (carrier SDK unavailable).
package cn.jiguang.verifysdk.e.a.a.telecom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.operator.auth.impl.telecom.callback.TelecomTokenListener;

public final class TelecomTokenClient {
    /** Carrier code reported on failure. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final TelecomTokenClient INSTANCE = new TelecomTokenClient();

    private TelecomTokenClient() {
    }

    public static TelecomTokenClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appSecret) {
    }

    public void requestToken(final TelecomTokenListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(CODE_UNAVAILABLE, "China Telecom auth not available");
            }
        });
    }
}
