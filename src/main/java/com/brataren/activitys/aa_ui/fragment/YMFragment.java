/*
 * Shows a two-column grid of goods loaded page by page from one endpoint, with pull-to-refresh,
 * pull-up loading, automatic loading near the bottom while scrolling, and a dropdown that picks
 * which option codes to query. Every load path changes the shared page field and the shared params
 * object, then calls requestGoods. Each reply is matched against the page that was current when
 * its request was sent. Confirming the dropdown sets query_type and restarts at page 1. The
 * fragment registers with EventBus when its view is created and unregisters when the view is
 * destroyed, and an event with code 10030 reloads page 1.
 */
package com.brataren.activitys.aa_ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewBrowseActivity;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.adapter.HomePageAdapter;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.callback.ZCallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class YMFragment extends Fragment {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private HomePageAdapter adapter;
    /**
     * Every request sends this same object, and keys stay between calls, so a query_type confirmed
     * once is still sent by later refreshes and page loads. Callers must put the current "p" into
     * it before each requestGoods.
     */
    private HttpParams params;
    /**
     * A reply for any other page than this one is dropped. A value above 1 appends to the list,
     * and 1 replaces it.
     */
    private int page = 1;
    /**
     * Set when a request starts. It is cleared in onFinish only if page has not moved on since
     * then. While it is set, scroll-triggered loading is blocked and loadMore returns at once.
     */
    private boolean pageLoading;
    /**
     * Set when an appended page brings fewer than 20 items, and cleared by any page-1 reply. Only
     * the scroll listener checks it; loadMore does not.
     */
    private boolean noMoreData;
    private View showButtonLayout;
    private View goTopView;
    /**
     * Comma-joined codes of the options chosen in the popup. The initial value is never put into
     * params, so no query_type is sent until a filter is confirmed.
     */
    private String queryType = "0";
    private PopupWindow typePopup;
    private View popupView;
    private ImageView rightIcon;
    private TextView titleView;
    private View barView;
    private View historyView;
    private LinearLayout noDataView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ym_fragment, container, false);

        // The guard stops a second register call if the view is created again before onDestroyView
        // has unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        BarUtils.setStatusBarColor(getActivity(), ColorUtils.getColor(R.color.color_F62F55));
        BarUtils.addMarginTopEqualStatusBarHeight(root.findViewById(R.id.ll_view));
        titleView = root.findViewById(R.id.tv_title);
        rightIcon = root.findViewById(R.id.iv_right);
        recyclerView = root.findViewById(R.id.rv);
        refreshLayout = root.findViewById(R.id.swipeRefresh);
        showButtonLayout = root.findViewById(R.id.ll_show_button);
        goTopView = root.findViewById(R.id.iv_go_top);
        historyView = root.findViewById(R.id.iv_go_history);
        barView = root.findViewById(R.id.ll_bar);
        noDataView = root.findViewById(R.id.ll_no_data);

        titleView.setText("超高返");
        // The grid has two columns, and the scroll thresholds below count items, not rows.
        layoutManager = new GridLayoutManager(ZUtil.getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; the first page-1 reply fills it through setNewData.
        adapter = new HomePageAdapter(null);
        adapter.style = 2;
        recyclerView.setAdapter(adapter);

        params = new HttpParams();
        params.put("p", page);
        // The 20 here must match the 20 that requestGoods uses to detect the last page. If only
        // one of them changes, the last page is misjudged.
        params.put("limit", 20);
        params.put("device_no", DeviceUtils.getAndroidID());
        requestGoods(params);

        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_goods_type, null);
        // The popup is focusable and has a transparent background, and with outside touch enabled
        // a tap outside it closes it.
        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        typePopup.setBackgroundDrawable(dw);
        typePopup.setOutsideTouchable(true);

        bindListeners();
        return root;
    }

    /**
     * Resets to page 1 and sends the request. The refresh indicator is closed as soon as the
     * request is sent, not when the reply arrives.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        params.put("p", page);
        requestGoods(params);
        this.refreshLayout.finishRefresh();
    }

    private void showTypePopup(View view) {
        if (typePopup != null) {
            typePopup.showAsDropDown(barView, 0, 0);
        }
    }


    /**
     * An option's selected state is kept only as its text color. The method counts the views whose
     * current color equals the highlight color.
     */
    private int countSelected(int[] ids) {
        int c = 0;
        for (int id : ids) {
            TextView tv = popupView.findViewById(id);
            if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
                c++;
            }
        }
        return c;
    }

    private void requestGoods(HttpParams params) {//超高返
        MyLogUtil.showLog("page==" + page);
        // Captured so that the callbacks can tell whether a refresh, a filter change or another
        // load has changed page while this request was in flight.
        final int requestPage = page;
        pageLoading = true;
        NetUtils.requestGetNet(ApiUrl.SUPER_REBATE_GOODS, params, new ZCallBack<GoodsBean>() {
            @Override
            public void success(String responseDesc) {
                if (requestPage != page) {
                    return;
                }
                List<GoodsBean> list = new ArrayList<>();
                // An exact "[]" body skips parsing and is treated as an empty list.
                if (!"[]".equals(responseDesc)) {
                    list = JSON.parseArray(responseDesc, GoodsBean.class);
                }
                if (page > 1) {
                    adapter.addData(list);
                    // With a limit of 20, a reply of 13 items marks the end and stops further
                    // loading. A full reply of 20 leaves loading open, so the next page may come
                    // back empty and end it then.
                    if (list.size() < 20) {
                        noMoreData = true;
                        YMFragment.this.refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        YMFragment.this.refreshLayout.finishLoadMore();
                    }

                } else {
                    // A page-1 reply replaces the whole list and clears the end marker. An empty
                    // reply hides the list and shows the no-data view.
                    adapter.setNewData(list);
                    noMoreData = false;
                    if (list.size() > 0) {
                        YMFragment.this.refreshLayout.setVisibility(View.VISIBLE);
                        YMFragment.this.noDataView.setVisibility(View.GONE);
                    } else {
                        YMFragment.this.refreshLayout.setVisibility(View.GONE);
                        YMFragment.this.noDataView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // If page has moved on, a newer request owns the flag, so it is left set.
                if (requestPage == page) {
                    pageLoading = false;
                }
            }
        });
    }

    /**
     * Returns true when the configuration reports a round screen or either package feature is
     * present. Any exception gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean isFoldableScreen() {
        try {
            return getResources().getConfiguration().isScreenRound()
                    || getActivity().getPackageManager().hasSystemFeature("com.samsung.android.hardware.foldable")
                    || getActivity().getPackageManager().hasSystemFeature("com.microsoft.device.foldable");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Portrait means the window is narrower than it is tall, so a square window counts as not
     * portrait. Any exception gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private boolean isPortraitScreen() {
        try {
            WindowMetrics windowMetrics = getActivity().getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            return bounds.width() < bounds.height();
        } catch (Exception e) {
            return false;
        }
    }

    public void bindListeners() {
        // The query_type string lists codes in this array's order, not in the order of the switch
        // in confirmFilter.
        int[] tvIds = new int[]{R.id.tv_taobao, R.id.tv_jd, R.id.tv_pdd, R.id.tv_vph, R.id.tv_dy, R.id.tv_ks};
        for (int id : tvIds) {
            popupView.findViewById(id).setOnClickListener(v -> toggleOption(tvIds, v));
        }
        popupView.findViewById(R.id.tv_sure).setOnClickListener(v -> confirmFilter(tvIds, v));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        goTopView.setOnClickListener(v -> scrollToTop(v));
        historyView.setOnClickListener(v -> openHistory(v));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadMore(refreshLayout));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当停止滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // For example, with 40 items loaded, the next page is requested once the last
                    // visible position reaches 28. The Loading-state check keeps this from
                    // overlapping a pull-up load.
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // 判断是否接近底部，并且当前不是加载更多状态
                    if (lastVisibleItemPosition >= totalItemCount - 12
                            && refreshLayout.getState() != RefreshState.Loading
                            && !pageLoading && !noMoreData) {
                        page++; // 更新页码
                        params.put("p", page);
                        requestGoods(params); // 加载更多数据
                    }
                }

                // This check runs on every scroll state change, not only when scrolling stops. The
                // buttons appear from position 7, the eighth item, onward.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 6) {
                    showButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    showButtonLayout.setVisibility(View.GONE);

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        rightIcon.setOnClickListener(v -> showTypePopup(v));
    }

    private void toggleOption(int[] ids, View v) {
        TextView tv = (TextView) v;
        // Tapping the only selected option does nothing, so once one option is selected at least
        // one always stays selected.
        if (tv.getCurrentTextColor() == Color.parseColor("#F62F55") && countSelected(ids) <= 1) {
            return;
        }
        if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
            tv.setTextColor(Color.parseColor("#333333"));
        } else {
            tv.setTextColor(Color.parseColor("#F62F55"));
        }
    }

    /**
     * For example, if the first and third options in tvIds are selected, the builder holds
     * "0,11,", and the trailing comma is removed to give "0,11".
     */
    private void confirmFilter(int[] ids, View v) {
        StringBuilder queryTypes = new StringBuilder();
        for (int id : ids) {
            TextView tv = popupView.findViewById(id);
            if (tv.getCurrentTextColor() == Color.parseColor("#F62F55")) {
                switch (id) {
                    case R.id.tv_taobao:
                        queryTypes.append("0,");
                        break;
                    case R.id.tv_jd:
                        queryTypes.append("10,");
                        break;
                    case R.id.tv_pdd:
                        queryTypes.append("11,");
                        break;
                    case R.id.tv_ks:
                        queryTypes.append("30,");
                        break;
                    case R.id.tv_vph:
                        queryTypes.append("12,");
                        break;
                    case R.id.tv_dy:
                        queryTypes.append("32,");
                        break;
                }
            }
        }
        // If no option is selected, no request is sent and the current filter stays, but the popup
        // still closes.
        if (queryTypes.length() > 0) {
            queryTypes.deleteCharAt(queryTypes.length() - 1);
            queryType = queryTypes.toString();
            page = 1;
            params.put("p", page);
            params.put("query_type", queryType);
            requestGoods(params);
        }
        typePopup.dismiss();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the bean from this fragment's adapter at the clicked position.
        GoodsBean bean = (GoodsBean) this.adapter.getData().get(position);
        Intent intent = new Intent(getActivity(), NewGoodsDetailsActivity.class);
        // query_type is passed as a string; the other fields are passed as the bean holds them.
        intent.putExtra("query_type", "" + bean.query_type);
        intent.putExtra("num_iid", bean.num_iid);
        intent.putExtra("goods_sign", bean.goods_sign);
        intent.putExtra("search_id", bean.search_id);
        intent.putExtra("item_url", bean.item_url);
        intent.putExtra("quan_url", bean.quan_url);
        startActivity(intent);
    }

    private void scrollToTop(View v) {
        showButtonLayout.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
    }

    private void openHistory(View v) {
        if (!LoginUtil.isLogin()) {
            // Without a login, message 10010 is sent through ZUtil and the history screen is not
            // opened.
            ZUtil.sendMsg(10010, null);
        } else {
            Intent intent = new Intent(getActivity(), NewBrowseActivity.class);
            getActivity().startActivity(intent);
        }
    }

    private void loadMore(RefreshLayout refreshLayout) {
        // If a request is already outstanding, this only closes the load indicator. It does not
        // check noMoreData.
        if (pageLoading) {
            this.refreshLayout.finishLoadMore();
            return;
        }
        // Incrementing page first means that any reply still pending for the previous page will be
        // dropped.
        page++;
        params.put("p", page);
        requestGoods(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void getCode(ResponseHolder data) {
        // Event code 10030 reloads page 1 with the current params, so a confirmed filter is kept.
        if (data.code == 10030) {
            titleView.setText("超高返");
            page = 1;
            params.put("p", page);
            requestGoods(params);
        }
    }
}
