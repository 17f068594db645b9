/*
 * Limits a push prompt by keeping a flag and a day-of-month in the "pushTime" preferences: the
 * first call stores today and returns true, and later calls return true only when the stored and
 * current day-of-month differ by exactly 7.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class PushUtil {
    public static boolean showPushIs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pushTime", Context.MODE_PRIVATE);
        Calendar c = Calendar.getInstance();
        int now_date = c.get(Calendar.DAY_OF_MONTH);
        boolean is_pushTime = preferences.getBoolean("pushTime", false);
        SharedPreferences.Editor editor = preferences.edit();
        // First call: mark that a prompt has been shown and record today's day of month.
        if (!is_pushTime) {
            editor.putBoolean("pushTime", true);
            editor.putInt("pushDate", now_date);//  存入当前时间
            editor.commit();
            return true;
        } else {
            int date = preferences.getInt("pushDate", now_date);
            // Compares day-of-month numbers only, e.g. stored 3 and today 10 gives 7 and true,
            // while stored 28 and today 4 gives 24 and false.
            if (Math.abs(now_date - date) == 7) {
                editor.putInt("pushDate", now_date);//  存入当前时间
                editor.commit();
                return true;
            } else {
                return false;
            }
        }
    }
}
