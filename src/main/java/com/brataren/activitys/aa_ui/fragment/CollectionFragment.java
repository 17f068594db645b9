/*
 * Shows the saved-goods list with pull-to-refresh, paged load-more, and a delete button in each
 * row's right swipe menu. Paging state is the single mIndex field. Refresh, a ResponseHolder event
 * with code 10040, and deleting the last row each reset it to 1 before calling initData, and
 * load-more increments it first. initData fetches page mIndex, replaces the adapter list for page
 * 1 or appends later pages, and toggles the empty view. The fragment registers with EventBus in
 * onCreateView and unregisters in onDestroy.
 */
package com.brataren.activitys.aa_ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.CollectionDetailsActivity;
import com.brataren.activitys.aa_ui.adapter.CollectionAdapter;
import com.brataren.activitys.api.ZApi;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.Nullable;

/**
 * 收藏页面
 */

public class CollectionFragment extends Fragment {
    private SmartRefreshLayout mSwipeRefresh;
    private SwipeMenuRecyclerView mSwipeMenuRecyclerView;
    private CollectionAdapter mAdapter;
    /**
     * Page number sent as p; it starts at 1 and is read again when each response arrives.
     */
    private int mIndex = 1;
    private View mLlNo;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Guarded because onCreateView can run again for an instance that is still registered, and
        // EventBus throws on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View v = inflater.inflate(R.layout.collection_fragment, container, false);
        mSwipeRefresh = (SmartRefreshLayout) v.findViewById(R.id.swipeRefresh);
        mSwipeMenuRecyclerView = (SwipeMenuRecyclerView) v.findViewById(R.id.rv);
        mLlNo = v.findViewById(R.id.ll_no);
        // Posts code 10013 with no payload through ZUtil.sendMsg; the fragment does nothing else
        // on this click.
        v.findViewById(R.id.tv_look).setOnClickListener(view -> ZUtil.sendMsg(10013, null));

        mSwipeMenuRecyclerView.setLayoutManager(new LinearLayoutManager(ZUtil.getContext(),
                LinearLayoutManager.VERTICAL, false));
        mAdapter = new CollectionAdapter(new ArrayList<>());
        mSwipeMenuRecyclerView.setAdapter(mAdapter);
        mSwipeMenuRecyclerView.setHasFixedSize(true);
        mSwipeMenuRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // The item_height dimension sets the delete button's width, while its height
                // matches the row.
                int width = getResources().getDimensionPixelSize(R.dimen.item_height);

                // MATCH_PARENT 自适应高度，保持和Item一样高;
                int height = ViewGroup.LayoutParams.MATCH_PARENT;

                SwipeMenuItem deleteItem = new SwipeMenuItem(ZUtil.getContext())
                        .setBackgroundDrawable(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(width)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(deleteItem);
            }
        });
        // mAdapter must exist before initData, whose response writes into it; initListener then
        // wires item clicks, refresh, paging and delete.
        initData();
        initListener();
        return v;
    }

    private void initData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("p", mIndex);
        // page records mIndex at request time. If mIndex changes before the answer arrives (a
        // refresh resetting 3 to 1 while page 3 loads), the stale page is dropped and only the
        // load-more spinner is closed.
        final int page = mIndex;
        NetUtils.requestGetNet(ZApi.list, httpParams, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String data) {
                if (page != mIndex) {
                    mSwipeRefresh.finishLoadMore();
                    return;
                }
                List<CollectionModel> datas = JSON.parseArray(data, CollectionModel.class);
                // The page size is taken as 20: a first page of 7 items turns load-more off, and a
                // full first page of 20 turns it on.
                if (datas.size() < 20 && mIndex == 1) {
                    mSwipeRefresh.setEnableLoadMore(false);
                } else {
                    mSwipeRefresh.setEnableLoadMore(true);
                }

                // An empty first page swaps the list for the ll_no view and keeps load-more off;
                // any other result restores the list.
                if (mIndex == 1 && datas.size() == 0) {
                    mSwipeMenuRecyclerView.setVisibility(View.GONE);
                    mLlNo.setVisibility(View.VISIBLE);
                    mSwipeRefresh.setEnableLoadMore(false);
                } else {
                    mSwipeMenuRecyclerView.setVisibility(View.VISIBLE);
                    mLlNo.setVisibility(View.GONE);
                }

                // Page 1 hands the parsed list itself to the adapter, so later pages append to it
                // and deletes remove from it; on later pages fewer than 20 items ends paging with
                // the no-more-data state.
                if (mIndex == 1) {
                    mAdapter.setNewData(datas);
                } else {
                    mAdapter.addData(datas);//追加新数据
                    if (datas.size() < 20) {
                        mSwipeRefresh.finishLoadMoreWithNoMoreData();
                    } else {
                        mSwipeRefresh.finishLoadMore();
                    }
                }
            }
        });
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(position -> {
            Intent intent = new Intent(ZUtil.getContext(), CollectionDetailsActivity.class);
            // The position indexes the adapter's current list, and the detail screen gets
            // goods_sign, search_id and id.
            CollectionModel data = mAdapter.getDatas().get(position);
            intent.putExtra("goods_sign", data.goods_sign);
            intent.putExtra("search_id", data.search_id);
            intent.putExtra("id", data.id);
            startActivity(intent);
        });

        //刷新
        mSwipeRefresh.setOnRefreshListener(refreshLayout -> {
            mIndex = 1;
            initData();
            // finishRefresh runs right after the request is sent, not when it answers, so the
            // header closes before the new page 1 arrives.
            mSwipeRefresh.finishRefresh();
        });

        //加载
        mSwipeRefresh.setOnLoadMoreListener(refreshLayout -> {
            // mIndex is raised before the request, so initData records the new page number.
            mIndex++;
            initData();
        });

        //侧滑菜单监听
        mSwipeMenuRecyclerView.setSwipeMenuItemClickListener((closeable, adapterPosition, menuPosition, direction) -> {
            // The swiped item is captured now and looked up again in the response to remove it.
            CollectionModel data = mAdapter.getDatas().get(adapterPosition);
            final CollectionModel deleted = data;

            HttpParams httpParams = new HttpParams();
            // The server delete is keyed on the model's id.
            httpParams.put("id", data.id);
            NetUtils.requestGetNet(ZApi.del, httpParams, new ZCallBack<CollectionModel>() {
                @Override
                public void success(String data) {
                    // indexOf relies on CollectionModel's equals; if a refresh replaced the list
                    // meanwhile the entry may be absent, and then nothing is removed or notified.
                    int index = mAdapter.getDatas().indexOf(deleted);
                    if (index >= 0) {
                        mAdapter.getDatas().remove(index);
                        mAdapter.notifyItemRemoved(index);
                    }
                    // Once the last row is gone, page 1 is reloaded so either fresh items or the
                    // empty view appear.
                    if (mAdapter.getDatas().size() == 0) {
                        mIndex = 1;
                        initData();
                    }
                }
            });
        });
    }


    @Subscribe
    public void getCode(ResponseHolder event) {
        switch (event.code) {
            // Only code 10040 is handled, and it reloads from page 1.
            case 10040:
                mIndex = 1;
                initData();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
