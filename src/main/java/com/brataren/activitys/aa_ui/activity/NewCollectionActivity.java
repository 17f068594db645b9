/*
 * Shows a paged, swipe-to-delete list of CollectionModel items from COLLECTION_LIST. requestData
 * fetches page pageNumber; page 1 replaces the adapter rows, later pages append, and any page
 * shorter than 20 items ends load more. Refresh, the 10040 EventBus event and deleting the last
 * row reset pageNumber to 1 before requesting, while load more increments it. Tapping a row with
 * nonzero sale_status opens NewGoodsDetailsActivity with that item's identifiers. The swipe menu's
 * delete item calls COLLECTION_DELETE and removes the row once the server answers.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.NewCollectionAdapter;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.databinding.NewCollectionActivityBinding;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.NewGoodsInfoModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewCollectionActivity extends ZBaseActivity<NewCollectionActivityBinding, NewGoodsInfoModel> {

    private NewCollectionAdapter adapter;
    /**
     * 1-based page number sent as "p"; the delete callback also resets it.
     */
    private int pageNumber = 1;

    /**
     * Fetches page pageNumber from COLLECTION_LIST. The callback uses the page number captured
     * when the request is sent.
     */
    private void requestData() {
        HttpParams params = new HttpParams();
        params.put("p", pageNumber);
        // Taken right after the value is put in params, so the request and its callback agree on
        // the page. A late page-2 response arriving after a refresh still appends.
        final int page = pageNumber;
        NetUtils.requestGetNet(ApiUrl.COLLECTION_LIST, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String data) {
                List<CollectionModel> list = JSON.parseArray(data, CollectionModel.class);
                if(page==1){
                    binding.refreshLayout.finishRefresh();
                    // Page 1 always replaces the rows, so an empty first page clears the old list.
                    adapter.setNewData(list);
                    // 20 is treated as a full page. With 20 items more may exist and the
                    // no-more-data state is cleared; with 7 it ends. If the last page holds
                    // exactly 20, one more request follows, and its shorter result ends loading.
                    if(list.size()<20){
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        binding.refreshLayout.resetNoMoreData();
                    }
                }else {
                    // Appends even an empty list, and a size of 0 then ends load more through the
                    // same size check.
                    adapter.addData(list);
                    if(list.size()<20){
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    }else {
                        binding.refreshLayout.finishLoadMore();
                    }
                }

                // An empty first page turns load more off, and a non-empty response turns it
                // back on.
                if (page == 1 && list.size() == 0) {
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noDataLayout.setVisibility(View.GONE);
                    binding.refreshLayout.setEnableLoadMore(true);
                }
            }
        });
    }


    private void onItemClick(View itemView, int position) {
        CollectionModel collectionModel = adapter.getItem(position);
        // Rows whose sale_status is 0 ignore taps.
        if (collectionModel.sale_status != 0) {
            Intent intent = new Intent(NewCollectionActivity.this, NewGoodsDetailsActivity.class);
            // query_type is concatenated with "" so the extra is passed as a String; the other
            // fields are passed as they are.
            intent.putExtra("query_type", collectionModel.query_type+"");
            intent.putExtra("num_iid", collectionModel.num_iid);
            intent.putExtra("goods_sign", collectionModel.goods_sign);
            intent.putExtra("search_id", collectionModel.search_id);
            intent.putExtra("item_url", collectionModel.item_url);
            intent.putExtra("quan_url", collectionModel.quan_url);
            startActivity(intent);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNumber=1;
        requestData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNumber++;
        requestData();
    }

    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY > binding.barLayout.getHeight()*10) {
            binding.showButtonLayout.setVisibility(View.VISIBLE);
        } else {
            binding.showButtonLayout.setVisibility(View.GONE);
        }
    }

    private void scrollToTop(View view) {
        binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
        binding.scrollView.scrollTo(0,0);
    }

    //跳转到足迹
    private void onBrowseEntryClick(View view) {
        if (!LoginUtil.isLogin()) {
            ZUtil.sendMsg(10010,null);
        } else {
            Intent intent=new Intent(NewCollectionActivity.this,NewBrowseActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.new_collection_activity;
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(NewCollectionActivity.this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        // getCode receives the 10040 reload notice only while registered; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //初始化RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        int color = ContextCompat.getColor(this, R.color.color_F5F5F5);
        binding.recyclerView.addItemDecoration(new DefaultItemDecoration(color,4,dp2px(10.0F)));
        //侧滑删除填写
        binding.recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // The delete button is as wide as the item_height dimension and as tall as the
                // row.
                int itemHeight = getResources().getDimensionPixelSize(R.dimen.item_height);
                SwipeMenuItem deleteItem = new SwipeMenuItem(ZUtil.getContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(16)
                        .setWidth(itemHeight)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // This menu has only one item, so the click handler below treats any menu click as
                // a delete.
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
            }
        });
        binding.recyclerView.setOnItemClickListener(this::onItemClick);
        binding.recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable, int position) {
                // Closes the swipe menu before the request, so the row does not stay open while
                // waiting.
                closeable.closeMenu();
                // The row is held by object, not by position, so the callback can find it again
                // after the list changes.
                final CollectionModel collectionModel = adapter.getItem(position);
                HttpParams params = new HttpParams();
                // Only the row's id is sent; the row stays in the list until the server answers.
                params.put("id",collectionModel.id);
                NetUtils.requestGetNet(ApiUrl.COLLECTION_DELETE,params,new ZCallBack<CollectionModel>() {
                    @Override
                    public void success(String data) {
                        // Looks up the swiped row again, since its position may have changed
                        // before the response arrives.
                        int index = adapter.getData().indexOf(collectionModel);
                        if (index >= 0) {
                            adapter.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                        // 当数据全部删除完时，重新拉取数据判断有没有数据
                        if(adapter.getItemCount()==0){
                            // Resetting pageNumber first sends the reload down the page-1 path.
                            // That path replaces the rows and shows noDataLayout if the server
                            // returns nothing.
                            pageNumber=1;
                            requestData();
                        }
                    }
                });
            }
        });
        // The listeners above read the adapter field only when they fire, so creating it here
        // still happens before any tap or menu click.
        adapter = new NewCollectionAdapter(new ArrayList<CollectionModel>());
        binding.recyclerView.setAdapter(adapter);
        requestData();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListener() {
        //事件绑定
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The cast selects View.OnScrollChangeListener, which needs API 23, hence the
        // RequiresApi(M) on this method.
        binding.scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) this::onScrollChanged);
        binding.goTopIcon.setOnClickListener(this::scrollToTop);
        binding.goHistoryIcon.setOnClickListener(this::onBrowseEntryClick);
    }

    @Subscribe
    public void getCode(ResponseHolder message) {
        // Any other code is ignored; 10040 reloads from the first page.
        if (message.code == 10040) {
            pageNumber=1;
            requestData();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Sent after unregistering, so this activity no longer receives EventBus events while the
        // message goes out.
        AppMsgUitl.sendMsg(new AppMsgBean(2, 3));
    }

    @Override
    protected void initViewObservable() {

    }
}
