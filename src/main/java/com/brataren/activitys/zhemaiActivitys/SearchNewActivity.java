/*
 * Runs a product search screen: the key, platform type and category come from the launching
 * intent, getDate sends a paged query built from the current sort, page and filter state, and the
 * shared handler turns each reply into list rows, hot words, or an empty or offline view. Two
 * HeadSearchNew instances show the same menus: one is the list's adapter header and one sits in
 * the layout and floats over the list once it scrolls past the header, and platform and sort
 * changes are applied to both. The fields page, sortType, sType, onlyQuan, loadIng and loadmoreis
 * are shared by the request, reply and scroll code, and loadIng blocks a new request until the
 * previous one is handled. Scrolling to the last item requests the next page, while search, update
 * and the header taps restart from page 1.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.factory.GoodSFactory;
import com.brataren.activitys.Myadapter.SearchResultAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.Pdd2Popup;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.event.ResponseHolder;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.DefaultLayout;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.HeadSearchNew;
import com.brataren.activitys.widget.LoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the search state; it is registered with EventBus for its whole lifetime and
 * owns the handler that receives each search reply.
 */
public class SearchNewActivity extends Activity {
    private LoadMoreView mLoadMoreView;
    private ArrayList<SearchGoodBean> goodsBeans;

    private Context context;

    private DefaultLayout view_defalut;
    private ImageView iv_top;
    private EditText et_search;
    private GifView gifView;
    private ImageView iv_delete_icon;

    private RecyclerView recyclerview;
    private GridLayoutManager manager;
    /**
     * Order value sent as the order parameter; header sort taps store their value here and each
     * platform switch resets it to 1.
     */
    private String sortType = "1";
    /**
     * Page number sent as p, starting at 1; the scroll listener increments it, a 404 reply on a
     * later page decrements it again, and each new search resets it to 1.
     */
    private int page = 1;
    /**
     * While true the scroll listener requests no further page; it is set when a next-page request
     * goes out or after an unrecognised error reply, and cleared once a page is shown or a new
     * search starts.
     */
    private boolean loadmoreis = false;

    /**
     * Replaced in onCreate by the intent's key extra, so this default only stands until then.
     */
    private String searchKey = "女装";
    private String queryType = "0";
    private int statenum = 0;
    private boolean onlyQuan = false;

    private SearchResultAdapter adapter;

    private LinearLayout ly_root;         //全局父布局


    private UserInfor userInfor;
    private String uid;
    /**
     * Category sent as cate_id; taken from the intent's id extra when present and reset to 0 by
     * search, so a typed search drops the category while update keeps it.
     */
    private String id = "0";

    private TextView tv_title;
    private LinearLayout ll_no_data_taobao;
    private TextView tv_tips;

    private int colorRed;
    private int colorBlack;
    //加载标志
    private boolean loadIng = false;
    //拼多多弹窗
    private Pdd2Popup mPinduoduoPop;
    //用户登录标志
    private boolean isLogin = false;

    /**
     * Header from the layout that floats over the list; the scroll listener shows or hides it.
     */
    private HeadSearchNew mHeadSearchNew1;
    /**
     * Header created in code and given to the adapter as its header view, so it scrolls with the
     * results.
     */
    private HeadSearchNew mHeadSearchNew2;
    private SmartRefreshLayout swipeRefreshLayout;
    private View endView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_new);
        // Registered here and unregistered in onDestroy so that getCode receives ResponseHolder
        // codes only while this screen exists.
        EventBus.getDefault().register(this);
        context = this;
        // uid is read from the stored user here; onRestart reads it again after a login.
        userInfor = UserInforUtil.getUserInfo();
        uid = userInfor.id;
        isLogin = LoginUtil.isLogin();
        MyLogUtil.showLog("用户ID------" + uid);
        goodsBeans = new ArrayList<>();
        initView();
        Bundle bundle = getIntent().getExtras();
        searchKey = bundle.getString("key");
        MyLogUtil.showLog("searchKey------" + searchKey);
        // id keeps its default 0 when the intent carries no id extra.
        if (bundle.getString("id") != null) {
            id = bundle.getString("id");
        }
        queryType = bundle.getString("queryType", "0");

        MyLogUtil.showLog("queryType------" + queryType);
        // A marker found in the key overrides the intent's queryType; the checks run in order and
        // the first match wins, e.g. a key matching the second check gets 11 whatever the intent
        // passed.
        if (searchKey.contains("【京东】")) {
            queryType = "10";
        } else if (searchKey.contains("yangkeduo.com")) {
            queryType = "11";
        } else if (searchKey.contains("vip.com")) {
            queryType = "12";
        } else if (searchKey.contains("【快手】")) {
            queryType = "30";
        }else if (searchKey.contains("douyin.com")) {
            queryType = "32";
        }
        // Each platform type selects a menu layout in both headers (10 gives 1, 11 gives 2, 12
        // gives 3, 32 gives 4, 30 gives 5, anything else 0), and every branch starts with sort 1.
        if (queryType.equals("10")) {
            mHeadSearchNew1.initMenu(1);
            mHeadSearchNew2.initMenu(1);

            sortType = "1";
        } else if (queryType.equals("11")) {
            mHeadSearchNew1.initMenu(2);
            mHeadSearchNew2.initMenu(2);
            sortType = "1";
        } else if (queryType.equals("12")) {
            mHeadSearchNew1.initMenu(3);
            mHeadSearchNew2.initMenu(3);
            sortType = "1";
        } else if (queryType.equals("32")) {
            mHeadSearchNew1.initMenu(4);
            mHeadSearchNew2.initMenu(4);
            sortType = "1";
        } else if (queryType.equals("30")) {
            mHeadSearchNew1.initMenu(5);
            mHeadSearchNew2.initMenu(5);
            sortType = "1";
        } else {
            mHeadSearchNew1.initMenu(0);
            mHeadSearchNew2.initMenu(0);
            sortType = "1";
        }
        // The box now holds the key, which search rereads later; the first request passes no
        // sType, so getDate derives it from the key length.
        et_search.setText(searchKey);
        if (searchKey != null) {
            getDate(null);
        }
    }

    /**
     * Created on the UI thread; getDate passes it to InforAPIUtils.apiRequest with message code
     * 200, the pull-to-refresh listener sends 400, and 404 shows the offline state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    ll_no_data_taobao.setVisibility(View.GONE);
                    view_defalut.setVisibility(View.GONE);
                    try {
                        // The reply arrives as the response string in the message data; getString
                        // throws on a missing key, so a reply lacking error or showOrderAndHotKeys
                        // goes straight to the catch and changes nothing further.
                        JSONObject responseJson = new JSONObject(msg.getData().getString("response"));
                        String error = responseJson.getString("error");
                        responseJson.getString("showOrderAndHotKeys");
                        if (error.equals("0")) {
                            String rows = responseJson.getString("rows");
                            gifView.setVisibility(View.GONE);
                            view_defalut.setVisibility(View.GONE);
                            mHeadSearchNew1.ly_select.setVisibility(View.VISIBLE);
                            // Hot words are cleared only on a first page, so they load once per
                            // new search and stay put while paging.
                            if(page==1){
                                mHeadSearchNew1.clearHot();
                                mHeadSearchNew2.clearHot();
                            }
                            if(mHeadSearchNew1.getHotCount()==0){
                                String keys = responseJson.getString("hot_key");
                                if(keys!=null){
                                    mHeadSearchNew1.initHotKeyStr(keys);
                                    mHeadSearchNew2.initHotKeyStr(keys);
                                }
                            }
                            // initDate fills goodsBeans before initRecycleView creates or
                            // refreshes the adapter, which also clears both loading flags.
                            initDate(rows);
                            initRecycleView();
                        } else if (error.equals("10")) {
                            // Error 10 while sType is 1 retries the same key once with sType 0: a
                            // placeholder row is added, page is reset to 1 so the next successful
                            // reply clears the list, and loadIng is cleared first because getDate
                            // sends nothing while it is set.
                            if (sType.equals("1")) {
                                MyLogUtil.showLog("继续搜索  全淘宝");
                                SearchGoodBean goodBeanTxt = new SearchGoodBean();
                                goodsBeans.add(goodBeanTxt);
                                page = 1;
                                loadIng = false;
                                getDate("0");
                            } else {
                                // With sType already 0 there is no further retry: a first page
                                // shows the default empty view with only the menu row, while a
                                // later page leaves loadIng set, which makes the scroll listener
                                // return early and so ends paging for this search.
                                if (page == 1) {
                                    loadIng = false;
                                    gifView.setVisibility(View.GONE);
                                    view_defalut.setVisibility(View.VISIBLE);
                                    mHeadSearchNew1.setVisibility(View.VISIBLE);
                                    mHeadSearchNew1.sc_hot.setVisibility(View.GONE);
                                    mHeadSearchNew1.ly_select.setVisibility(View.GONE);
                                    mHeadSearchNew1.ly_menu.setVisibility(View.VISIBLE);
                                } else {
                                    loadIng = true;
                                    if (mLoadMoreView != null)
                                        mLoadMoreView.setVisibility(View.GONE);
                                }
                            }
                        } else if (error.equals("20") && queryType.equals("0")) {//没找到宝贝
                                ll_no_data_taobao.setVisibility(View.VISIBLE);
                                mHeadSearchNew1.setVisibility(View.VISIBLE);
                                mHeadSearchNew1.ly_hotkey.setVisibility(View.GONE);
                                mHeadSearchNew1.ly_select.setVisibility(View.GONE);
                                recyclerview.setVisibility(View.GONE);
                                String txt = searchKey;
                                // Long keys are shortened for the tip: a 12-character key
                                // abcdefghijkl keeps substring(0, 4), abcd, followed by
                                // substring(7, 11), hijk, giving abcdhijk.
                                if (txt.length() > 10) {
                                    txt = txt.substring(0, 4) + txt.substring(txt.length() - 5, txt.length() - 1);
                                }
                                tv_tips.setText("抱歉，没有找到\n与“" + txt + "”相关返利的商品");
                                loadIng = false;
                        } else if (error.equals("20")) {

                            if (page == 1) {
                                loadIng = false;
                                gifView.setVisibility(View.GONE);
                                view_defalut.setVisibility(View.VISIBLE);
                                mHeadSearchNew1.setVisibility(View.VISIBLE);
                                mHeadSearchNew1.sc_hot.setVisibility(View.GONE);
                                mHeadSearchNew1.ly_select.setVisibility(View.GONE);
                                mHeadSearchNew1.ly_menu.setVisibility(View.VISIBLE);
                            } else {
                                loadIng = true;
                                if (mLoadMoreView != null)
                                    mLoadMoreView.setVisibility(View.GONE);
                            }
                        } else {
                            // Any other error code keeps the rows already shown and sets
                            // loadmoreis, so no further page is requested until a new search
                            // resets it.
                            if (goodsBeans.isEmpty()) {
                                page = 1;
                            }
                            loadmoreis = true;
                            loadIng = false;
                        }
                        gifView.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        MyLogUtil.showLog("热词数据出错" + e.toString());
                        e.printStackTrace();
                    }
                    break;
                case 400:
                    // Pull-to-refresh: clearing loadIng first lets update send even while an older
                    // request is still outstanding.
                    loadIng = false;
                    update();
                    break;
                case 404:
                    // On the first page the full-screen offline state offers a reload; on a later
                    // page the increment made by the scroll listener is undone, so the next scroll
                    // asks for the same page again.
                    if (page == 1) {
                        view_defalut.setStatus(DefaultLayout.STATUS_NO_NET);
                        view_defalut.setReloadEvent(new DefaultLayout.ReloadEvent() {
                            @Override
                            public void reload() {
                                loadIng = false;
                                getDate(null);
                            }
                        });
                    } else {
                        page--;
                    }
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    loadmoreis = false;
                    loadIng = false;
                    gifView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Search mode sent as sType: 0 for keys of 10 or more characters or with the coupon-only
     * filter, 1 otherwise; it also picks the parse variant in initDate and whether the floating
     * header hides on downward scroll.
     */
    String sType = "1";

    /**
     * 请求数据
     */
    private void getDate(String mStype) {
        // An open popup is closed before each attempt and reopened below only when showPddDialog
        // finds a pending application key.
        if (mPinduoduoPop != null) {
            if (mPinduoduoPop.isShowing()) {
                mPinduoduoPop.dismiss();
            }
        }
        // For queryType 11, a key longer than 10 characters triggers the popup check.
        if (queryType.equals("11") && searchKey.length() > 10) {//拼多多链接
            showPddDialog();
        }

        MyLogUtil.showLog("cate_id----------" + id);
        // Requests go out one at a time: nothing is sent while loadIng is set or the key is empty,
        // and loadIng stays set until the handler or initRecycleView clears it.
        if (!loadIng&&!searchKey.equals("")) {
            loadIng = true;
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            Map<String, String> map = new HashMap<>();
            try {
                // The key is trimmed and URL-encoded as UTF-8 before it goes into the parameters.
                map.put("k", URLEncoder.encode(searchKey.trim(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            map.put("order", sortType);
            map.put("p", Integer.toString(page));
            // uid is sent only when the stored user has a non-empty id.
            if(!TextUtils.isEmpty(uid)){
                map.put("uid", uid);
            }
            map.put("i", "1");
            map.put("cate_id", id);
            // sType and the hot-word and selector rows of both headers follow the key length: a
            // 12-character key gives sType 0 with those rows hidden, a 5-character key gives 1
            // with them shown.
            if (searchKey.length() >= 10) {
                sType = "0";
                mHeadSearchNew1.sc_hot.setVisibility(View.GONE);
                mHeadSearchNew2.sc_hot.setVisibility(View.GONE);
                mHeadSearchNew1.ly_select.setVisibility(View.GONE);
                mHeadSearchNew2.ly_select.setVisibility(View.GONE);
            } else {
                sType = "1";
                mHeadSearchNew1.sc_hot.setVisibility(View.VISIBLE);
                mHeadSearchNew2.sc_hot.setVisibility(View.VISIBLE);
                mHeadSearchNew1.ly_select.setVisibility(View.VISIBLE);
                mHeadSearchNew2.ly_select.setVisibility(View.VISIBLE);
            }

            // The coupon-only filter also forces sType 0, whatever the key length.
            if (onlyQuan) {
                map.put("onlyquan", "1");
                sType = "0";
            } else {
                map.put("onlyQuan", "0");
            }
            ll_no_data_taobao.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);

            // A non-null mStype wins over both rules above; the scroll listener passes the current
            // sType so a next page stays in the same mode, and the error 10 retry passes 0.
            if(mStype!=null){
                sType=mStype;
            }

            map.put("queryType",queryType);
            map.put("sType", sType);
            map.put("va", "9.2.1");
            // The reply reaches the handler as message 200.
            InforAPIUtils.apiRequest(URLAPI.QueryByKeyUrl, map, null, handler, 200);
        } else {
            gifView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理设置数据
     */
    private void initRecycleView() {

        gifView.setVisibility(View.GONE);
        // The adapter is built once, on the first successful reply; later replies only update its
        // key and type and notify it, since goodsBeans is the same list the adapter was given.
        if (adapter == null) {

            adapter = new SearchResultAdapter(goodsBeans);
            // mHeadSearchNew2 becomes the list header and mLoadMoreView the footer.
            adapter.setHeaderView(mHeadSearchNew2);
            adapter.searchKey = searchKey;
            adapter.queryType = queryType;
            adapter.mActivity = this;
            adapter.setFooterView(mLoadMoreView);
            // In the two-column grid, rows with typeLongood 0 take one column so two sit side by
            // side, and any other value takes both columns.
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    if (goodsBeans.get(position).typeLongood == 0) {
                        return 1;
                    }
                    return 2;
                }
            });
            recyclerview.setAdapter(adapter);
            // The scroll listener is attached only once, together with the adapter.
            loadMore();
        } else {
            MyLogUtil.showLog("adapter不为空");
            adapter.searchKey = searchKey;
            adapter.queryType = queryType;
            adapter.notifyDataSetChanged();
        }
        loadmoreis = false;
        loadIng = false;
    }

    /**
     * 上拉加载
     */
    private void loadMore() {
        // Each scroll event drives three things: the floating header, the back-to-top button and
        // next-page requests.
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastPosition = manager.findLastVisibleItemPosition();
                manager.findFirstVisibleItemPosition();
                MyLogUtil.showLog("出现   浮动框    "+recyclerView.computeVerticalScrollOffset());
                // Past the list header's menu height the floating header appears once more than
                // two rows exist, gets setGone(true) on a downward scroll only in sType 1 and
                // setGone(false) on an upward one; above that height it is hidden because the list
                // header is still in view.
                if (recyclerView.computeVerticalScrollOffset() > mHeadSearchNew2.menuHeight) {
                    if(goodsBeans.size()>2)
                        mHeadSearchNew1.setVisibility(View.VISIBLE);
                    if (dy > 0) {
                        //向下滚动
                        if(sType.equals("1"))
                            mHeadSearchNew1.setGone(true);
                    } else {
                        //向上滚动
                        mHeadSearchNew1.setGone(false);
                    }
                } else {
                    mHeadSearchNew1.setVisibility(View.GONE);
                }
                MyLogUtil.showLog("滑动  " + recyclerView.computeVerticalScrollOffset());
                MyLogUtil.showLog("滑动 menuHeight  " + mHeadSearchNew1.menuHeight);
                // While a request is in flight nothing below runs, including the back-to-top
                // update.
                if (loadIng) {
                    return;
                }
                // Back-to-top appears once the last visible position is past 4, e.g. at position
                // 5.
                if(lastPosition>4){
                    iv_top.setVisibility(View.VISIBLE);
                }else {
                    iv_top.setVisibility(View.GONE);
                }
                // A downward scroll whose last visible position is the adapter's final item
                // requests page plus one in the current sType; setting loadmoreis first stops
                // later scroll events from requesting again before the reply.
                if (dy > 0) {
                    //向下滚动
                    if (!loadmoreis) {
                        if (adapter != null) {
                            if (lastPosition == adapter.getItemCount() - 1) {
                                loadmoreis = true;
                                page++;
                                getDate(sType);
                            }
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    manager.findLastVisibleItemPosition();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDate(String info) {
        try {
            // Rows are parsed by the GoodsBeanO from GoodSFactory, with parse flag 1 in sType 0
            // and 0 otherwise; if info is not a JSON array this throws before the list is touched.
            JSONArray rows = new JSONArray(info);
            GoodsBeanO goodsBeanO = GoodSFactory.getGoodsImpl();
            // A first page replaces the list; later pages append to it.
            if (page == 1) {
                goodsBeans.clear();
            }
            for (int m = 0; m < rows.length(); m++) {
                SearchGoodBean searchGoodBean = goodsBeanO.initSearchGoodData(rows.getString(m),sType.equals("0")?1:0);
                // Layout type is 1, full width, for keys of 10 or more characters, but a queryType
                // containing 11 always gets 0.
                if (searchKey.length() >= 10) {
                    searchGoodBean.typeLongood = 1;
                } else {
                    searchGoodBean.typeLongood = 0;
                }
                if(queryType.contains("11")){
                    searchGoodBean.typeLongood =0;
                }
                goodsBeans.add(searchGoodBean);
            }
            // Fewer than 10 rows marks the last page and hides the load-more footer: a page of 7
            // rows hides it, a page of 10 leaves it.
            if (rows.length() < 10) {
                if (mLoadMoreView != null){
                    MyLogUtil.showLog("mLoadMoreView 不为空");
                    mLoadMoreView.setVisibility(View.GONE);
                }
            }
            MyLogUtil.showLog("到底部了" + page + "-----" + rows.length());
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("数据异常" + e.toString());
        }
    }

    /**
     * Must run before onCreate reads the intent, because the menu setup there uses both headers.
     */
    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mHeadSearchNew1 = (HeadSearchNew) findViewById(R.id.head);
        tv_tips = (TextView) findViewById(R.id.tv_tips);
        ll_no_data_taobao = (LinearLayout) findViewById(R.id.ll_no_data_taobao);
        mLoadMoreView = new LoadMoreView(context);
        mHeadSearchNew2 = new HeadSearchNew(context);
        //设置菜单点击事件
        mHeadSearchNew1.mEvent = new HeadEvent();
        // Each header gets its own HeadEvent, so a tap on either runs the same outer handlers,
        // which update both.
        mHeadSearchNew2.mEvent = new HeadEvent();
        ly_root = (LinearLayout) findViewById(R.id.ly_root);
        view_defalut = (DefaultLayout) findViewById(R.id.view_defalut);
        // Devices reporting this system feature get 80 pixels of top padding on the root layout.
        if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
            //有刘海
            ly_root.setPadding(0, 80, 0, 0);
        }
        gifView = (GifView) findViewById(R.id.gif);
        gifView.setMovieResource(R.drawable.gif2);
        iv_delete_icon = (ImageView) findViewById(R.id.iv_delete_icon);
        et_search = (EditText) findViewById(R.id.et_search);

        swipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipeRefresh);
        View.inflate(context, R.layout.refresh_home, null);


        // Two columns, matching the span sizes set on the adapter.
        manager = new GridLayoutManager(context, 2);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerview.setLayoutManager(manager);

        iv_top = (ImageView) findViewById(R.id.iv_top);
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top.setVisibility(View.GONE);
                recyclerview.scrollToPosition(0);
            }
        });

        // The refresh animation ends after 300 ms and the reload goes through handler message 400.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            swipeRefreshLayout.finishRefresh(300);
            handler.sendEmptyMessage(400);
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search action or Enter starts a new search from the typed text; the list
                // is cleared and the adapter notified first, so old rows disappear before the
                // reply.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    MyLogUtil.showLog("传递搜索参数");
                    loadIng = false;
                    page = 1;
                    goodsBeans.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    search(null);
                    return true;
                }
                return false;
            }
        });
    }

    public void back(View v) {
        finish();
    }

    public void goNodata(View v) {
        Intent intent = new Intent(this, ShenSuActivity.class);
        startActivity(intent);
    }


    /**
     * Starts a new search from the box text: resets page, flags and category and shows the loading
     * animation, while sort, platform and filter state are kept.
     */
    public void search(View v) {
        searchKey = et_search.getText().toString();
        loadIng = false;
        page = 1;
        loadmoreis = false;
        id = "0";
        gifView.setVisibility(View.VISIBLE);
        getDate(null);
    }

    public void delete(View v) {
        if (et_search != null) {
            et_search.setText("");
        }
    }

    /**
     * Reloads the current key from page 1, keeping category, sort and filter; unlike search it
     * does not reread the text box.
     */
    private void update() {
        page = 1;
        goodsBeans.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadmoreis = false;
        gifView.setVisibility(View.VISIBLE);
        getDate(null);
    }

    /**
     * Returns the text of the clipboard's first item, or null when there is no clip or no item;
     * any exception while reading, such as an item with no text, also gives null.
     */
    private String getBorder() {
        ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (mClipboardManager.getPrimaryClip() != null) {
            if (mClipboardManager.getPrimaryClip().getItemCount() > 0) {
                try {
                    if (mClipboardManager.getPrimaryClip().getItemAt(0) != null) {
                        String clipboardText = mClipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                        return clipboardText;
                    }
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    @Override
    protected void onRestart() {
        // Only a change from logged out to logged in reruns the search, now carrying the new uid.
        if (!isLogin) {
            if (LoginUtil.isLogin()) {
                isLogin = true;
                userInfor = UserInforUtil.getUserInfo();
                uid = userInfor.id;
                search(null);

            }
        }
        super.onRestart();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void showPddDialog() {
        // The popup is created once and reused; it shows only while MyApplication holds a
        // non-empty key, which is cleared when it shows, so each key opens it at most once.
        if (mPinduoduoPop == null) {
            mPinduoduoPop = new Pdd2Popup(context);
        }
        String key = MyApplication.getInstance().key;
        if (!ZUtil.isEmpty(key)) {
            MyApplication.getInstance().key = null;
            mPinduoduoPop.showPopupWindow();
        }
    }

    @Subscribe
    public void getCode(ResponseHolder event) {
        // Code 10062 opens SearchActivity with queryType 11, calls ZUtil.clear() and closes this
        // screen; other codes are ignored.
        switch (event.code) {
            case 10062:
                Intent intent = new Intent(ZUtil.getContext(), SearchActivity.class);
                intent.putExtra("queryType", "11");
                startActivity(intent);
                ZUtil.clear();
                finish();
                break;
        }
    }


    /**
     * The header reports platform, sort and filter taps through HeadSearchNew.Event; each is
     * handed to the handler of this screen that does that job. The filter tap toggles the
     * coupon-only filter, the only filter this screen has.
     */
    public class HeadEvent implements HeadSearchNew.Event {

        @Override
        public void onPlatformSelected(String value) {
            changeType(value);
        }

        @Override
        public void onShangxinSelected(String value) {
            shangxin(value);
        }

        @Override
        public void onSalesSelected(String value) {
            xiaoliang(value);
        }

        @Override
        public void onPriceSelected(String value) {
            jiage(value);
        }

        @Override
        public void onCashbackSelected(String value) {
            sortByCashback(value);
        }

        @Override
        public void onFilterSelected() {
            zhekou(onlyQuan ? "1" : "0");
        }

        @Override
        public void back() {
            finish();
        }

        /**
         * Sets the platform, picks its menu layout in both headers, resets sort to 1 and the
         * coupon filter to off, then update reloads page 1; an unknown value still becomes
         * queryType but leaves the menus as they were.
         */
        public void changeType(String qT) {
            MyLogUtil.showLog("选择 平台 " + qT);
            queryType = qT;
            if (qT.equals("0")) {//全网搜索
                mHeadSearchNew1.initMenu(0);
                mHeadSearchNew2.initMenu(0);
                sortType = "1";
            } else if (qT.equals("10")) {//京东商品
                mHeadSearchNew1.initMenu(1);
                mHeadSearchNew2.initMenu(1);
                sortType = "1";
                ll_no_data_taobao.setVisibility(View.GONE);
            } else if (qT.equals("11")) {//拼多多商品
                mHeadSearchNew1.initMenu(2);
                mHeadSearchNew2.initMenu(2);
                sortType = "1";
                ll_no_data_taobao.setVisibility(View.GONE);
            } else if (qT.equals("12")) {//唯品会
                mHeadSearchNew1.initMenu(3);
                mHeadSearchNew2.initMenu(3);
                sortType = "1";
                ll_no_data_taobao.setVisibility(View.GONE);
            } else if (qT.equals("32")) {//抖店
                mHeadSearchNew1.initMenu(4);
                mHeadSearchNew2.initMenu(4);
                sortType = "1";
                ll_no_data_taobao.setVisibility(View.GONE);
            }else if (qT.equals("30")) {//快手
                mHeadSearchNew1.initMenu(5);
                mHeadSearchNew2.initMenu(5);
                sortType = "1";
                ll_no_data_taobao.setVisibility(View.GONE);
            }
            onlyQuan = false;

            update();
            mHeadSearchNew1.clickShangxin();
            mHeadSearchNew2.clickShangxin();
        }

        /**
         * Each sort tap stores the sort value, resets the selection views, starts a new search
         * from the box text, then marks the tapped option in both headers.
         */
        public void shangxin(String s) {
            sortType = s;
            mHeadSearchNew1.initSelectView();
            mHeadSearchNew2.initSelectView();
            page = 1;
            search(null);
            mHeadSearchNew1.clickShangxin();
            mHeadSearchNew2.clickShangxin();
        }

        /**
         * Same sequence as shangxin, marking the sales option.
         */
        public void xiaoliang(String s) {
            sortType = s;
            mHeadSearchNew1.initSelectView();
            mHeadSearchNew2.initSelectView();
            page = 1;
            search(null);
            mHeadSearchNew1.clickXiaoLiang();
            mHeadSearchNew2.clickXiaoLiang();
        }

        /**
         * Same sequence; the sort value is also passed to clickjiage so both headers can mark it.
         */
        public void jiage(String sort) {
            sortType = sort;
            mHeadSearchNew1.initSelectView();
            mHeadSearchNew2.initSelectView();
            page = 1;
            search(null);
            mHeadSearchNew1.clickjiage(sort);
            mHeadSearchNew2.clickjiage(sort);
        }

        /**
         * Tag 0 turns the coupon-only filter on and anything else turns it off; onFilterSelected
         * passes the current state, so each tap toggles it, e.g. off sends 0 and turns it on.
         */
        public void zhekou(String tag) {
            if (tag.equals("0")) {
                onlyQuan = true;
            } else {
                onlyQuan = false;
            }
            page = 1;
            search(null);
            mHeadSearchNew1.isSelectOptions(onlyQuan ? "1" : "0");
            mHeadSearchNew2.isSelectOptions(onlyQuan ? "1" : "0");

        }

        public void hotKeyClick(String key) {
            //点击热词 进行搜索
            searchKey = key;
            // The word is written into the box first because search rereads the box.
            et_search.setText(searchKey);
            page = 1;
            search(null);
        }

        /**
         * Same sequence as the other sorts, marking the cashback option.
         */
        public void sortByCashback(String key) {
            sortType = key;
            mHeadSearchNew1.initSelectView();
            mHeadSearchNew2.initSelectView();
            page = 1;
            search(null);
            mHeadSearchNew1.clickFanXian();
            mHeadSearchNew2.clickFanXian();
        }
    }
}
