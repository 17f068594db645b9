/*
 * Shows a cashback goods feed for one of six shopping platforms, chosen by the int "type" intent
 * extra (0–5). initData styles the header by type, sets up a two-column grid, and builds one
 * shared HttpParams with page, limit, device id and, for types 1–5, a query_type, then asks
 * YMModel for page 1. The refresh and load-more listeners reuse that params object and change only
 * "p". Results arrive through the goodsList LiveData, and showGoods either replaces or appends
 * them depending on pageIndex. Scrolling the NestedScrollView tints the top bar and reveals a
 * back-to-top row.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.TipPopup;
import com.brataren.activitys.ui.pop.VideoPopup;
import com.brataren.activitys.adapter.HomePageAdapter;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.databinding.CashbackActivityBinding;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.YMModel;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class CashbackActivity extends ZBaseActivity<CashbackActivityBinding, YMModel> {
    private HomePageAdapter adapter;
    private VideoPopup popup;
    /**
     * Shared by every request; the query_type put in initData stays here, so later listeners only
     * need to overwrite "p".
     */
    private HttpParams params;
    /**
     * Starts at 1; refresh resets it to 1 and load-more increments it. showGoods reads it to
     * choose between replacing and appending.
     */
    private int pageIndex = 1;
    private int type;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.cashback_activity;
    }

    @Override
    protected void initData() {
        BarUtils.setNavBarVisibility(this, true);
        BarUtils.transparentStatusBar(this);
        type = getIntent().getIntExtra("type", 0);
        // Defaults to true when the "ad" key was never stored, so the ad container shows unless
        // false was saved.
        boolean isAd = SPUtils.getInstance().getBoolean("ad", true);
        binding.gifLayout.gifView.setMovieResource(R.drawable.gif2);
        binding.gifLayout.gifView.setVisibility(View.GONE);
        binding.flShowAd.setVisibility(isAd ? View.VISIBLE : View.GONE);

        // Each ternary chain falls through to its last value, so here any type other than 0–4 (5,
        // or an unexpected 7) gets the ks background.
        binding.ivTopBg.setImageResource(type == 0 ? R.mipmap.tb_2bg : type == 1 ? R.mipmap.jd_fx_bg : type == 2 ? R.mipmap.pdd_fx_bg : type == 3 ? R.mipmap.vph_fx_bg : type == 4 ? R.mipmap.dy_fx_bg : R.mipmap.ks_fx_bg);
        binding.ivTipBg.setImageResource(getBannerImage(type));
        binding.tvTip.setTextColor(ZUtil.getColor(type == 0 || type == 5 ? R.color.FF6200 : type == 1 ? R.color.F53415 : type == 2 ? R.color.D81E06 : type == 3 ? R.color.F10883 : type == 4 ? R.color.cF62F55 : R.color.white));
        // Types 0 and 5 share the tb icons and types 2 and 4 share the pdd icons; any other
        // unmatched type passes R.color.white as the image resource.
        binding.ivSsIcon.setImageResource(type == 0 || type == 5 ? R.mipmap.tb_ss_icon : type == 1 ? R.mipmap.jd_ss_icon : type == 2 || type == 4 ? R.mipmap.pdd_ss_icon : type == 3 ? R.mipmap.vph_ss_icon : R.color.white);
        binding.ivTip.setImageResource(type == 0 || type == 5 ? R.mipmap.tb_hot_icon : type == 1 ? R.mipmap.jd_hot_icon : type == 2 || type == 4 ? R.mipmap.pdd_hot_icon : type == 3 ? R.mipmap.vph_hot_icon : R.color.white);
        binding.tvBtn.setBackgroundResource(type == 0 || type == 5 ? R.drawable.corner13_radius_tb : type == 1 ? R.drawable.corner13_radius_jd : type == 2 || type == 4 ? R.drawable.corner13_radius_pdd : type == 3 ? R.drawable.corner13_radius_vph : R.color.white);
        popup = new VideoPopup(this);
        binding.rv.setLayoutManager(new GridLayoutManager(ZUtil.getContext(), 2));
        // Starts with null data; the first showGoods call fills it through setNewData.
        adapter = new HomePageAdapter(null);
        adapter.style = 1;
        binding.rv.setAdapter(adapter);
        params = new HttpParams();
        params.put("p", pageIndex);
        params.put("limit", 20);
        params.put("device_no", DeviceUtils.getAndroidID());
        // Type to query_type mapping: 1→10, 2→11, 3→12, 4→32, 5→30. Type 0 uses loadGoodsList with
        // no query_type, and a type outside 0–5 sends no request, so the grid stays empty.
        if (type == 0) {
            viewModel.loadGoodsList(params);
        } else if (type == 1) {
            params.put("query_type", 10);
            viewModel.loadRecommendGoods(params);
        } else if (type == 2) {
            params.put("query_type", 11);
            viewModel.loadRecommendGoods(params);
        } else if (type == 3) {
            params.put("query_type", 12);
            viewModel.loadRecommendGoods(params);
        } else if (type == 4) {
            params.put("query_type", 32);
            viewModel.loadRecommendGoods(params);
        } else if (type == 5) {
            params.put("query_type", 30);
            viewModel.loadRecommendGoods(params);
        }
    }

    @Override
    protected void initListener() {
        binding.ivTopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 reacts to this click; every other type ignores it.
                switch (type) {
                    case 2:
                        new TipPopup(CashbackActivity.this).show();
                        break;
                }
            }
        });
        binding.ivTipBg.setOnClickListener(v -> {
            // Types 4 and 5 have no course page; the others pass their type as the "index" extra.
            if (type != 4 && type != 5) {
                Intent intent = new Intent(CashbackActivity.this, CourseActivity.class);
                intent.putExtra("index", type);
                startActivity(intent);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda parameter shadows the field, so this.adapter is named explicitly;
            // position indexes the adapter's current data list.
            GoodsBean bean = (GoodsBean) this.adapter.getData().get(position);
            Intent intent = new Intent(this, NewGoodsDetailsActivity.class);
            // Appending "" sends query_type as a String extra rather than its original type.
            intent.putExtra("query_type", bean.query_type + "");
            intent.putExtra("num_iid", bean.num_iid);
            intent.putExtra("goods_sign", bean.goods_sign);
            intent.putExtra("search_id", bean.search_id);
            intent.putExtra("item_url", bean.item_url);
            intent.putExtra("quan_url", bean.quan_url);
            startActivity(intent);
        });
        binding.ivDh.setOnClickListener(v -> {
            popup.showVideo();
        });
        binding.lyHomeSearch.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchInfoActivity.class);
            // Same mapping as the query_type values, sent as a string; any type other than 0–4
            // maps to "30".
            intent.putExtra("queryType", type == 0 ? "0" : type == 1 ? "10" : type == 2 ? "11" : type == 3 ? "12" : type == 4 ? "32" : "30");
            startActivity(intent);
        });
        binding.ivGoTop.setOnClickListener(v -> {
            // After jumping to the top, the bar is reset here to the transparent, untitled state
            // that the scroll listener uses for small offsets.
            binding.nsv.fullScroll(View.FOCUS_UP);//滚动到顶部
            binding.nsv.scrollTo(0, 0);
            binding.llBar.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
            binding.tvTitle.setText("");
        });
        binding.ivGoHistory.setOnClickListener(v -> {
            if (!LoginUtil.isLogin()) {
                // When logged out, no page opens; message code 10010 is sent through ZUtil with a
                // null payload instead.
                ZUtil.sendMsg(10010, null);
            } else {
                startActivity(new Intent(this, NewBrowseActivity.class));
            }
        });
        binding.swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // Resetting to page 1 makes showGoods replace the list. query_type is already in
            // params from initData, so most branches only reissue the request; type 2 re-puts the
            // same 11.
            pageIndex = 1;
            params.put("p", pageIndex);
            if (type == 0) {
                viewModel.loadGoodsList(params);
            } else if (type == 1) {
                viewModel.loadRecommendGoods(params);
            } else if (type == 2) {
                params.put("query_type", 11);
                viewModel.loadRecommendGoods(params);
            } else if (type == 3) {
                viewModel.loadRecommendGoods(params);
            } else if (type == 4) {
                viewModel.loadRecommendGoods(params);
            } else if (type == 5) {
                viewModel.loadRecommendGoods(params);
            }
            // Called right after the request is issued, so the refresh indicator closes before the
            // data arrives.
            binding.swipeRefresh.finishRefresh();
        });
        binding.swipeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request; showGoods appends the result and
                // ends the load-more state.
                pageIndex += 1;
                params.put("p", pageIndex);
                if (type == 0) {
                    viewModel.loadGoodsList(params);
                } else if (type == 1) {
                    viewModel.loadRecommendGoods(params);
                } else if (type == 2) {
                    viewModel.loadRecommendGoods(params);
                } else if (type == 3) {
                    viewModel.loadRecommendGoods(params);
                } else if (type == 4) {
                    viewModel.loadRecommendGoods(params);
                } else if (type == 5) {
                    viewModel.loadRecommendGoods(params);
                }
            }
        });
        binding.nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int toolbarHeight = binding.llBar.getHeight();
                MyLogUtil.showLog("控件的高度==" + toolbarHeight + "\n滑动的距离" + scrollY);
                // The bar turns opaque and titled once the scroll passes one bar height: with a
                // 150px bar, scrollY 151 tints it and 150 keeps it transparent.
                if (scrollY > toolbarHeight) {
                    // Type 4 uses D81E06 here, though its tip text uses cF62F55; any type outside
                    // 0–5 gets white.
                    binding.llBar.setBackgroundColor(ZUtil.getColor(type == 0 || type == 5 ? R.color.FF6200 : type == 1 ? R.color.F53415 : type == 2 || type == 4 ? R.color.D81E06 : type == 3 ? R.color.F10883 : R.color.white));
                    binding.tvTitle.setText(type == 0 ? "淘宝返现" : type == 1 ? "京东返现" : type == 2 ? "拼多多返现" : type == 3 ? "唯品会返现" : type == 4 ? "抖音返现" : type == 5 ? "快手返现" : "返现");
                } else {
                    binding.llBar.setBackgroundColor(ZUtil.getColor(R.color.color_transparent));
                    binding.tvTitle.setText("");
                }

                // The back-to-top row appears only past ten bar heights, e.g. beyond 1500px with a
                // 150px bar.
                if (scrollY > (toolbarHeight * 10)) {
                    binding.llShowButton.setVisibility(View.VISIBLE);
                } else {
                    binding.llShowButton.setVisibility(View.GONE);
                }
            }
        });
        binding.ivBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewObservable() {
        // Every emission goes through showGoods, which reads pageIndex as it is when the data
        // arrives.
        viewModel.goodsList.observe(this, list -> showGoods(list));
    }

    private void showGoods(List<GoodsBean> goodsList) {
        // On pages after the first, a batch smaller than the 20 sent as "limit" marks the end. For
        // example, 12 items on page 3 are appended and load-more is closed, while 20 items keep it
        // open. Page 1 replaces the data and leaves the load-more state alone.
        if (pageIndex > 1) {
            if (goodsList.size() < 20) {
                adapter.addData(goodsList);
                binding.swipeRefresh.finishLoadMoreWithNoMoreData();
            } else {
                adapter.addData(goodsList);
                binding.swipeRefresh.finishLoadMore();
            }
        } else {
            adapter.setNewData(goodsList);
        }
    }

    /**
     * Maps type to the tip banner. Type 3 uses the vph5bg image, and any value outside 0–5 falls
     * back to the type-0 image.
     */
    private int getBannerImage(int type) {
        int imgId;
        if (type == 0) {
            imgId = R.mipmap.tb6bg;
        } else if (1 == type) {
            imgId = R.mipmap.jd6bg;
        } else if (2 == type) {
            imgId = R.mipmap.pdd6bg;
        } else if (3 == type) {
            imgId = R.mipmap.vph5bg;
        } else if (4 == type) {
            imgId = R.mipmap.dy6bg;
        } else if (5 == type) {
            imgId = R.mipmap.ks6bg;
        } else {
            imgId = R.mipmap.tb6bg;
        }
        return imgId;
    }
}
