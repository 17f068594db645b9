// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this
// project. It hands on to the served 2.x kernel (com.scwang.smart.refresh.layout).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * The 2.x SmartRefreshLayout under the 1.x name. finishRefresh, finishLoadMore,
 * finishLoadMoreWithNoMoreData, resetNoMoreData, setEnableLoadMore and getState are the 2.x
 * methods. The listener setters below take the 1.x listeners; being subtypes of the 2.x ones,
 * they are the ones chosen for lambdas and method references.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    // 1.x came with a header and a footer of its own; 2.x needs them named.
    static {
        setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smart.refresh.header.ClassicsHeader(context));
        setDefaultRefreshFooterCreator((context, layout) -> new com.scwang.smart.refresh.footer.ClassicsFooter(context));
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        super.setOnLoadMoreListener(listener);
        return this;
    }
}
