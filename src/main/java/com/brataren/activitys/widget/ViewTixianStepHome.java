/*
 * Draws one node of a horizontal step indicator: a dot, a label and a line on each side. The host
 * calls `setData` to set the text and highlight the current node, and `setLeftOrRight` to hide the
 * outer line on the first or last node.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.brataren.activitys.R;

public class ViewTixianStepHome extends LinearLayout {
    public ViewTixianStepHome(Context context) {
        super(context);
        initView(context);
    }

    private TextView stepText;
    private View dot, leftLine, rightLine;

    /**
     * Resolved from resources once in `initView`.
     */
    private int blackColor, yellowColor;


    private void initView(Context context) {
        LinearLayout.inflate(context, R.layout.view_tixian_step_home, this);

        dot = findViewById(R.id.view_dot);
        stepText = (TextView) findViewById(R.id.tv_step);
        leftLine = findViewById(R.id.view_line_left);
        rightLine = findViewById(R.id.view_line_right);
        blackColor = context.getResources().getColor(R.color.color_000000);
        yellowColor = context.getResources().getColor(R.color.yellow0);
    }

    /**
     * Only position 1 changes colours (black text, red dot); other values keep whatever colours
     * the view already shows, so a reused node stays highlighted.
     */
    public void setData(String text, int position) {
        stepText.setText(text);
        if (position == 1) {
            stepText.setTextColor(blackColor);
            dot.setBackgroundResource(R.drawable.circle_red);
        }

    }

    /**
     * 1 hides the left line (first node) and 2 hides the right line (last node); other values
     * change nothing, and neither line is ever made visible again here.
     */
    public void setLeftOrRight(int position) {
        if (position == 1) {
            leftLine.setVisibility(INVISIBLE);
        } else if (position == 2) {
            rightLine.setVisibility(INVISIBLE);
        }
    }


    public ViewTixianStepHome(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewTixianStepHome(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewTixianStepHome(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }
}
