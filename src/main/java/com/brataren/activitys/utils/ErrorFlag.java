/*
 * Shared constants: numeric status codes for network success, network failure and data errors,
 * plus the Chinese messages shown for data errors, network errors, empty results and the end of a
 * list.
 */
package com.brataren.activitys.utils;

public class ErrorFlag {

    /*网络状态
     *OK-200
     *ERROR-404
     */
    public static final int STATUS_NET_OK = 200;
    public static final int STATUS_NET_ERROR = 404;
    public static final int STATUS_DATA_ERROR = 777;
    //数据错误文字提示
    public static final String STR_DATA_ERROR = "数据异常";
    //网络错误文字提示
    public static final String STR_NET_ERROR = "啊哦~网络好像走丢了/(ㄒoㄒ)/";
    //没有更多数据
    public static final String STR_DATA_NO = "这里什么都没有哦~";
    //数据加载完毕
    public static final String STR_DATA_END = "亲，已经拉到底了哦";
}
