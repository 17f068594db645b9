// Stand-in for StatusBarUtil (not served): colours the status bar, or makes it transparent, through the Window API.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Paints the status bar with {@code color} darkened by {@code alpha}
     * (0 = the colour as given, 255 = black).
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(darken(color, alpha));
    }

    /** Transparent status bar with the layout extending underneath it. */
    public static void setTransparent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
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
