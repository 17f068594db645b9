/*
 * A shopping search results screen. It reads a keyword, category and query type from the launching
 * intent, switches the query type when the keyword holds certain platform markers, and requests
 * pages of results from a remote endpoint. Every request is built by requestSearch from shared
 * fields: keyword, page, sort order and filters. The reply arrives at a Handler with what 200,
 * which replaces or appends adapter data and may chain more page requests. Header tabs, the filter
 * popup, pull-to-refresh, load-more and a scroll listener each set pageNo and then call
 * requestSearch.
 */
package com.brataren.activitys.aa_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.SearchResultAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.SearchOptionsPop;
import com.brataren.activitys.ui.pop.Pdd2Popup;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.databinding.LayoutSearchResultBinding;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.viewmodel.SearchResultModel;
import com.brataren.activitys.widget.HeadSearchNew;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * initListener uses searchAdapter and optionsPop, which are only created in initData, so it
 * depends on initData having run first.
 */
public class SearchResultActivity extends ZBaseActivity<LayoutSearchResultBinding, SearchResultModel> {
    //搜索类表适配器
    private SearchResultAdapter searchAdapter;
    //用户信息
    private UserInfor userInfo;
    //条件筛选
    private SearchOptionsPop optionsPop;
    /**
     * Created lazily by showTipPop; requestSearch dismisses it if it is showing when a new request
     * starts.
     */
    private Pdd2Popup loadingPop;
    /**
     * Holds the grid created in initData; the handler may install new layout managers on page 1
     * without updating this field.
     */
    private GridLayoutManager layoutManager;

    /**
     * Sent as "order"; the header sort callbacks replace it with the value they receive.
     */
    private String sortOrder = "1";
    /**
     * One-based page; page 1 replaces the list, higher pages append to it.
     */
    private int pageNo = 1;
    /**
     * Set when a request starts and cleared when any handler message arrives; the scroll listener
     * checks it so it does not stack a second page request.
     */
    private boolean requesting = false;
    /**
     * Stops scroll-triggered loading; cleared whenever page 1 is requested.
     */
    private boolean noMoreData = false;

    /**
     * Kept at "0" unless the intent carries a non-null "id" extra.
     */
    private String cateId = "0";
    private String queryType = "0";

    /**
     * Replaced by the "key" extra in initData and by editor searches.
     */
    private String keyword = "女装";

    /**
     * Derived again on every request: "0" for keywords of 12 or more characters, "1" otherwise;
     * sent as sType unless onlyQuan is "1".
     */
    String searchType = "0";

    // 价格最小值
    private String minPrice = "0";
    // 价格最大值
    private String maxPrice = "1000000";
    // 至少有一券
    private String onlyQuan = "0";
    // 百亿补贴
    private String baiyi = "0";
    // 天猫
    private String sTmall = "0";
    /**
     * Filter flag, "0" when unset; applyFilters sets it and a platform change resets it.
     */
    private String owner = "0";



    @Override
    protected void initData() {
        // Needed so getCode receives events; onDestroy undoes this registration.
        EventBus.getDefault().register(this);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Adds top margin equal to the status bar height so content starts below the status bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rootLayout);
        BarUtils.setStatusBarLightMode(this,true);
        binding.gifLoadLayout.gifView.setMovieResource(R.drawable.gif2);

        //1.获取用户信息
        userInfo = UserInforUtil.getUserInfo();
        //初始化搜索参数
        Bundle bundle = getIntent().getExtras();
        // The "key" extra becomes the keyword that the marker checks and requestSearch then read.
        keyword = bundle.getString("key");
        if (bundle.getString("id") != null) cateId = bundle.getString("id");
        // Falls back to "0" when the intent has no "queryType" extra.
        queryType = bundle.getString("queryType", "0");
        MyLogUtil.showLog("queryType------"+queryType);

        // Markers in the keyword override the intent's query type, checked in this order so the
        // first match wins; a keyword holding both "【京东】" and "douyin.com" yields "10".
        if (keyword.contains("【京东】")) {
            queryType = "10";
        } else if (keyword.contains("yangkeduo.com")) {
            queryType = "11";
        } else if (keyword.contains("vip.com")) {
            queryType = "12";
        } else if (keyword.contains("【快手】")) {
            queryType = "30";
        } else if (keyword.contains("douyin.com")) {
            queryType = "32";
        }

        // Maps query type to a header menu index; any other value, including "0", selects menu 0.
        // onPlatformSelected uses the same mapping.
        if (queryType.equals("10")){//京东
            binding.headSearch.initMenu(1);
        }else if (queryType.equals("11")){//拼多多
            binding.headSearch.initMenu(2);
        }else if (queryType.equals("12")){//唯品会
            binding.headSearch.initMenu(3);
        }else if (queryType.equals("32")){//抖音
            binding.headSearch.initMenu(4);
        }else if (queryType.equals("30")){//快手
            binding.headSearch.initMenu(5);
        }else {//淘宝

            binding.headSearch.initMenu(0);
        }
        // Prefills the search box so the user sees and can edit the active keyword.
        binding.headSearch.et_search.setText(keyword);
        //初始化recyclerView
        layoutManager = new GridLayoutManager(this, 2);


        // Starts as a two-column grid; the first page of results may switch it to a single-column
        // list.
        binding.recyclerView.setLayoutManager(layoutManager);
        // Routes header tab, platform, filter and back actions to the inner listener.
        binding.headSearch.mEvent = new SearchEventListener();
        // Starts with no data; the handler fills it when the first response arrives.
        searchAdapter = new SearchResultAdapter(null);
        binding.recyclerView.setAdapter(searchAdapter);
        // The first request is sent before the scroll listener is attached.
        requestSearch();
        optionsPop =  new SearchOptionsPop(this);
        initScrollListener();

    }

    /**
     * Wires each control to a private method that adjusts search state and usually calls
     * requestSearch.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initListener() {
        searchAdapter.setOnItemClickListener((adapter, view, position) -> openGoodsDetail(adapter, view, position));
        binding.swipeRefresh.setOnRefreshListener(refreshLayout -> refreshSearch(refreshLayout));
        binding.swipeRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreSearch(refreshLayout));
        binding.headSearch.et_search.setOnEditorActionListener((v, actionId, event) -> onEditorSearch(v, actionId, event));
        binding.headSearch.findViewById(R.id.iv_delete_icon).setOnClickListener(v -> clearSearchText(v));
        // The popup's confirm action hands back all six filter values at once.
        optionsPop.setOnClickSure((minPrice, maxPrice, sTmall, owner, onlyQuan,baiyi) -> applyFilters(minPrice, maxPrice, sTmall, owner, onlyQuan,baiyi));
        binding.goTopIcon.setOnClickListener(v -> scrollToTop(v));
        binding.goHistoryIcon.setOnClickListener(v -> openBrowse(v));
    }
    /**
     * 刷新搜索数据
     **/
    private void refreshSearch(RefreshLayout refreshLayout) {
        //重置数据
        pageNo = 1;
        //发起请求
        requestSearch();
    }

    /**
     * 上拉加载更多
     **/
    private void loadMoreSearch(RefreshLayout refreshLayout) {
        // Advances the page before requesting; if the reply fails to parse, the handler decrements
        // it so the same page is retried.
        pageNo++;
        requestSearch();
    }

    /**
     * Returns true when the search action or the Enter key is handled, so the event is consumed;
     * other actions return false.
     */
    private boolean onEditorSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            //点击了搜索键，触发搜索
            String editContent = binding.headSearch.et_search.getText().toString().trim();
            // An empty entry only shows a toast and keeps the previous keyword and results.
            if (!TextUtils.isEmpty(editContent)) {
                keyword = editContent;
                pageNo = 1;
                // Clears the refresh layout's no-more-data state; the noMoreData field itself is
                // cleared by requestSearch because pageNo is 1.
                resetLoadState();
                requestSearch();
            }else {
                ZUtil.showToast("请输入搜索内容");
            }
            return true;
        }
        return false;
    }

    private void clearSearchText(View view) {
        binding.headSearch.et_search.setText("");
        // Focuses the emptied field and asks for the soft keyboard so the user can type straight
        // away.
        showKeyboard(binding.headSearch.et_search);
    }

    /**
     * Both prices and all four flags are stored even when empty; requestSearch later replaces
     * empty prices with "0" and "1000000".
     */
    private void applyFilters(String minPrice, String maxPrice, String sTmall, String owner, String onlyQuan,String baiyi) {
        resetLoadState();
        //重置展示状态
        if (TextUtils.isEmpty(minPrice) &&
                TextUtils.isEmpty(maxPrice) &&
                "0".equals(sTmall) &&
                "0".equals(owner) &&
                "0".equals(onlyQuan) &&
                "0".equals(baiyi)
        ) {
            // The header shows the filter as inactive only when both prices are empty and all four
            // flags are "0"; any other combination marks it active.
            binding.headSearch.isSelectOptions("0");
        } else {
            binding.headSearch.isSelectOptions("1");
        }
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.sTmall = sTmall;
        this.owner = owner;
        this.onlyQuan = onlyQuan;
        this.baiyi = baiyi;
        // Filtered results always restart from the first page.
        pageNo = 1;
        requestSearch();
    }

    private void scrollToTop(View v) {
        binding.recyclerView.scrollToPosition(0);
        // Hidden immediately; the scroll listener shows it again once the first visible item
        // passes position 6.
        binding.showButtonLayout.setVisibility(View.GONE);
    }

    private void openBrowse(View v) {
        if (!LoginUtil.isLogin()){
            // When not logged in, message code 10010 is sent through ZUtil instead of opening the
            // browse screen.
            ZUtil.sendMsg(10010,null);
        }  else {
            Intent intent = new Intent(this,  NewBrowseActivity.class);
            startActivity(intent);
        }

    }

    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 显示提示弹窗
     **/
    private void showTipPop() {
        // Created once and reused on later calls.
        if (loadingPop == null) {
            loadingPop = new Pdd2Popup(this);
        }
        // Shows only when the application's label is non-empty, and clears the label first so the
        // same label shows the popup once.
        if (!ZUtil.isEmpty(MyApplication.getInstance().label)){
            MyApplication.getInstance().label = null;
            loadingPop.show();
        }
    }

    //请求数据的方法
    private void requestSearch() {
        MyLogUtil.showLog("page==" + pageNo);
        // Marks a request in flight until the handler receives the reply.
        requesting = true;
        //第一页时不展示回到顶部按钮
        if (pageNo == 1) {
            // On page 1 the go-to-top button is hidden and noMoreData is cleared so scroll loading
            // can resume.
            binding.showButtonLayout.setVisibility(View.GONE);
            noMoreData = false;
        }
        if (loadingPop != null && loadingPop.isShowing()) {
            loadingPop.dismiss();
        }

        // For query type "11", the tip popup is considered only when the keyword is longer than 10
        // characters.
        if (queryType.equals("11") && keyword.length()>10){
            showTipPop();
        }
        // Uses the untrimmed length: a pasted 30-character link hides ly_select and gives "0",
        // while "女装" (2 characters) shows it and gives "1".
        if (keyword.length() >= 12) {
            binding.headSearch.ly_select.setVisibility(View.GONE);
            searchType = "0";
        }else {
            searchType = "1";
            binding.headSearch.ly_select.setVisibility(View.VISIBLE);
        }
        //隐藏软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        Map<String, String> map = new HashMap<>();
        try {
            // The trimmed keyword is URL-encoded; UTF-8 is supported on every Java platform, so
            // the catch branch does not run in practice.
            map.put("k", URLEncoder.encode(keyword.trim(), "UTF-8"));
        } catch (
                UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("order", sortOrder);
        map.put("p", Integer.toString(pageNo));
        // The uid parameter is added only when the user id is non-empty.
        if (!TextUtils.isEmpty(userInfo.id)) {
            map.put("uid", userInfo.id);
        }

        map.put("i", "1");
        map.put("cate_id", cateId);
        map.put("queryType", queryType);
        // When onlyQuan is "1", sType is forced to "0" whatever the keyword length.
        if ("1".equals(onlyQuan)) {
            map.put("sType", "0");
        } else {
            map.put("sType", searchType);
        }
        map.put("va", "10.5.0");
        // Empty prices fall back to the same defaults the fields start with.
        if (!TextUtils.isEmpty(minPrice)) {
            map.put("minPrice", minPrice);
        } else {
            map.put("minPrice", "0");
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            map.put("maxPrice", maxPrice);
        } else {
            map.put("maxPrice", "1000000");
        }
        map.put("onlyquan", onlyQuan);
        map.put("baiyi", baiyi);
        map.put("sTmall", sTmall);
        map.put("owner", owner);

        // The reply is posted to handler with what 200, the only value handleMessage processes
        // beyond clearing requesting.
        InforAPIUtils.apiRequest(URLAPI.QueryByKeyUrl, map, null, handler, 200);
    }

    private void initScrollListener() {
        // The threshold for loading the next page; half of it (6) is the first visible position
        // beyond which the go-to-top button appears.
        final  int pageSize = 12;
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast works whether the handler installed a LinearLayoutManager or a
                // GridLayoutManager, since GridLayoutManager extends it.
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                //检测滑动到底部的时候触发加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    int itemCount = layoutManager.getItemCount();
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    MyLogUtil.showLog("itemCount=="+ itemCount);
                    MyLogUtil.showLog("lastPosition=="+ lastPosition);
                    // Loads the next page when the last visible position is within 12 of the end
                    // and nothing else is loading; with 40 items, position 28 meets 28 >= 40-12.
                    if (!requesting && !noMoreData && binding.swipeRefresh.getState() != RefreshState.Refreshing && binding.swipeRefresh.getState() != RefreshState.Loading &&  lastPosition >= itemCount-pageSize){
                        pageNo++;
                        requestSearch();
                    }
                }
                // Checked on every scroll state change, not only when idle; position 7 shows the
                // button, position 6 hides it.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                MyLogUtil.showLog("firstPosition=="+ firstPosition);
                if (firstPosition>pageSize/2){
                    binding.showButtonLayout.setVisibility(View.VISIBLE);
                }else {
                    binding.showButtonLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    //重置没有更多数据的状态
    private void resetLoadState() {
        binding.swipeRefresh.resetNoMoreData();
    }
    //点击商品进入详情页
    private void openGoodsDetail(BaseQuickAdapter adapter, View view, int position) {
        // The click position indexes the adapter's data list directly.
        SearchGoodBean searchGoodBean = (SearchGoodBean) searchAdapter.getData().get(position);
        Intent intent = new Intent(this, NewGoodsDetailsActivity.class);
        // Appending "" turns query_type into a String extra.
        intent.putExtra("query_type", searchGoodBean.query_type + "");
        intent.putExtra("num_iid", searchGoodBean.num_iid);
        intent.putExtra("goods_sign", searchGoodBean.goods_sign);
        intent.putExtra("search_id", searchGoodBean.search_id);
        intent.putExtra("item_url", searchGoodBean.item_url);
        intent.putExtra("quan_url", searchGoodBean.quan_url);
        startActivity(intent);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * handleMessage runs there and can update views.
     */
    private Handler handler = new Handler(){
        //处理消息队列的方法
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Cleared before the what check, so a message with any code ends the in-flight state.
            requesting = false;
            if (msg.what == 200){
                binding.noDataTaobaoLayout.setVisibility(View.GONE);
                binding.swipeRefreshFrame.setVisibility(View.VISIBLE);
                try {
                    // The body is read from the "response" key; "0" means results, "30" asks for
                    // the next page, and any other code means no results.
                    JSONObject jsonObject =new JSONObject(msg.getData().getString("response"));
                    String error = jsonObject.getString("error");
                    if ("0".equals(error)){
                        searchAdapter.searchKey = keyword;
                        searchAdapter.queryType = queryType;
                        // fastjson turns the "rows" array into SearchGoodBean objects.
                        ArrayList<SearchGoodBean> goodList = (ArrayList<SearchGoodBean>) JSON.parseArray( jsonObject.getString("rows"), SearchGoodBean.class);

                        ArrayList<SearchGoodBean> goodList2= new ArrayList<>();
                        //遍历商品列表并设置展示样式
                        for (int i=0;i<goodList.size();i++){
                            SearchGoodBean goodBeanChild =  goodList.get(i);
                            // Keywords of 12 or more characters give typeLongood 1 and a
                            // single-column list on page 1; shorter ones give 0 and a two-column
                            // grid.
                            if (keyword.length()>=12){
                                goodBeanChild.typeLongood = 1;
                                if (pageNo == 1){
                                    binding.recyclerView.setLayoutManager(new LinearLayoutManager(SearchResultActivity.this));
                                }

                            }else {
                                goodBeanChild.typeLongood = 0;
                                if (pageNo == 1){
                                    //两列
                                    binding.recyclerView.setLayoutManager(new GridLayoutManager(SearchResultActivity.this, 2));
                                }
                            }
                            // A substring check on queryType: any value containing "11" forces
                            // grid style, overriding the long-keyword choice.
                            if (queryType.contains("11")){
                                goodBeanChild.typeLongood = 0;
                                if (pageNo == 1){
                                    //两列
                                    binding.recyclerView.setLayoutManager(new GridLayoutManager(SearchResultActivity.this, 2));
                                }
                            }
                            goodList2.add(goodBeanChild);
                        }

                        if (pageNo == 1) {
                            searchAdapter.setNewData(goodList2);
                            binding.swipeRefresh.finishRefresh();
                            // A first page with fewer than 10 items chains a request for the next
                            // page; 6 items leads straight to page 2.
                            if (goodList2.size()<10)
                            {
                                pageNo++;
                                requestSearch();
                            }

                        } else {
                            // An empty later page appends nothing and ends load-more without
                            // setting noMoreData.
                            if (goodList2.size() > 0) {
                                searchAdapter.addData(goodList2);
                            }
                            binding.swipeRefresh.finishLoadMore();
                        }
                    }else if ("30".equals(error)){
                        // Code "30" clears the list on page 1, then keeps requesting successive
                        // pages; once pageNo has reached 100 it stops and marks no more data.
                        if (pageNo == 1) {
                            searchAdapter.setNewData(null);
                            binding.swipeRefresh.finishRefresh();
                        }
                        if (pageNo<100){
                            pageNo++;
                            requestSearch();
                        }else {
                            noMoreData = true;
                            binding.swipeRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                    else {
                        // Other codes on page 1 swap the list for the no-data layout; on later
                        // pages they only end loading.
                        if (pageNo == 1){
                            binding.swipeRefresh.finishRefresh();
                            binding.swipeRefreshFrame.setVisibility(View.GONE);
                            binding.noDataTaobaoLayout.setVisibility(View.VISIBLE);
                            String keys = keyword;
                            // Keywords longer than 10 characters show the first 4 and last 5
                            // characters; "abcdefghijkl" becomes "abcd..hijkl".
                            String newkey = keys.length()>10? keys.substring(0,4)+".."+keys.substring(keys.length()-5):keys;
                            binding.tipsText.setText("抱歉，没有找到\n与“"+newkey+"”相关返现的商品");
                        }else {
                            noMoreData = true;
                            binding.swipeRefresh.finishLoadMoreWithNoMoreData();
                        }

                    }
                } catch (
                        JSONException e) {
                    MyLogUtil.showLog("热词数据出错"+e.toString());
                    e.printStackTrace();
                    if (pageNo == 1) {
                        binding.swipeRefresh.finishRefresh();
                    } else {
                        // The page is rolled back so the next load-more asks for the same page
                        // again.
                        pageNo--;
                        binding.swipeRefresh.finishLoadMore();
                    }
                }
                // The loading animation hides after the first reply with what 200, whatever its
                // error code.
                binding.gifLoadLayout.gifView.setVisibility(View.GONE);
            }
        }
    };

    /*建立接口回调实现标签点击之后的操作*/
    public class SearchEventListener implements HeadSearchNew.Event {
        //搜索栏-上新
        @Override
        public void onShangxinSelected(String result) {
            // Each sort callback stores the received value as sortOrder, resets header selection,
            // restarts at page 1, then highlights its own tab.
            resetLoadState();
            sortOrder = result;
            binding.headSearch.initSelectView();
            pageNo = 1;
            requestSearch();
            binding.headSearch.clickShangxin();
        }
        //点击销量
        @Override
        public void onSalesSelected(String result) {
            resetLoadState();
            sortOrder = result;
            binding.headSearch.initSelectView();
            pageNo = 1;
            requestSearch();
            binding.headSearch.clickXiaoLiang();
        }
        //点击价格
        @Override
        public void onPriceSelected(String result) {
            resetLoadState();
            sortOrder = result;
            binding.headSearch.initSelectView();
            pageNo = 1;
            requestSearch();
            // The price tab also receives result, since it switches between sort directions.
            binding.headSearch.clickjiage(result);
        }
        //点击返现
        @Override
        public void onCashbackSelected(String result) {
            resetLoadState();
            sortOrder = result;
            binding.headSearch.initSelectView();
            pageNo = 1;
            requestSearch();
            binding.headSearch.clickFanXian();
        }
        //切换不同渠道
        @Override
        public void onPlatformSelected(String index) {
            // The index is saved to SPUtils even when it matches the current platform; only a
            // different index resets state.
            SPUtils.getInstance().put("queryType",index);
            if (!TextUtils.equals(queryType, index)){
                // Switching platform restores every filter to its starting default and clears the
                // popup, so old filters never carry over.
                optionsPop.reset();
                resetLoadState();
                queryType = index;
                onlyQuan = "0";
                pageNo = 1;
                minPrice = "0";
                maxPrice = "1000000";
                onlyQuan = "0";
                baiyi = "0";
                sTmall = "0";
                owner = "0";

                // An index outside these six values leaves the header menu unchanged.
                if (index.equals("0")){
                    binding.headSearch.initMenu(0);
                }else if(index.equals("10")){
                    binding.headSearch.initMenu(1);
                }else if (index.equals("11")){
                    binding.headSearch.initMenu(2);
                }else if (index.equals("12")){
                    binding.headSearch.initMenu(3);
                }else if (index.equals("32")){
                    binding.headSearch.initMenu(4);
                }else if (index.equals("30")){
                    binding.headSearch.initMenu(5);
                }
                // Filters were just reset, so the header filter indicator is turned off before
                // requesting page 1.
                binding.headSearch.isSelectOptions("0");
                requestSearch();
            }
        }
        //点击返回
        @Override
        public void back() {
            // Back from the header closes this screen.
            finish();
        }
        //条件筛选
        @Override
        public void onFilterSelected() {
            // The popup gets the current query type before it is shown.
            optionsPop.setQueryType(queryType);
            optionsPop.show();
        }
    }



    @Subscribe
    public void getCode(ResponseHolder responseHolder) {
        // Only code 10062 is handled: it opens SearchInfoActivity with query type "11", calls
        // ZUtil.clear and closes this screen; other codes are ignored.
        switch (responseHolder.code) {
            case 10062:
                Intent intent = new Intent(ZUtil.getContext(), SearchInfoActivity.class);
                intent.putExtra("queryType", "11");
                startActivity(intent);
                ZUtil.clear();
                finish();
                break;
        }

    }
    /**
     * Left empty; the view model is not observed here.
     */
    @Override
    protected void initViewObservable() {

    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        // Names the layout whose binding provides every view used above.
        return R.layout.layout_search_result;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData so the bus keeps no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }
}
