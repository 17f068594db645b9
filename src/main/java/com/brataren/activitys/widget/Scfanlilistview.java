/*
 * Builds a list of goods that fills itself page by page, from either a keyword or a parameter map
 * the caller supplies. The constructor inflates the layout and sends the first request at once, so
 * showView can be placed on screen before any rows exist. Each reply reaches the handler, which
 * parses the rows into marketInfos and then either creates the adapter and scroll listener or
 * refreshes the existing adapter. Scrolling to the last row while idle requests the next page, and
 * updatenum decides whether that request may go out.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brataren.activitys.Myadapter.ScAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物品详情显示的listview
 *
 */
public class Scfanlilistview {
    private ListView listView;
    private View view;
    private Context context;
    private ArrayList<Map<String, String>> marketInfos;
    private ScAdapter scAdapter;

    /**
     * This also gates paging: the scroll listener asks for a page only while this is non-zero, and
     * it clears the value before sending. Repeated idle stops at the bottom therefore send one
     * request until the reply sets it again.
     */
    private int updatenum = 0;// 判断这次请求有多少数据

    /**
     * Page last requested; it starts at 1 to match the p value of the keyword request.
     */
    private int nowpage = 1;

    private String key;
    private MyLogUtil myLogUtil;
    private Map<String, String> kindInfos;

    /**
     * @param key:请求的关键字
     */
    public Scfanlilistview(Context context, String key) {
        this.context = context;
        this.key = key;
        marketInfos = new ArrayList<Map<String, String>>();
        MyLogUtil.showLog("执行了构造方法");
        init();
    }

    /**
     * @param kindInfos:请求的参数
     */
    public Scfanlilistview(Context context, Map<String, String> kindInfos) {
        this.context = context;
        this.kindInfos = kindInfos;
        marketInfos = new ArrayList<Map<String, String>>();
        MyLogUtil.showLog("执行了构造方法");
        init();
    }

    /**
     * Both constructors run this after setting their fields, so whether kindInfos is null decides
     * whether a keyword map is built.
     */
    private void init() {
        MyLogUtil.showLog("执行了获取信息");
        view = LinearLayout.inflate(context, R.layout.sc_ls_view, null);
        listView = (ListView) view.findViewById(R.id.sc_listView);
        InfortUitl infortUtil = new InfortUitl(context, handler, 321);
        // A supplied map is sent as given, with no p added. The reference is kept, not copied, so
        // later pages write p into the caller's own map.
        if (kindInfos != null) {
            MyLogUtil.showLog("有");
            infortUtil.getInfo(kindInfos);
        } else {
            MyLogUtil.showLog("没有");
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", key);
            map.put("p", "1");
            // 翻页时沿用关键字请求的参数
            kindInfos = map;
            infortUtil.getInfo(map);
        }
    }

    private void initMarketListview() {
        MyLogUtil.showLog("设置listveiw");
        if (scAdapter == null) {
            scAdapter = new ScAdapter(context, marketInfos);
            listView.setAdapter(scAdapter);
            // 添加监听器
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view,
                                                 int scrollState) {
                    // getCount() - 1 is the last row index: with 20 rows, the request fires only
                    // when position 19 is visible and scrolling has stopped.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        MyLogUtil.showLog("正在加载");
                        // The next page is asked for at the end of the list, once the last reply
                        // has come back with rows.
                        if (updatenum != 0) {
                            updatenum = 0;
                            // 加载控制类
                            InfortUitl marketmoreInfortUitl = new InfortUitl(
                                    context, handler, 321);
                            nowpage++;
                            // Example: after page 1 returned 20 rows, one stop at the bottom gives
                            // nowpage 2 and p "2". If that page returns 0 rows, updatenum stays 0
                            // and no further page is requested.
                            kindInfos.put("p", Integer.toString(nowpage));
                            marketmoreInfortUitl.getInfo(kindInfos);
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                }
            });
        } else {
            // Later replies only refresh the adapter made on the first successful reply. If the
            // first reply fails to parse, no adapter or scroll listener is set up and paging never
            // starts.
            scAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 传递view
     */
    public View showView() {
        return view;
    }

    /**
     * 获取类型详情
     */
    private boolean getMarketInfo(String respnoseString) {
        boolean isuse = true;
        try {
            JSONObject jsonObject = new JSONObject(respnoseString);
            JSONArray rowsJsonArray = jsonObject.getJSONArray("rows");

            // Rows collect in a temporary list first. A row missing any of the seven fields throws
            // before anything is added, so the whole page is dropped.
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
            updatenum = rowsJsonArray.length();
        } catch (Exception e) {
            // also a failed request: InfortUitl then sends 1010, which carries no response
            e.printStackTrace();
            MyLogUtil.showLog("商城信息解析出错");
            isuse = false;
            updatenum = 0;
        }
        return isuse;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.getData().getString("response");
            // A failed parse returns false and leaves the list as it was. nowpage has already
            // advanced, so the failed page is not requested again.
            if (getMarketInfo(response)) {
                initMarketListview();
            }
        }
    };

}
