// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe), written for this
// project: the old package is not served, and x 1.3.2 (com.yanzhenjie.recyclerview) does the work.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * The old list view on top of x 1.3.2's SwipeRecyclerView. x takes a menu creator and a menu click
 * listener only before setAdapter, while the old API took them at any time; so fixed bridges are
 * handed to x here, and they forward to whatever was set last.
 */
public class SwipeMenuRecyclerView extends SwipeRecyclerView {
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnSwipeMenuItemClickListener mSwipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
            if (mSwipeMenuCreator != null) {
                mSwipeMenuCreator.onCreateMenu(new SwipeMenu(leftMenu), new SwipeMenu(rightMenu), viewType);
            }
        });
        super.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            if (mSwipeMenuItemClickListener != null) {
                mSwipeMenuItemClickListener.onItemClick(menuBridge::closeMenu, adapterPosition,
                        menuBridge.getPosition(), menuBridge.getDirection());
            }
        });
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        mSwipeMenuCreator = swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener swipeMenuItemClickListener) {
        mSwipeMenuItemClickListener = swipeMenuItemClickListener;
    }
}
