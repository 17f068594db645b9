// Stand-in for JD Kepler (not served): opening a JD page reports that the JD app is not available.
package kepler.sdk.open.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public final class KeplerOpenService {
    /** OpenAppAction status: the JD app could not be opened; the message is the URL. */
    public static final int STATUS_APP_NOT_AVAILABLE = 3;
    private static final KeplerOpenService INSTANCE = new KeplerOpenService();

    private KeplerOpenService() {
    }

    public static KeplerOpenService getInstance() {
        return INSTANCE;
    }

    /** Reports status 3 with the URL, so the caller can show the page itself. */
    public void openAppWebPage(Context context, final String url, KeplerAttachParameter parameter,
                               final OpenAppAction action) {
        if (action == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.onStatus(STATUS_APP_NOT_AVAILABLE, url);
            }
        });
    }
}
