/*
 * Loads one page of product cards for the given id into a grid and keeps it paged and refreshable.
 * The constructor only inflates the layout; the first showContetn call runs initView, which wires
 * the pull header, item clicks and the back-to-top button, then asks for page 1. Every reply comes
 * back through the handler: what 0x2bb carries page data that firstLoad appends, what 1 (sent by
 * the pull listener) starts an update request, and what 333 carries the update rows that
 * updategoods puts in front. goodinfos is the one list shared by the adapter, the click listener
 * and the update request size. The adapter and the scroll listener are created when the first
 * non-empty result arrives, and paging goes on while the last parsed page had rows.
 */
package com.brataren.activitys.zhemaiActivitys;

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

import com.brataren.activitys.Myadapter.HomeContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 为首页推荐内容页加载数据
 */
public class OtherHomeConteView {
    private Test test;
    private Context context;
    private View view;
    private GridViewWithHeaderAndFooter gridView;
    /**
     * Backing list handed to HomeContentAdapter. It is changed in place and followed by
     * notifyDataSetChanged, so it must never be replaced by a new list. Click positions index
     * straight into it.
     */
    private ArrayList<Map<String, String>> goodinfos;
    // 首页内容页信息获取类
    private InfortUitl homeContentInfoInfortUitl;
    // 首页适配器
    private HomeContentAdapter homeContentAdapter;
    private LinearLayout linearLayout1, linearLayout2, linearLayout3; // 更新状态图标
    private RelativeLayout ly_background; //背景布局
    private String id;
    private SuperSwipeRefreshLayout mSwipeLayout; //刷新

    //跳转页面手动添加
    private View tv_foot;

    private ImageView iv_top; // 回到顶部

    /**
     * Set by showContetn before initView runs and again when a page message arrives. Once it is
     * true, showContetn returns false and builds nothing.
     */
    private boolean isInitEd = false; // 是否已经初始化

    /**
     * Becomes true once the handler has handled a refresh, so the next pull callbacks show the
     * finished header instead of the pull hint.
     */
    private boolean state = false;
    /**
     * Counts pull callbacks under 300 while state is true. At 2 it resets both fields, so the
     * finished header stays up for exactly two callbacks after a refresh.
     */
    private int statenum = 0;


    // 获取自定义加载页面的信息类型
    private final int INFO_TYPE_HOME_CONTENT_INFO = 0x2bb;

    // 上次获取到的数据条数
    private int updatenum = 0;
    //    页面次数
    private int nowpage = 1;

    /**
     * A new instance is made for each refresh message, and this field keeps only the latest one.
     */
    private InfortUitl updateInfoutil;//获取更新的商品信息类

    /**
     * Views are not looked up and no request is sent here. That waits for showContetn, so showView
     * can return a page that is still empty.
     */
    public OtherHomeConteView(Context context, String id) {
        this.context = context;
        this.id = id;
        test = new Test("在首页的内容页面");
        view = LinearLayout.inflate(context, R.layout.home_other_page, null);
        goodinfos = new ArrayList<Map<String, String>>();
    }


    //    获取更新归来的商品信息
    private void updategoods(String upinfo) {
        try {
            JSONObject upinfojson = new JSONObject(upinfo);
            // Only an error value of "0" is processed. Any other value is ignored and nothing is
            // logged.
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
                    map.put("price", goodsjson.getString("price"));
                    map.put("taobao_price", goodsjson.getString("taobao_price"));
                    map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
                    map.put("shop_name", goodsjson.getString("shop_name"));
                    map.put("shop_type", goodsjson.getString("shop_type"));
                    map.put("fanli_money", goodsjson.getString("fanli_money"));
                    map.put("encryptid", goodsjson.getString("encryptid"));
                    map.put("zhekou", goodsjson.getString("zhekou"));
                    // baokuan_url is filled from pict_url, so both keys hold the same image.
                    map.put("baokuan_url", goodsjson.getString("pict_url"));
                    map.put("is_baokuan", goodsjson.getString("is_baokuan"));
                    // add(i, map) inserts at index i, so the new rows keep server order ahead of
                    // the existing items. For example, rows A and B added to [X, Y] give [A, B, X,
                    // Y].
                    goodinfos.add(i, map);
                }
                // If page 1 never produced an adapter, a non-empty update builds it here. It also
                // hides the placeholder background and turns on paging, the same steps firstLoad
                // takes.
                if (homeContentAdapter != null) {
                    homeContentAdapter.notifyDataSetChanged();
                } else if (!goodinfos.isEmpty()) {
                    homeContentAdapter = new HomeContentAdapter(context, goodinfos);
                    gridView.setAdapter(homeContentAdapter);
                    ly_background.setVisibility(View.GONE); //把背景消失
                    loadMore();
                }
            }
        } catch (Exception e) {
            // The exception is only logged. Rows inserted before the failing row stay in the list,
            // and the adapter is not notified of them.
            test.showLog("更新商品信息解析出粗");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {

        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.home_gridview);
        test.showLog("加载完毕");
        //跳转页面手动添加
        tv_foot = LinearLayout.inflate(context, R.layout.foot_view, null);
        gridView.addFooterView(tv_foot);//添加底部view
        // The footer stays hidden until loadMore finds that the last page came back empty.
        tv_foot.setVisibility(View.GONE);

        iv_top = (ImageView) view.findViewById(R.id.iv_top); // 回到顶部

        ly_background = (RelativeLayout) view.findViewById(R.id.ly_background); //设置默认背景图

        mSwipeLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        //设置下拉图片
        View fotView = LinearLayout.inflate(context, R.layout.update_top, null);


        linearLayout2 = (LinearLayout) fotView.findViewById(R.id.lr_update_ing);
        linearLayout1 = (LinearLayout) fotView.findViewById(R.id.lr_update_befer);
        linearLayout3 = (LinearLayout) fotView.findViewById(R.id.lr_update_end);
        // linearLayout1 shows while the pull is under 300 with no refresh pending, linearLayout2
        // shows beyond 300, and linearLayout3 shows after a refresh. Each branch below shows one
        // of them and hides the other two.
        mSwipeLayout.setHeaderView(fotView);
        mSwipeLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                test.showLog("正在刷新onRefresh");
                state = false;
                // The real refresh work runs in the handler's what == 1 branch, which stops the
                // spinner and sends the update request.
                handler.sendEmptyMessage(1);
                linearLayout3.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }

            @Override
            public void onPullDistance(int distance) {

                // The comparisons are strict < and >, so a distance of exactly 300 leaves the
                // header unchanged.
                if (distance < 300) {
                    if (state) {
                        test.showLog("正在刷新");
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
                        test.showLog("下拉刷新");
                    }

                } else if (distance > 300) {
                    test.showLog("松开刷新");
                    linearLayout2.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout3.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPullEnable(boolean enable) {
                test.showLog("onPullEnable");
            }
        });
        // The swipe layout's own load-more is turned off. Paging is driven by the grid scroll
        // listener set in loadMore.
        mSwipeLayout.setLoadMore(false);

        // getInfo also creates homeContentInfoInfortUitl, which loadMore reuses for later pages,
        // so it must run before any bottom scroll can fire.
        getInfo(); // 获取第一页内容的信息

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past the end of goodinfos, such as the footer, are ignored.
                if (position >= goodinfos.size()) {
                    return;
                }
                Map<String, String> map = goodinfos.get(position);

                test.showLog("点击项目" + position);
                String isbaokuan = map.get("is_baokuan");//是否为爆款 1是 0不是
                test.showLog("是否为报" + isbaokuan);
                MyApplication myApplication = MyApplication.getInstance();
                String uid = myApplication.getUserMainInfor().getUid();
                // An is_baokuan of "1" opens the brand page with the brand fields. Any other value
                // needs a login, and a uid of "0" sends the user to LoginActivity instead.
                if (isbaokuan.equals("1")) {
                    Intent intent = new Intent(context, PingPaiContentActivity.class);
                    Bundle bundle = new Bundle();
                    String pingpaiid = map.get("id");
                    bundle.putString("from", "0");
                    bundle.putString("appbrand", map.get("appbrand")); // 所以品牌的ID
                    bundle.putString("uid", uid); //用户ID
                    bundle.putString("type", "gg");//类型 gg表示广告
                    bundle.putString("logo", map.get("logo"));//图标
                    bundle.putString("id", pingpaiid);
                    bundle.putString("shop_name", map.get("shop_name"));
                    bundle.putString("end_day", map.get("end_day"));//结束时间
                    bundle.putString("fanli", map.get("fanli"));//返利多少
                    bundle.putString("zhekou", map.get("zhekou"));//折扣多少
                    intent.putExtras(bundle);
                    test.showLog("到品牌商品页面");
                    context.startActivity(intent);
                } else {
                    if (uid.equals("0")) {
                        //未登陆
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        //跳转到淘宝页面获取佣金
                        String click_url2 = map.get("click_url2");
                        String encryptid = map.get("encryptid");
                        String title = map.get("title");
                        String taobao_price = map.get("taobao_price");
                        String fanli_money = map.get("fanli_money");

                        Bundle bundle = new Bundle();
                        // The uid and encryptid are joined with no separator. For example, uid
                        // "42" and encryptid "ab" give click_url2 + "&unid=42ab".
                        bundle.putString("url", (click_url2 + "&unid=" + uid + encryptid));
                        bundle.putString("title", title);
                        // The raw value gets a percent sign, so "30" becomes "30%".
                        bundle.putString("fanli_yjbl", map.get("fanli_yjbl") + "%");
                        bundle.putString("taobao_price", taobao_price);
                        bundle.putString("fanli_money", fanli_money);
                        bundle.putString("shop_type", map.get("shop_type"));
                        TotaobaoDialog.showDialog(context, bundle);
                    }
                }
            }
        });

        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setSelection(0); // 快速回到顶部
            }
        });
    }

    /**
     * 当收到下拉的时候就会开始刷新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The spinner is stopped right away, before the update reply arrives.
                mSwipeLayout.setRefreshing(false);
                state = true;
                // 更新数据
                test.showLog("收到刷新信息");
                updateInfoutil = new InfortUitl(context, handler);
                // The second argument is the current item count as a string, so 20 items send
                // "20". The 333 branch below parses the reply stored under upinfo.
                updateInfoutil.updateGoodsInfo(id, Integer.toString(goodinfos.size()));
            } else if (msg.what == INFO_TYPE_HOME_CONTENT_INFO) { // 获取首页内容页面的第一次信息
                isInitEd = true;
                String info = msg.getData().getString("allcontet");
                // firstLoad appends rather than replaces, so a repeated message here adds rows
                // after the existing ones.
                firstLoad(info);
            } else if (msg.what == 333) { // 刷新商品详情界面
                if (msg.getData() != null) { // 更新信息不为空
                    String upinfo = msg.getData().getString("upinfo");
                    updategoods(upinfo);
                }
            }
        }
    };

    /**
     * 用于滑动到底部加载数据
     */
    private void loadMore() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The bottom test needs the scroll to be idle and the last visible position to
                // equal the grid's last position, count - 1.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // updatenum holds the row count of the most recent page parse. A 0 from an
                    // empty page or a parse error stops requests and shows the footer.
                    if (updatenum != 0) {
                        test.showLog("正在加载");
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", id);
                        map.put("p", Integer.toString(nowpage + 1));
                        homeContentInfoInfortUitl.getInfo(map);
                        // nowpage is advanced when the request is sent, not when the reply
                        // arrives. From page 1 it asks for "2" and becomes 2.
                        nowpage++;
                    } else {
                        test.showLog("加载完毕");
                        tv_foot.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                test.showLog("滑动数量" + firstVisibleItem);
                test.showLog("总数量数量" + totalItemCount);
                // The back-to-top button shows once the first visible index passes 9, which is
                // from the 11th item at the top onward.
                if (firstVisibleItem > 9) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 调用它来显示view
     */
    public View showView() {
        return view;

    }

    /**
     * Returns true only on the first call, which builds the views and starts loading. Every later
     * call returns false.
     */
    public boolean showContetn() {
        boolean isInitEd_;
        if (!isInitEd) {
            isInitEd = true;
            initView();
            isInitEd_ = true;
            return isInitEd_;
        } else {
            return isInitEd_ = false;//初始化过
        }
    }

    /**
     * 第一次加载调用它
     */
    private void firstLoad(String info) {
        // A false result from empty or unparsable data leaves the grid and background as they
        // were.
        if (getgoodcontent(info)) {
            if (homeContentAdapter == null) {
                homeContentAdapter = new HomeContentAdapter(context, goodinfos);
                gridView.setAdapter(homeContentAdapter);
                ly_background.setVisibility(View.GONE); //把背景消失
                // The scroll listener is attached only once, here or in updategoods, whichever
                // builds the adapter first.
                loadMore();
            } else {
                homeContentAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 根据id获取商品的界面
     */
    private void getInfo() {
        // The null guard means page 1 is requested at most once per instance.
        if (homeContentInfoInfortUitl == null) {
            homeContentInfoInfortUitl = new InfortUitl(context, handler, INFO_TYPE_HOME_CONTENT_INFO);
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("p", "1");
            test.showLog("数据请求");
            homeContentInfoInfortUitl.getInfo(map);
        }
    }

    /**
     * 解析内容信息，并且根据返回值来判断那是否有数据
     */
    private boolean getgoodcontent(String contentrows) {
        boolean back;
        try {
            // This path expects a bare JSON array, while updategoods expects an object holding
            // error and rows.
            JSONArray rowsArray = new JSONArray(contentrows);
            // updatenum is set before the loop, and a failing row sends control to the catch,
            // which resets it to 0. Rows added before the failure stay in goodinfos.
            updatenum = rowsArray.length();
            if (updatenum != 0) {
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
                    map.put("price", goodsjson.getString("price"));
                    map.put("taobao_price", goodsjson.getString("taobao_price"));
                    map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
                    map.put("shop_name", goodsjson.getString("shop_name"));
                    map.put("shop_type", goodsjson.getString("shop_type"));
                    map.put("fanli_money", goodsjson.getString("fanli_money"));
                    map.put("encryptid", goodsjson.getString("encryptid"));
                    map.put("zhekou", goodsjson.getString("zhekou"));
                    map.put("baokuan_url", goodsjson.getString("pict_url"));
                    map.put("is_baokuan", goodsjson.getString("is_baokuan"));
                    goodinfos.add(map);
                }
                back = true;
            } else {
                back = false;
            }
        } catch (Exception e) {
            test.showLog("商品信息解析出粗");
            updatenum = 0;
            back = false;
        }
        return back;
    }

}
