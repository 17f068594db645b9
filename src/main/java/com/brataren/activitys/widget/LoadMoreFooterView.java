package com.brataren.activitys.widget;

import com.brataren.activitys.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * "Load more" footer for BaseQuickAdapter lists (adapter.setLoadMoreView). The adapter shows one
 * of the three parts of view_load_more_footer at a time: ly_loading while a page loads,
 * ly_load_fail after a failure (tapping it retries), ly_load_end when there is no more data.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ly_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.ly_load_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.ly_load_end;
    }
}
