package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container: pulling its content down calls the listener's onRefresh; the
 * caller ends the refresh with setRefreshing(false). The header view is the screen's own
 * loading picture, shown while a refresh runs.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    private View headerView;
    private OnPullRefreshListener listener;
    private boolean loadMore;

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(() -> {
            if (headerView != null) {
                headerView.setVisibility(VISIBLE);
            }
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        headerView.setVisibility(GONE);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Starts or ends a pull-up load. This layout has no footer, so only the state is kept.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (!refreshing && headerView != null) {
            headerView.setVisibility(GONE);
        }
    }
}
