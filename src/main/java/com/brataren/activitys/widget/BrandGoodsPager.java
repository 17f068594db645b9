/*
 * Builds a two-column list for one category id that first pages through brand rows and then
 * switches to paging goods. requestBrands fetches brand rows and appends them to goodsItems. Goods
 * replies arrive as handler case 3 and are parsed by parseBrands into brandItems, then refreshList
 * joins both lists into items for the adapter. The page field chooses the phase: 0 means brand
 * paging, and any higher value is the goods page, set to 1 when an order is picked in either
 * select view or when the brand request ends. Scrolling to the last item asks for the next page of
 * the current phase, gated by canLoadMore.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.PinpaiAndGoodListAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.HomeContentBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
  品牌部分的界面
 */
public class BrandGoodsPager {
    /**
     * Category id, sent as id to the brand request and as cate_id to the goods request.
     */
    public String brandId = "0";
    private PinpaiAndGoodListAdapter goodsAdapter;

    public View rootView;

    /**
     * Rebuilt on every refreshList as goodsItems followed by brandItems, so it can hold Integer
     * and Boolean marker entries next to the beans.
     */
    public ArrayList<Object> items;
    /**
     * Goods beans built by parseBrands, always placed after goodsItems in items.
     */
    private ArrayList<Object> brandItems;
    /**
     * Brand beans from requestBrands and parseGoods; refreshList always puts them ahead of
     * brandItems.
     */
    private ArrayList<Object> goodsItems;

    private ImageView topButton; // 返回顶部
    private LinearSelectView bottomSelectView; // 底部筛选view

    private SmartRefreshLayout refreshLayout; // 刷新

    private RecyclerView recyclerView;

    private GifView loadingGif;// 加载更多的图片


    /**
     * Cleared before each load-more request and set back after a reply or failure, so the repeated
     * onScrolled calls at the bottom start one request at a time.
     */
    private boolean canLoadMore = true;

    /**
     * Sort value sent with goods requests; replaced by whatever text a select view reports.
     */
    private String order = "0";
    /**
     * 0 while paging brands; from 1 upward it is the current goods page.
     */
    private int page = 0;
    /**
     * Count of brand rows added so far; once the first visible position reaches it the top select
     * view is shown. With 10 brand rows, first positions 0 to 9 keep it hidden and 10 shows it.
     */
    private int selectOffset = 0; // 超过这个位置后显示顶部筛选

    /**
     * Next brand page to request; reset to 1 by pull-to-refresh during the brand phase.
     */
    private int brandPage = 1; //品牌页数

    private DefaultLayout emptyLayout;  // 缺省页
    private GoodsBeanO goodsHelper; // 商品服务
    private GridLayoutManager gridLayoutManager;
    private Context context;

    private LinearSelectView topSelectView;
    private PinPainNewInf brandService;

    /**
     * Handler() binds to the Looper of the thread that constructs the pager. Cases: 1 a reply for
     * parseGoods, 2 pull-to-refresh, 3 a goods reply, 404 a failed request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String response = msg.getData().getString("response");
                    // Only a reply that parses rebuilds the list; the loading gif is hidden either
                    // way.
                    if (parseGoods(response)) {
                        refreshList();
                    }

                    loadingGif.setVisibility(View.GONE);
                    break;
                case 3:
                    // 商品数据
                    String strBrand = msg.getData().getString("response");
                    // When parsing fails, the list is still rebuilt if brand rows exist, so they
                    // show even after an empty or error goods reply.
                    if (parseBrands(strBrand)) {
                        refreshList();
                    } else {
                        if (!goodsItems.isEmpty()) {
                            refreshList();
                        }
                    }
                    emptyLayout.setVisibility(View.GONE);
                    loadingGif.setVisibility(View.GONE);
                    // Load-more reopens after every goods reply, whether or not it parsed.
                    canLoadMore = true;

                    break;
                case 404:

                    MyLogUtil.showLog("pag的值-------" + page);
                    // A failure during brand paging (page 0) or on goods page 1 shows the
                    // no-network state instead of stepping the page back.
                    if (page == 1 || page == 0) {
                        emptyLayout.setStatus(DefaultLayout.STATUS_NO_NET);
                    } else {
                        // 回退页码,下次滚动重新请求该页
                        page -= 1;
                    }

                    canLoadMore = true;
                    loadingGif.setVisibility(View.GONE);
                    break;
                case 2:
                    MyLogUtil.showLog("收到刷新信息");
                    // Pull-to-refresh starts again from the first page.
                    if (page == 0) {
                        // Brand phase: reset brand paging and the offset, drop the brand rows and
                        // fetch again; brandItems is left as it is.
                        brandPage = 1;
                        selectOffset = 0;
                        goodsItems.clear();
                        requestBrands();
                    } else {
                        // Goods phase: reload goods page 1 with the current order.
                        onOrderSelected(order);
                    }
                    break;
            }
        }
    };
    private Activity activity;

    public BrandGoodsPager(Activity activity, String brandId) {
        // The same object is kept twice: activity is passed to NetUtils, context is used to
        // inflate views and build the adapter.
        this.activity=activity;
        this.context = activity;
        this.brandId = brandId;
        initViews();
    }

    private void initViews() {

        rootView = LinearLayout.inflate(context, R.layout.pager_pinpai_other_list, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        topSelectView = rootView.findViewById(R.id.ly_select);

        emptyLayout = rootView.findViewById(R.id.view_defalut);
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        loadingGif = (GifView) rootView.findViewById(R.id.gif);

        loadingGif.setMovieResource(R.drawable.gif2);

        topButton = (ImageView) rootView.findViewById(R.id.iv_top);

        brandService = ActivityFactory.createPinPainNew();

        gridLayoutManager = new GridLayoutManager(context, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);

        bottomSelectView = new LinearSelectView(context);


        goodsHelper = ActivityFactory.createGoodsBean();

        items = new ArrayList<>();

        brandItems = new ArrayList<>();
        goodsItems = new ArrayList<>();

        // This second instance is the one refreshList later gives its span lookup and sets on the
        // list.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        View view = LinearLayout.inflate(context, R.layout.refresh_home, null);
        GifView crossGif = view.findViewById(R.id.gif);
        crossGif.setMovieResource(R.drawable.gif);

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });

        // 刷新监听
        refreshLayout.setOnRefreshListener(layout -> refreshGoods(layout));
        // Each select view is handed the other, and both report to one OrderSelectCallBack, so a
        // pick in either reloads goods page 1.
        bottomSelectView.initOhterView(topSelectView);
        topSelectView.initOhterView(bottomSelectView);
        OrderSelectCallBack orderSelectCallBack = new OrderSelectCallBack();
        bottomSelectView.callBack = orderSelectCallBack;
        topSelectView.callBack = orderSelectCallBack;
    }

    // 下拉刷新
    private void refreshGoods(RefreshLayout layout) {
        // Ends the refresh animation after 300 ms and hands the reload to handler case 2 through
        // the message queue.
        refreshLayout.finishRefresh(300);
        handler.sendEmptyMessage(2);
    }

    /**
     * Installed once, when refreshList first creates goodsAdapter, so goodsAdapter is non-null
     * inside onScrolled.
     */
    private void initScrollListener() {
        // 列表的滚动监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastPosition = gridLayoutManager.findLastVisibleItemPosition();

                int firstPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition >= selectOffset) {
                    topSelectView.setVisibility(View.VISIBLE);
                } else {
                    topSelectView.setVisibility(View.GONE);
                }

                if (lastPosition > 4) {
                    // 滚过4个以后显示返回顶部
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
                // Load-more fires only when the last adapter position is visible. Example: page 0
                // with brandPage 1 moves to brandPage 2 and calls requestBrands; page 3 moves to
                // page 4 and calls requestGoods.
                if (lastPosition == goodsAdapter.getItemCount() - 1) {
                    MyLogUtil.showLog("加载更多1" + canLoadMore);
                    // 滚到底部加载更多
                    if (canLoadMore) {
                        canLoadMore = false;
                        if (page == 0) {
                            // 请求品牌数据
                            brandPage += 1;
                            requestBrands();
                        } else {
                            // 请求商品

                            page += 1;
                            requestGoods(order);
                        }
                    }
                }
            }
        });
    }

    // 底部排序选择  需要重新请求数据了
    private void onOrderSelected(String order) {
        // A null pick is ignored and the current order stays.
        if (order == null) return;
        this.order = order;
        // Once page is 1 it never drops back to 0, because case 404 only steps back from 2 or
        // more, so goods paging continues from here.
        page = 1; // 重新请求
        requestGoods(order);
    }

    // 回到顶部
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    // 请求商品数据
    private void requestGoods(String order) {
        // Passes handler and 3, matching the case 3 branch. page is read while the request is
        // built, so callers set it first.
        new NetRequestUtil("/Goods/getDapaiGoodsList?_ajax_=1")
                .setGetParam("cate_id", brandId)
                .setGetParam("order", order)
                .setGetParam("p", Integer.toString(page))
                .get(handler, 3);
    }

    // 解析获取到的品牌数据
    private boolean parseGoods(String result) {
        // Error "0" returns true even with no rows, appending each row as a PinpaiNewBean to
        // goodsItems followed by a true end marker. Error "10" restarts goods from page 1 and
        // returns false; other codes and malformed JSON also return false.
        try {
            JSONObject object = new JSONObject(result);
            String error = object.getString("error");

            if (error.equals("0")) {
                JSONArray array = object.getJSONArray("rows");

                if (array.length() > 0) {
                    PinPainNewInf pinPainNewInf = ActivityFactory.createPinPainNew();
                    if (!goodsItems.isEmpty() && goodsItems.get(goodsItems.size() - 1) instanceof Boolean) {
                        // 移除末尾的加载标识
                        goodsItems.remove(goodsItems.size() - 1);
                    }
                    // Grows with the brand rows placed ahead of the goods, keeping the top select
                    // view hidden over them.
                    selectOffset += array.length();
                    for (int i = 0; i < array.length(); i++) {
                        PinpaiNewBean pinpaiNewBean = pinPainNewInf.getPinpaiNew(array.optString(i));
                        goodsItems.add(pinpaiNewBean);
                    }
                    // 最后一个元素,是否加载完成标识符
                    goodsItems.add(true);
                }
                MyLogUtil.showLog("大于4个item");

                return true;
            } else if (error.equals("10")) {
                page = 1;
                requestGoods(order);
            }
            return false;

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("品牌数据出错" + e.toString());
        }
        return false;
    }

    // 解析获取到的商品数据
    private boolean parseBrands(String response) {
        // Error "0" turns each row into a goods bean through goodsHelper and returns true. Error
        // "10" returns true with reachedEnd set once items holds anything. Other codes mark the
        // end on a shown list and return false, as does malformed JSON.
        try {
            JSONObject object = new JSONObject(response);
            String error = object.getString("error");

            if (error.equals("0")) {
                JSONArray array = object.getJSONArray("rows");
                // An empty rows array makes isNull(0) true, so an empty page returns false and
                // changes nothing.
                if (array.isNull(0)) {
                    return false;
                }
                // On page 1, brandItems ends up as [2, goods..., true]: a type marker, the page's
                // goods, then the end marker. Later pages add their goods before the end marker.
                if (page == 1) {
                    // 如果是第一页
                    if (goodsItems.size() > 2) {
                        // Goods page 1 first strips a trailing Boolean and then an Integer from
                        // goodsItems, but only when it holds more than two entries.
                        if (!goodsItems.isEmpty() && goodsItems.get(goodsItems.size() - 1) instanceof Boolean) {
                            // 移除末尾的加载标识
                            goodsItems.remove(goodsItems.size() - 1);
                        }
                        if (!goodsItems.isEmpty() && goodsItems.get(goodsItems.size() - 1) instanceof Integer) {
                            // 移除类型
                            goodsItems.remove(goodsItems.size() - 1);
                        }
                    }
                    // Page 1 discards earlier goods, so a new order or a refresh replaces the
                    // goods section instead of appending to it.
                    brandItems.clear();
                }
                // 移除商品下的类型和进度条
                if (brandItems.size() > 2) {
                    // 移除进度条
                    if (!brandItems.isEmpty()) {
                        // On later pages with more than two entries, the last entry (normally the
                        // true end marker) and any Integer before it come off. On page 1 the list
                        // was just cleared, so this step is skipped.
                        brandItems.remove(brandItems.size() - 1);
                    }
                    // 移除类型
                    if (!brandItems.isEmpty() && brandItems.get(brandItems.size() - 1) instanceof Integer) {
                        brandItems.remove(brandItems.size() - 1);
                    }
                }

                // Added right after the clear so the 2 marker is first in brandItems.
                if (page == 1) {
                    // 添加一个类型
                    brandItems.add(2);
                }
                if (!brandItems.isEmpty() && brandItems.get(brandItems.size() - 1) instanceof Boolean) {
                    // 移除末尾的加载标识
                    brandItems.remove(brandItems.size() - 1);
                }
                for (int i = 0; i < array.length(); i++) {
                    brandItems.add(goodsHelper.initData(array.getString(i)));
                }
                // 最后一个元素,是否加载完成标识符
                brandItems.add(true);
                return true;
            } else if (error.equals("10")) {
                // 表示已经到底部了
                if (items.isEmpty()) {
                    return false;
                }

                // items is filled only in refreshList, which also creates goodsAdapter, so a
                // non-empty items means the adapter exists here.
                goodsAdapter.reachedEnd = true;

                return true;
            }
            if (goodsAdapter != null && !items.isEmpty()) {
                goodsAdapter.reachedEnd = true;
                goodsAdapter.notifyDataSetChanged();
            }
            return false;

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("商品数据错误" + e.toString());
        }
        return false;
    }

    //初始化适配器
    private void refreshList() {
        // Refills items in place. Example: 6 brand beans and [2, 4 goods, true] give 12 entries,
        // with the brand beans first.
        items.clear();
        items.addAll(goodsItems);
        items.addAll(brandItems);
        if (goodsAdapter == null) {
            goodsAdapter = new PinpaiAndGoodListAdapter(context, items, bottomSelectView);
            // The lookup asks goodsAdapter for each position's view type, so it relies on the
            // adapter created just above.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = goodsAdapter.getItemViewType(position);
                    // 类型3和4占一格
                    if (type == 3 || type == 4) {
                        return 1;
                    } else {
                        // 否则占两个格子
                        return 2;
                    }
                }
            });

            // A first list with fewer than four entries sets reachedEnd at once.
            if (items.size() < 4) {
                goodsAdapter.reachedEnd = true;
            }
            MyLogUtil.showLog("显示界面");
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(goodsAdapter);
            initScrollListener(); // 初始化监听器
        } else {
            // 刷新
            goodsAdapter.notifyDataSetChanged();

            if (brandItems != null && !brandItems.isEmpty()) {
                // After goods page 1 arrives below brand rows, the list jumps to index
                // goodsItems.size(), the first brandItems entry (the 2 marker). With 7 brand
                // entries that is position 7.
                if (!goodsItems.isEmpty() && page == 1) {
                    recyclerView.scrollToPosition(goodsItems.size());
                }
            }
        }

        // Load-more reopens after every rebuild, including brand pages, which reach refreshList
        // without passing through the handler.
        canLoadMore = true;
    }


    /**
     * Asks for page brandPage with fixed filters. Returned rows are appended to goodsItems and the
     * list is rebuilt. A non-zero error or empty rows starts goods paging.
     */
    public void requestBrands() {
        // Between calls only brandId and brandPage change; the other parameters are fixed.
        HttpParams params = new HttpParams();
        MyLogUtil.showLog("分类 id" + brandId);
        params.put("id", brandId);
        params.put("brandsp", "2");
        params.put("p", Integer.toString(brandPage));
        params.put("type", "1");
        params.put("order", "1");
        params.put("gType", "0");


        MyLogUtil.showLog("监控1");
        NetUtils.requestGetNet(activity, "/Goods/getBrandsList?_ajax_=1", params, new CallBackAllStr() {
            @Override
            public void success(String success) {
                // 数据是否获取成功
                com.alibaba.fastjson.JSONObject object = JSON.parseObject(success);
                int err = object.getInteger("error");
                if (err != 0) {
                    // canLoadMore stays false from the scroll trigger until the goods reply or
                    // failure reaches the handler.
                    onOrderSelected(order);
                    return;
                }
                // 解析品牌数据
                com.alibaba.fastjson.JSONArray rows = object.getJSONArray("rows");
                if (rows == null || rows.size() == 0) {
                    onOrderSelected(order);
                    return;
                }
                // Raised by the row count so the top select view waits until the list is scrolled
                // past every brand row.
                selectOffset += rows.size();

                MyLogUtil.showLog("品牌数据  " + object.getString("rows"));
                for (int i = 0; i < rows.size(); i++) {
                    // The chained assignment stores the parsed bean in a new HomeContentBean(1)
                    // and yields that same bean for goodsItems.
                    PinpaiNewBean pinpaiNewBean = new HomeContentBean(1).mPinpaiNewBean =
                            brandService.getPinpaiNew(rows.getString(i));
                    goodsItems.add(pinpaiNewBean);
                }
                // No end marker is appended to goodsItems on this path.
                refreshList();
            }

        });
    }


    /**
     * Shared by both select views; every pick goes to onOrderSelected.
     */
    private class OrderSelectCallBack implements LinearSelectView.ListenerCallBack {

        @Override
        public void onItemSelected(String text) {
            onOrderSelected(text);
        }
    }
}
