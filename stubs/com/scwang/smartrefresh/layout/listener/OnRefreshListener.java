// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this
// project. It hands on to the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 1.x refresh listener (one abstract method, so lambdas work). It is also a 2.x listener: the
 * 2.x callback is forwarded with the layout seen as the 1.x type.
 */
public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
