package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * List footer: a spinner with "加载中..." while a page loads, "没有更多了" at the end of the list,
 * or nothing. The views are built in code, so it needs no layout resource. A new footer starts in
 * STATUS_LOADING.
 */
public class LoadMoreView extends LinearLayout {
    /**
     * 加载中
     */
    public static final int STATUS_LOADING = 0;
    /**
     * 没有更多数据
     */
    public static final int STATUS_END = 1;
    /**
     * 隐藏
     */
    public static final int STATUS_HIDE = 2;

    private static final int COLOR_TEXT = 0xFF999999;

    private ProgressBar progressBar;
    private TextView statusText;

    public LoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public LoadMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(dp(context, 40));
        int padding = dp(context, 10);
        setPadding(0, padding, 0, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        int size = dp(context, 18);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
        progressParams.rightMargin = dp(context, 6);
        addView(progressBar, progressParams);

        statusText = new TextView(context);
        statusText.setTextColor(COLOR_TEXT);
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(statusText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setStatus(STATUS_LOADING);
    }

    /**
     * STATUS_LOADING and STATUS_END show the footer, STATUS_HIDE sets it GONE. Any other value is
     * ignored.
     */
    public void setStatus(int status) {
        switch (status) {
            case STATUS_LOADING:
                progressBar.setVisibility(VISIBLE);
                statusText.setText("加载中...");
                setVisibility(VISIBLE);
                break;
            case STATUS_END:
                progressBar.setVisibility(GONE);
                statusText.setText("没有更多了");
                setVisibility(VISIBLE);
                break;
            case STATUS_HIDE:
                setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    private static int dp(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
