/*
 * Shows a paged list of goods from the getDapaiGoodsList endpoint in a two-column grid.
 * initListener finds the views and wires the back and scroll-to-top buttons. initData relies on
 * those views: it builds the grid and adapter over the shared goods list, adds the scroll listener
 * and fetches page 1. Reaching the last item while idle bumps page and calls loadGoodsList, whose
 * isLoading flag keeps one request in flight at a time.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.CommonGoodAdapter;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.URLAPI;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Big-brand goods (/Goods/getDapaiGoodsList) in a two-column list, a page more each time the
 * list is scrolled to its end.
 */
public class DaPaiActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private ImageView topButton;
    private GridLayoutManager layoutManager;
    private CommonGoodAdapter goodAdapter;
    /**
     * This is the one list the adapter was built on. Responses append to it, and a page-1 response
     * first empties it.
     */
    private List<GoodsBean> goods = new ArrayList<>();
    private int page = 1;
    /**
     * True from the start of a request until its onFinish, so scroll events and repeat calls start
     * no second request.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dapai;
    }

    @Override
    protected void initListener() {
        recyclerView = findViewById(R.id.rv);
        topButton = findViewById(R.id.iv_top);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });
    }

    @Override
    protected void initData() {
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        goodAdapter = new CommonGoodAdapter(this, goods);
        recyclerView.setAdapter(goodAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The top button appears once any item past index 4 is visible, that is the sixth
                // item or later, which is the third row of two.
                topButton.setVisibility(lastItem > 4 ? View.VISIBLE : View.GONE);
                // Fires only when scrolling stops with the last adapter item visible. With 20
                // goods, for example, that is index 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == goodAdapter.getItemCount() - 1 && !isLoading) {
                    page++;
                    loadGoodsList();
                }
            }
        });
        loadGoodsList();
    }

    private void loadGoodsList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", page);
        NetUtils.requestGetNet(this, URLAPI.getDapaiGoodsList, httpParams, new CallBack() {
            @Override
            public void success(String result) {
                List<GoodsBean> beans = JSON.parseArray(result, GoodsBean.class);
                // Page 1 replaces what is shown, and later pages are added after it.
                if (page == 1) {
                    goods.clear();
                }
                goods.addAll(beans);
                goodAdapter.setNewData(goods);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The flag is reset here rather than in success, so the next request is allowed
                // once this one finishes.
                isLoading = false;
            }
        });
    }
}
