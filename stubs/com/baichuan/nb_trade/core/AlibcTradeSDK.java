// Stand-in for Alibaba Baichuan trade SDK (not served): initialisation always fails (service unreachable).
package com.baichuan.nb_trade.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;

import java.util.Map;

public final class AlibcTradeSDK {
    /** Failure code passed to the init callback: the Baichuan service cannot be reached. */
    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private AlibcTradeSDK() {
    }

    /** When the SDK would finish initialising. */
    public enum InitStrategy {
        BEFORE_CALL_API
    }

    public static void init(Application application, Map<String, Object> params,
                            final AlibcTradeInitCallback callback, InitStrategy strategy) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(CODE_SERVICE_UNAVAILABLE, "Baichuan trade SDK not available");
            }
        });
    }
}
