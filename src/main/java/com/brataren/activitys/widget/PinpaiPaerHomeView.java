/*
 * Builds a brand-list page and updates it from messages sent to its Handler. Message 1 carries a
 * JSON reply under "response". initData appends its rows to contents, which is shared with the
 * adapter and ends in a Boolean marker. initRecycleView then creates the adapter, optional ad
 * header and scroll listener the first time, and afterwards only refreshes. Scrolling to the end
 * increments pinpaiPage and calls getData, gated by moreControl, which messages 1 and 404 set back
 * to true. Message 404 shows a no-network state on the first page, and message 2 only logs.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.factory.InitDataFactory;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.PinpaiListViewAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌界面
 */

public class PinpaiPaerHomeView {
    public View view;
    private Context context;
    private GoodsBeanO goodsBeanO;
    private ListView listView;
    private PinpaiListViewAdapter adapter;
    private DefaultLayout view_defalut;
    /**
     * Holds PinpaiNewBean rows followed by at most one trailing Boolean true. The adapter reads
     * this same list, so appends show after notifyDataSetChanged.
     */
    public ArrayList<Object> contents;
    private ImageView iv_top;
    public String id = "0";
    private SmartRefreshLayout swipeRefresh;
    private GifView gifView;
    private GridLayoutManager manager;
    private LinearSelectView selectView;

    private String ads;

    public PinpaiPaerHomeView(Context context, String id) {
        this.context = context;
        this.id = id;
        initView();
    }

    private void initView() {
        view = View.inflate(context, R.layout.pager_pinpai_list, null);
        listView = view.findViewById(R.id.listView);
        view_defalut = view.findViewById(R.id.view_defalut);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        gifView = view.findViewById(R.id.gif);
        gifView.setMovieResource(R.drawable.gif2);
        iv_top = view.findViewById(R.id.iv_top);
        // The span lookup set later gives view types 3 and 4 one of two columns and every other
        // type the full width.
        manager = new GridLayoutManager(context, 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        selectView = new LinearSelectView(context);
        goodsBeanO = InitDataFactory.getGoodImpl();

        contents = new ArrayList<>();

        View upheadview = View.inflate(context, R.layout.refresh_home, null);
        GifView gifView = upheadview.findViewById(R.id.gif);
        gifView.setMovieResource(R.drawable.gif);

        // Tapping the top button hides it and jumps the list back to the first row.
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_top.setVisibility(View.GONE);
                listView.setSelection(0);
            }
        });

        // The refresh indicator is closed after a 300 ms delay, and message 2 only writes a log
        // line.
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            swipeRefresh.finishRefresh(300);
            handler.sendEmptyMessage(2);
        });
    }

    /**
     * Starts at 1 and is incremented before each load-more request. The 404 branch uses 1 to tell
     * a first-page failure apart.
     */
    private int pinpaiPage = 1;

    public void getData() {

    }

    /**
     * Handler() binds to the looper of the thread constructing this object, so the view must be
     * built on the main thread for these UI updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String response = msg.getData().getString("response");
                    // initData returns false on a JSON error or an unrecognised error code. The
                    // list is then not rebuilt, but the loading views are still hidden and paging
                    // is re-enabled.
                    boolean scu = initData(response);
                    if (scu) {
                        initRecycleView();

                    }
                    view_defalut.setVisibility(View.GONE);
                    gifView.setVisibility(View.GONE);
                    moreControl = true;
                    break;
                case 2:
                    MyLogUtil.showLog("收到刷新信息");
                    break;
                case 404:
                    if (pinpaiPage == 1) {
                        view_defalut.setStatus(DefaultLayout.STATUS_NO_NET);
                        // Reload retries through getData, the same entry point as paging.
                        view_defalut.setReloadEvent(new DefaultLayout.ReloadEvent() {
                            @Override
                            public void reload() {
                                getData();
                            }
                        });
                    }
                    moreControl = true;

                    gifView.setVisibility(View.GONE);
                    break;
            }
        }
    };


    /**
     * Blocks overlapping loads. The scroll listener clears it when it requests a page, and handler
     * messages 1 and 404 set it again.
     */
    private boolean moreControl = true;


    /**
     * Error "0" appends rows and keeps "ads" when present, and error "10" marks the adapter as
     * finished. Both return true. Any other code, or a missing "error" key (getString throws),
     * yields false.
     */
    private boolean initData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String error = jsonObject.getString("error");
            if (error.equals("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("rows");
                if (jsonObject.has("ads")) {
                    ads = jsonObject.optString("ads");
                }
                if (jsonArray.length() > 0) {
                    PinPainNewInf pinPainNewInf = InitDataFactory.getPinpaiInf();
                    // The old end marker is dropped so new rows join the existing ones before one
                    // fresh marker. For example, [A, B, true] plus row C becomes [A, B, C, true].
                    if (!contents.isEmpty() && contents.get(contents.size() - 1) instanceof Boolean) {
                        contents.remove(contents.size() - 1);
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PinpaiNewBean pinpaiNewBean = pinPainNewInf
                                .getPinpaiNew(jsonArray.optString(i));
                        contents.add(pinpaiNewBean);
                    }
                    // The marker is only added when the reply had rows, so an empty page leaves
                    // the list unchanged.
                    contents.add(true);
                }
                return true;
            } else if (error.equals("10")) {

                // Before the adapter exists, "10" still returns true, so the caller goes on to
                // create it.
                if (adapter != null) {
                    adapter.isend = true;
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("品牌数据出错"+e.toString());
        }
        return false;
    }

    public void toTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    private void initRecycleView() {
        // The adapter, span lookup, header and scroll listener are set up only once. Later replies
        // just notify the existing adapter.
        if (adapter == null) {
            adapter = new PinpaiListViewAdapter(context, contents);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = adapter.getItemViewType(position);
                    if (type == 3 || type == 4) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            });
            // The count includes the marker. Two rows plus the marker give 3, so the adapter is
            // flagged as finished at once.
            if (contents.size() < 4) {
                adapter.isend = true;
            }
            // The header is added before setAdapter because ListView on older platform versions
            // rejects headers added after an adapter is set.
            initHead();
            listView.setAdapter(adapter);
            loadMore();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Parses the stored "ads" JSON into an AdBean whose rows string is a JSON array of goods. It
     * returns with no header when ads is null, rows is empty, or the array's first slot is null or
     * absent. A parse error partway keeps the goods read before it.
     */
    private void initHead() {
        if (ads == null) return;
        AdBean adBean = JSON.parseObject(ads, AdBean.class);
        if (adBean == null) return;
        String sadRows = adBean.rows;
        if (TextUtils.isEmpty(sadRows)) return;
        ArrayList<GoodsBean> temoList = new ArrayList<>();
        GoodsBeanO goodsBeanO = InitDataFactory.getGoodImpl();
        try {
            JSONArray jsonArray = new JSONArray(sadRows);
            if (jsonArray.isNull(0)) return;
            for (int i = 0; i < jsonArray.length(); i++) {
                GoodsBean goodsBean = goodsBeanO.initData(jsonArray.getString(i));
                temoList.add(goodsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("广告商品出错"+e.toString());
        }

        if (temoList.isEmpty()) {
            return;
        }
        HeadPinpaiListNew headView = new HeadPinpaiListNew(this.context);
        headView.initPager(adBean.img_url, temoList);
        listView.addHeaderView(headView);
    }

    private void loadMore() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastPosition = listView.getLastVisiblePosition();
                MyLogUtil.showLog("最后一个项目" + lastPosition);
                // The back-to-top button appears once the last visible position passes 4.
                if (lastPosition > 4) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
                MyLogUtil.showLog("visibleItems" + adapter.getCount());
                // getLastVisiblePosition counts the header view, but adapter.getCount does not.
                // With one header and 10 adapter rows, reaching the last row gives 10 - 10 = 0,
                // which is below 1 and starts a load. The check runs only when the scroll state
                // changes.
                if (adapter.getCount() - lastPosition < 1) {
                    if (moreControl) {
                        moreControl = false;
                        pinpaiPage++;
                        getData();
                        MyLogUtil.showLog("加载更多1");
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

    }
}
