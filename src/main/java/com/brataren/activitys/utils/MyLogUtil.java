/*
 * showLog discards its argument, so every MyLogUtil.showLog call produces no output.
 */
package com.brataren.activitys.utils;

public class MyLogUtil {

    private static final String TAG = "BODY";

    /**
     * 日志输出（已关闭，不做任何处理）
     * @param info
     */
    public static void showLog(String info) {
    }

}
