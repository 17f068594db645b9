package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager placed inside a scrolling parent (set with setNestedpParent): while it is touched, the
 * parent is asked not to take the gesture, so horizontal swipes page instead of scrolling the
 * parent.
 */
public class DecoratorViewPager extends ViewPager {

    private ViewGroup nestedpParent;

    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNestedpParent(ViewGroup nestedpParent) {
        this.nestedpParent = nestedpParent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedpParent != null) {
            nestedpParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedpParent != null) {
            nestedpParent.requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
