/*
 * Shows coupon categories as tabs over a ViewPager, with one CouponFragment per category fed that
 * category's child list as JSON. initData reads the category code from the intent and calls
 * loadCoupons, whose success callback builds the (title, fragment) pairs and hands them to
 * setupTabs. Pull-to-refresh and the no-network reload both go through reloadTabs, which starts
 * from a fresh pair list before loading again. A ResponseHolder event with code 10006 from
 * EventBus shows the no-network layout, but only while no coupons are loaded.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.FxAdapter;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.base.CouponFragment;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.widget.DefaultLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CouponActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.view)
    LinearLayout mView;
    @BindView(R.id.tab)
    SlidingTabLayout mTab;
    @BindView(R.id.vp)
    ViewPager mVp;
    @BindView(R.id.dl_layout)
    DefaultLayout mDlLayout;

    /**
     * The last parsed categories. getCode checks its size, and it starts empty, so an event before
     * any data arrives shows the no-network layout.
     */
    private List<CouponBean> coupons = new ArrayList<>();
    /**
     * Intent extra "code", default 0; sent as cate_id and also used by setupTabs as the first tab
     * position.
     */
    private int cateId;
    /**
     * Once a pull-to-refresh sets it, later loads no longer select the cateId tab.
     */
    private boolean fromRefresh;
    /**
     * Tab title and fragment pairs in tab order, filled by loadCoupons and given to the pager
     * adapter.
     */
    private List<Pair<String, Fragment>> tabFragments;

    @Override
    protected int getLayoutId() {
        return R.layout.coupon_activity;
    }

    @Override
    protected void initListener() {
        mRefreshLayout.setOnRefreshListener(this);
        mIvBack.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initData() {
        // Registers getCode for ResponseHolder events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, Color.BLACK, 0);
        cateId = getIntent().getIntExtra("code", 0);
        tabFragments = new ArrayList<>();
        loadCoupons();
    }

    private void reloadTabs() {
        // A new list, so that reloading does not append duplicate tabs and the pager keeps the list
        // it shows until setupTabs gives it the new one.
        tabFragments = new ArrayList<>();
        loadCoupons();
        // Runs right after the request is sent, so it acts on the tabs present before the reply;
        // any exception from the tab layout is ignored.
        try {
            mTab.setCurrentTab(0);
        } catch (Exception e) {
        }
    }

    private void loadCoupons() {
        HttpParams params = new HttpParams();
        params.put("type", 2);
        params.put("cate_id", cateId);
        NetUtils.requestGetNet(this, NetUtils.getCoupons, params, new CallBack() {
            @Override
            public void success(String s) {
                coupons = JSON.parseArray(s, CouponBean.class);
                // An empty result leaves the layouts' visibility unchanged but still rebuilds the
                // pager with no pages.
                if (coupons.size() > 0) {
                    mDlLayout.setVisibility(View.GONE);
                    mTab.setVisibility(View.VISIBLE);
                }
                for (CouponBean coupon : coupons) {
                    Bundle bundle = new Bundle();
                    Fragment couponFragment = new CouponFragment();
                    // Each category's child list is written back to JSON under "data" so the
                    // fragment can rebuild it from its arguments.
                    bundle.putString("data", JSON.toJSONString(coupon.child));
                    couponFragment.setArguments(bundle);
                    tabFragments.add(new Pair(coupon.cate_name, couponFragment));
                }
                setupTabs(tabFragments);

            }
        });
    }

    private void setupTabs(List<Pair<String, Fragment>> tabFragments) {
        // A new adapter replaces all pages, and the tab layout is bound again to pick up the new
        // titles.
        mVp.setAdapter(new FxAdapter(getSupportFragmentManager(), tabFragments));
        mTab.setViewPager(mVp);
        // The category code doubles as a tab position: code 2 opens the third tab.
        if (!fromRefresh)
            mTab.setCurrentTab(cateId);
    }


    private void reload() {
        reloadTabs();
    }


    private void onBackClicked(View view) {
        finish();
    }

    @Subscribe
    public void getCode(ResponseHolder event) {
        // Only code 10006 is handled, and only while nothing is loaded; its reload action runs
        // reloadTabs.
        if (event.code == 10006) {
            if (coupons.size() == 0) {
                mDlLayout.setVisibility(View.VISIBLE);
                mTab.setVisibility(View.GONE);
                mDlLayout.setStatus(DefaultLayout.STATUS_NO_NET);
                mDlLayout.setReloadEvent(() -> {
                    reload();
                });
            }

        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Ends the refresh animation after a 300 ms delay, independent of when the new data
        // arrives.
        refreshLayout.finishRefresh(300);
        fromRefresh = true;
        reloadTabs();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
