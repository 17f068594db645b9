/*
 * Watches every touch that reaches the pager's own onTouchEvent. It saves the down position, and
 * on release it fires the listener when the finger moved less than the touch slop on both axes.
 * The event is then always passed on to ViewPager, so paging and dragging work as before.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that reports a tap (a touch released without moving beyond the touch slop) to its
 * OnSingleTouchListener; swipes page as usual.
 */
public class MyViewPager extends ViewPager {

    private float downX;
    private float downY;
    /**
     * Read once in the constructor; ViewConfiguration gives it already scaled for the screen
     * density.
     */
    private final int touchSlop;
    private OnSingleTouchListener onSingleTouchListener;

    public interface OnSingleTouchListener {
        void onSingleTouch();
    }

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
        this.onSingleTouchListener = onSingleTouchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay under the slop. With a slop of 24 px, a release 10 px right
                // and 30 px down is not a tap.
                if (Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop
                        && onSingleTouchListener != null) {
                    onSingleTouchListener.onSingleTouch();
                }
                break;
        }
        // Returning ViewPager's result leaves the gesture's handling to the pager.
        return super.onTouchEvent(ev);
    }
}
