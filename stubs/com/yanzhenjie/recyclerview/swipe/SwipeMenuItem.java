// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe), written for this
// project: the old package is not served, and x 1.3.2 (com.yanzhenjie.recyclerview) does the work.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * An x 1.3.2 menu item whose setters return this type, so the old call chains keep their type.
 * setBackgroundDrawable(int) is the old name of setBackground(int).
 */
public class SwipeMenuItem extends com.yanzhenjie.recyclerview.SwipeMenuItem {

    public SwipeMenuItem(Context context) {
        super(context);
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        super.setBackground(resId);
        return this;
    }

    @Override
    public SwipeMenuItem setText(String title) {
        super.setText(title);
        return this;
    }

    @Override
    public SwipeMenuItem setTextColor(int color) {
        super.setTextColor(color);
        return this;
    }

    @Override
    public SwipeMenuItem setTextSize(int textSize) {
        super.setTextSize(textSize);
        return this;
    }

    @Override
    public SwipeMenuItem setWidth(int width) {
        super.setWidth(width);
        return this;
    }

    @Override
    public SwipeMenuItem setHeight(int height) {
        super.setHeight(height);
        return this;
    }
}
