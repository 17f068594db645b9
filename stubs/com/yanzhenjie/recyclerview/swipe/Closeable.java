// Stand-in for the old SwipeRecyclerView API (com.yanzhenjie.recyclerview.swipe), written for this
// project: the old package is not served, and x 1.3.2 (com.yanzhenjie.recyclerview) does the work.
package com.yanzhenjie.recyclerview.swipe;

/**
 * The open menu a menu-item click came from.
 */
public interface Closeable {
    void smoothCloseMenu();
}
