// Stand-in for Alibaba Baichuan security guard (not served): init does nothing but log.
package com.alibaba.baichuan.trade.common.security;

import android.util.Log;

public final class AlibcSecurityGuard {
    private static final AlibcSecurityGuard INSTANCE = new AlibcSecurityGuard();

    private AlibcSecurityGuard() {
    }

    public static AlibcSecurityGuard getInstance() {
        return INSTANCE;
    }

    public void init() {
        Log.i("AlibcStandIn", "AlibcSecurityGuard.init: security guard not available");
    }
}
