// Stand-in for the China Telecom account SDK (not served): pre-login always answers with a failure JSON.
package cn.com.chinatelecom.account.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class b_2 {
    /** Result code in the failure JSON. */
    public static final int CODE_UNAVAILABLE = -1;
    private static final b_2 INSTANCE = new b_2();

    private TraceLogger traceLogger;

    private b_2() {
    }

    /** The single instance. */
    public static b_2 b() {
        return INSTANCE;
    }

    /** Init with app id/secret; only the logger is kept. */
    public void e(Context context, String appId, String appSecret, TraceLogger logger) {
        this.traceLogger = logger;
        if (logger != null) {
            logger.info("CtAuthStandIn", "init: China Telecom auth not available");
        }
    }

    /** Pre-login: answers {"result":-1,"msg":"..."} on the main looper. */
    public void j(c_2 setting, final ResultListener listener) {
        if (listener == null) {
            return;
        }
        final String result = failureJson();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private static String failureJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", CODE_UNAVAILABLE);
            json.put("msg", "China Telecom auth not available");
        } catch (JSONException e) {
            // put with a non-null name and plain values does not throw
        }
        return json.toString();
    }
}
