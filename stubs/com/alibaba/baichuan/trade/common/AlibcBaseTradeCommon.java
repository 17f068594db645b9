// Stand-in for Alibaba Baichuan (not served): keeps the debug flag and ISV version; nothing else uses them.
package com.alibaba.baichuan.trade.common;

public final class AlibcBaseTradeCommon {
    private static volatile boolean debug = true;
    private static volatile String isvVersion;

    private AlibcBaseTradeCommon() {
    }

    public static void turnOffDebug() {
        debug = false;
    }

    public static void setIsvVersion(String version) {
        isvVersion = version;
    }
}
