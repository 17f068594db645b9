// Stand-in for BRVAH 2.x (com.chad.library.adapter.base), written for this project.
package com.chad.library.adapter.base.loadmore;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Default load-more row, built in code: a spinner while loading and a text at the end. */
public class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        float density = parent.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (48 * density)));

        ProgressBar loading = new ProgressBar(parent.getContext());
        loading.setId(LOADING_ID);
        int size = (int) (24 * density);
        root.addView(loading, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        root.addView(text(root, END_ID, "没有更多数据"), centered());
        return root;
    }

    private static TextView text(ViewGroup parent, int id, String s) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF999999);
        return view;
    }

    private static FrameLayout.LayoutParams centered() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        // Layout id 0, because createView builds the row in code, whereas BRVAH's
        // SimpleLoadMoreView inflates a layout resource.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        // No fail view, so the fail status leaves the row empty here, unlike BRVAH, whose default
        // row shows a failure view.
        return 0;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
