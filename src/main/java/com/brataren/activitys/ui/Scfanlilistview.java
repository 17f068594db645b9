/*
 * Builds a list of mall items that loads page by page from the server. A constructor stores either
 * a search keyword or a category parameter map. It then calls init, which inflates the layout and
 * sends the first request through InfortUitl, passing the handler and the code 321. Each response
 * reaches the handler, which parses the rows JSON into marketInfos. On the first good page it
 * creates the ScAdapter and a scroll listener; on later pages it only refreshes the adapter.
 * Scrolling to the last row while idle asks for the next page, but only after the previous page
 * has returned rows.
 */
package com.brataren.activitys.ui;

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

/**
 * 商城列表视图
 */
public class Scfanlilistview {

    private Context context;//上下文
    private  String key;//搜索内容
    /**
     * Non-null at first only for the category constructor. The scroll listener also creates it for
     * keyword searches, so every later page request reuses this same map with a new p value.
     */
    private  Map<String, String> kindInfos;//品类传送数据

    /**
     * Starts at 1 because the first request always asks for page 1. It is raised by one just
     * before each extra page request.
     */
    private int nowpage = 1;//当前页
    /**
     * Row count of the last parsed page. Zero blocks further paging, so a parse error or an empty
     * page stops loading. The scroll listener also sets it to zero while a page request is in
     * flight.
     */
    private int updatenum = 0;//本次获取的条数

    private ListView listView;
    private ScAdapter scAdapter;
    private View view;


    /**
     * Shared with ScAdapter by reference, so new rows appear by appending here and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<Map<String, String>> marketInfos;//商城信息

    private Test test=new Test("在自定义商城listview里面");
    /**
     * 接收商城信息
     */
    private Handler handler=new Handler() {
        // Runs on the thread that created this object and expects the raw response text under the
        // key response. It does not check msg.what.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = msg.getData().getString("response");
            //解析商城信息
            boolean isgetinfo = getMarketInfo(str);
            //设置数据
            if (isgetinfo) {
                //设置listview
                initMarketListview();
            }
        }


    };
    /**
     * 按搜索关键字构造
     *
     * @param context
     * @param key
     */
    public Scfanlilistview(Context context,String key) {
        super();
        this.context=context;
        this.key=key;
        marketInfos = new ArrayList<Map<String, String>>();
        test.showLog("执行了构造方法");
        //初始化
        init();

    }



    /**
     * 按品类构造
     *
     * @param context
     * @param kindInfos
     */
    public Scfanlilistview(Context context,Map<String, String>kindInfos) {
        super();
        this.context=context;
        this.kindInfos=kindInfos;
        marketInfos = new ArrayList<Map<String, String>>();
        test.showLog("执行了构造方法");
        init();

    }

    /**
     * 创建视图+获取数据
     */
    private void init() {
        test.showLog("执行了获取信息");
        // Inflated with no parent; callers attach it through showView.
        view = LinearLayout.inflate(context,R.layout.sc_ls_view,null);
        listView = (ListView) view.findViewById(R.id.sc_listView);

        InfortUitl infoUtil = new InfortUitl(context, handler, 321);

        //按品类获取
        if (kindInfos!=null) {
            test.showLog("有");
            infoUtil.getInfo(kindInfos);
        }else {

            //按关键字获取
            test.showLog("没有");
            // A keyword search always starts at page 1.
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", key);
            map.put("p", "1");
            infoUtil.getInfo(map);
        }


    }

    /**
     * 设置listveiw
     */
    private void initMarketListview() {
        test.showLog("设置listveiw");
        // Only the first successful page installs the adapter and the scroll listener; each later
        // page only refreshes the list.
        if (scAdapter ==null) {
            scAdapter = new ScAdapter(context, marketInfos);
            listView.setAdapter(scAdapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {


                    // Fires only when scrolling stops with the last row visible. For example, with
                    // 20 rows loaded, this means last visible position 19 equals count minus one.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                        test.showLog("正在加载");
                        // A non-zero count means the previous page produced rows. Setting it to
                        // zero blocks repeat requests until the next response has been parsed.
                        if(updatenum!=0) {
                            //等待本页返回后再允许翻页
                            updatenum = 0;
                            InfortUitl moreInfoUtil = new InfortUitl(context, handler, 321);
                            //当前页+1
                            nowpage += 1;

                            //按关键字搜索时沿用关键字参数翻页
                            if (kindInfos == null) {
                                // The map is created once for keyword searches and then kept, so
                                // later pages keep the name and only p changes.
                                kindInfos = new HashMap<String, String>();
                                kindInfos.put("name", key);
                            }
                            // Overwrites p in the stored map. For a category search this is the
                            // same map object that was passed to the constructor.
                            kindInfos.put("p", Integer.toString(nowpage));
                            moreInfoUtil.getInfo(kindInfos);

                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }

            });
        }else {
            scAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 给初始界面展示view
     *
     * @return
     */
    public View showView() {


        return view;

    }


    /**
     * 商城信息解析
     *
     * @param str
     * @return
     */
    private boolean getMarketInfo(String str) {
        // Returns false only when parsing throws. An empty rows array still returns true, but it
        // sets updatenum to 0, which ends paging.
        boolean ismoreinfo = true;

        try {
            JSONObject jo = new JSONObject(str);
            JSONArray rowsJsonArray = jo.getJSONArray("rows");
            // Rows are collected in a temporary list first, so a missing field partway through
            // adds none of that page to marketInfos.
            ArrayList<Map<String, String>> pageInfos = new ArrayList<Map<String, String>>();
            for (int i = 0; i < rowsJsonArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();

                JSONObject marketinfoJson = rowsJsonArray.getJSONObject(i);

                String id = marketinfoJson.getString("id");//编号
                String title = marketinfoJson.getString("title");//标题
                String img = marketinfoJson.getString("img");//图片地址
                String fan = marketinfoJson.getString("fan_max");//返利
                String duomaiid = marketinfoJson.getString("duomaiid");//多麦id
                String url = marketinfoJson.getString("url");//购买地址
                String click_url = marketinfoJson.getString("click_url");//返利地址


                map.put("id",id);
                map.put("title",title);
                map.put("img",img);
                map.put("fan_max",fan);
                map.put("duomaiid",duomaiid);
                map.put("url",url);
                map.put("click_url",click_url);

                pageInfos.add(map);

            }
            marketInfos.addAll(pageInfos);
            updatenum=rowsJsonArray.length();

        } catch (JSONException e) {
            e.printStackTrace();
            test.showLog("商城信息解析出错");
            ismoreinfo = false;
            updatenum=0;
        }

        return ismoreinfo;
    }

}
