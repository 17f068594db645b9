/*
 * A brand-category goods page: a two-column grid whose header is a HeadPinpai view with a sort
 * selector. loadHeadData has to be called before any scrolling, because it creates the header and
 * the adapter that the scroll listener and the loader use. When the header finishes loading, the
 * first goods page is requested. Scrolling shows a back-to-top button once past item 4, and asks
 * for the next page when it stops at the last item. loadGoodsList allows one request at a time
 * through isLoading, and uses requestId to drop responses that arrive after a newer request has
 * started, such as after a sort change.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.CommonGoodAdapter;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class PinPaiPagerNewView extends LinearLayout {

    public PinPaiPagerNewView(Activity context, String cate_id) {
        super(context);
        this.activity = context;
        this.cateId = cate_id;
        init(context);
    }

    public View mView;//当前视图
    private HeadPinpai headView;//页面头部
    private ImageView topButton;//回到顶部按钮
    private RecyclerView recyclerView;//列表

    private Activity activity;
    private String currentSort;// 当前排序
    private List<GoodsBean> goods;
    private GridLayoutManager layoutManager;
    private boolean isLoading = false;//判断是否正在加载
    private String cateId;//分类ID
    /**
     * Set to true by loadHeadData, so callers can tell whether this page has already started
     * loading.
     */
    public boolean mISloadData = false;

    private void init(Context context) {
        goods = new ArrayList<>();
        mView = LinearLayout.inflate(context, R.layout.pinpai_view, this);
        recyclerView = findViewById(R.id.rv);
        topButton = findViewById(R.id.iv_top);

        //设置回到顶部按钮
        topButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                topButton.setVisibility(View.GONE);
                // The header view sits at adapter position 0, so position 1 is the first goods
                // item.
                recyclerView.smoothScrollToPosition(1);
            }
        });


        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断是否显示回到顶部按钮
                int lastItem = layoutManager.findLastVisibleItemPosition();
                // The position counts the header too, so the button shows once the sixth adapter
                // item is in view.
                if (lastItem > 4) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
                MyLogUtil.showLog("数量最后" + lastItem);
                MyLogUtil.showLog("数量总数" + goodAdapter.getItemCount());
                //判断是否滚动到底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastItem == goodAdapter.getItemCount() - 1 && !isLoading) {
                    //加载数据
                    MyLogUtil.showLog("加载更多");
                    // page is raised before the request and captured in it; if the request fails,
                    // onFinish sets it back.
                    page++;
                    loadGoodsList();
                }

            }
        });

    }

    /**
     * The 1-based page number sent as the p parameter; page 1 replaces the list instead of adding
     * to it.
     */
    private int page = 1;
    /**
     * Raised for each request sent; a response is applied only if its id still matches.
     */
    private int requestId = 0;

    /**
     * 请求获取商品列表
     */
    private void loadGoodsList() {

        //如若正在加载 不操作
        if (isLoading) {
            return;
        }
        // The flag is cleared at the end of the success callback, when a request fails (onFinish
        // without success) or when a new sort is chosen, so any other call made before then
        // returns without sending a request.
        isLoading = true;
        // Captured because page may change before the response arrives.
        final int reqPage = page;
        final int reqId = ++requestId;
        HttpParams httpParams = new HttpParams();
        httpParams.put("cate_id",cateId);
        httpParams.put("p", page);
        // The sort order is read from the header's selector at request time.
        httpParams.put("order", headView.mView_select.getNowOrder());
        NetUtils.requestGetNet(activity, "/Goods/getDapaiGoodsList?_ajax_=1", httpParams, new CallBack() {
            @Override
            public void success(String result) {
                // A sort change sends a newer request, so this older response is dropped without
                // touching goods or isLoading.
                if (reqId != requestId) {
                    return;
                }
                //解析数据
                List<GoodsBean> beans = JSON.parseArray(result, GoodsBean.class);
                // The first page replaces the list, so a new sort does not add to the old results.
                if (reqPage == 1) {
                    //首次加载 即重新刷新界面
                    goods.clear();
                }
                MyLogUtil.showLog("之前数量" + goods.size());
                goods.addAll(beans);
                // The adapter is given the same goods list that it already holds, so it shows the
                // merged results.
                goodAdapter.setNewData(goods);
                goodAdapter.notifyDataSetChanged();
                //加载完毕 恢复状态
                isLoading = false;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The request failed: free the flag and give the page back, so the next scroll asks
                // for it again.
                if (reqId == requestId && isLoading) {
                    isLoading = false;
                    // If page 3 fails, page goes back to 2, and the next scroll to the bottom
                    // raises it to 3 and requests it again.
                    page = reqPage - 1;
                }
            }
        });
    }

    private CommonGoodAdapter goodAdapter;

    /**
     * 初始化数据
     */
    public void loadHeadData() {
        // Builds the header, wires its callbacks and sets up the adapter; the goods list itself
        // loads once the header reports it is done.
        mISloadData = true;
        headView = new HeadPinpai(activity, cateId);


        // Starts the header's own fetch; its load-end event sends the first goods request.
        headView.getPinpaiGoods();
        headView.mView_select.setClicEvent(new SelectViewHome.ClicEvent() {
            @Override
            public void onSortClick(String nowOrder) {
                //重置页码
                currentSort = nowOrder;
                page = 1;
                // Clearing the flag lets the sort request go out even while an earlier one is
                // pending; the new requestId stops the older response and the older onFinish from
                // changing anything.
                isLoading = false;
                loadGoodsList();
                headView.mView_select.onSelect(nowOrder);
            }

        });

        headView.setLoadEndEvent(new HeadPinpai.LoadEndEvent() {
            @Override
            public void onLoadEnd() {
                //加载商品数据
                loadGoodsList();
            }
        });
        //初始化适配器
        goodAdapter = new CommonGoodAdapter(activity, goods);


        recyclerView.setAdapter(goodAdapter);
        //设置recycleview头部
        goodAdapter.addHeaderView(headView);


    }
}
