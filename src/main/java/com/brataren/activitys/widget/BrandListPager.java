/*
 * Shows a paged brand list in a ListView with pull-to-refresh, a back-to-top button and an
 * optional ad header. Replies arrive on handler as message 1 and parseBrandList adds them to
 * items. updateAdapter then creates PinpaiAdapter on the first reply or notifies it on later ones.
 * On that first creation the ads JSON kept from a reply becomes a HeadPinpaiListNew header. page
 * starts at 1 and rises each time the list is scrolled to its end; refresh, retry and load-more
 * all go through loadData.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.PinpaiAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandListPager {
    public String brandId = "0";

    private PinpaiAdapter adapter;

    public View rootView; // 根view

    /**
     * Brand beans followed by a true end marker; this same list object is handed to the adapter.
     */
    public ArrayList<Object> items;

    private SmartRefreshLayout refreshLayout;

    private ListView listView;

    private ImageView topButton; // 返回顶部


    private GifView loadingGif;// 加载更多的图片

    /**
     * Cleared when load-more starts and set back after a reply or failure, so one scroll stop near
     * the end asks for one page.
     */
    private boolean canLoadMore = true;

    /**
     * Current page: starts at 1, reset to 1 by refresh, and stepped back by one when a later page
     * fails.
     */
    private int page = 1;

    private GoodsBeanO goodsHelper; // 商品服务
    private Context context;
    private LinearSelectView selectView;
    private DefaultLayout emptyLayout;
    private GridLayoutManager gridLayoutManager;

    // 处理请求结果的消息
    private Handler handler = new Handler() {
        // Cases: 1 a reply to parse, 404 a failed request, 2 pull-to-refresh.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String response = msg.getData().getString("response");
                    if (parseBrandList(response)) {
                        updateAdapter();
                    }
                    emptyLayout.setVisibility(View.GONE);
                    loadingGif.setVisibility(View.GONE);
                    canLoadMore = true;

                    break;
                case 404:
                    // Only a first-page failure shows the no-network state, with a reload action
                    // that calls loadData again for page 1.
                    if (page == 1) {
                        emptyLayout.setStatus(DefaultLayout.STATUS_NO_NET);
                        emptyLayout.setReloadEvent(new DefaultLayout.ReloadEvent() {
                            @Override
                            public void reload() {
                                loadData();
                            }
                        });
                    } else {
                        // 回退页码,下次滚动重新请求该页
                        page -= 1;
                    }
                    canLoadMore = true;
                    loadingGif.setVisibility(View.GONE);
                    break;
                case 2:
                    // Pull-to-refresh starts again from the first page.
                    MyLogUtil.showLog("收到刷新信息");
                    // Clearing items and resetting loadingFinished before loadData takes the old
                    // rows off screen and lets the adapter page again after it had reached the
                    // end.
                    page = 1;
                    items.clear();
                    if (adapter != null) {
                        adapter.loadingFinished = false;
                        adapter.notifyDataSetChanged();
                    }
                    loadData();
                    break;
            }
        }
    };

    /**
     * The ads value from the latest successful reply that carried one; it is read only when the
     * adapter is first created.
     */
    private String adsJson;

    public BrandListPager(Context context, String brandId) {
        this.context = context;
        this.brandId = brandId;
        initViews();
    }

    // 解析品牌数据
    private boolean parseBrandList(String response) {
        // Error "0" returns true, keeping ads and appending any rows before a new true end marker;
        // an empty page adds nothing. Error "10" marks the adapter finished and also returns true.
        // Other codes and bad JSON return false.
        try {
            JSONObject object = new JSONObject(response);
            String error = object.getString("error");

            if (error.equals("0")) {
                JSONArray array = object.getJSONArray("rows");

                if (object.has("ads")) {
                    // 获取轮播代码
                    adsJson = object.optString("ads");
                }

                if (array.length() > 0) {
                    PinPainNewInf pinPainNewInf = ActivityFactory.createPinPainNew();
                    if (!items.isEmpty() && items.get(items.size() - 1) instanceof Boolean) {
                        // 移除末尾的加载标识
                        items.remove(items.size() - 1);
                    }

                    for (int i = 0; i < array.length(); i++) {
                        PinpaiNewBean pinpaiNewBean = pinPainNewInf.getPinpaiNew(array.optString(i));
                        items.add(pinpaiNewBean);
                    }
                    // 最后一个元素,是否加载完成标识符
                    items.add(true);
                }

                return true;
            } else if (error.equals("10")) {
                // 表示已经到底部了
                if (adapter != null) {
                    adapter.loadingFinished = true;
                }
                return true;
            }
            return false;

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("品牌数据出错" + e.toString());
        }
        return false;
    }

    // 初始化顶部的广告信息
    private void addAdHeader() {

        // Returns without a header at each missing piece: no ads, no AdBean, empty rows, a null
        // first row, or no goods parsed.
        if (adsJson == null) {
            return;
        }
        // 品牌轮播的bean
        AdBean adBean = JSON.parseObject(adsJson, AdBean.class);
        if (adBean == null) {
            return;
        }
        // 商品
        String rowsStr = adBean.rows;
        if (TextUtils.isEmpty(rowsStr)) {
            return;
        }
        ArrayList<GoodsBean> rows = new ArrayList<>();
        GoodsBeanO goodsHelper = ActivityFactory.createGoodsBean(); // 得到商品实体
        // A JSONException keeps the goods parsed before it, and the header is still built if at
        // least one was.
        try {
            JSONArray array = new JSONArray(rowsStr);
            if (array.isNull(0)) {
                return;
            }
            // 解析广告的商品
            for (int i = 0; i < array.length(); i++) {
                GoodsBean goodsBean = goodsHelper.initData(array.getString(i));
                rows.add(goodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("广告商品出错" + e.toString());
        }
        // 如果商品列表为空
        if (rows.isEmpty()) return;

        // 添加到头部品牌
        HeadPinpaiListNew headPinpaiListNew = new HeadPinpaiListNew(context);
        headPinpaiListNew.initPager(adBean.img_url, rows);

        // Called only from updateAdapter's first-creation branch, before setAdapter, so at most
        // one header is added.
        listView.addHeaderView(headPinpaiListNew);
    }

    //初始化适配器
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new PinpaiAdapter(context, items);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    // 类型3和4占一格
                    if (type == 3 || type == 4) {
                        return 1;
                    } else {
                        // 否则占两个格子
                        return 2;
                    }
                }
            });

            // A first list with fewer than four entries is marked finished at once.
            if (items.size() < 4) {
                adapter.loadingFinished = true;
            }
            addAdHeader();

            listView.setAdapter(adapter);
            initScrollListener(); // 初始化监听器
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void initViews() {
        rootView = LinearLayout.inflate(context,R.layout.pager_pinpai_list,null);
        listView = (ListView) rootView.findViewById(R.id.listView);
        emptyLayout = rootView.findViewById(R.id.view_defalut);
        refreshLayout = rootView.findViewById(R.id.swipeRefresh);
        loadingGif = (GifView) rootView.findViewById(R.id.gif);

        loadingGif.setMovieResource(R.drawable.gif2);

        topButton = (ImageView) rootView.findViewById(R.id.iv_top);
        gridLayoutManager= new GridLayoutManager(context,2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        selectView = new LinearSelectView(context);

        goodsHelper = ActivityFactory.createGoodsBean();

        items=new ArrayList<>();

        View view = LinearLayout.inflate(context,R.layout.refresh_home,null);
        GifView crossGif=view.findViewById(R.id.gif);
        crossGif.setMovieResource(R.drawable.gif);

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                topButton.setVisibility(View.GONE);
                listView.setSelection(0);
            }
        });

        // 刷新监听
        refreshLayout.setOnRefreshListener(layout -> refreshBrands(layout));
    }

    // 下拉刷新
    private void refreshBrands(RefreshLayout layout) {
        // Ends the refresh animation after 300 ms and lets handler case 2 do the reload.
        refreshLayout.finishRefresh(300);
        handler.sendEmptyMessage(2);
    }

    private void initScrollListener() {
        // 列表的滚动监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Positions are checked only when the scroll state changes; onScroll does no work.
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 最后一个可见的位置
                int lastPosition = listView.getLastVisiblePosition();

                MyLogUtil.showLog("最后一个项目" + lastPosition);

                if (lastPosition > 4) {
                    // 滚过4个以后显示返回顶部
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
                MyLogUtil.showLog("visibleItems" + adapter.getCount());
                // 总数量-最后可见的位置
                if (listView.getCount() - lastPosition <= 1 && canLoadMore) {
                    // getCount includes header views. With one header and 20 rows (21 entries), a
                    // last visible position of 20 gives 21 - 20 = 1, which loads page + 1.
                    canLoadMore = false;
                    page += 1;
                    loadData();
                    MyLogUtil.showLog("加载更多1");
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    // 回到顶部
    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /**
     * Called for a retry after a first-page failure, for pull-to-refresh once page is back at 1,
     * and for the next page when the list is scrolled near its end.
     */
    public void loadData() {
    }

}
