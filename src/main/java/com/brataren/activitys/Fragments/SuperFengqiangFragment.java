/*
 * Shows a pull-to-refresh list of brand sale entries. onCreateView builds the views, hands the
 * fragment's handler to SuperFanUtils and asks it for data. The reply comes back as message 699
 * carrying a JSON array string; the handler parses it into goodContents and, if parsing succeeds,
 * sets up the list. A pull-to-refresh only posts message 1, which stops the refresh indicator; no
 * new request is made. While the user pulls, the distance fields choose which of three header
 * layouts is visible.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brataren.activitys.Myadapter.SuperFengqiangAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.superfanActivity.SuperTemaiPinpaiActivity;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperFengqiangFragment extends Fragment {
    private View view;
    private Context context;
    private SuperFanUtils utils;
    private ListView listView;
    private ArrayList<Map<String,String>>goodContents;
    private SuperFengqiangAdapter adapter;
    private SuperSwipeRefreshLayout refreshLayout;
    private  LinearLayout linearLayout1;
    private  LinearLayout linearLayout2;
    private  LinearLayout linearLayout3;
    private View headView;
    /**
     * mydistance and lastdistance hold the current and previous pull distances, but only for
     * readings of 300 or more; both return to 0 only when a reading of exactly 0 arrives.
     */
    private int mydistance=0;
    private int lastdistance=0;
    /**
     * state becomes 1 once a reading of 300 or more is smaller than the one before it, and goes
     * back to 0 only at distance 0.
     */
    private  int state=0;   //0是下滑，1是上滑

    @Nullable
    private ImageView iv_top;



    /**
     * Messages are the only way SuperFanUtils reports back to this fragment: 699 carries the
     * fetched data and 1 ends the refresh animation.
     */
    private Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 699:
                    Bundle bundle = msg.getData();
                    String info =  bundle.getString("allcontet");
                    Log.e("疯抢数据",info);
                    // The list is wired up only when every row parsed. On a failure, rows read
                    // before the bad one stay in goodContents.
                    if (initDate(info)) {
                        initListView();
                    }
                    break;
                case 1:
                    refreshLayout.setRefreshing(false);
                    break;
            }
        };
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.super_fengqiang_fragment,container,false);
        listView= (ListView) view.findViewById(R.id.listview_fq);
        context=getActivity();
        // The handler is passed in so that results arrive on this fragment's message queue rather
        // than as a return value.
        utils=new SuperFanUtils(context,handler);
        goodContents =new ArrayList<>();
        // A null adapter marks the list as not yet set up; initListView checks it so its setup
        // runs once.
        adapter=null;
        iv_top= (ImageView) view.findViewById(R.id.iv_top);
        refreshLayout= (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh);
        // The header is inflated without a parent. Its three child layouts are toggled by
        // visibility so that one of them shows at a time.
        View upheadview = LinearLayout.inflate(context, R.layout.refresh_super, null);
        linearLayout2= (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        linearLayout1= (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3= (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        refreshLayout.setHeaderView(upheadview);
        // This only starts the request. The list stays empty until message 699 is handled.
        utils.getfengQiangInfo();
        return view;
    }

    /**
     * getString throws JSONException when a key is missing, so a single entry without any of the
     * fifteen keys makes this return false. For example, in a three-entry array whose second entry
     * lacks "logo", the first entry is added and false is returned. "end_day" is written twice
     * with the same value.
     */
    private boolean initDate(String info){
        boolean flag=true;
        try{
            JSONArray rows=new JSONArray(info);
            for (int m = 0; m < rows.length(); m++) {
                JSONObject good = rows.getJSONObject(m);
                Map<String,String> map=new HashMap<>();
                map.put("id",good.getString("id"));
                map.put("end_day",good.getString("end_day"));
                map.put("logo",good.getString("logo"));
                map.put("cate_id",good.getString("cate_id"));
                map.put("pcbrand",good.getString("pcbrand"));
                map.put("brandname",good.getString("brandname"));
                map.put("end_day",good.getString("end_day"));
                map.put("shop_name",good.getString("shop_name"));
                map.put("brandFlag",good.getString("brandFlag"));
                map.put("fanli",good.getString("fanli"));
                map.put("zhekou",good.getString("zhekou"));
                map.put("min_flbl",good.getString("min_flbl"));
                map.put("max_flbl",good.getString("max_flbl"));
                map.put("sharePic", good.getString("sharePic"));
                map.put("shareTitle", good.getString("shareTitle"));
                map.put("shareText", good.getString("shareText"));
                goodContents.add(map);
            }

        }catch (JSONException e){
            e.printStackTrace();
            flag=false;
            Log.e("上线", "解析出粗");
        }
        return flag;
    }
    /**
     * The adapter keeps a reference to goodContents. Rows appended later reach the list through
     * that shared reference, not through a new adapter.
     */
    private void initListView() {
        if (adapter==null) {
            Log.e("上线", "设置listview"+goodContents.toString());
            adapter=new SuperFengqiangAdapter(context, goodContents);
            View  headView= LinearLayout.inflate(context, R.layout.super_head_conmen,null);
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, H5viewActivity.class);
                    Bundle mybundle=new Bundle();
                    mybundle.putString("type", "tips");
                    intent.putExtras(mybundle);
                    context.startActivity(intent);
                }
            });
            // The header is added before setAdapter, which older platform versions require.
            listView.addHeaderView(headView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, SuperTemaiPinpaiActivity.class);
                    Bundle bundle = new Bundle();
                    // The header takes list position 0, so data rows are offset by one. Tapping
                    // the first entry gives position 1, which reads goodContents.get(0).
                    bundle.putString("id", goodContents.get(position-1).get("id"));
                    bundle.putString("cate_id", goodContents.get(position-1).get("cate_id"));
                    // is_new and temai are fixed values for entries opened from this screen; the
                    // other extras are copied from the tapped row's map.
                    bundle.putString("is_new","0");
                    bundle.putBoolean("temai",false);
                    bundle.putString("logo", goodContents.get(position-1).get("logo"));
                    bundle.putString("end_day", goodContents.get(position-1).get("end_day"));
                    bundle.putString("pcbrand", goodContents.get(position-1).get("pcbrand"));
                    bundle.putString("shop_name", goodContents.get(position-1).get("shop_name"));
                    bundle.putString("brandname",goodContents.get(position-1).get("brandname"));
                    bundle.putString("zhekou",goodContents.get(position-1).get("zhekou"));
                    bundle.putString("fanli",goodContents.get(position-1).get("fanli"));
                    bundle.putString("max_flbl",goodContents.get(position-1).get("max_flbl"));
                    bundle.putString("brandFlag",goodContents.get(position-1).get("brandFlag"));
                    bundle.putString("sharePic", goodContents.get(position-1).get("sharePic"));
                    bundle.putString("shareTitle",goodContents.get(position -1).get("shareTitle"));
                    bundle.putString("shareText",goodContents.get(position -1).get("shareText"));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The adapter is told when scrolling stops and is redrawn
                    // so that it can catch up on anything skipped while scrolling.
                    if (scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        adapter.setScrolling(false);
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter.setScrolling(true);
                    }
                    // This check runs only when the scroll state changes, not on every scroll
                    // event. A first visible position of 2 means the header and the first entry
                    // are both above the top, so the back-to-top button appears.
                    if (view.getFirstVisiblePosition()>1) {
                        iv_top.setVisibility(View.VISIBLE);
                    }else {
                        iv_top.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
            iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position 0 is the header, so this jumps back to the very top of the list.
                    listView.setSelection(0);
                    iv_top.setVisibility(View.GONE);
                }
            });
            refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

                @Override
                public void onRefresh() {
                    // Stopping the refresh goes through the handler's queue, so it happens after
                    // this callback returns rather than inside it.
                    handler.sendEmptyMessage(1);
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                }

                @Override
                public void onPullDistance(int distance) {
                    // Trace: pulls of 350 then 400 keep state 0 and show linearLayout2. A reading
                    // of 380 is below the previous 400, so linearLayout3 shows and state becomes
                    // 1. A later reading of 250 keeps linearLayout3, because state is still 1.
                    // Only a reading of 0 brings linearLayout1 back.
                    if (distance<300) {
                        if (distance==0) {
                            lastdistance=0;
                            mydistance=0;
                            state=0;
                        }

                        if (state==0) {
                            linearLayout1.setVisibility(View.VISIBLE);
                            linearLayout3.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                        }else {
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                        }
                    }else {
                        mydistance=distance;
                        if (mydistance<lastdistance) {
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            state=1;
                        }else if(state!=1){
                            linearLayout2.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout3.setVisibility(View.GONE);
                        }
                        // lastdistance is updated only here, so a pull that dips below 300 and
                        // climbs back is compared with the last reading of 300 or more.
                        lastdistance=mydistance;
                    }
                }

                @Override
                public void onPullEnable(boolean enable) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The handler is left as it is here, so any message still queued is handled after this
        // returns.
        super.onDestroy();

    }
}
