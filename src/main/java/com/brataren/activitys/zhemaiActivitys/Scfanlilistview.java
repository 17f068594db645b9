/*
 * Loads a paged list of entries into a ListView, using either a name or a parameter map supplied
 * by the caller. Both constructors end in init, which inflates the layout and requests the first
 * page. Each handler message is parsed by getMarketInfo, and on success initMarketListview either
 * creates the adapter and scroll listener or refreshes the existing adapter. marketInfos collects
 * every page, while updatenum and nowpage carry paging state between the parser and the scroll
 * listener.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brataren.activitys.Myadapter.ScAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Scfanlilistview {
    private Test test = new Test("在自定义商城listview里面");
    private Context context;
    private String key;
    private ArrayList<Map<String, String>> marketInfos;
    private ListView listView;
    private View view;
    private int nowpage = 1;

    //上次获取到的数据条数
    private int updatenum = 0;


    /**
     * When set, this map is the request parameters. Paging writes "p" into it, and if it is null
     * it is created holding the name.
     */
    private Map<String, String> kindInfos;//种类信息


    public Scfanlilistview(Context context, String key) {
        this.context = context;
        this.key = key;
        marketInfos = new ArrayList<Map<String, String>>();
        test.showLog("执行了构造方法");
        init();
    }

    /**
     * The map is kept by reference, so later paging puts "p" into this same map.
     */
    public Scfanlilistview(Context context, Map<String, String> kindInfos) {
        this.context = context;
        this.kindInfos = kindInfos;
        marketInfos = new ArrayList<Map<String, String>>();
        test.showLog("执行了构造方法");
        init();
    }

    private void init() {
        test.showLog("执行了获取信息");
        view = LinearLayout.inflate(context, R.layout.sc_ls_view, null);
        listView = (ListView) view.findViewById(R.id.sc_listView);
        InfortUitl marketInfortUitl = new InfortUitl(context, handler, 0x141);
        if (kindInfos != null) {
            test.showLog("有");
            // The caller's map is sent as given. "p" is added to it only from page 2 onward.
            marketInfortUitl.getInfo(kindInfos);
        } else {
            test.showLog("没有");
            Map<String, String> getMarketInfosMap = new HashMap<String, String>();
            getMarketInfosMap.put("name", key);
            getMarketInfosMap.put("p", "1");
            marketInfortUitl.getInfo(getMarketInfosMap);
        }

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is treated as a reply and read from the "response" key.
            String response = msg.getData().getString("response");
            if (getMarketInfo(response)) {
                initMarketListview();
            }
        }
    };

    private ScAdapter scAdapter;

    private void initMarketListview() {
        test.showLog("设置listveiw");
        if (scAdapter == null) {
            scAdapter = new ScAdapter(context, marketInfos);
            listView.setAdapter(scAdapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // The next page is requested on a return to idle at the bottom of the list,
                    // once the previous page has come back.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        test.showLog("正在加载");
                        if (updatenum != 0) {
                            // updatenum is zeroed before the request, so further bottom scrolls
                            // send nothing until a reply sets it again.
                            updatenum = 0;
                            InfortUitl marketmoreInfortUitl = new InfortUitl(context, handler, 0x141);
                            nowpage++;
                            // 按名称查询时没有种类信息，沿用名称参数请求下一页
                            if (kindInfos == null) {
                                kindInfos = new HashMap<String, String>();
                                kindInfos.put("name", key);
                            }
                            // From page 1, nowpage becomes 2 and "p" is set to "2".
                            kindInfos.put("p", Integer.toString(nowpage));
                            marketmoreInfortUitl.getInfo(kindInfos);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            scAdapter.notifyDataSetChanged();
        }
    }

    public View showView() {
        return view;
    }

    /**
     * 处理请求的内容
     */
    private boolean getMarketInfo(String response) {
        boolean back;
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");
            // Rows are collected in pageInfos and added only after the whole array parses, so a
            // failing row keeps the entire page out of marketInfos.
            ArrayList<Map<String, String>> pageInfos = new ArrayList<Map<String, String>>();
            for (int i = 0; i < rowsJsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject marketinfoJson = rowsJsonArray.getJSONObject(i);
                String id = marketinfoJson.getString("id");
                String title = marketinfoJson.getString("title");
                String img = marketinfoJson.getString("img");
                String fan = marketinfoJson.getString("fan_max");
                String duomaiid = marketinfoJson.getString("duomaiid");
                String url = marketinfoJson.getString("url");
                String click_url = marketinfoJson.getString("click_url");
                map.put("id", id);
                map.put("title", title);
                map.put("img", img);
                map.put("fan_max", fan);
                map.put("duomaiid", duomaiid);
                map.put("url", url);
                map.put("click_url", click_url);
                pageInfos.add(map);
            }
            marketInfos.addAll(pageInfos);
            back = true;
            // An empty rows array still returns true, but updatenum becomes 0, which stops paging,
            // while initMarketListview still runs.
            updatenum = rowsJsonArray.length();
        } catch (JSONException e) {
            e.printStackTrace();
            test.showLog("商城信息解析出错");
            // A parse error stops paging until a later reply parses.
            updatenum = 0;
            back = false;
        }
        return back;
    }
}
