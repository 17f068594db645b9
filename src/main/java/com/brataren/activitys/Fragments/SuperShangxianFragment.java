/*
 * Shows newly listed brands as one flat list, grouped under time labels. onCreateView builds the
 * views and the pull-down header, then starts a fetch through SuperFanUtils, which is given the
 * fragment's handler. When the handler gets message 699, the JSON is flattened into goodContents
 * by initDate, and initListView then builds the list. The scroll listener keeps a floating time
 * bar in step with the group at the top of the screen. Pulling down only swaps header panels and
 * sends message 1, which ends the spinner without fetching again.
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
import android.widget.TextView;

import com.brataren.activitys.Myadapter.ShangxianAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.superfanActivity.SuperShangxianPingpaiActivity;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperShangxianFragment extends Fragment {

    private ListView listView;
    private  ShangxianAdapter adapter;
    /**
     * One map per item across all time groups. The data index is one less than the list position,
     * because a header view sits at position 0.
     */
    private  ArrayList<Map<String,String>> goodContents;
    private  ArrayList<String> times;
    /**
     * Floating bar that holds tv_up_time. It is shown only after the header has scrolled off the
     * top.
     */
    private  LinearLayout invis;

    private View view;

    private TextView time_tv;
    private TextView tv_up_time;
    private Context context;
    /**
     * Pull-down tracking shared by onPullDistance. mydistance and lastdistance hold the current
     * and previous distance, and state becomes 1 once the user has pulled past 300 and started
     * moving back.
     */
    private int mydistance=0;
    private int lastdistance=0;
    private int state=0;
    private SuperSwipeRefreshLayout refreshLayout;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    private ImageView iv_top;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.super_shangxian_fragment, container, false);
        context=getActivity();
        listView= (ListView) view.findViewById(R.id.lv_shangxian);
        iv_top= (ImageView) view.findViewById(R.id.iv_top);
        invis= (LinearLayout) view.findViewById(R.id.ly_up_time);
        tv_up_time= (TextView) view.findViewById(R.id.tv_up_time);
        refreshLayout= (SuperSwipeRefreshLayout) view.findViewById(R.id.refresh);
        View upheadview=  LinearLayout.inflate(context, R.layout.refresh_super, null);
        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);//刷新中
        linearLayout1= (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);//下拉
        linearLayout3= (LinearLayout) upheadview.findViewById(R.id.lr_update_end);//松开刷新
        refreshLayout.setHeaderView(upheadview);



        // The result comes back later as a message to handler, not as a return value.
        SuperFanUtils utils= new SuperFanUtils(context,handler);
        // Clearing adapter lets the adapter==null guard in initListView pass once the data
        // arrives.
        adapter=null;
        goodContents= new ArrayList<>();
        times= new ArrayList<>();
        utils.getShangxianInfo();

        return view;
    }
    /**
     * This no-argument Handler runs its messages on the looper of the thread that builds the
     * fragment.
     */
    private  Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // The JSON text arrives in the message bundle under the key "allcontet". The list
                // is built only when parsing succeeds.
                case 699://上新
                    String info=msg.getData().getString("allcontet");
                    Log.e("上新数据",info);
                    if(initDate(info)){
                        initListView();
                    }
                    break;
                // Sent by onRefresh. It only stops the refresh indicator and loads nothing new.
                case 1://下拉刷新
                    refreshLayout.setRefreshing(false);

                    break;
            }
        }
    };
    /**
     * Turns an array of {timeStr, goodsInfo[]} rows into flat maps. For example, a row
     * {timeStr:"A", goodsInfo:[g1,g2,g3]} gives three maps; g1 gets timeStr "A" and g3 gets end
     * "A". A row with one item gets both keys. If any key is missing, a JSONException is thrown
     * and false is returned. Maps added before the failure stay in goodContents.
     */
    private boolean initDate(String info){
        boolean isSuc=false;
        try {
            JSONArray rows= new JSONArray(info);
            for (int m=0;m<rows.length();m++){
                String time= rows.getJSONObject(m).getString("timeStr");
                Log.e("上线timeStr",time);
                times.add(time);
                JSONArray goodsInfoArray= rows.getJSONObject(m).getJSONArray("goodsInfo");
                for (int i=0;i<goodsInfoArray.length();i++){
                    Map<String,String> map= new HashMap<>();
                    JSONObject good=goodsInfoArray.getJSONObject(i);
                    // Marks the first item of a group so the scroll listener can switch the
                    // floating label when this item reaches the top.
                    if(i==0){
                     map.put("timeStr",time);
                    }
                  // Marks the last item of a group so that scrolling back up can restore this
                  // group's label.
                  if(i==goodsInfoArray.length()-1){
                      map.put("end",time);
                  }
                    map.put("id",good.getString("id"));
                    map.put("logo",good.getString("logo"));
                    map.put("cate_id",good.getString("cate_id"));
                    map.put("pcbrand",good.getString("pcbrand"));
                    map.put("brandname",good.getString("brandname"));
                    map.put("shop_name",good.getString("shop_name"));
                    map.put("brandFlag",good.getString("brandFlag"));
                    Log.e("brandFlag",good.getString("brandFlag"));
                    map.put("fanli",good.getString("fanli"));
                    Log.e("fanli",good.getString("fanli"));
                    map.put("zhekou",good.getString("zhekou"));
                    Log.e("zhekou",good.getString("zhekou"));
                    map.put("min_flbl",good.getString("min_flbl"));
                    Log.e("min_flbl",good.getString("min_flbl"));
                    map.put("max_flbl",good.getString("max_flbl"));
                    map.put("sharePic",good.getString("sharePic"));

                    map.put("shareTitle",good.getString("shareTitle"));
                    map.put("shareText",good.getString("shareText"));
                    goodContents.add(map);


                }
            }
            isSuc=true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("上线","解析出粗");
            isSuc=false;
        }
  return isSuc;
    }
    /**
     * Runs its body only while adapter is null, so a second call changes nothing.
     */
    private void initListView(){
        if(adapter==null){
            Log.e("上线","设置listview"+goodContents.toString());
            View  headView=LinearLayout.inflate(context, R.layout.super_head_conmen, null);
            if(goodContents!=null){
                // Starts the floating label at the first group's time, because the scroll listener
                // never updates it for list position 1.
                if(!goodContents.isEmpty()&&goodContents.get(0)!=null){
                    if( goodContents.get(0).get("timeStr")!=null){
                        tv_up_time.setText(goodContents.get(0).get("timeStr"));
                    }
                }

                // The header is added before setAdapter, as ListView requires on older Android
                // versions. It moves every data row down one position.
                listView.addHeaderView(headView);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent= new Intent(context,H5viewActivity.class);
                        Bundle mybundle= new Bundle();
                        mybundle.putString("type","tips");
                        intent.putExtras(mybundle);
                        context.startActivity(intent);
                    }
                });
                // Jumps back to the header and hides the button. The scroll listener can show it
                // again after position 3.
                iv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listView.setSelection(0);
                        iv_top.setVisibility(View.GONE);
                    }
                });



                adapter= new ShangxianAdapter(context,goodContents);

                listView.setAdapter(adapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent= new Intent(context,SuperShangxianPingpaiActivity.class);
                        Bundle bundle= new Bundle();
                        // Subtracts 1 to skip the header row and reach the matching data map.
                        bundle.putString("id",goodContents.get(position-1).get("id"));
                        bundle.putString("fanli",goodContents.get(position-1).get("fanli"));
                        bundle.putString("shop_name",goodContents.get(position-1).get("shop_name"));
                        bundle.putString("cate_id",goodContents.get(position-1).get("cate_id"));
                        bundle.putString("logo",goodContents.get(position-1).get("logo"));
                        bundle.putString("pcbrand",goodContents.get(position-1).get("pcbrand"));
                        bundle.putString("brandname",goodContents.get(position-1).get("brandname"));
                        bundle.putString("zhekou",goodContents.get(position-1).get("zhekou"));
                        bundle.putString("max_flbl",goodContents.get(position-1).get("max_flbl"));
                        bundle.putString("brandFlag",goodContents.get(position-1).get("brandFlag"));
                        bundle.putString("sharePic",goodContents.get(position-1).get("sharePic"));
                        bundle.putString("shareTitle",goodContents.get(position-1).get("shareTitle"));
                        bundle.putString("shareText",goodContents.get(position-1).get("shareText"));
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }
                });
                // Tells the adapter when scrolling is under way. When the list goes idle, the
                // adapter is notified so it redraws its rows.
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState == SCROLL_STATE_IDLE) {
                            adapter.setScrolling(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setScrolling(true);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        Log.e("世纪",firstVisibleItem+"");
                        // firstVisibleItem 0 is the header. From 1 upward, data rows are at the
                        // top, so the floating bar is shown.
                        if(firstVisibleItem>=1){
                            invis.setVisibility(View.VISIBLE);
                            // Shows the back-to-top button only once more than three rows are
                            // above the viewport.
                            if(firstVisibleItem>3){
                                iv_top.setVisibility(View.VISIBLE);
                            }else {
                                iv_top.setVisibility(View.GONE);
                            }

                            // Changes the label only when the top row starts or ends a group. For
                            // example, with group A at positions 1–3 and B starting at 4,
                            // firstVisibleItem 4 reads index 3 and shows B. Scrolling back to 3
                            // reads index 2, whose end is A, so A is restored. Rows in the middle
                            // of a group leave the label unchanged.
                            if(firstVisibleItem>1&& goodContents.get(firstVisibleItem-1).get("timeStr")!=null){
                                tv_up_time.setText(goodContents.get(firstVisibleItem-1).get("timeStr"));
                            }else if(firstVisibleItem>1&& goodContents.get(firstVisibleItem-1).get("end")!=null){
                                tv_up_time.setText(goodContents.get(firstVisibleItem-1).get("end"));
                            }

                        }else {

                            invis.setVisibility(View.GONE);
                        }
                    }
                });
                // Drives the three header panels: linearLayout1 for pulling, linearLayout2 shown
                // while pulling deeper, and linearLayout3 for release.
                refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //下拉刷新
                        handler.sendEmptyMessage(1);
                        // Shows the release panel while message 1 ends the refresh.
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPullDistance(int distance) {
                        //下拉距离
                        if (distance < 300) {

                            // A distance of 0 means the header has closed, so the tracking resets
                            // for the next pull.
                            if (distance == 0) {//第二次下拉
                                lastdistance = 0;
                                mydistance = 0;
                                state = 0;
                            }
                            // Below 300, the pull panel shows, unless an earlier pull past 300 was
                            // already reversed. In that case the release panel stays.
                            if (state == 0) {
                                linearLayout1.setVisibility(View.VISIBLE);
                                linearLayout3.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.GONE);
                            } else {
                                linearLayout3.setVisibility(View.VISIBLE);
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.GONE);
                            }


                        } else {
                            // Past 300, a shrinking distance means the user is moving back. For
                            // example, 350 then 400 shows linearLayout2, and 380 then switches to
                            // linearLayout3 and sets state to 1. That choice holds until distance
                            // returns to 0.
                            mydistance = distance;
                            if (mydistance < lastdistance) {//向上滑动松开
                                linearLayout3.setVisibility(View.VISIBLE);
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout2.setVisibility(View.GONE);
                                state = 1;
                            } else {
                                if (state != 1) {
                                    linearLayout2.setVisibility(View.VISIBLE);
                                    linearLayout1.setVisibility(View.GONE);
                                    linearLayout3.setVisibility(View.GONE);
                                }
                            }
                            // Saves this distance so the next callback can tell which way the
                            // finger is moving.
                            lastdistance = mydistance;
                        }
                    }

                    @Override
                    public void onPullEnable(boolean enable) {

                    }
                });
            }



        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
