// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this
// project. It hands on to the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.constant;

/**
 * The 1.x state names the app compares against. getState() of the layout returns the 2.x enum
 * (it cannot be narrowed to another type), so these constants are the 2.x values:
 * {@code layout.getState() != RefreshState.Loading} works unchanged.
 */
public final class RefreshState {

    public static final com.scwang.smart.refresh.layout.constant.RefreshState Refreshing =
            com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing;
    public static final com.scwang.smart.refresh.layout.constant.RefreshState Loading =
            com.scwang.smart.refresh.layout.constant.RefreshState.Loading;

    private RefreshState() {
    }
}
