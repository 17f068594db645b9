// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe), written for this
// project: the old package is not served, and x 1.3.2 (com.yanzhenjie.recyclerview) does the work.
package com.yanzhenjie.recyclerview.swipe;

/**
 * One side's menu of a row, handed to SwipeMenuCreator; it adds items to the x 1.3.2 menu it wraps.
 */
public class SwipeMenu {
    private final com.yanzhenjie.recyclerview.SwipeMenu menu;

    SwipeMenu(com.yanzhenjie.recyclerview.SwipeMenu menu) {
        this.menu = menu;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menu.addMenuItem(item);
    }
}
