/*
 * Most helpers read the Application stored by init, so init must run before them or they fail with
 * a NullPointerException. sendMsg wraps a code and a payload in a ResponseHolder and posts it on
 * the default EventBus. The other methods are conversions: dp and px, digit strings to arrays,
 * decimal multiply and subtract through BigDecimal, and phone-number spacing for an EditText as it
 * is typed.
 */
package com.brataren.activitys.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.brataren.activitys.event.ResponseHolder;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;

/**
 * App-wide helpers: the application context, the event hub (sendMsg posts a ResponseHolder on
 * EventBus), toasts, the main-thread handler, unit conversion, clipboard and decimal arithmetic.
 */
public class ZUtil {
    private static Application context;
    /**
     * Bound to the main looper, so runnables given to post and postDelay run on the UI thread
     * whichever thread calls them.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }

    public static Resources getResources() {
        return context.getResources();
    }

    public static int getColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    public static void sendMsg(int code, Object data) {
        ResponseHolder holder = new ResponseHolder();
        holder.code = code;
        holder.data = data;
        EventBus.getDefault().post(holder);
    }

    public static boolean isEmpty(String str) {
        // Also treats the four-letter text "null" as empty, so isEmpty("null") is true.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static void showToast(String msg) {
        // Goes through the main handler, so a toast can be requested from a background thread.
        post(() -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show());
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public static int dip2px(Context c, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, which becomes 28.
        return (int) (dpValue * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dip2px(context, dpValue);
    }

    public static float px2dp(float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** True when no part of the view is on screen. */
    public static boolean isViewInvisible(View view) {
        return !view.getLocalVisibleRect(new Rect());
    }

    public static void showKeyBoard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The clipboard's text, or "" when it holds none. */
    public static String paste() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm.getPrimaryClip();
        // Only the first clip item is read; an item without text, such as a URI, also yields "".
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Empties the clipboard, so that pasted text is not offered again. */
    public static void clear() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("", ""));
    }

    /** "1234" -> {1, 2, 3, 4}. */
    public static int[] StrToIntArr(String str) {
        int[] arr = new int[str.length()];
        for (int i = 0; i < str.length(); i++) {
            // Every character must be a digit; any other character, a space included, makes
            // parseInt throw NumberFormatException.
            arr[i] = Integer.parseInt(String.valueOf(str.charAt(i)));
        }
        return arr;
    }

    /** a * b, exact in decimal. */
    public static double chengfaDoubel(double a, double b) {
        // String.valueOf gives each double's shortest decimal text, so 0.1 * 3 gives 0.3 rather
        // than the binary 0.30000000000000004.
        return new BigDecimal(String.valueOf(a)).multiply(new BigDecimal(String.valueOf(b))).doubleValue();
    }

    /** a - b, exact in decimal, as plain text. */
    public static String jianfa(double a, double b) {
        // The result has no trailing zeros and no exponent: 1.5 - 0.5 gives "1" and 0.3 - 0.1
        // gives "0.2".
        return new BigDecimal(String.valueOf(a)).subtract(new BigDecimal(String.valueOf(b))).stripTrailingZeros().toPlainString();
    }

    /** Formats a phone number as "138 1234 5678" while it is typed, keeping the cursor after the text typed. */
    public static void getPhoneStyle(CharSequence s, int start, int before, EditText editText) {
        if (s == null || s.length() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Spaces at indexes 3 and 8 are kept as separators and any other space is dropped, so
            // the digits are regrouped after an edit in the middle.
            if (i != 3 && i != 8 && s.charAt(i) == ' ') {
                continue;
            }
            sb.append(s.charAt(i));
            // When the builder reaches length 4 or 9 with a digit last, a space goes in before
            // that digit: "1381" becomes "138 1".
            if ((sb.length() == 4 || sb.length() == 9) && sb.charAt(sb.length() - 1) != ' ') {
                sb.insert(sb.length() - 1, ' ');
            }
        }
        // Text that is already formatted is left alone, so calling this again on its own output
        // does nothing.
        if (!sb.toString().equals(s.toString())) {
            int index = start + 1;
            if (index < sb.length() && sb.charAt(start) == ' ') {
                // Trace: typing the 4th digit of "1381" gives start 3, before 0 and index 4;
                // sb.charAt(3) is the inserted space, so index becomes 5, just after "138 1". On a
                // deletion (before 1) the cursor steps back instead.
                index = before == 0 ? index + 1 : index - 1;
            } else if (before == 1) {
                index--;
            }
            editText.setText(sb.toString());
            editText.setSelection(Math.max(0, Math.min(index, sb.length())));
        }
    }
}
