/*
 * Builds a fixed divider row in code from three children: a grey line, a bold title, and a second
 * grey line, centred with vertical padding. Every constructor goes through initView. All sizes go
 * through dp, so they scale with screen density.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * "猜你喜欢" divider row shown in QuanContentActivity between the goods description pictures and
 * the recommended goods: a short line, the title, a short line. The view is built in code.
 */
public class ItemCainiXihuan extends LinearLayout {

    /**
     * ARGB values with alpha 0xFF, so both colours are fully opaque.
     */
    private static final int COLOR_LINE = 0xFFDDDDDD;
    private static final int COLOR_TEXT = 0xFF333333;

    public ItemCainiXihuan(Context context) {
        super(context);
        initView(context);
    }

    public ItemCainiXihuan(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemCainiXihuan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // For example, at density 3.0 this is 12 * 3 + 0.5 = 36.5, truncated to 36 px above and
        // below.
        int padding = dp(context, 12);
        setPadding(0, padding, 0, padding);

        addView(createLine(context));

        TextView titleView = new TextView(context);
        titleView.setText("猜你喜欢");
        titleView.setTextColor(COLOR_TEXT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Equal side margins keep the title 10dp from each line.
        titleParams.leftMargin = dp(context, 10);
        titleParams.rightMargin = dp(context, 10);
        addView(titleView, titleParams);

        addView(createLine(context));
    }

    private View createLine(Context context) {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // Each line is 40dp wide and 1dp high. Math.max keeps the height at one pixel or more
        // where rounding would give zero: at density 0.4, (int)(0.4 + 0.5) is 0.
        line.setLayoutParams(new LayoutParams(dp(context, 40), Math.max(1, dp(context, 1))));
        return line;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast truncates. For example, 10dp
     * at density 2.75 is 27.5 + 0.5 = 28 px.
     */
    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
