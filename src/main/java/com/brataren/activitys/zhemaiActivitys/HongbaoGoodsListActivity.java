/*
 * Shows a paged list of goods with a red-packet balance, filtered by category, using data fetched
 * from the server with the user's ue token. The category tabs are built twice, once in the list
 * header and once in a floating toolbar row. Selection highlight and horizontal scroll position
 * are kept the same in both rows. loadHongbaoStatus runs on every resume and refreshes the money
 * texts, but it builds the tabs only once. loadGoodsList fetches one page at a time; the loading
 * flag blocks overlapping requests, and pageIndex decides whether a response replaces the list or
 * is appended to it. Going back can first show a popup built from the first three goods before the
 * screen closes.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.HongbaoAdapter;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.Call2Back;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.FirstRedPacketPop;
import com.brataren.activitys.widget.RedPacketBackPop;
import com.lzy.okgo.model.HttpParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HongbaoGoodsListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private LinearLayout hongbaoLayout;
    private LinearLayout topCateLayout;
    private LinearLayout bottomCateLayout;
    /**
     * One-based page number sent as "page". It is reset to 1 on a category change, raised by the
     * scroll listener, and lowered again when loadGoodsList refuses to start.
     */
    private int pageIndex = 1;
    private HongbaoAdapter adapter;
    private List<GoodsBean> goodsList;
    private ItemClickEvent itemClickEvent;
    /**
     * Category id last accepted by loadGoodsList. Tab clicks compare against it so that tapping
     * the current category does nothing.
     */
    private String selectedCateId;
    private TextView headerMoneySum;
    private TextView toolbarMoneySum;
    private TextView headerHongbaoMoney;
    private TextView toolbarHongbaoMoney;
    private TextView headerExpireText;
    /**
     * The highlighted tab in the header row; selectedBottomCate is its twin in the toolbar row.
     * Both always point at the same index and start at child 0 when the tabs are built.
     */
    private TextView selectedTopCate;
    private TextView selectedBottomCate;
    private TextView toolbarTimeText;
    /**
     * Stays 0 until the tabs are built. A non-zero value makes later status responses skip tab
     * building, so resuming the screen does not add the rows a second time.
     */
    private int cateCount = 0;
    /**
     * Red-packet amount as text from the server. It holds "0" until the first status response, and
     * back() treats "0" as nothing to show.
     */
    private String moneyText = "0";
    /**
     * True while a goods request is in flight. Both onRawResponse and onFailed clear it, so a
     * failed page does not lock further loading.
     */
    private boolean loading = false;
    private GifView loadingGif;
    private View headerView;
    /**
     * Vertical scroll offset in pixels past which hongbaoLayout is shown; initData sets it from
     * 240dp.
     */
    private float scrollThreshold;// 滚动阈值
    /**
     * User token appended to both request URLs; initData reads it before the first request is
     * sent.
     */
    private String ue;
    /**
     * Created on the first qualifying back press and reused afterwards, so its texts keep the
     * goods and amount from that first time.
     */
    private RedPacketBackPop winDialog;
    private HorizontalScrollView headerScroll;
    private HorizontalScrollView toolbarScroll;

    // 距当天结束的剩余时间
    private int hoursLeft = 0;
    /**
     * Filled in initData from the current clock; for example, at 22:15:40 the values are hours 2,
     * minutes 45 and seconds 20.
     */
    private int minutesLeft = 0;
    private int secondsLeft = 0;

    // 每天首次进入时的红包提示
    private FirstRedPacketPop firstRedPacketPop;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_hongbao_list;
    }

    // 加载红包状态和分类
    private void loadHongbaoStatus() {
        // The response is handled in onRawResponse, which receives the raw JSON; success is left
        // empty.
        NetUtils.requestGetNet(this, "/Goods/getClickTaolijinStatusAndCates?_ajax_=1&ue=" + ue, null,
                new Call2Back() {

                    @Override
                    public void success(String data) {
                    }

                    @Override
                    public void onRawResponse(String data) {
                        super.onRawResponse(data);
                        JSONObject jsonObject = JSON.parseObject(data);
                        JSONArray cates = jsonObject.getJSONArray("cates");
                        // money_limit and money are written to both the header and toolbar copies
                        // so the two displays always agree.
                        String s = jsonObject.getString("money_limit");
                        headerMoneySum.setText(s);
                        toolbarMoneySum.setText(s);
                        moneyText = jsonObject.getString("money");
                        headerHongbaoMoney.setText(moneyText);
                        toolbarHongbaoMoney.setText(moneyText);
                        MyLogUtil.showLog("moeny00000---------" + moneyText);

                        // Tabs are built only on the first response; later resumes just refresh
                        // the amounts above.
                        if (cateCount != 0) {
                            return;
                        }
                        cateCount = cates.size();
                        // The two scroll rows are made visible only when there is at least one
                        // category.
                        if (cateCount > 0) {
                            headerScroll.setVisibility(View.VISIBLE);
                            toolbarScroll.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < cateCount; i++) {
                            JSONObject cate = cates.getJSONObject(i);
                            // 列表头部
                            View topCateView = LinearLayout.inflate(context, R.layout.view_kind_cate, null);
                            TextView textView = (TextView) topCateView.findViewById(R.id.tv_cate);
                            textView.setText(cate.getString("cate_name"));
                            textView.setTag(cate.getString("id"));
                            if (i == 0) {
                                // 默认选中第一个分类
                                selectedTopCate = textView;
                                textView.setBackgroundResource(R.drawable.shape_bottom_line3);
                            }
                            topCateLayout.addView(topCateView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String cateId = v.getTag().toString();
                                    // Ignores taps on the current category, taps before a tab is
                                    // selected, and taps while a page is loading, so the highlight
                                    // never moves without a matching request.
                                    if (cateId.equals(selectedCateId) || selectedTopCate == null || loading) {
                                        return;
                                    }
                                    selectedTopCate.setBackgroundResource(R.drawable.shape_null);
                                    selectedBottomCate.setBackgroundResource(R.drawable.shape_null);
                                    // Finds the index of the tapped id and highlights that index
                                    // in both rows; for example, tapping the second tab highlights
                                    // child 1 of topCateLayout and of bottomCateLayout.
                                    for (int j = 0; j < cateCount; j++) {
                                        String id = topCateLayout.getChildAt(j)
                                                .findViewById(R.id.tv_cate)
                                                .getTag()
                                                .toString();
                                        if (id.equals(cateId)) {
                                            selectedTopCate.setBackgroundResource(R.drawable.shape_null);
                                            selectedBottomCate.setBackgroundResource(R.drawable.shape_null);
                                            topCateLayout.getChildAt(j).findViewById(R.id.tv_cate)
                                                    .setBackgroundResource(
                                                            R.drawable.shape_bottom_line3);
                                            bottomCateLayout.getChildAt(j)
                                                    .findViewById(R.id.tv_cate)
                                                    .setBackgroundResource(
                                                            R.drawable.shape_bottom_line3);
                                            selectedTopCate =
                                                    (TextView) topCateLayout.getChildAt(j)
                                                            .findViewById(R.id.tv_cate);
                                            selectedBottomCate =
                                                    (TextView) bottomCateLayout.getChildAt(j)
                                                            .findViewById(R.id.tv_cate);
                                        }
                                    }
                                    // Restarting at page 1 makes the response replace the list and
                                    // scroll back to the top.
                                    pageIndex = 1;
                                    loadGoodsList(cateId);
                                }
                            });
                            // 悬浮栏
                            View bottomCateView = LinearLayout.inflate(context, R.layout.view_kind_cate, null);
                            TextView textView1 = (TextView) bottomCateView.findViewById(R.id.tv_cate);
                            textView1.setText(cate.getString("cate_name"));
                            textView1.setTag(cate.getString("id"));
                            if (i == 0) {
                                // 默认选中第一个分类
                                selectedBottomCate = textView1;
                                textView1.setBackgroundResource(R.drawable.shape_bottom_line3);
                            }
                            bottomCateLayout.addView(bottomCateView);
                            textView1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same steps as the header tab handler, but the ids are read
                                    // from the toolbar row; the result is the same because both
                                    // rows hold the same ids in the same order.
                                    String cateId = v.getTag().toString();
                                    if (cateId.equals(selectedCateId) || selectedTopCate == null || loading) {
                                        return;
                                    }
                                    selectedTopCate.setBackgroundResource(R.drawable.shape_null);
                                    selectedBottomCate.setBackgroundResource(R.drawable.shape_null);
                                    for (int j = 0; j < cateCount; j++) {
                                        String id = bottomCateLayout.getChildAt(j)
                                                .findViewById(R.id.tv_cate)
                                                .getTag()
                                                .toString();
                                        if (id.equals(cateId)) {
                                            selectedTopCate.setBackgroundResource(R.drawable.shape_null);
                                            selectedBottomCate.setBackgroundResource(R.drawable.shape_null);
                                            topCateLayout.getChildAt(j).findViewById(R.id.tv_cate)
                                                    .setBackgroundResource(
                                                            R.drawable.shape_bottom_line3);
                                            bottomCateLayout.getChildAt(j)
                                                    .findViewById(R.id.tv_cate)
                                                    .setBackgroundResource(
                                                            R.drawable.shape_bottom_line3);
                                            selectedTopCate =
                                                    (TextView) topCateLayout.getChildAt(j)
                                                            .findViewById(R.id.tv_cate);
                                            selectedBottomCate =
                                                    (TextView) bottomCateLayout.getChildAt(j)
                                                            .findViewById(R.id.tv_cate);
                                        }
                                    }
                                    pageIndex = 1;
                                    loadGoodsList(cateId);
                                }
                            });
                        }
                        // 每天首次进入时的红包提示
                        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                        if (SharePrefrenceUtil.getInt(context, "hongbaoDay", 0) != day) {
                            firstRedPacketPop = new FirstRedPacketPop(HongbaoGoodsListActivity.this);
                            firstRedPacketPop.showPopupWindow();
                            // The amount is taken from the same response, so the popup shows the
                            // freshly loaded money value.
                            firstRedPacketPop.setViewText(R.id.tv_money, moneyText);
                            SharePrefrenceUtil.save(context, "hongbaoDay", day);
                        }
                    }

                    @Override
                    public void handleAds(String data) {
                    }
                });
    }

    /**
     * Returns false without sending anything if a request is already in flight; the scroll
     * listener uses this to undo its pageIndex increment.
     */
    private boolean loadGoodsList(String cateId) {
        if (loading) {
            return false;
        }
        // 显示Gif
        loadingGif.setVisibility(View.VISIBLE);
        loadingGif.setMovieResource(R.drawable.gif2);

        loading = true;
        HttpParams httpParams = new HttpParams();
        // A non-null cateId becomes the selected category and is sent as cate_id. The first call
        // passes null, so no category filter is sent until a tab is picked.
        if (cateId != null) {
            this.selectedCateId = cateId;
        }
        if (this.selectedCateId != null) {
            this.selectedCateId = cateId;
            httpParams.put("cate_id", cateId);
        }
        httpParams.put("page", pageIndex + "");
        NetUtils.requestGetNet(this, "/Goods/getTaoliJinGoodsList?_ajax_=1&ue=" + ue, httpParams, new Call2Back(false) {

            @Override
            public void success(String data) {
            }

            @Override
            public void onFailed() {
                super.onFailed();
                // On failure, the adapter's load-more state is ended, the loading flag is cleared
                // so the next request can run, and the GIF is hidden.
                adapter.loadMoreEnd(false);
                loading = false;
                loadingGif.setVisibility(View.GONE);

            }

            @Override
            public void onRawResponse(String data) {
                super.onRawResponse(data);
                JSONObject jsonObject = JSON.parseObject(data);
                List<GoodsBean> list =
                        JSON.parseArray(jsonObject.getString("rows"), GoodsBean.class);
                // Page 1 replaces the list and later pages append to it; for example, page 1 with
                // 20 rows gives 20 items and page 2 with 20 rows gives 40.
                if (pageIndex == 1) {
                    goodsList.clear();
                }
                goodsList.addAll(list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loading = false;
                if (pageIndex == 1) {
                    // Only a fresh first page scrolls to the top, so appending a page keeps the
                    // user's place.
                    recyclerView.scrollToPosition(0);
                }

                loadingGif.setVisibility(View.GONE);
            }

            @Override
            public void handleAds(String data) {
            }
        });
        return true;
    }

    public void back(View v) {
        // Leaves at once when there are fewer than three goods or no money, because the popup
        // reads goods 0, 1 and 2.
        if (goodsList == null || goodsList.size() < 3 || moneyText.equals("0")) {
            finish();
            return;
        }
        if (winDialog == null) {
            this.winDialog = new RedPacketBackPop(HongbaoGoodsListActivity.this);
            winDialog.setViewText(R.id.tv_money1, goodsList.get(0).zm_pay_price);
            winDialog.setViewText(R.id.tv_money2, goodsList.get(1).zm_pay_price);
            winDialog.setViewText(R.id.tv_money3, goodsList.get(2).zm_pay_price);
            MyLogUtil.showLog("--------------->" + goodsList.get(0).getPict_url());
            MyLogUtil.showLog("--------------->" + goodsList.get(2).getPict_url());
            winDialog.loadImageUrl(R.id.iv_pic1, goodsList.get(0).getPict_url());
            winDialog.loadImageUrl(R.id.iv_pic2, goodsList.get(1).getPict_url());
            winDialog.loadImageUrl(R.id.iv_pic3, goodsList.get(2).getPict_url());
            winDialog.setViewText(R.id.tv_hongbao, moneyText);
            winDialog.setOnClickListenerById(R.id.btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    winDialog.dismiss();
                    // 关闭当前界面,回到首页
                    if (MainActivity.isActivityAlive()) {
                        finish();
                    } else {
                        Intent i = new Intent(context, MainActivity.class);
                        context.startActivity(i);
                        finish();
                    }
                }
            });
        }
        winDialog.showPopupWindow();
    }

    /**
     * Opens the rules page in H5viewActivity, passing type, url and title as extras.
     */
    public void h5(View v) {
        Intent in = new Intent(context, H5viewActivity.class);
        Bundle bd = new Bundle();
        bd.putString("type", "tuijian");
        bd.putString("url", URLAPI.cashHongBaoGz);
        bd.putString("title", "活动规则");
        in.putExtras(bd);
        context.startActivity(in);
    }

    @Override
    protected void initListener() {

    }

    @Override
    @SuppressLint("NewApi")
    protected void initData() {
        // ue must be set before any request below is built.
        ue = UserInforUtil.getUserInfo().ue;
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        loadingGif = (GifView) findViewById(R.id.gif);
        hongbaoLayout = (LinearLayout) findViewById(R.id.ry_hongbao);
        // 设置滚动阈值
        scrollThreshold = ZUtil.dp2px(240.0F);
        // Span count 1 gives a single-column list.
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        goodsList = new ArrayList<>();
        adapter = new HongbaoAdapter(goodsList);
        // The header holds the top tab row and the first amount texts; the matching toolbar views
        // are looked up from the activity layout instead.
        headerView = LinearLayout.inflate(context, R.layout.head_hongbao, null);
        adapter.addHeaderView(headerView);
        recyclerView.setAdapter(adapter);
        topCateLayout = (LinearLayout) headerView.findViewById(R.id.ly_cates);
        bottomCateLayout = (LinearLayout) findViewById(R.id.ly_cates1);
        toolbarTimeText = (TextView) findViewById(R.id.tv_time);
        headerMoneySum = (TextView) headerView.findViewById(R.id.tv_money_sum);
        headerHongbaoMoney = (TextView) headerView.findViewById(R.id.tv_hongbao_money);
        toolbarMoneySum = (TextView) findViewById(R.id.tv_money_sum);
        toolbarHongbaoMoney = (TextView) findViewById(R.id.tv_hongbao_money);
        headerExpireText = (TextView) headerView.findViewById(R.id.tv_time);
        // 有效期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        headerExpireText.setText("有效期至: " + simpleDateFormat.format(new Date()));
        toolbarTimeText.setText(headerExpireText.getText());
        TextView textView = (TextView) headerView.findViewById(R.id.tv_hongbao_money);
        textView.setText(moneyText);
        TextView hongbaoMoneyView = (TextView) findViewById(R.id.tv_hongbao_money);
        hongbaoMoneyView.setText(moneyText);

        //分类相同滚动
        // 获取两个HorizontalScrollView控件
        toolbarScroll = findViewById(R.id.mh2);
        headerScroll = headerView.findViewById(R.id.mh1);

// 给HorizontalScrollView添加滑动监听器
        headerScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 获取headerScroll滑动的距离
                MyLogUtil.showLog("滑动" + scrollX);
                // 同步滚动toolbarScroll
                toolbarScroll.scrollTo(scrollX, 0);
            }
        });
        toolbarScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 获取toolbarScroll滑动的距离
                MyLogUtil.showLog("滑动" + scrollX);
                // 同步滚动headerScroll
                headerScroll.scrollTo(scrollX, 0);
            }
        });
        //分类相同滚动结束


        loadGoodsList(null);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
            }
        }, recyclerView);
        // 设置滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Adapter positions count the header first; with 20 goods, the last goods item is
                // at position 20, so the check needs a visible position beyond it.
                if (layoutManager.findLastCompletelyVisibleItemPosition() > goodsList.size()) {
                    pageIndex++;
                    MyLogUtil.showLog("增加页数" + pageIndex);
                    boolean loadGoodsList = loadGoodsList(selectedCateId);
                    if (!loadGoodsList) {
                        //正在加载，页数返回
                        pageIndex--;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断滚动距离
                if (recyclerView.computeVerticalScrollOffset() > scrollThreshold) {
                    hongbaoLayout.setVisibility(View.VISIBLE);
                } else {
                    hongbaoLayout.setVisibility(View.GONE);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = goodsList.get(position);
            }
        });
        Calendar instance = Calendar.getInstance();
        hoursLeft = 24 - instance.get(Calendar.HOUR_OF_DAY);
        minutesLeft = 60 - instance.get(Calendar.MINUTE);
        secondsLeft = 60 - instance.get(Calendar.SECOND);

        // This call goes through the same loading guard as every other fetch.
        loadGoodsList(null);
    }

    // 添加分类信息；
    @Override
    protected void onResume() {
        super.onResume();
        loadHongbaoStatus();
    }


}
