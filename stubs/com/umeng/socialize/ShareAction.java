// Stand-in for Umeng share (not served): collects the share content; share() and open() report onError (not available).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private final List<SHARE_MEDIA> displayList = new ArrayList<SHARE_MEDIA>();
    private final List<UMShareListener> listeners = new ArrayList<UMShareListener>();
    private Object media;
    private String text;
    private String title;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        displayList.clear();
        if (platforms != null) {
            displayList.addAll(Arrays.asList(platforms));
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listenerList) {
        listeners.clear();
        if (listenerList != null) {
            for (UMShareListener l : listenerList) {
                if (l != null) {
                    listeners.add(l);
                }
            }
        }
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        this.media = min;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /** Shares to the platform set with setPlatform: the listeners hear onStart, then onError. */
    public void share() {
        report(platform);
    }

    /** Would show the share board; reports onError for the first displayed platform instead. */
    public void open() {
        report(displayList.isEmpty() ? platform : displayList.get(0));
    }

    /**
     * Unlike Umeng, which runs the platform's share flow, this stub never shares. It posts onStart
     * and then onError to each listener on the main looper, and does nothing when no listener is
     * set.
     */
    private void report(final SHARE_MEDIA target) {
        final List<UMShareListener> copy = new ArrayList<UMShareListener>(listeners);
        if (copy.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Throwable error = new UnsupportedOperationException(
                        "Umeng share not available (" + target + ")");
                for (UMShareListener l : copy) {
                    l.onStart(target);
                    l.onError(target, error);
                }
            }
        });
    }
}
