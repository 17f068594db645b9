package com.brataren.activitys.data;

import android.widget.ImageView;

/**
 * 图片信息
 */

public class ImagInfo {
    //图片类型
    public ImageView.ScaleType scaleType;
}
