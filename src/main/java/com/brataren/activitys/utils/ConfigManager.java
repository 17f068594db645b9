package com.brataren.activitys.utils;

import com.brataren.activitys.application.MyApplication;

/**
 * Build settings: the channel sent with every request, whether request logging is on, and the
 * server address. With OpenLog on, MyApplication reads the address from the "ServerUrl"
 * preference and falls back to DebugServerUrl, the server stand-in on this machine.
 */
public class ConfigManager {
    public static final String qudao = Qudao.HUAWEI;
    public static final boolean OpenLog = true;
    public static final String DebugServerUrl = "http://localhost:8765";
    public static final String OnlineServerUrl = DebugServerUrl;

    /** The address MyApplication chose at start, or DebugServerUrl before it has started. */
    public static String getServerUrl() {
        MyApplication application = MyApplication.getInstance();
        if (application == null || application.getServerUrl() == null) {
            return DebugServerUrl;
        }
        return application.getServerUrl();
    }
}
