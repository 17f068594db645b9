package com.brataren.activitys.utils;

import android.content.Context;

/**
 * dp / px conversion with the density of the given context.
 */
public class DensityUtil {

    /**
     * dp 转 px，四舍五入到整数像素，例如 density 3 时 6dp -> 18px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp，例如 density 3 时 30px -> 10dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
