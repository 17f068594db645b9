// Stand-in for Alibaba Baichuan (not served): holds the app's URL handler; no Baichuan page ever navigates.
package com.alibaba.alibctriver;

import android.content.Context;

public final class AlibcNavigateCenter {
    private static volatile IUrlNavigate urlNavigate;

    private AlibcNavigateCenter() {
    }

    public static void registerNavigateUrl(IUrlNavigate navigate) {
        urlNavigate = navigate;
    }

    /** Opens a URL on behalf of Baichuan; returns true when it was handled. */
    public interface IUrlNavigate {
        boolean openUrl(Context context, String url);
    }
}
