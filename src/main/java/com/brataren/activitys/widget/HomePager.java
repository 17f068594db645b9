/*
 * Shows a two-column product grid under a scrolling home header, pulling pages of goods from the
 * home list endpoint and opening a detail screen on tap. initView builds the list and wires
 * pull-to-refresh, load-more and a scroll listener, then requests page 1. getContent is the single
 * request path. The page, isRequesting and noMoreData fields it shares with the scroll listener
 * decide whether another page may be fetched. The scroll listener also toggles the pinned header
 * ly_head and the top and record buttons, so those public views have to be assigned before the
 * list scrolls or a first page returns. setSort and updateContent restart from page 1.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.NewGoodsDetailsActivity;
import com.brataren.activitys.adapter.HomePageAdapter;
import com.brataren.activitys.api.ApiUrl;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

public class HomePager extends LinearLayout {
    /**
     * Backing list given to the adapter when it is created; responses update the shown data
     * through the adapter's setNewData and addData calls.
     */
    private List<GoodsBean> goodsList;
    /**
     * Page number sent as "p". It starts at 1, is raised by onLoadMore and by the scroll preload,
     * and is reset by updateContent.
     */
    int page = 1;
    private String sort = "1";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    HomePageAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * First visible adapter position, recorded on every scroll-state change. Position 0 is the
     * header view, so any value above 0 means the header has left the top.
     */
    public int mNowFirstPostion = 0;
    /**
     * 吸顶的头部对象
     */
    public SelectViewHome mSortSelectView;
    public ImageView iv_top;

    public ImageView iv_record;

    /**
     * 要替换的  LinearLayout
     */
    public LinearLayout ly_head;

    public int mPos = -1;
    private boolean isScrollSettled = true;
    private boolean scrollHeadPending;
    public boolean mShowHead = false;

    /**
     * 已滑动的距离
     */
    public int topHeight;

    /**
     * 头部矫正高度
     */
    public int lyHegiht = 0;
    public String mCurrentType = "";
    /**
     * Set when a page after the first returns a full batch of 20. The next page-1 response then
     * jumps back to the top and hides the pinned header and floating buttons before replacing the
     * data.
     */
    private boolean needScrollToTop;
    /**
     * True from the start of getContent until its success or error callback, so the scroll preload
     * does not send a second request.
     */
    private boolean isRequesting;
    /**
     * Set when a later page returns fewer than 20 goods and cleared by the next page-1 response;
     * it blocks the scroll preload meanwhile.
     */
    private boolean noMoreData;
    LoadMoreView loadMoreView;
    public HeadHome mHeadHome;
    private ItemClickEvent itemClickEvent;

    private MainActivity activity;
    Context mContext;


    public HomePager(MainActivity mContext, ItemClickEvent itemClickEvent) {
        super(mContext);
        this.itemClickEvent = itemClickEvent;
        this.activity = mContext;
        initView(mContext);
    }

    public HomePager(Context context) {
        super(context);
        initView(context);
    }

    public HomePager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomePager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HomePager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        goodsList = new ArrayList<>();
        LinearLayout.inflate(context, R.layout.home_first_page, this);
        recyclerView = findViewById(R.id.recyclerview);
        layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        //矫正头部的高度
        lyHegiht = ZUtil.dip2px(mContext, 11f);
        MyLogUtil.showLog("lyHegiht==" + lyHegiht);
        mHeadHome = new HeadHome(activity, itemClickEvent);
        adapter = new HomePageAdapter(goodsList);
        adapter.style = 2;
        // The header takes adapter position 0 ahead of the goods, which is why positions and item
        // counts below include it.
        adapter.addHeaderView(mHeadHome);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        refreshLayout = findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener((m) -> onRefresh(m));
        refreshLayout.setOnLoadMoreListener((m) -> {
            onLoadMore(m);
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // topHeight is a running sum of every dy, so it matches the pixel offset from the
                // top only while each scroll passes through here. resetHeadState and the page-1
                // reset set it back to 0.
                topHeight += dy;
                MyLogUtil.showLog("滑动的距离  " + topHeight);
                MyLogUtil.showLog("mHeadHome的距离  " + mHeadHome.searchHead.getHeight());

                MyLogUtil.showLog("recyclerView dy  " + dy);

                // The pinned header appears once the search area has scrolled past, less an 11dp
                // correction. With a 300px search head and lyHegiht 33px (11dp at density 3),
                // targetH is 267, so a topHeight of 268 shows ly_head and 267 hides it.
                int targetH = mHeadHome.searchHead.getHeight() - lyHegiht;
                MyLogUtil.showLog("目标高度==" + targetH);
                if (topHeight > targetH) {
                    MyLogUtil.showLog("显示  头部");
                    ly_head.setVisibility(VISIBLE);
                    mShowHead = true;
                } else {
                    MyLogUtil.showLog("关闭头部");
                    ly_head.setVisibility(GONE);
                    mShowHead = false;
                }

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int pos = layoutManager.findFirstVisibleItemPosition();
                MyLogUtil.showLog("顶部    " + pos);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!isScrollSettled) {
                        isScrollSettled = true;
                        //真正结束后了
                        recyclerView.scrollBy(0, -ly_head.getHeight());

                        if (scrollHeadPending) {
                            ZUtil.postDelay(() -> resetHeadState(), 600);
                        }

                        MyLogUtil.showLog("page==" + page);

                        MyLogUtil.showLog("55555555555555555");

                    }
                }
                mNowFirstPostion = pos;
                // The top and record buttons show only while the header row is off screen, for
                // example when the first visible position is 3, and hide at position 0.
                if (pos > 0) {
                    iv_top.setVisibility(VISIBLE);
                    iv_record.setVisibility(VISIBLE);

                } else {
                    iv_top.setVisibility(GONE);
                    iv_record.setVisibility(GONE);
                }

                // 接近列表底部时预加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 12) {
                    // Skipped while a request is pending, after the last page has arrived, or while
                    // the refresh layout is itself loading, because onLoadMore has already advanced
                    // page for that request.
                    if (refreshLayout.getState() != RefreshState.Loading && !isRequesting && !noMoreData) {
                        page++;
                        getContent();
                    }
                }
            }
        });

        getContent();
    }

    /**
     * Clears the pinned-header flag and the scroll total together, so the next onScrolled
     * recomputes header visibility from zero.
     */
    private void resetHeadState() {
        mShowHead = false;
        topHeight = 0;
        scrollHeadPending = false;
    }

    OnScrollEnent scrollListener;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position is used directly as an index into the adapter's data list. The extras mirror
        // the bean fields, with query_type turned into a string by concatenation.
        GoodsBean bean = (GoodsBean) this.adapter.getData().get(position);
        Intent intent = new Intent(mContext, NewGoodsDetailsActivity.class);
        intent.putExtra("query_type", "" + bean.query_type);
        intent.putExtra("num_iid", bean.num_iid);
        intent.putExtra("goods_sign", bean.goods_sign);
        intent.putExtra("search_id", bean.search_id);
        intent.putExtra("item_url", bean.item_url);
        intent.putExtra("quan_url", bean.quan_url);
        mContext.startActivity(intent);
    }

    private void onRefresh(RefreshLayout m) {
        // The refresh indicator is closed right after the request is sent, without waiting for the
        // response; the header reloads its own content separately.
        mHeadHome.onRefresh();
        updateContent();
        refreshLayout.finishRefresh();
    }

    private void onLoadMore(RefreshLayout m) {
        // Advances page before getContent reads it, so the request carries the new number.
        page++;
        getContent();
    }

    public void getContent() {
        // reqPage keeps the page this request was sent for, so the response is handled as a first
        // or appended page by that value even if page changes before it arrives.
        final int reqPage = page;
        isRequesting = true;
        HttpParams params = new HttpParams();
        params.put("device_no", DeviceUtils.getAndroidID());
        params.put("id", "0");
        params.put("p", page);
        params.put("type", "1");
        params.put("order", sort);
        // query_type is sent only when mCurrentType is non-empty; the default empty string fetches
        // without that filter.
        if (!TextUtils.isEmpty(mCurrentType))
            params.put("query_type", mCurrentType);
        NetUtils.requestGetNet(ApiUrl.HOME_GOODS_LIST, params, new CallBackAllStr() {
            @Override
            public void success(String body) {
                isRequesting = false;
                // The rows field is serialised again and parsed as GoodsBean. If that yields null,
                // the method returns with isRequesting already cleared, leaving the list and the
                // load-more indicator as they were.
                NetBean netBean = JSON.parseObject(body, NetBean.class);
                String conetnt = JSON.toJSONString(netBean.rows);
                List<GoodsBean> goods = JSON.parseArray(conetnt, GoodsBean.class);
                if (goods == null) return;

                if (reqPage == 1) {
                    if (needScrollToTop) {
                        recyclerView.scrollToPosition(0);
                        topHeight = 0;
                        ly_head.setVisibility(GONE);
                        iv_top.setVisibility(GONE);
                        iv_record.setVisibility(GONE);
                    }
                    adapter.setNewData(goods);
                    noMoreData = false;
                    needScrollToTop = false;
                } else {
                    adapter.addData(goods);
                    // A short later page ends paging: 13 goods on page 3 sets noMoreData and shows
                    // the no-more-data state, while exactly 20 keeps load-more open. Page 1 is not
                    // checked against this size.
                    if (goods.size() < 20) {
                        noMoreData = true;
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        needScrollToTop = true;
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Clearing the flag lets the preload try again; page keeps the value already
                // advanced for the failed request.
                isRequesting = false;
            }
        });
    }

    public String getSort() {
        return sort;
    }

    public void initKind(int type) {
        mHeadHome.scrollerViewKind.initTextStatus(type);
    }

    public boolean isShowHead() {
        return mShowHead;
    }

    /**
     * Jumps without animation. topHeight changes only through the scroll callbacks this produces;
     * the top button, the one caller, clears it itself.
     */
    public void scorllTo(int pos) {
        recyclerView.scrollToPosition(pos);
    }

    public void setOnScrollEnent(OnScrollEnent event) {
        scrollListener = event;
    }

    public void setSort(String sort) {
        // An equal sort returns without reloading. sort must not be null, since equals is called
        // on it; any other value reloads from page 1 with the new order.
        if (sort.equals(this.sort)) return;
        this.sort = sort;
        updateContent();
    }

    public void updataHead() {
        mHeadHome.update();
    }

    public void updateContent() {
        MyLogUtil.showLog("更新");
        // noMoreData keeps its value until the page-1 response arrives and clears it.
        page = 1;
        getContent();
    }

    public interface OnScrollEnent {
        void onScroll(int nowF, int dx);
    }
}
