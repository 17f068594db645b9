/*
 * Shows a two-column, paged goods list under a title taken from the "title" intent extra, loading
 * 20 goods per page through the view model. One shared HttpParams holds the page in "p" plus the
 * limit and device id. Pull to refresh and load more change "p" and request again, and each reply
 * arrives through the goodsList observer, which replaces the list for page 1 and appends later
 * pages. Tapping a good opens its details screen, and a top button appears once the page is
 * scrolled far enough.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.VideoPopup;
import com.brataren.activitys.adapter.HomePageAdapter;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.databinding.PayActivityBinding;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.YMModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class PayActivity extends ZBaseActivity<PayActivityBinding, YMModel> {
    /**
     * The page to request next or just requested; it starts at 1 and tells onGoodsLoaded whether a
     * reply replaces the list or extends it.
     */
    private int page = 1;
    private HomePageAdapter adapter;
    private HttpParams params;
    private VideoPopup videoPopup;
    private String title;
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        params.put("p",page);
        mViewModel.loadGoodsList(params);
        // The refresh spinner is stopped as soon as the request is sent, not when the reply comes.
        mBinding.refreshLayout.finishRefresh();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // Only the page number changes here; limit and device_no stay in params from initData. The
        // load-more spinner is stopped in onGoodsLoaded when the page arrives.
        page++;
        params.put("p",page);
        mViewModel.loadGoodsList(params);


    }

    private void onScrollChanged(NestedScrollView view, int scrollX, int curheight, int oldScrollX, int oldScrollY) {
        // Shows the top button past ten bar heights of scroll: with a 100 px bar, 1001 px shows it
        // and 1000 px hides it.
        if (curheight > mBinding.barLayout.getHeight() * 10) {
            mBinding.topImage.setVisibility(View.VISIBLE);

        } else {

            mBinding.topImage.setVisibility(View.GONE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onGoodsLoaded(List<GoodsBean> list) {

        if (page > 1) {
            // A later page with fewer than 20 goods is taken as the last one. For example, page 3
            // with 12 goods is appended and load more is turned off.
            if (list.size() < 20) {
                adapter.addData(list);
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData();

            } else {

                adapter.addData(list);
                mBinding.refreshLayout.finishLoadMore();

            }
        } else {
            // Page 1, from the first load or a refresh, replaces whatever was shown.
            adapter.setNewData(list);
        }
    }

    private void openGoodsDetail(BaseQuickAdapter adapter, View view, int position) {

        GoodsBean bean = (GoodsBean) this.adapter.getData().get(position);


        Intent intent = new Intent(this, NewGoodsDetailsActivity.class);
        // query_type is turned into a string for its extra; the other values are passed as they
        // are.
        intent.putExtra("query_type",""+ bean.query_type);
        intent.putExtra("num_iid", bean.num_iid);// 唯一标识
        intent.putExtra("goods_sign", bean.goods_sign);
        intent.putExtra("search_id", bean.search_id);
        intent.putExtra("item_url",bean.item_url);
        intent.putExtra("quan_url", bean.quan_url);
        startActivity(intent);

    }

    private void scrollToTop(View view) {
        mBinding.scrollView.fullScroll(View.FOCUS_UP);
        // fullScroll scrolls smoothly; scrollTo(0, 0) then places the view at the top at once.
        mBinding.scrollView.scrollTo(0, 0);
        // Back at the top, the bar goes transparent and the title from the intent is shown.
        mBinding.barLayout.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
        mBinding.titleText.setText(title);

    }
    @Override
    protected void initData() {
       BarUtils.setNavBarVisibility(this,true);
       BarUtils.transparentStatusBar(this);
        title=getIntent().getStringExtra("title");
        //设置标题
        mBinding.titleText.setText(title);
        videoPopup=new VideoPopup(this);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(ZUtil.getContext(), 2));
        adapter = new HomePageAdapter(null);
        adapter.style=1;
        mBinding.recyclerView.setAdapter(adapter);

        params = new HttpParams();
        params.put("p",page);
        // The same 20 is the page size onGoodsLoaded uses to spot the last page.
        params.put("limit",20);
        params.put("device_no", DeviceUtils.getAndroidID());
        mViewModel.loadGoodsList(params);

    }

    @Override
    protected void initListener() {
        // adapter and params are created in initData, so these listeners rely on it having run
        // first.
        adapter.setOnItemClickListener((adapter, view, position) -> openGoodsDetail(adapter,view,position));
        mBinding.topImage.setOnClickListener(this::scrollToTop);
        mBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        mBinding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        mBinding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        //返回
        mBinding.backImage.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void initViewObservable() {
        mViewModel.goodsList.observe(this, goodsBeans -> onGoodsLoaded(goodsBeans));

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.pay_activity;
    }
}
