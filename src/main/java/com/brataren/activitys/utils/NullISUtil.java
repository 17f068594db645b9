/*
 * Reports whether the application singleton or its configInfos is not yet available, so callers
 * can detect that startup data is missing.
 */
package com.brataren.activitys.utils;

import com.brataren.activitys.application.MyApplication;

public class NullISUtil {
    /**
     * 全局变量启动时缺失
     */
    public static boolean isNull() {
        // Checks the instance first, so configInfos is read only when the instance exists.
        if (MyApplication.getInstance()==null||MyApplication.getInstance().configInfos==null) {
            return true;
        }
        return false;
    }
}
