// Stand-in for Umeng share (not served): stores platform keys; no platform is ever contacted.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys are only stored here; unlike Umeng, nothing in this stub ever reads them to contact a
 * platform.
 */
public final class PlatformConfig {
    private static final Map<String, String[]> CONFIGS = new HashMap<String, String[]>();
    private static volatile String fileProvider;

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
        put("weixin", appId, appSecret);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        put("sina", appKey, appSecret, redirectUrl);
    }

    public static void setQQZone(String appId, String appKey) {
        put("qq", appId, appKey);
    }

    public static void setFileProvider(String authority) {
        fileProvider = authority;
    }

    public static void setBytedance(String clientKey, String clientKey2, String clientSecret,
                                    String fileProviderAuthority) {
        put("bytedance", clientKey, clientKey2, clientSecret, fileProviderAuthority);
    }

    private static void put(String platform, String... values) {
        synchronized (CONFIGS) {
            CONFIGS.put(platform, values);
        }
    }
}
