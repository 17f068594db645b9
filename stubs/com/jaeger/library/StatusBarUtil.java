// Stand-in for StatusBarUtil (not served): colours the status bar through the Window API.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * setColor: paints the status bar with {@code color} darkened by {@code alpha}
     * (0 = the colour as given, 255 = black).
     */
    public static void j(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float keep = 1f - Math.min(alpha, 255) / 255f;
        int r = (int) (Color.red(color) * keep + 0.5f);
        int g = (int) (Color.green(color) * keep + 0.5f);
        int b = (int) (Color.blue(color) * keep + 0.5f);
        return Color.argb(255, r, g, b);
    }
}
