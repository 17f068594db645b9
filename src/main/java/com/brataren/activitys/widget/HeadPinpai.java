/*
 * Shows a paged, single-column list of brands for one category id under a select bar.
 * getPinpaiGoods requests the current page and appends its rows to goodsList. The scroll listener
 * raises page and calls getPinpaiGoods again whenever scrolling stops with the last item in view.
 * A short or failed page clears mIsHaveMore and fires the LoadEndEvent registered through
 * setLoadEndEvent, if there is one.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.PinpaiHeadAdApter;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class HeadPinpai extends LinearLayout {
    private Activity activity;
    /**
     * The next page to request; it starts at 1 and is raised only by the scroll listener, before
     * each request.
     */
    private int page = 1;
    private Context c;

    public SelectViewHome mView_select;
    public boolean mIsHaveMore = true;

    private List<PinpaiNewBean> goodsList = new ArrayList<>();

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private PinpaiHeadAdApter adapter;
    private String cid;

    public HeadPinpai(Activity activity, String cate_id) {
        super(activity);
        this.activity = activity;
        cid = cate_id;
        init(activity);
    }

    private void init(Context c) {
        this.c = c;
        inflate(c, R.layout.header_pinpai, this);
        mView_select = this.findViewById(R.id.view_select);
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        layoutManager = new GridLayoutManager(c, 1);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PinpaiHeadAdApter(activity, goodsList);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read on every state change, but used only once scrolling comes to rest.
                int lastPosition = layoutManager.findLastVisibleItemPosition();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 最后一个可见的item是列表末尾时
                    if (lastPosition == (adapter.getItemCount() - 1)) {
                        //加载更多
                        page++;
                        // For example, with 10 items the last index is 9, so coming to rest on
                        // item 9 moves page from 1 to 2 and fetches it. An empty adapter gives -1
                        // on both sides, which also counts as the end.
                        getPinpaiGoods();
                    }

                }
            }
        });
    }


    public void getPinpaiGoods() {
        HttpParams params = new HttpParams();
        params.put("cate_id", cid);
        params.put("p", page);
        NetUtils.requestGetNet(activity, "/Goods/getBrandsList?_ajax_=1", params, new CallBackAllStr() {
            @Override
            public void success(String t) {
                JSONObject object = JSON.parseObject(t);
                int error = object.getInteger("error");
                if (error == 0) {
                    // The rows are parsed straight into beans and appended, so pages build up in
                    // request order in goodsList.
                    List<PinpaiNewBean> list = JSON.parseArray(object.getString("rows"), PinpaiNewBean.class);
                    MyLogUtil.showLog("品牌数量" + list.size());
                    goodsList.addAll(list);
                    adapter.setNewData(goodsList);
                    // Fewer than 10 rows marks the last page. A page of exactly 10 leaves
                    // mIsHaveMore true, so the list only ends when the next request returns fewer
                    // rows, even zero.
                    if (list.size() < 10) {
                        mIsHaveMore = false;
                        if (loadEndEvent != null) {
                            loadEndEvent.onLoadEnd();
                        }
                    }
                } else {
                    mIsHaveMore = false;
                    if (loadEndEvent != null) {
                        loadEndEvent.onLoadEnd();
                    }
                }
            }
        });
    }

    /**
     * Fired when paging ends, either after a short page or after a nonzero error code.
     */
    public interface LoadEndEvent {
        void onLoadEnd();
    }

    private LoadEndEvent loadEndEvent;

    public void setLoadEndEvent(LoadEndEvent loadEndEvent) {
        this.loadEndEvent = loadEndEvent;
    }
}
