/*
 * Builds a two-column list of a category's brands followed by its goods, and loads both from the
 * network page by page. Brand pages arrive through getData or handler message 1, and goods pages
 * through getGoodList and handler message 3. Each result is merged into pinpais or goods, and
 * initRecycleView rebuilds contents from those two lists, in that order, for the adapter. A scroll
 * listener requests the next brand page while goodPage is 0 and the next goods page after that,
 * and moreControl keeps to one request at a time. A sort choice in either select view restarts
 * goods paging at page 1.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.factory.InitDataFactory;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.PinpaiAndGoodListAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.HomeContentBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinpaiPagerView {

    private RecyclerView recyclerview;
    private Activity mActivity;
    private GridLayoutManager manager;
    private PinPainNewInf mPinPainNewInf;
    private PinpaiAndGoodListAdapter adapter;
    /**
     * Category id, sent as id with brand requests and as cate_id with goods requests.
     */
    public String id = "0";
    private Context context;
    public View view;
    /**
     * Backing list handed to the adapter. initRecycleView clears and refills this same instance,
     * brands first and goods after, so notifyDataSetChanged sees the new items.
     */
    public ArrayList<Object> contents;
    /**
     * Floating sort bar over the list. The scroll listener shows it once the brand rows have
     * scrolled above the first visible item.
     */
    private LinearSelectView ly_select;
    private ImageView iv_top;
    private GoodsBeanO goodsBeanO;
    /**
     * Sort bar placed inside the list through the adapter. It and ly_select are linked to each
     * other and share one Mylistener.
     */
    private LinearSelectView selectView;
    /**
     * Goods entries with their markers. They are cleared and started again whenever goods page 1
     * arrives with rows.
     */
    private ArrayList<Object> goods;
    /**
     * False while a request started from the scroll listener is pending, so repeated bottom hits
     * send no second request. It is set back to true when a goods result or a 404 is handled, or
     * when the list is rebuilt.
     */
    private boolean moreControl = true;
    /**
     * Current sort id, sent as the order parameter of every goods request.
     */
    private String order = "0";
    /**
     * 0 means goods paging has not started, so reaching the bottom loads the next brand page
     * instead. A sort choice, a brand error or an empty brand page moves it to 1.
     */
    private int goodPage = 0;
    private GifView gifView;
    private DefaultLayout view_defalut;
    /**
     * Count of brand rows added by initData and getData. The floating sort bar appears once the first visible
     * position reaches this count.
     */
    private int pinpainum = 0;
    /**
     * Brand page number. It starts at 1 and is raised before each further brand request from the
     * scroll listener.
     */
    private int pinpaiPage = 1;
    /**
     * Brand beans in arrival order, which may be followed by a Boolean true marker added by
     * initData.
     */
    private ArrayList<Object> pinpais;
    private SmartRefreshLayout swipeRefresh;
    public PinpaiPagerView(Activity mActivity, String id) {
        this.mActivity = mActivity;
        this.context = mActivity;
        this.id = id;
        initView();
    }

    /**
     * Inflates the layout and wires up the list, pull-to-refresh, the back-to-top button and both
     * sort bars. It loads no data, so getData must be called to fill the list.
     */
    private void initView() {
        view = View.inflate(context, R.layout.pager_pinpai_other_list, null);
        recyclerview = view.findViewById(R.id.recyclerview);
        ly_select = view.findViewById(R.id.ly_select);
        view_defalut = view.findViewById(R.id.view_defalut);
        swipeRefresh =  view.findViewById(R.id.swipeRefresh);
        gifView = (GifView) view.findViewById(R.id.gif);
        // This GIF is the loading indicator; the handler cases and getData hide it once a response
        // is handled.
        gifView.setMovieResource(R.drawable.gif2);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        mPinPainNewInf = InitDataFactory.getPinpaiInf();
        manager = new GridLayoutManager(context, 2);
        manager.setOrientation(OrientationHelper.VERTICAL);
        recyclerview.setLayoutManager(manager);
       selectView = new LinearSelectView(context);
        goodsBeanO = InitDataFactory.getGoodImpl();
        contents = new ArrayList<>();
        goods = new ArrayList<>();
        pinpais = new ArrayList<>();
        manager = new GridLayoutManager(context, 2);
        recyclerview.setLayoutManager(manager);
        View upheadview = View.inflate(context, R.layout.refresh_home, null);
        GifView gifview = (GifView) upheadview.findViewById(R.id.gif);
        gifview.setMovieResource(R.drawable.gif);

        //置顶区域
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top.setVisibility(View.GONE);
                recyclerview.scrollToPosition(0);
            }
        });
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            // The refresh animation closes after 300 ms, and message 2 only logs, so pulling down
            // reloads nothing.
            swipeRefresh.finishRefresh(300);
            handler.sendEmptyMessage(2);
        });
        // Each sort bar is given the other through initOhterView, and both report to the same
        // listener, so a choice in either one reaches selectDo.
        selectView.initOhterView(ly_select);
        ly_select.initOhterView(selectView);
        Mylistener mylistener = new Mylistener();
        selectView.callBack = mylistener;
        ly_select.callBack = mylistener;


    }

    /**
     * A null id is ignored. Otherwise the sort is stored, goodPage is reset to 1 and the first
     * goods page is requested, which then replaces the old goods.
     */
    private void selectDo(String id) {
        if (id == null) {
            return;
        }
        order = id;
        goodPage = 1;
        getGoodList(id);
    }

    /**
     * Handles messages on the looper of the thread that built this view, switching on what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String response = msg.getData().getString("response");
                    // The list is rebuilt only when initData accepts the page; on error 10,
                    // initData has already started goods paging instead.
                    if (initData(response)) {
                        initRecycleView();
                    }
                    gifView.setVisibility(View.GONE);
                    break;

                case 2: {
                    MyLogUtil.showLog("收到刷新信息");
                    break;
                }
                case 3:
                    String responsegood = msg.getData().getString("response");
                    if (initGoodData(responsegood)) {
                        initRecycleView();
                    } else if (!pinpais.isEmpty()) {
                        initRecycleView();
                    }
                    view_defalut.setVisibility(View.GONE);
                    gifView.setVisibility(View.GONE);
                    moreControl = true;
                    break;
                case 404:
                    MyLogUtil.showLog("pag的值-------" + goodPage);
                    // The no-network status is shown only while on the brand stage or the first
                    // goods page; a failure on a later goods page leaves the current list on
                    // screen.
                    if (goodPage == 1 || goodPage == 0) {
                        view_defalut.setStatus(DefaultLayout.STATUS_NO_NET);
                    }
                    moreControl = true;
                    gifView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Parses a brand response with org.json and returns true when the list should be rebuilt.
     * Error "0" returns true even with no rows, and its rows are counted into pinpainum. Error
     * "10" switches to goods page 1 and returns false, as do other errors and unparsable JSON,
     * including a missing error key.
     */
    private boolean initData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String error = jsonObject.getString("error");
            if (error.equals("0")) {
                JSONArray rows = jsonObject.getJSONArray("rows");
                if (rows.length() > 0) {
                    PinPainNewInf pinPainNewInf = InitDataFactory.getPinpaiInf();
                    // Removing the old marker first keeps a single Boolean at the end: [b1, true]
                    // plus two rows becomes [b1, b2, b3, true].
                    if (!pinpais.isEmpty()) {
                        if (pinpais.get(pinpais.size() - 1) instanceof Boolean) {
                            pinpais.remove(pinpais.size() - 1);
                        }
                    }
                    pinpainum += rows.length();
                    for (int i = 0; i < rows.length(); i++) {
                        PinpaiNewBean pinpaiNewBean = pinPainNewInf.getPinpaiNew(rows.optString(i));//品牌
                        pinpais.add(pinpaiNewBean);
                    }
                    pinpais.add(true);
                }
                MyLogUtil.showLog("大于4个item");
                return true;
            } else if (error.equals("10")) {
                goodPage = 1;
                getGoodList(order);//获取商品
                return false;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("品牌数据出错" + e.toString());
            return false;
        }
    }

    /**
     * Requests goods page goodPage for this category, sorted by the given id, and the response
     * arrives as handler message 3. Callers set goodPage before calling.
     */
    private void getGoodList(String id) {
        new NetRequestUtil("/Goods/getDapaiGoodsList?_ajax_=1")
                .setGetParam("cate_id", this.id)
                .setGetParam("order", id)
                .setGetParam("p", Integer.toString(goodPage))
                .get(handler, 3);
    }

    public void toTop() {
        if (recyclerview != null) {
            recyclerview.scrollToPosition(0);
        }
    }

    /**
     * Rebuilds contents as every brand followed by every goods entry. It creates the adapter on
     * the first call and only notifies it afterwards, and it re-enables paging in both cases.
     */
    private void initRecycleView() {
        contents.clear();
        contents.addAll(pinpais);
        contents.addAll(goods);
        if (adapter == null) {
            adapter = new PinpaiAndGoodListAdapter(context, contents, selectView);
            // Items of view type 3 or 4 take one of the two columns, so two sit side by side;
            // every other type spans the full row.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int productItemType = adapter.getItemViewType(position);//获取当前的item类型
                    if (productItemType == 3 || productItemType == 4) {
                        return 1;
                    }
                    return 2;
                }
            });
            // On the first build, fewer than 4 items mark the adapter as ended; for example, two
            // brands plus the Boolean marker make 3 items.
            if (contents.size() < 4) {
                adapter.reachedEnd = true;
            }
            MyLogUtil.showLog("显示界面");
            recyclerview.setLayoutManager(manager);
            recyclerview.setAdapter(adapter);
            // The scroll listener is installed only on this first build, because adapter is
            // non-null on every later call.
            loadMore();
        } else {
            adapter.notifyDataSetChanged();
            if (goods != null && !goods.isEmpty()) {
                // After goods page 1 arrives with brands present, the list jumps to index
                // pinpais.size(), the first goods entry.
                if (!pinpais.isEmpty() && goodPage == 1) {
                    recyclerview.scrollToPosition(pinpais.size());//直接滚到商品位置
                }
            }

        }
        moreControl = true;
    }

    /**
     * Requests brand page pinpaiPage. A non-zero error or empty rows leaves the list untouched and
     * starts goods paging.
     * Rows are appended to pinpais without the trailing Boolean marker.
     */
    public void getData() {
        HttpParams httpParams = new HttpParams();
        MyLogUtil.showLog("分类 id" + id);
        httpParams.put("id", id);
        httpParams.put("brandsp", "2");
        httpParams.put("p", Integer.toString(pinpaiPage));
        httpParams.put("type", "1");
        httpParams.put("order", "1");
        httpParams.put("gType", "0");
        MyLogUtil.showLog("监控1");
        NetUtils.requestGetNet(mActivity, "/Goods/getBrandsList?_ajax_=1", httpParams, new CallBackAllStr() {
            @Override
            public void success(String data) {
                gifView.setVisibility(View.GONE);
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                // A non-zero error ends brand paging just as an empty rows array does: selectDo
                // sets goodPage to 1, so from then on the scroll listener asks for goods.
                if (json.getInteger("error") != 0) {
                    selectDo(order);//获取商品
                    return;
                }
                com.alibaba.fastjson.JSONArray rows2 = json.getJSONArray("rows");
                if (rows2 != null && rows2.size() != 0) {//有数据传给品牌
                    MyLogUtil.showLog("品牌数据  " + json.getString("rows"));
                    pinpainum += rows2.size();
                    for (int m = 0; m < rows2.size(); m++) {
                        HomeContentBean homeContentBeanPinpai = new HomeContentBean(1);
                        PinpaiNewBean pinpaiNewBean = mPinPainNewInf.getPinpaiNew(rows2.getString(m));//品牌
                        homeContentBeanPinpai.mPinpaiNewBean = pinpaiNewBean;//推荐品牌
                        pinpais.add(pinpaiNewBean);

                    }
                    initRecycleView();
                } else {
                    selectDo(order);//获取商品
                }
            }
        });
    }


    /**
     * 滚动监听
     */
    private void loadMore() {
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                int lastPosition = manager.findLastVisibleItemPosition();//最后可见的item位置
                    int firstPosition = manager.findFirstVisibleItemPosition();
                    // Example: after 6 brand rows pinpainum is 6, so the sort bar appears once
                    // position 6 or later is the first visible item, and it hides again when the
                    // list is scrolled back above that.
                    if (firstPosition >= pinpainum) {
                        ly_select.setVisibility(View.VISIBLE);
                    } else {
                        ly_select.setVisibility(View.GONE);
                    }
                    // The back-to-top button appears once any item past index 4 is visible.
                    if (lastPosition > 4) {
                        iv_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_top.setVisibility(View.GONE);
                    }
                    // Paging starts when the last adapter item becomes visible. moreControl is
                    // cleared first, so scroll events that come before the response do nothing.
                    if (lastPosition == (adapter.getItemCount() - 1)) {//探底监听
                        MyLogUtil.showLog("加载更多1" + moreControl);
                        if (moreControl) {
                            moreControl = false;
                            if (goodPage == 0) {
                                pinpaiPage += 1;
                                getData();

                            } else {
                                goodPage += 1;
                                getGoodList(order);
                            }
                        }
                    }
                }
        });

    }

    /**
     * Parses a goods response with org.json and returns whether the list should be rebuilt. Error
     * "10" marks the adapter as ended and returns true only when items are showing. Other errors
     * mark the end on an existing adapter and return false, and so do parse failures.
     */
    private boolean initGoodData(String resp) {
        try {
            JSONObject responseJson = new JSONObject(resp);
            String error = responseJson.getString("error");
            if (error.equals("0")) {
                JSONArray rows = responseJson.getJSONArray("rows");
                // isNull is also true when index 0 does not exist, so an empty page returns false
                // and leaves goods and its markers untouched.
                if (rows.isNull(0)) {
                    return false;//isnull为null时返回true
                }
                // Only when pinpais holds more than 2 entries does it lose a trailing Boolean and
                // then a trailing Integer; for example, [b1, b2, b3, true] becomes [b1, b2, b3].
                // Old goods are then dropped, so a new sort starts afresh.
                if (goodPage == 1) {//删除悬浮框的数据
                    if (pinpais.size() > 2) {
                        if (!pinpais.isEmpty()) {
                            if (pinpais.get(pinpais.size() - 1) instanceof Boolean) {
                                pinpais.remove(pinpais.size() - 1);
                            }
                        }
                        if (!pinpais.isEmpty()) {
                            if (pinpais.get(pinpais.size() - 1) instanceof Integer) {
                                pinpais.remove(pinpais.size() - 1);//删除悬停栏
                            }
                        }
                    }
                    goods.clear();
                }
                // Removing the previous page's end marker keeps a single Boolean at the end: [2,
                // g1, true] plus g2 becomes [2, g1, g2, true].
                if (!goods.isEmpty() && goods.get(goods.size() - 1) instanceof Boolean) {//删除末尾标记
                    goods.remove(goods.size() - 1);
                }

                // Page 1 starts the goods with the Integer 2 divider, each page's rows follow as
                // GoodsBeans, and every successful page ends with a Boolean true marker.
                if (goodPage == 1) {
                    goods.add(2);//添加分割

                }
                for (int i = 0; i < rows.length(); i++) {
                    goods.add(goodsBeanO.initData(rows.getString(i)));
                }

                goods.add(true);
                return true;
            } else if (error.equals("10")) {
                if (!contents.isEmpty()) {
                    adapter.reachedEnd = true;
                    return true;
                }
                return false;
            } else {
                if (adapter != null) {
                    if (!contents.isEmpty()) {
                        adapter.reachedEnd = true;
                        adapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("商品数据错误" + e.toString());
            return false;
        }
    }


    /**
     * Receives sort choices from both sort bars and passes them to selectDo.
     */
    private class Mylistener implements LinearSelectView.ListenerCallBack {
        @Override
        public void onItemSelected(String id) {
            selectDo(id);
        }
    }
}
