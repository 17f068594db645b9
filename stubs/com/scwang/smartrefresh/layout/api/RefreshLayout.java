// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this
// project. It hands on to the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.api;

/**
 * The 1.x RefreshLayout type the app's listeners receive. It is the 2.x interface under the
 * 1.x name, so finishRefresh/finishLoadMore etc. are the 2.x methods.
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
