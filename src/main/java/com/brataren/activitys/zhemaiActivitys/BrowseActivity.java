/*
 * Lists browse history, stored as a JSON array under the "history" key of shared preferences, one
 * entry per row. An empty string or an empty parsed list shows the no-data view instead. Tapping
 * an entry's picture opens it through ShouTaoManager. Tapping delete removes the entry and writes
 * the shorter list back to storage.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.BrowseAdapter;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.data.HistoryBean;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.ShouTaoManager;

import java.util.List;

public class BrowseActivity extends BaseActivity {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    private BrowseAdapter adapter;
    private List<HistoryBean> historyList;
    private Activity activity;

    /**
     * Closes the screen; the View argument is not used.
     */
    public void back(View activity) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_browse;
    }

    @Override
    protected void initData() {
        // Sets a white status bar with dark icons and pushes the root layout down by the status
        // bar height.
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        activity = this;
        String history = SharePrefrenceUtil.get(this, "history", "");
        if (TextUtils.isEmpty(history)) {
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        }
        historyList = JSON.parseArray(history, HistoryBean.class);
        if (historyList == null || historyList.isEmpty()) {
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        }
        // A one-column grid, so each history entry takes a full row.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new BrowseAdapter(this, historyList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                if (view.getId() == R.id.iv_pic) {
                    HistoryBean historyBean = (HistoryBean) BrowseActivity.this.adapter.getItem(i);
                    new ShouTaoManager(activity).openGood(historyBean);
                } else if (view.getId() == R.id.iv_delete) {
                    // The list is saved right after the removal so the deleted entry stays gone
                    // the next time this screen opens.
                    historyList.remove(i);
                    BrowseActivity.this.adapter.notifyDataSetChanged();
                    SharePrefrenceUtil.save(activity, "history", JSON.toJSONString(historyList));
                }
            }
        });
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {

    }
}
