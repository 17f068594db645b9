/*
 * Shows a horizontal row of coupon categories parsed from the "data" argument and a vertical,
 * paged list of welfare items for the selected category. initData selects the first category and
 * requests page 1. Tapping another category resets the page and reloads the list, while reaching
 * the end increments the page and appends. mCateId, mIndexPage and mIndex are shared by the
 * listeners and the request callback, and a response for a category other than the current mCateId
 * is dropped. Tapping an item opens the login screen when not logged in, otherwise an H5 page for
 * the item's click_url.
 */
package com.brataren.activitys.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.CouponAdapter;
import com.brataren.activitys.adapter.CouponItemAdapter;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.LoadMoreFooterView;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rv_item)
    RecyclerView mRvItem;
    private List<CouponBean> mBeans;
    /**
     * Id of the currently selected category; each response is checked against it.
     */
    private int mCateId;
    /**
     * Page sent as "p"; reset to 1 on a category tap and incremented before each load-more
     * request.
     */
    private   int mIndexPage=1;
    private CouponAdapter mAdapter;
    private List<WelfareBean> mWelfareBeans;
    private CouponItemAdapter mCouponItemAdapter;
    /**
     * Position in mBeans of the highlighted category, used to clear its isSelect flag on the next
     * switch.
     */
    private   int mIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.beancoupon_fragment;
    }

    private void getWelfareList(boolean isLoadMore, int cateId){
        HttpParams params=new HttpParams();
        params.put("type",2);
        params.put("p",mIndexPage);
        params.put("cate_id",cateId);
        NetUtils.requestGetNet(mActivity, NetUtils.Fuli, params, new CallBack() {
            @Override
            public void success(String bean) {
                // cateId is captured per request, so a late response for an old category is
                // ignored: request category 5, switch to 7, and the response for 5 leaves the list
                // alone.
                if (cateId!=mCateId){
                    return;
                }
                mCouponItemAdapter.setEmptyView(View.inflate(ZUtil.getContext(), R.layout.null2view,null));
                mWelfareBeans=JSON.parseArray(bean, WelfareBean.class);
                // The size of this page alone decides whether more pages are requested.
                int size = mWelfareBeans.size();
                // Load more appends the page; a fresh load replaces the whole list with
                // setNewData.
                if (isLoadMore){
                    mCouponItemAdapter.addData(mWelfareBeans);
                    mCouponItemAdapter.notifyDataSetChanged();
                }else {
                    mCouponItemAdapter.setNewData(mWelfareBeans);
                }

                // Fewer than 20 items ends paging; for example, 12 items calls loadMoreEnd, while
                // exactly 20 calls loadMoreComplete and allows a further request that may come
                // back empty.
                if (size<20){
                    mCouponItemAdapter.loadMoreEnd(false);
                }else {
                    mCouponItemAdapter.loadMoreComplete();
                }
                // Only a fresh load scrolls back to the top; any exception from scrolling is
                // swallowed.
                try {
                    if (!isLoadMore){
                        mRvItem.scrollToPosition(0);

                    }
                }catch (Exception e){

                }

            }
        });

    }
    
    private void goH5(CouponItemAdapter couponItemAdapter, WelfareBean welfareBean) {
        // Without a login, the user is sent to the login screen and no page is opened.
        if (!LoginUtil.isLogin()){
            Intent intent = new Intent(ZUtil.getContext(), NewLoginActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(ZUtil.getContext(), H5viewActivity.class);
            Bundle bundle = new Bundle();
            // H5viewActivity receives the item's click_url plus fixed title, sign and type extras.
            bundle.putString("url", welfareBean.click_url);
            bundle.putString("title", "优惠券详情");
            bundle.putString("sign", "sign");
            bundle.putString("type", "tuijian");
            intent.putExtras(bundle);
            couponItemAdapter.notifyDataSetChanged();
            startActivity(intent);
        }

    }

    @Override
    protected void initData() {
        mIndex=0;
        // The "data" argument must hold a JSON array of CouponBean; an empty array returns early
        // and leaves both adapters null.
        mBeans=JSON.parseArray(getArguments().getString("data"), CouponBean.class);
      if (mBeans.size()==0){
          return;
      }
        // The first category starts selected, matching mIndex 0.
        mBeans.get(0).isSelect = true;
         mAdapter = new CouponAdapter(mBeans);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(ZUtil.getContext());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(layoutManager1);
        mRv.setAdapter(mAdapter);
        mRvItem.setLayoutManager(new LinearLayoutManager(ZUtil.getContext()));
        mWelfareBeans=new ArrayList<>();
         mCouponItemAdapter = new CouponItemAdapter(mWelfareBeans);
        mCouponItemAdapter.setLoadMoreView(new LoadMoreFooterView());
        mRvItem.setAdapter(mCouponItemAdapter);

        mCateId = mBeans.get(0).id;
        // Loads page 1 of the first category.
        getWelfareList(false,mCateId);

    }

    @Override
    protected void initListen() {
        // The adapters are null when initData returned early on an empty category list.
        if (mAdapter==null || mCouponItemAdapter==null){
            return;
        }

        mCouponItemAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The position indexes the adapter's current data, which includes all pages appended
            // so far.
            goH5(mCouponItemAdapter, (WelfareBean) mCouponItemAdapter.getData().get(i));
        });
        // Registers this fragment so that reaching the list end calls onLoadMoreRequested.
        mCouponItemAdapter.setOnLoadMoreListener(this,mRvItem);

        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            if (view.getId() == R.id.ll_item_view) {
                // The page resets on any category tap, but a tap on the already selected category
                // sends no request.
                mIndexPage=1;
                int previousIndex = mIndex;
                CouponBean couponBean = mBeans.get(position);
                if (position!=previousIndex){
                    mCateId = couponBean.id;
                    mBeans.get(previousIndex).isSelect = false;
                    couponBean.isSelect = true;
                    mAdapter.notifyDataSetChanged();
                    getWelfareList(false,mCateId);
                    // mIndex is updated last so the deselect step above uses the previous index.
                    mIndex=position;
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Cancels pending OkGo requests tagged with this fragment before it is destroyed.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();

    }

    @Override
    public void onLoadMoreRequested() {
        // The page advances before the request, for example from 1 to 2, so the appended data is
        // the next page.
        mIndexPage++;
        getWelfareList(true,mCateId);

    }
}
