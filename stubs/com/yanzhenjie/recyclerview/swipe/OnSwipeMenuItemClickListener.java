// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe), written for this
// project: the old package is not served, and x 1.3.2 (com.yanzhenjie.recyclerview) does the work.
package com.yanzhenjie.recyclerview.swipe;

/**
 * A click on a menu item: the row's adapter position, the item's index in its menu, and the
 * menu's side (SwipeMenuRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION).
 */
public interface OnSwipeMenuItemClickListener {
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
