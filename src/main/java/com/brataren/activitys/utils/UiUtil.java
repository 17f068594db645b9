package com.brataren.activitys.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

/**
 * The older screens' name for the ZUtil helpers (event hub, toast, decimal subtraction), plus
 * hiding the soft keyboard.
 */
public class UiUtil {

    public static void sendMsg(int code, Object data) {
        ZUtil.sendMsg(code, data);
    }

    public static void showToast(String msg) {
        ZUtil.showToast(msg);
    }

    /** Hides the soft keyboard of the activity's focused view, if any. */
    public static void hide(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** a - b, exact in decimal, as plain text. */
    public static String jianfa(double a, double b) {
        return ZUtil.jianfa(a, b);
    }

    /** a - b, exact in decimal. */
    public static double jianfaDoubel(double a, double b) {
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).doubleValue();
    }
}
