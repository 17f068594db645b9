/*
 * Shows a paged list of BROWSE_LIST entries with pull-to-refresh and load-more on a SmartRefresh
 * layout. pageNumber is the shared state: refresh, the 10040 EventBus event and the adapter's
 * empty callback reset it to 1, load more increments it, and each then calls requestData. The
 * callback of requestData uses the page it requested to decide whether to replace or append rows.
 * initData creates the adapter, issues the first request and registers with EventBus; onDestroy
 * unregisters and posts an AppMsgBean.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.adapter.NewBrowseParentAdapter;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.AppMsgBean;
import com.brataren.activitys.databinding.NewBrowseActivityBinding;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.model.BroseListBean;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.AppMsgUitl;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.NewGoodsInfoModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewBrowseActivity extends ZBaseActivity<NewBrowseActivityBinding, NewGoodsInfoModel> {
    private NewBrowseParentAdapter adapter;
    /**
     * 1-based page number sent as "p".
     */
    private int pageNumber = 1;


    @Override
    protected void initViewObservable() {

    }



    /**
     * Fetches page pageNumber from BROWSE_LIST. The callback uses the page number captured when
     * the request was sent.
     */
    private void requestData(){
        HttpParams params = new HttpParams();
        // Example: page 3 is in flight when the user pulls to refresh and pageNumber becomes 1;
        // the late page-3 response still takes the append path rather than replacing the refreshed
        // list.
        final int page = pageNumber;
        params.put("p", page);
        NetUtils.requestGetNet(ApiUrl.BROWSE_LIST, params, new ZCallBack<CollectionModel>() {
            @Override
            public void success(String data) {
                List<BroseListBean> list = JSON.parseArray(data, BroseListBean.class);
                //处理页面显示
                if (list.size() == 0 && page == 1) {
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.refreshLayout.setEnableLoadMore(true);
                }

                // An empty first page hides the list and shows noDataLayout; any other response
                // shows the list again.
                if (page == 1 && list.size() == 0) {
                    binding.listView.setVisibility(View.GONE);
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setEnableLoadMore(false);
                } else {
                    binding.listView.setVisibility(View.VISIBLE);
                    binding.noDataLayout.setVisibility(View.GONE);
                }

                // Page 1 ends the refresh and replaces the adapter rows, but an empty page 1 does
                // not call setNewData and only hides the list. On later pages, an empty result
                // marks no more data, so load more stops firing until a refresh.
                if (page == 1) {
                    binding.refreshLayout.finishRefresh();
                    if (list.size() == 0) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.setNewData(list);
                        // Clears a no-more-data state left by an earlier exhausted load, so load
                        // more works again after a refresh.
                        binding.refreshLayout.resetNoMoreData();
                    }
                } else {
                    if (list.size() == 0) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        adapter.addData(list);
                        binding.refreshLayout.finishLoadMore();
                    }
                }

            }
        });


    }



    private void resetAndReload(){
        pageNumber=1;
        requestData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        pageNumber=1;
        requestData();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Example: after pages 1 and 2 have loaded, pageNumber is 2, and pulling up requests page
        // 3.
        pageNumber++;
        requestData();
    }

    private void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Example: with a 150 px bar, the go-to-top control appears once the scroll passes 1500 px
        // and hides again above that.
        if (scrollY > binding.barLayout.getHeight()*10) {
            binding.showButtonLayout.setVisibility(View.VISIBLE);
        } else {
            binding.showButtonLayout.setVisibility(View.GONE);
        }
    }

    private void scrollToTop(View view) {
        // fullScroll also moves focus to the top, and scrollTo then sets the position directly.
        binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
        binding.scrollView.scrollTo(0,0);
    }

    //跳转到足迹
    private void onBrowseEntryClick(View view) {
        if (!LoginUtil.isLogin()) {
            // Without a login only the 10010 message is sent, and no activity starts.
            ZUtil.sendMsg(10010,null);
        } else {
            Intent intent=new Intent(NewBrowseActivity.this, NewBrowseActivity.class);
            startActivity(intent);
        }
    }



    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.new_browse_activity;
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(NewBrowseActivity.this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rootLayout);
        BarUtils.setStatusBarLightMode(this, true);
        // getCode receives the 10040 reload notice only while registered; onDestroy unregisters.
        EventBus.getDefault().register(this);

        //初始化RecyclerView
        binding.listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NewBrowseParentAdapter(new ArrayList<>());
        binding.listView.setAdapter(adapter);
        requestData();

        // Registered after the first request is sent; when the adapter reports it is empty, the
        // list reloads from page 1.
        adapter.setOnDataEmptyListener(() -> {
            resetAndReload();
        });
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

    //EventBus
    @Subscribe
    public void getCode(ResponseHolder message) {
        // Any other code is ignored.
        if (message.code == 10040) {
            pageNumber = 1;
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
}
