package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Slide show of the home page header: shows its child slides one at a time and moves on to the
 * next every five seconds while it is on screen; with fewer than two slides it stays put.
 */
public class SlideShowView extends ViewFlipper {

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(5000);
        setAutoStart(true);
    }

    @Override
    public void showNext() {
        if (getChildCount() > 1) {
            super.showNext();
        }
    }
}
