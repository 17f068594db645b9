// Stand-in for JD Kepler KeplerApiManager (not served): init fails; opening a JD page reports that the JD app is not available.
package com.kepler.jd.login;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.AsyncInitListener;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import kepler.sdk.open.service.KeplerOpenService;

public final class KeplerApiManager {
    private static final WebViewService WEB_VIEW_SERVICE = new WebViewService();

    private KeplerApiManager() {
    }

    /** Asynchronous SDK init: the listener hears onFailure (service unreachable). */
    public static void asyncInitSdk(Application application, String appKey, String appSecret,
                                    final AsyncInitListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure();
            }
        });
    }

    /** The web-view service. */
    public static WebViewService getWebViewService() {
        return WEB_VIEW_SERVICE;
    }

    /** Opens JD pages; here it only reports that the JD app is not available. */
    public static final class WebViewService {
        private WebViewService() {
        }

        /** Open {@code url} in the JD app: reports status 3 with the URL, as KeplerOpenService does. */
        public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter,
                                       OpenAppAction action) {
            KeplerOpenService.getInstance().openAppWebPage(context, url, parameter, action);
        }
    }
}
