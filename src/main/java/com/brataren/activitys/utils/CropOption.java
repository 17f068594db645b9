/*
 * Mutable holder pairing a title and icon with the intent of one app to launch.
 */
package com.brataren.activitys.utils;

import android.content.Intent;
import android.graphics.drawable.Drawable;

//截图时使用的类
public class CropOption {
    public CharSequence title;
    public Drawable icon;
    public Intent appIntent;
}
