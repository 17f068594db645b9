/*
 * Static getters and a saver over one private preferences file named "SharedPreferences". Each
 * call fetches that file again, and getters replace a null default with a fixed fallback. save
 * writes the value by its runtime type and commits synchronously.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存参数的工具类
 */
public class SharePrefrenceUtil {
    public static String get(Context context, String key) {
        return get(context, key, null);
    }

    public static String get(Context context, String key, String defalut) {
        SharedPreferences sp = context.getSharedPreferences(
                "SharedPreferences", Context.MODE_PRIVATE);
        // A null default becomes the text "null", so a missing key returns the string "null"
        // rather than null.
        return sp.getString(key, defalut == null ? "null" : defalut);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, null);
    }

    public static int getInt(Context context, String key, Integer defalut) {
        SharedPreferences sp = context.getSharedPreferences(
                "SharedPreferences", Context.MODE_PRIVATE);
        // A null default falls back to 0 for a missing key.
        return sp.getInt(key, defalut == null ? 0 : defalut);
    }

    public static boolean getBoolean(Context context, String key,
                                     Boolean defalut) {
        SharedPreferences sp = context.getSharedPreferences(
                "SharedPreferences", Context.MODE_PRIVATE);
        // A null default falls back to false for a missing key.
        return sp.getBoolean(key, defalut == null ? false : defalut);

    }

    public static void save(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "SharedPreferences", Context.MODE_PRIVATE).edit();
        // Values that are not String, Integer or Boolean, including null, write nothing, but
        // commit still runs.
        if (value instanceof String) {
            editor.putString(key, value.toString());
        } else if (value instanceof Integer) {
            editor.putInt(key, Integer.parseInt(value.toString()));
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
        }
        editor.commit();
    }
}
