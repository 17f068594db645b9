/*
 * Builds a header that holds a select bar, a single-column list of brand items and a "view more"
 * control for one category. Callers fill the list through addContent and then call loadData.
 * loadData passes the list to the adapter and shows the more control only when there are items.
 * Tapping that control hides it and fetches the category's brands from the server, appending each
 * parsed row to the same list. clear empties the list, and setSelectClickEvent and setSort pass
 * the select bar's listener and sort value through to it.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.HomeOtherHeadContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.HomeContentBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class HeadHomeOther extends LinearLayout {
    private Activity activity;
    private Context c;

    private SelectViewHome selectView;
    private ViewMorePinpai viewMore;
    private RecyclerView recyclerView;
    private HomeOtherHeadContentAdapter adapter;
    private List<PinpaiNewBean> pinpaiList = new ArrayList<>();
    private PinPainNewInf pinpaiInf;
    private String kind, name;

    public HeadHomeOther(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only this constructor sets kind, name and activity, and it sets them before init, so the
     * more text and the adapter can use them. getMore later sends kind as the request id.
     */
    public HeadHomeOther(Activity activity, String kind, String name) {
        super(activity);
        this.kind = kind;
        this.name = name;
        this.activity = activity;
        init(activity);
    }

    public HeadHomeOther(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeadHomeOther(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public HeadHomeOther(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        c = context;
        inflate(context, R.layout.head_home_other, this);
        viewMore = findViewById(R.id.view_more_pinpai);
        selectView = findViewById(R.id.view_select);
        recyclerView = findViewById(R.id.rv);
        pinpaiInf = ActivityFactory.createPinPainNew();
        // A span count of 1 lays the grid out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(c, 1));
        viewMore.setMoreTxt("查看更多" + name + "品牌");
        viewMore.setClickMoreEvent(new ViewMorePinpai.ClickMoreEvent() {
            @Override
            public void onMoreClick() {

                // Once tapped, the control stays hidden until loadData shows it again, and
                // loadData does that only when the list holds items.
                viewMore.setVisibility(GONE);
                getMore();
            }
        });
        // pinpaiList is still empty here; items reach the adapter later through setNewData in
        // loadData and in the fetch handler.
        adapter = new HomeOtherHeadContentAdapter(activity, pinpaiList);
        recyclerView.setAdapter(adapter);
    }

    private void getMore() {
        viewMore.setVisibility(GONE);
        HttpParams params = new HttpParams();
        MyLogUtil.showLog("分类 id" + kind);
        // Every field except id is a constant, so each call asks for the same first page of the
        // kind's brands.
        params.put("id", kind);
        params.put("brandsp", "2");
        params.put("p", "1");
        params.put("type", "1");
        params.put("order", "1");
        params.put("gType", "0");
        MyLogUtil.showLog("监控1");
        NetUtils.requestGetNet(activity, "/Goods/getBrandsList?_ajax_=1", params, new CallBackAllStr() {
            @Override
            public void success(String t) {
                JSONObject object = JSON.parseObject(t);
                // A nonzero error code ends the handler without changing the list or the view.
                if (object.getInteger("error")!=0){
                    return;
                }
                JSONArray rows = object.getJSONArray("rows2");
                // A missing or empty rows2 array leaves the list and the adapter as they were.
                if (rows!=null&&rows.size()!=0){
                    MyLogUtil.showLog("品牌数据  "+object.getString("rows2"));
                    for (int i=0;i<rows.size();i++){
                        // Each row goes to the factory-made parser as a raw string, and the result
                        // is appended after any items already added through addContent. A fetch
                        // therefore adds to the list rather than replacing it.
                        PinpaiNewBean item = pinpaiInf.getPinpaiNew(rows.getString(i));
                        HomeContentBean homeContentBean = new HomeContentBean(1);
                        homeContentBean.mPinpaiNewBean = item;
                        pinpaiList.add(item);
                    }
                    adapter.setNewData(pinpaiList);
                }
            }
        });
    }

    /**
     * This does not notify the adapter, so loadData must follow before the item shows.
     */
    public void addContent(PinpaiNewBean homeContentBean) {
        pinpaiList.add(homeContentBean);
    }

    public void clear() {
        pinpaiList.clear();
        // RecyclerView throws if it is notified while computing a layout, so in that case the
        // emptied list only shows at the next refresh.
        if (!recyclerView.isComputingLayout()) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否有品牌数据
     */
    public boolean haveContent() {
        if (pinpaiList.isEmpty() || pinpaiList.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public void loadData() {
        // If the list has items, they go to the adapter and the more control is shown; if it is
        // empty, the control is hidden. During a layout pass the method returns early and leaves
        // visibility unchanged.
        if (!pinpaiList.isEmpty()) {
            MyLogUtil.showLog("有品牌数据" + pinpaiList.size());
            if(recyclerView.isComputingLayout()){
                return;
            }
            adapter.setNewData(pinpaiList);
            adapter.notifyDataSetChanged();
            viewMore.setVisibility(VISIBLE);
        } else {
            viewMore.setVisibility(GONE);
        }
    }

    /**
     * 选择监听
     */
    public void setSelectClickEvent(SelectViewHome.ClicEvent clicEvent) {
        selectView.setClicEvent(clicEvent);
    }

    public void setSort(String sort) {
        selectView.onSelect(sort);
    }
}
