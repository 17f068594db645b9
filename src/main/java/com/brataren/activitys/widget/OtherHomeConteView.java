/*
 * Shows one category's goods as a paged grid, loading each page from a remote source and turning
 * its rows into string maps. The constructor only inflates the layout. The first showContetn call
 * runs initView, which wires the pull header, item clicks and the back-to-top button, then
 * requests page 1. Replies reach the handler as message 699, and firstLoad appends them through
 * getgoodcontent to the shared goodinfos list. The first non-empty page creates the adapter and
 * the scroll listener, which asks for further pages, while isLoadingMore, nowpage and updatenum
 * coordinate this paging between listener and handler.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brataren.activitys.Myadapter.HomeContetnNewAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.PingPaiContentActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OtherHomeConteView {
    private Context context;
    /**
     * Set by the first showContetn call so that initView, and with it the first page request, runs
     * only once.
     */
    private boolean isInitEd = false;
    /**
     * True from the end of a pull refresh until onPullDistance has shown the finished header
     * twice.
     */
    private boolean state = false;
    private View view;
    private InfortUitl updateInfoutil;//更新信息工具类
    private GridViewWithHeaderAndFooter gridView;
    private RelativeLayout ly_background;
    private HomeContetnNewAdapter homeContetnNewAdapter;
    /**
     * Backs the adapter and is only ever appended to, so a grid position indexes straight into it
     * when an item is clicked.
     */
    private ArrayList<Map<String, String>> goodinfos;
    private InfortUitl homeContentInfoInfortUitl;
    /**
     * Request type given to InfortUitl in getInfo; its replies come back to the handler with this
     * value as msg.what.
     */
    private final int INFO_TYPE_HOME_CONTENT_INFO = 699;
    private ImageView iv_top;
    private View tv_foot;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout3;
    private LinearLayout linearLayout2;
    //	刷新
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Counts onPullDistance callbacks while state is true, and resets state at the second one.
     */
    private int statenum = 0;
    /**
     * Row count of the last parsed page; zero, after an empty or unparsable page, makes the next
     * bottom scroll show the footer instead of requesting more.
     */
    private int updatenum = 0;
    /**
     * Last page added to the grid; loadMore requests nowpage + 1, and it only advances once such a
     * page has parsed.
     */
    private int nowpage = 1;//当前页码
    /**
     * Guards loadMore against sending a second page request before the handler has answered the
     * first.
     */
    private boolean isLoadingMore = false;// 是否正在等待下一页数据
    private String id;
    /**
     * Message 1 ends a pull refresh, 699 carries a page of goods under "allcontet", 333 carries an
     * update under "upinfo", 1010 a failed page request, which allows the next load-more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent at once by onRefresh, so the spinner stops straight away and state switches the
            // header to its finished look.
            if (msg.what == 1) {
                swipeRefreshLayout.setRefreshing(false);
                state = true;
                MyLogUtil.showLog("收到刷新信息");
            } else if (msg.what == INFO_TYPE_HOME_CONTENT_INFO) {
                String info = msg.getData().getString("allcontet");
                // Cleared before parsing so that a page which turns out empty or unparsable still
                // lets the next scroll act.
                isLoadingMore = false;
                firstLoad(info);

            } else if (msg.what == 333) {
                // Hands the "upinfo" string to updategoods, which appends its rows to the adapter
                // already set up by firstLoad.
                if (msg.getData() != null) {
                    String upinfo = msg.getData().getString("upinfo");
                    updategoods(upinfo);
                }
            } else if (msg.what == 1010) {// 商品数据加载失败
                // Only unblocks paging; nowpage is unchanged, so the next bottom scroll asks for
                // the same page again.
                isLoadingMore = false;
            }
        }
    };


    /**
     * Only inflates the layout; no child view is looked up and no request is made until
     * showContetn is called.
     */
    public OtherHomeConteView(Context context,String id) {
        this.context=context;
        this.id=id;
        view = LinearLayout.inflate(context, R.layout.home_other_page, null);
        goodinfos = new ArrayList<Map<String, String>>();
    }


    /**
     * Expects an object with "error" and "rows"; only error "0" is used, and its rows are mapped
     * like getgoodcontent's except that "flag" is not read. A missing key makes getString throw,
     * which is logged, and rows added before it stay in the list.
     */
    private void updategoods(String upinfo) {
        try {
            JSONObject upinfojson = new JSONObject(upinfo);
            if (upinfojson.getString("error").equals("0")) {
                JSONArray rowsArray = upinfojson.getJSONArray("rows");

                for (int i = 0; i < rowsArray.length(); i++) {
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject goodsjson = rowsArray.getJSONObject(i);
                    map.put("fanli", goodsjson.getString("fanli"));
                    map.put("pict_url", goodsjson.getString("pict_url"));
                    map.put("id", goodsjson.getString("id"));
                    map.put("click_url2", goodsjson.getString("click_url2"));
                    map.put("title", goodsjson.getString("title"));
                    map.put("logo", goodsjson.getString("logo"));
                    map.put("appbrand", goodsjson.getString("appbrand"));
                    map.put("end_day", goodsjson.getString("end_day"));
                    String taobao_price = goodsjson.getString("taobao_price");
                    map.put("taobao_price", taobao_price);
                    map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
                    map.put("shop_name", goodsjson.getString("shop_name"));
                    map.put("shop_type", goodsjson.getString("shop_type"));
                    String fanli_money = goodsjson.getString("fanli_money");
                    map.put("fanli_money", fanli_money);
                    map.put("encryptid", goodsjson.getString("encryptid"));
                    map.put("zhekou", goodsjson.getString("zhekou"));
                    // sharePic and baokuan_url both reuse the product picture URL.
                    map.put("sharePic", goodsjson.getString("pict_url"));
                    map.put("shareTitle", goodsjson.getString("shareTitle"));
                    map.put("shareText", goodsjson.getString("shareText"));
                    map.put("baokuan_url", goodsjson.getString("pict_url"));
                    map.put("is_baokuan", goodsjson.getString("is_baokuan"));
                    String volume=goodsjson.getString("volume");

                    // A numeric volume is kept only above 3, while a non-numeric one is kept as
                    // is; for example "3" is left out, "12" and "abc" are stored.
                    try {
                        int volumeint=Integer.parseInt(volume);
                        if(volumeint>3){
                            map.put("volume", volume);
                        }
                    }catch (Exception e){
                        map.put("volume", volume);
                    }


                    MyLogUtil.showLog("销售数量" + goodsjson.getString("volume"));
                    String is_temai = goodsjson.getString("is_temai");
                    String price = goodsjson.getString("price");
                    map.put("is_temai", is_temai);

                    // For is_temai "0" the shown price is taobao_price minus fanli_money rounded
                    // to two decimals, e.g. 59.9 - 10.05 gives "49.85", and 50 - 10 gives "40.00",
                    // which Double.toString turns into "40.0". If either value fails to parse, the
                    // server's own price is used.
                    if (is_temai.equals("0")) {
                        try {
                            Double taobao_pricedouble = Double.parseDouble(taobao_price);
                            Double fanli_moneydouble = Double.parseDouble(fanli_money);
                            Double result = taobao_pricedouble - fanli_moneydouble;
                            DecimalFormat df = new DecimalFormat("#.00");
                            Double resutletDouble = Double.parseDouble(df.format(result));
                            String resultstr = Double.toString(resutletDouble.doubleValue());
                            map.put("price", resultstr);
                        } catch (Exception e) {
                            map.put("price", price);
                        }
                    } else {
                        map.put("price", price);
                    }


                    if (goodsjson.getString("fanli_money") != null) {
                        map.put("fanli_money", goodsjson.getString("fanli_money"));
                    }

                    // Exactly one of num_iid and goods_id is stored per row, so the click handler
                    // gets null for whichever key the row lacked.
                    if (!goodsjson.has("goods_id")) {
                        map.put("num_iid", goodsjson.getString("num_iid"));
                    } else {
                        map.put("goods_id", goodsjson.getString("goods_id"));
                    }
                    goodinfos.add(map);

                }
                // Refreshes the grid once, after every row of the update has been added.
                homeContetnNewAdapter.notifyDataSetChanged();
            }


        } catch (Exception e) {

            MyLogUtil.showLog("更新商品信息解析出粗");
        }

    }

    private void initView() {

        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.home_gridview);
        MyLogUtil.showLog("加载完毕");

        // The footer is attached now but hidden; loadMore shows it once a page comes back empty.
        tv_foot = LinearLayout.inflate(context, R.layout.foot_view, null);
        gridView.addFooterView(tv_foot);
        tv_foot.setVisibility(View.GONE);

        iv_top = (ImageView) view.findViewById(R.id.iv_top);

        ly_background = (RelativeLayout) view.findViewById(R.id.ly_background);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        // Header with three states: lr_update_befer while pulling, lr_update_ing once past the
        // release distance, and lr_update_end after a refresh.
        View upheadview = LinearLayout.inflate(context, R.layout.update_top, null);
        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        swipeRefreshLayout.setHeaderView(upheadview);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                MyLogUtil.showLog("正在刷新onRefresh");
                // No data is requested here; message 1 stops the spinner and sets state to true,
                // which the pull callbacks use.
                state = false;
                handler.sendEmptyMessage(1);
                linearLayout3.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }

            @Override
            public void onPullDistance(int distance) {
                // Under 300 shows the pull prompt, or the finished view for two callbacks after a
                // refresh; above 300 shows the release prompt. Exactly 300 matches neither branch
                // and leaves the header as it was.
                if (distance < 300) {
                    if (state) {
                        MyLogUtil.showLog("正在刷新");
                        statenum++;
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                        if (statenum == 2) {
                            state = false;
                            statenum = 0;
                        }
                    } else {
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                        MyLogUtil.showLog("下拉刷新");
                    }
                } else if (distance > 300) {
                    MyLogUtil.showLog("松开刷新");
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPullEnable(boolean enable) {
                MyLogUtil.showLog("onPullEnable");
            }
        });
        // The layout's own load-more is turned off because paging is driven by the scroll listener
        // from loadMore.
        swipeRefreshLayout.setLoadMore(false);
        getInfo();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions past the data, such as the footer cell, are ignored.
                if (position >= goodinfos.size()) {
                    return;
                }
                Map<String, String> map = goodinfos.get(position);
                MyLogUtil.showLog("点击项目" + position);
                String isbaokuan = map.get("is_baokuan");
                MyLogUtil.showLog("是否为报" + isbaokuan);

                MyApplication myApplication = MyApplication.getInstance();
                // A uid of "0" is treated as not logged in for ordinary goods; brand items open
                // regardless.
                String uid = myApplication.getUserMainInfor().getUid();

                // Brand items ("is_baokuan" equal to "1") open the brand page with that row's
                // brand fields and type "gg".
                if (isbaokuan.equals("1")) {
                    Intent intent = new Intent(context, PingPaiContentActivity.class);
                    Bundle bundle = new Bundle();
                    String pingpaiid = map.get("id");
                    bundle.putString("from", "0");
                    bundle.putString("appbrand", map.get("appbrand"));
                    bundle.putString("uid", uid);
                    bundle.putString("type", "gg");
                    bundle.putString("logo", map.get("logo"));
                    bundle.putString("id", pingpaiid);
                    bundle.putString("shop_name", map.get("shop_name"));
                    bundle.putString("end_day", map.get("end_day"));
                    bundle.putString("fanli", map.get("fanli"));
                    bundle.putString("zhekou", map.get("zhekou"));
                    intent.putExtras(bundle);
                    MyLogUtil.showLog("到品牌商品页面");
                    context.startActivity(intent);

                } else {
                    if (uid.equals("0")) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        Bundle bundle = new Bundle();
                        String click_url2 = map.get("click_url2");
                        String encryptid = map.get("encryptid");
                        // For is_temai "0" the dialog gets ischaoji "1" plus price, rebate and
                        // title fields, and "id" comes from goods_id, so it is null for rows that
                        // only had num_iid.
                        if (map.get("is_temai").equals("0")) {
                            bundle.putString("ischaoji", "1");
                            String title = map.get("title");
                            String fanli_yjbl = map.get("fanli_yjbl");
                            String taobao_price = map.get("taobao_price");
                            String fanli_money = map.get("fanli_money");
                            bundle.putString("title", title);
                            bundle.putString("fanli_yjbl", fanli_yjbl + "%");
                            bundle.putString("taobao_price", taobao_price);
                            bundle.putString("fanli_money", fanli_money);
                            bundle.putString("shop_type", map.get("shop_type"));
                            bundle.putString("sharePic", map.get("sharePic"));
                            bundle.putString("shareTitle", map.get("shareTitle"));
                            bundle.putString("shareText", map.get("shareText"));
                            bundle.putString("num_iid", map.get("num_iid"));
                            bundle.putString("id", map.get("goods_id"));
                        } else {
                            bundle.putString("ischaoji", "0");

                        }
                        // The uid and encryptid are joined with nothing in between, e.g. uid 42
                        // and encryptid abc give "...&unid=42abc".
                        bundle.putString("url", click_url2
                                + "&unid=" + myApplication.getUserMainInfor().getUid() + encryptid);
                        // These share keys are set again for both branches, with the same values
                        // the first branch wrote.
                        bundle.putString("sharePic", map.get("sharePic"));
                        bundle.putString("shareTitle", map.get("shareTitle"));
                        bundle.putString("shareText", map.get("shareText"));
                        bundle.putString("num_iid", map.get("num_iid"));
                        bundle.putString("shop_type", map.get("shop_type"));
                        TotaobaoDialog.showDialog(context, bundle);

                    }

                }
            }
        });
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the grid back to its first item; the button itself is shown or hidden by
                // onScroll.
                gridView.setSelection(0);
            }
        });
    }

    /**
     * Installed once by firstLoad after the first non-empty page, so paging can't start before the
     * adapter exists.
     */
    private void loadMore() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时

                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // 加载更多功能的代码
                        if (updatenum != 0) {
                            if (isLoadingMore) {
                                return;
                            }
                            MyLogUtil.showLog("正在加载");
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("id", id);
                            // Requests the page after the current one, e.g. after the first page
                            // this asks for p=2. The reply arrives as message 699 and firstLoad
                            // appends it and advances nowpage.
                            map.put("p", Integer.toString(nowpage + 1));
                            isLoadingMore = true;
                            homeContentInfoInfortUitl.getInfo(map);
                        } else {
                            MyLogUtil.showLog("加载完毕");
                            tv_foot.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                MyLogUtil.showLog("滑动数量" + firstVisibleItem);
                MyLogUtil.showLog("总数量数量" + totalItemCount);
                // The back-to-top button appears once the first visible item is past position 9.
                if (firstVisibleItem > 9) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Returns the root view even before showContetn, when it still has no data or listeners.
     */
    public View  showView() {
        return view;
    }

    /**
     * True only on the first call, which is the call that builds the content and requests page 1.
     */
    public boolean showContetn() {
        if (!isInitEd) {
            isInitEd = true;
            initView();
            return true;
        } else {
            return false;
        }
    }


    /**
     * Serves both the first page and every later page, since all come back as message 699; the
     * adapter and scroll listener are created once, later pages advance nowpage and refresh the grid.
     */
    private void firstLoad(String info) {
        // An empty or unparsable page changes nothing here; the first good page creates the
        // adapter, and each later one advances nowpage.
        if (getgoodcontent(info)) {
            if (homeContetnNewAdapter == null) {
                homeContetnNewAdapter = new HomeContetnNewAdapter(context, goodinfos);
                gridView.setAdapter(homeContetnNewAdapter);
                // Hides the background view once the first page is on screen.
                ly_background.setVisibility(View.GONE);
                loadMore();
            } else {
                // Advanced only after a page has parsed, so a failed page keeps nowpage and is
                // requested again with the same number.
                nowpage++;
                homeContetnNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the InfortUitl once, bound to this handler and type 699, so only the first call
     * sends a request; later pages reuse the same instance from loadMore.
     */
    private void getInfo() {
        if (homeContentInfoInfortUitl == null) {
            homeContentInfoInfortUitl = new InfortUitl(context, handler, INFO_TYPE_HOME_CONTENT_INFO);
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("p", "1");
            MyLogUtil.showLog("数据请求种类ID==>" + id);
            homeContentInfoInfortUitl.getInfo(map);


        }
    }

    /**
     * Expects a bare JSON array of rows; an empty array returns false with updatenum 0. Any parse
     * failure also returns false and sets updatenum to 0, while rows added before it stay in
     * goodinfos.
     */
    private boolean getgoodcontent(String contentrows) {

        try {
            JSONArray rowsArray = new JSONArray(contentrows);
            updatenum = rowsArray.length();
            if (updatenum == 0) {
                return false;
            }
            for (int i = 0; i < rowsArray.length(); i++) {
                Map<String, String> map = new HashMap<String, String>();
                JSONObject goodsjson = rowsArray.getJSONObject(i);
                map.put("fanli", goodsjson.getString("fanli"));
                map.put("pict_url", goodsjson.getString("pict_url"));
                map.put("id", goodsjson.getString("id"));
                map.put("click_url2", goodsjson.getString("click_url2"));
                map.put("title", goodsjson.getString("title"));
                map.put("logo", goodsjson.getString("logo"));
                map.put("appbrand", goodsjson.getString("appbrand"));
                // "flag" is read only here, so rows from updategoods don't have it.
                map.put("flag", goodsjson.getString("flag"));
                map.put("end_day", goodsjson.getString("end_day"));
                String taobao_price = goodsjson.getString("taobao_price");
                map.put("taobao_price", taobao_price);
                map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
                map.put("shop_name", goodsjson.getString("shop_name"));
                map.put("shop_type", goodsjson.getString("shop_type"));
                String fanli_money = goodsjson.getString("fanli_money");
                map.put("fanli_money", fanli_money);
                map.put("encryptid", goodsjson.getString("encryptid"));
                map.put("zhekou", goodsjson.getString("zhekou"));
                map.put("sharePic", goodsjson.getString("pict_url"));
                map.put("shareTitle", goodsjson.getString("shareTitle"));
                map.put("shareText", goodsjson.getString("shareText"));
                map.put("baokuan_url", goodsjson.getString("pict_url"));
                map.put("is_baokuan", goodsjson.getString("is_baokuan"));
                String is_temai = goodsjson.getString("is_temai");
                String price = goodsjson.getString("price");
                map.put("is_temai", is_temai);
                if (is_temai.equals("0")) {
                    try {
                        Double taobao_pricedouble = Double.parseDouble(taobao_price);
                        Double fanli_moneydouble = Double.parseDouble(fanli_money);
                        Double result = taobao_pricedouble - fanli_moneydouble;
                        DecimalFormat df = new DecimalFormat("#.00");
                        Double resutletDouble = Double.parseDouble(df.format(result));
                        String resultstr = Double.toString(resutletDouble.doubleValue());
                        map.put("price", resultstr);
                    } catch (Exception e) {
                        map.put("price", price);
                    }
                } else {
                    map.put("price", price);
                }

                String volume=goodsjson.getString("volume");

                try {
                    int volumeint=Integer.parseInt(volume);
                    if(volumeint>3){
                        map.put("volume", volume);
                    }
                }catch (Exception e){
                    map.put("volume", volume);
                }

                if (goodsjson.getString("fanli_money") != null) {
                    map.put("fanli_money", goodsjson.getString("fanli_money"));
                }
                if (!goodsjson.has("goods_id")) {
                    map.put("num_iid", goodsjson.getString("num_iid"));
                } else {
                    map.put("goods_id", goodsjson.getString("goods_id"));
                }
                goodinfos.add(map);
            }
        } catch (Exception e) {
            MyLogUtil.showLog("商品信息解析出粗");
            // Resetting to zero makes the next bottom scroll show the footer instead of retrying.
            updatenum = 0;
            return false;
        }


        return true;

    }


}
