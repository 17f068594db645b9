/*
 * Builds and runs one home-page tab: a grid of goods under a header that holds a slideshow, up to
 * three banner ads, four centre tiles, shortcut buttons and a guide panel. It also handles the
 * pull-down header states and page-by-page loading. The constructor only inflates the root view
 * and sets up the request queue. showContetn runs initView once, which requests page 1 and fills
 * the header from the home-page JSON cached in MyApplication. Replies come back through handler,
 * which sends goods pages to firstLoad and getgoodcontent, and sends goods lookups to a
 * GoodsdetailActivity launch. goodinfos is the one list shared by parsing, the adapter and the
 * item click handler, which indexes it by grid position.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.brataren.activitys.Myadapter.HomeContentAdapter;
import com.brataren.activitys.Myadapter.HomeContetnNewAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.superfanActivity.SuperFanMainActivity;
import com.brataren.activitys.utils.Goodsinfo;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;
import com.brataren.activitys.zhemaiActivitys.GuangjieActivity;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.JiaochengActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.PingPaiContentActivity;
import com.brataren.activitys.zhemaiActivitys.RegisterActivity;
import com.brataren.activitys.zhemaiActivitys.SuperPinPaiContentActivty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeConteView {

    /**
     * Public, but set only in initView, so it stays null until showContetn has run.
     */
    public GridViewWithHeaderAndFooter gridView;
    private HomeContentAdapter homeContentAdapter;
    private RequestQueue mQueue;
    private Context context;
    private ImageLoader mImageLoader;
    private BitmapCache bitmapCache;
    private View view;
    private View headView;
    public SlideShowView slideShowView;
    /**
     * Screen width in pixels, read in initView to size the slideshow; heght holds the height and
     * is not read elsewhere in this class.
     */
    private int with;
    private int heght;
    private HomeContetnNewAdapter homeContetnNewAdapter;
    private ArrayList<Map<String, String>> goodinfos;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout linearLayout1;
    private LinearLayout linearLayout2;
    private LinearLayout linearLayout3;
    /**
     * Pull-header mode: 0 while the pull is still growing, 1 once it shrank after passing 300
     * pixels. It goes back to 0 only when the distance returns to 0.
     */
    private int state = 0;
    /**
     * Guards showContetn, so initView, with its listeners and first page request, runs once per
     * instance.
     */
    private boolean isInitEd = false;// 判断是否进行初始化
    private ImageView iv_top;
    private MyApplication myApplication;
    private ImageView ivad1;
    private ImageView ivad2;
    private ImageView ivad3;
    /**
     * Keys are "0" for the header1 entry, and "1" and "2" for the first two footer1 entries.
     * getadInfo rebuilds the map, and initAd and its click handlers read it.
     */
    private Map<String, Map<String, String>> adinfos;// 存储广告信息
    private LinearLayout adHeadLayout;
    private LinearLayout adFootLayout;
    private ACache aCache;
    /**
     * Holds up to four maps in tile order feng3, baicai, feng, dapai1; tuijian reads it by index 0
     * to 3.
     */
    private ArrayList<Map<String, String>> centerAdInfos;
    private MainActivity mainActivity;
    /**
     * Link and data of the last type "2" ad or tile clicked. The handler's last branch joins them
     * into the detail URL when the lookup answers, so a second click before then replaces them.
     */
    private String taobaoUrl;
    private String data;
    /**
     * Message code for page replies; the handler reads their JSON text from the "allcontet" key.
     */
    private final int INFO_TYPE_HOME_CONTENT_INFO = 699;// 获取网络数据
    private InfortUitl homeContentInfoInfortUitl;// 网络获取商品信息
    /**
     * Row count of the last page whose JSON array parsed. A value of 0 makes loadMore stop
     * requesting and show the end footer.
     */
    private int updatenum = 0;// 获取更新商品数量
    /**
     * Highest page whose rows were appended; loadMore asks for nowpage + 1.
     */
    private int nowpage = 1;// 当前加载的页数
    /**
     * Set when a next-page request goes out and cleared by the handler's page-reply and 1010
     * branches, so repeated idle-at-bottom scrolls send only one request.
     */
    private boolean isLoadingMore = false;// 是否正在等待下一页数据
    private String id;// 当前页面id
    /**
     * Last pull distance seen at or past 300 pixels; it is compared with mydistance to detect the
     * pull moving back up.
     */
    private int lastdistance = 0;
    private int mydistance = 0;
    private View footView;

    /**
     * Dispatches on msg.what. Code 1 stops the refresh spinner. INFO_TYPE_HOME_CONTENT_INFO
     * carries a page of goods, and every page, not just the first, goes through firstLoad.
     * REFRESH_SUCCESS carries rows to insert at the top. 1010, a failed page request, allows the
     * next load-more. Every other code falls into the last branch and is read as an "adGoodsInfos" reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 虚拟刷新时间
                swipeRefreshLayout.setRefreshing(false);
            } else if (msg.what == INFO_TYPE_HOME_CONTENT_INFO) {//加载数据
                String info = msg.getData().getString("allcontet");
                // Cleared before parsing, so a reply that yields no rows still lets the next
                // bottom scroll try again.
                isLoadingMore = false;
                MyLogUtil.showLog("商品数据" + info);
                firstLoad(info);
            } else if (msg.what == REFRESH_SUCCESS) {//下拉刷新商品数据
                if (msg.getData() != null) {
                    // updategoods inserts the rows ahead of the current list and refreshes the
                    // adapter.
                    updategoods(msg.getData().getString("upinfo"));
                }
            } else if (msg.what == 1010) {// 商品数据加载失败
                isLoadingMore = false;
            } else {
                // Reply to Goodsinfo.getcenteridInfo, started by tuijian or an initAd click. Only
                // error "0" opens the detail page; other replies and parse errors show nothing.
                String infos = msg.getData().getString("adGoodsInfos");
                if (infos != null) {
                    try {
                        JSONObject infosJson = new JSONObject(infos);
                        if (infosJson.getString("error").equals("0")) {
                            JSONObject rowsJson = infosJson.getJSONObject("rows");
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            Bundle taobaobundle = new Bundle();
                            // A percent sign is appended to the rate, so "15" becomes "15%".
                            taobaobundle.putString("fanli_yjbl", rowsJson.getString("fanli_yjbl") + "%");
                            taobaobundle.putString("taobao_price", rowsJson.getString("taobao_price"));
                            taobaobundle.putString("fanli_money", rowsJson.getString("fanli_money"));
                            taobaobundle.putString("shop_type", rowsJson.getString("shop_type"));
                            // taobaoUrl and data were stored by the click that started the lookup.
                            // With link L, uid "42" and data "77", the URL is L + "&unid=4277".
                            taobaobundle.putString("url", taobaoUrl + "&unid=" + myApplication.getUserMainInfor().getUid() + data);
                            intent.putExtras(taobaobundle);
                            context.startActivity(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    public HomeConteView(Context context, MainActivity mainActivity, String id) {
        this.context = context;
        // Each instance owns its own Volley queue, which the ImageLoader and the centre-tile image
        // requests share.
        this.mQueue = Volley.newRequestQueue(context);
        this.id = id;
        this.mainActivity = mainActivity;
        bitmapCache = new BitmapCache();
        mImageLoader = new ImageLoader(mQueue, bitmapCache);
        view = LinearLayout.inflate(context, R.layout.home_first_page, null);
        goodinfos = new ArrayList<Map<String, String>>();
        aCache = ACache.get(context);
        // The helper is given this handler and code 699, which matches the handler branch that
        // feeds firstLoad.
        homeContentInfoInfortUitl = new InfortUitl(context, handler, INFO_TYPE_HOME_CONTENT_INFO);//网络
    }

    /**
     * Handler code for refreshed rows, which the handler passes to updategoods.
     */
    private static final int REFRESH_SUCCESS = 333;

    /**
     * 更新商品信息
     *
     * @param upinfo
     */
    private void updategoods(String upinfo) {
        // Expects an object with error "0" and a rows array; any other error value is ignored.
        try {
            JSONObject upinfojson = new JSONObject(upinfo);
            if (upinfojson.getString("error").equals("0")) {
                JSONArray rowsArray = upinfojson.getJSONArray("rows");
                for (int i = 0; i < rowsArray.length(); i++) {
                    // Unlike getgoodcontent, this stores no fanli, flag, is_temai or volume keys
                    // and takes price as sent.
                    Map<String, String> map = new HashMap<String, String>();
                    JSONObject goodsjson = rowsArray.getJSONObject(i);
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
                    map.put("sharePic", goodsjson.getString("pict_url"));
                    map.put("shareTitle", goodsjson.getString("shareTitle"));
                    map.put("shareText", goodsjson.getString("shareText"));
                    map.put("num_iid", goodsjson.getString("num_iid"));
                    // isNull is true for a missing key or a JSON null. In that case goods_id stays
                    // absent from the map.
                    if (goodsjson.isNull("goods_id")) {
                        map.put("num_iid", goodsjson.getString("num_iid"));
                    } else {
                        map.put("goods_id", goodsjson.getString("goods_id"));
                    }

                    map.put("baokuan_url", goodsjson.getString("pict_url"));
                    map.put("is_baokuan", goodsjson.getString("is_baokuan"));

                    goodinfos.add(i, map);
                }
                // Row i was inserted at index i, so the batch keeps its order ahead of the old
                // rows: rows A,B over list X,Y give A,B,X,Y. A missing key in any row jumps to the
                // catch after earlier rows were inserted, and this notify is then skipped.
                homeContetnNewAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            MyLogUtil.showLog("更新商品信息解析出粗");
        }
    }


    private void initView() {
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.griview);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);

        // The footer stays hidden until loadMore finds a page with no rows.
        footView = LinearLayout.inflate(context, R.layout.foot_view, null);
        gridView.addFooterView(footView);
        footView.setVisibility(View.GONE);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The display width drives the slideshow height set below.
        with = wm.getDefaultDisplay().getWidth();
        heght = wm.getDefaultDisplay().getHeight();

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        View upheadview = LinearLayout.inflate(context, R.layout.refresh_home, null);

        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        // The three layouts are the pull header's states. Each branch of the listener below shows
        // one of them and hides the other two.
        swipeRefreshLayout.setHeaderView(upheadview);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // No data is fetched here. Message 1 makes the handler end the spinner on its next
                // turn, and the header switches to the lr_update_end layout.
                handler.sendEmptyMessage(1);
                linearLayout3.setVisibility(View.VISIBLE);
                linearLayout1.setVisibility(View.GONE);
                linearLayout2.setVisibility(View.GONE);
            }

            @Override
            public void onPullDistance(int distance) {
                // Below 300 pixels the header shows lr_update_befer, or lr_update_end once state
                // is 1. At 300 or more it shows lr_update_ing while the pull keeps growing, and
                // switches to lr_update_end with state 1 as soon as it shrinks. Example: 320 and
                // then 350 show lr_update_ing; 340 is less than 350, so lr_update_end shows and
                // state 1 holds until the distance is back to 0.
                if (distance < 300) {
                    if (distance == 0) {
                        lastdistance = 0;
                        mydistance = 0;
                        state = 0;
                    }
                    if (state == 0) {
                        MyLogUtil.showLog("下拉刷新" + distance);
                        linearLayout1.setVisibility(View.VISIBLE);
                        linearLayout3.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                    } else {
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                    }

                } else {
                    mydistance = distance;
                    if (mydistance < lastdistance) {
                        linearLayout3.setVisibility(View.VISIBLE);
                        linearLayout1.setVisibility(View.GONE);
                        linearLayout2.setVisibility(View.GONE);
                        state = 1;

                    } else {
                        if (state != 1) {
                            MyLogUtil.showLog("松开刷新" + distance);
                            linearLayout2.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout3.setVisibility(View.GONE);
                        }
                    }
                    // lastdistance is updated only at or past 300, so each such sample is compared
                    // with the previous one, or with 0 after a reset.
                    lastdistance = mydistance;
                }
            }

            @Override
            public void onPullEnable(boolean enable) {
                MyLogUtil.showLog("onPullEnable");
            }
        });
        iv_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps the grid to its first position. The button itself is shown by loadMore's
                // onScroll.
                gridView.setSelection(0);
            }
        });

        // The header holds the slideshow, ads, tiles and guide. The calls below look their views
        // up in headView, so it must be inflated first.
        headView = LinearLayout.inflate(context, R.layout.home_page1_head, null);
        gridView.addHeaderView(headView);

        slideShowView = (SlideShowView) headView.findViewById(R.id.slideShowView);
        // Slideshow height is 37% of the screen width, truncated: a width of 1080 pixels gives
        // 399.
        int withs = (int) (with * 0.37);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideShowView.getLayoutParams();
        layoutParams.height = withs;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        slideShowView.setLayoutParams(layoutParams);

        // Page 1 is requested before the header parts are filled; its reply arrives later through
        // handler.
        getInfo();// 获取网络数据
        showguide();// 判断是否显示新手教程
        // getCenterAdinfo must come before initCenterAd, which reads centerAdInfos. It also sets
        // myApplication, which the later click handlers use.
        getCenterAdinfo();
        initCenterAd();
        try {
            // getadInfo returns how many of its two sections failed. With 2 there is nothing to
            // show; with 0 or 1, initAd shows what was parsed. The catch also covers exceptions
            // thrown inside initAd.
            if (getadInfo() == 2) {//获取广告信息
                MyLogUtil.showLog("没有中间广告");
            } else {
                initAd();//初始化广告
            }

        } catch (Exception e) {
            MyLogUtil.showLog("广告信息解析出错");
        }

    }

    private void initAd() {

        // Both ad strips keep their layout visibility until an image URL is found for them.
        adFootLayout = (LinearLayout) headView.findViewById(R.id.ly_homepage1_adfoot);
        adHeadLayout = (LinearLayout) headView.findViewById(R.id.ly_homepage1_adhead);

        ivad1 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad1);
        ivad2 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad2);
        ivad3 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad3);

        LinearLayout.LayoutParams paramhead = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);

        ImageView[] ivads = {ivad1, ivad2, ivad3};
        // Slot 0 is the header1 ad, and slots 1 and 2 are the two footer1 ads. A missing map
        // leaves its ImageView with no listener and no image.
        for (int i = 0; i < 3; i++) {
            final int index = i;

            Map<String, String> map = adinfos.get(Integer.toString(i));
            MyLogUtil.showLog("循环" + index);
            if (map != null) {
                MyLogUtil.showLog("有广告" + index);
                ivads[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MyLogUtil.showLog("点击了广告");
                        // The map is read again from the adinfos field at click time, so a later
                        // getadInfo call would change what the click uses.
                        Map<String, String> nowMap = adinfos.get(Integer.toString(index));

                        MyLogUtil.showLog("可隐藏广告img_url" + nowMap.get("img_url"));
                        MyLogUtil.showLog("可隐藏广告need_login" + nowMap.get("need_login"));
                        MyLogUtil.showLog("可隐藏广告link" + nowMap.get("link"));
                        MyLogUtil.showLog("可隐藏广告title" + nowMap.get("title"));
                        MyLogUtil.showLog("可隐藏广告type" + nowMap.get("type"));
                        MyLogUtil.showLog("可隐藏广告data" + nowMap.get("data"));

                        // A uid of "0" counts as logged out. Ads flagged need_login "1" then open
                        // login instead, after 0x234 is recorded as the last page.
                        if (myApplication.getUserMainInfor().getUid().equals("0") && nowMap.get("need_login").equals("1")) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            MyApplication.getInstance().setLastpage(0x234);
                            context.startActivity(intent);
                        } else {
                            // Type "2" stores link and data for the handler's detail launch and
                            // starts the lookup. Type "1" opens the brand page with from "6". Any
                            // other type opens the link in H5viewActivity, with no title, unlike
                            // tuijian.
                            if (nowMap.get("type").equals("2")) {
                                taobaoUrl = nowMap.get("link");
                                data = nowMap.get("data");
                                Goodsinfo.getcenteridInfo(context, handler, nowMap.get("data"));
                            } else if (nowMap.get("type").equals("1")) {
                                Intent intent = new Intent(context, PingPaiContentActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "6");
                                bundle.putString("id", nowMap.get("data"));
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, H5viewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "tuijian");
                                bundle.putString("url", nowMap.get("link"));
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }

                    }
                });

                String imgurl = adinfos.get(Integer.toString(index)).get("img_url");
                MyLogUtil.showLog("广告连接" + imgurl);
                if (imgurl != null) {
                    // Only slot 0 shows the head strip; either footer slot shows the foot strip.
                    if (index == 0) {
                        adHeadLayout.setVisibility(View.VISIBLE);
                    } else {
                        adFootLayout.setVisibility(View.VISIBLE);
                    }
                }
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivads[index], 0, 0);
                // Resource ids of 0 mean no placeholder or error image. The image is decoded to at
                // most 300 by 500 pixels and kept in bitmapCache.
                mImageLoader.get(imgurl, listener, 300, 500);
            }
        }

    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Registered once, from firstLoad, after the adapter exists.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when scrolling stops with the last item of the list on screen.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    MyLogUtil.showLog("正在加载");
                    // An updatenum of 0 means the last page parsed as an empty array, so the end
                    // footer is shown instead of sending a request. A page that failed to parse as
                    // an array leaves updatenum at its previous value, and loading goes on.
                    if (updatenum != 0) {
                        if (isLoadingMore) {
                            return;
                        }
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", id);
                        map.put("p", Integer.toString(nowpage + 1));

                        isLoadingMore = true;
                        homeContentInfoInfortUitl.getInfo(map);
                        // nowpage moves forward in firstLoad when a later page's rows arrive.
                        // After page 1, this asks for p=2.
                    } else {
                        Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
                        footView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The back-to-top button appears once the first visible position is 10 or more.
                if (firstVisibleItem > 9) {
                    iv_top.setVisibility(View.VISIBLE);
                } else {
                    iv_top.setVisibility(View.GONE);
                }
            }

        });
    }


    /**
     * 用于返回给页面
     *
     * @return
     */
    public View showView() {
        // Returns the root inflated in the constructor; it can be attached before showContetn has
        // filled it.
        return view;
    }

    /**
     * 用于加载数据
     */
    public void showContetn() {
        // Can be called each time the tab is shown; only the first call builds the header and
        // listeners and requests page 1.
        if (!isInitEd) {
            initView();
            isInitEd = true;
        }
    }


    private void getCenterAdinfo() {
        // The list is rebuilt from MyApplication's cached home-page JSON, and only element 0 of
        // each array is used.
        centerAdInfos = new ArrayList<Map<String, String>>();
        myApplication = MyApplication.getInstance();
        String homeinforows = myApplication.getHomePageInfo();

        try {
            JSONObject rowsJson = new JSONObject(homeinforows);

            // This order fixes the tile mapping: index 0 is feng3 for the fengqiang image, 1 is
            // baicai, 2 is feng for the hongdong image, and 3 is dapai1 for the dapai image.
            JSONArray baokuan = rowsJson.getJSONArray("feng3");
            JSONArray newjson = rowsJson.getJSONArray("baicai");
            JSONArray fengjson = rowsJson.getJSONArray("feng");
            JSONArray guangjson = rowsJson.getJSONArray("dapai1");

            String img_url = baokuan.getJSONObject(0).getString("img_url");
            String need_login = baokuan.getJSONObject(0).getString("need_login");
            String link = baokuan.getJSONObject(0).getString("link");
            String type = baokuan.getJSONObject(0).getString("type");
            String data = baokuan.getJSONObject(0).getString("data");
            String title = baokuan.getJSONObject(0).getString("title");
            Map<String, String> map0 = new HashMap<String, String>();
            map0.put("img_url", img_url);
            map0.put("need_login", need_login);
            map0.put("link", link);
            map0.put("type", type);
            map0.put("data", data);
            map0.put("title", title);
            centerAdInfos.add(map0);

            Map<String, String> map1 = new HashMap<String, String>();
            img_url = newjson.getJSONObject(0).getString("img_url");
            need_login = newjson.getJSONObject(0).getString("need_login");
            link = newjson.getJSONObject(0).getString("link");
            type = newjson.getJSONObject(0).getString("type");
            data = newjson.getJSONObject(0).getString("data");
            title = newjson.getJSONObject(0).getString("title");
            map1.put("img_url", img_url);
            map1.put("title", title);
            map1.put("need_login", need_login);
            map1.put("link", link);
            map1.put("type", type);
            map1.put("data", data);
            centerAdInfos.add(map1);

            Map<String, String> map2 = new HashMap<String, String>();
            img_url = fengjson.getJSONObject(0).getString("img_url");
            need_login = fengjson.getJSONObject(0).getString("need_login");
            link = fengjson.getJSONObject(0).getString("link");
            type = fengjson.getJSONObject(0).getString("type");
            data = fengjson.getJSONObject(0).getString("data");
            title = fengjson.getJSONObject(0).getString("title");
            map2.put("img_url", img_url);
            map2.put("title", title);
            map2.put("need_login", need_login);
            map2.put("link", link);
            map2.put("type", type);
            map2.put("data", data);
            centerAdInfos.add(map2);

            Map<String, String> map3 = new HashMap<String, String>();
            img_url = guangjson.getJSONObject(0).getString("img_url");
            need_login = guangjson.getJSONObject(0).getString("need_login");
            link = guangjson.getJSONObject(0).getString("link");
            type = guangjson.getJSONObject(0).getString("type");
            data = guangjson.getJSONObject(0).getString("data");
            title = guangjson.getJSONObject(0).getString("title");
            map3.put("img_url", img_url);
            map3.put("title", title);
            map3.put("need_login", need_login);
            map3.put("link", link);
            map3.put("type", type);
            map3.put("data", data);
            centerAdInfos.add(map3);

        } catch (JSONException e) {
            // Any missing array, element or key stops parsing. Maps added before the failure stay,
            // so the list can hold fewer than four entries.
            e.printStackTrace();
            MyLogUtil.showLog("中间广告解析出粗");
        }
    }

    private void initCenterAd() {
        ImageView iv1 = (ImageView) headView.findViewById(R.id.home_lv_h_img_fengqiang);
        ImageView iv2 = (ImageView) headView.findViewById(R.id.home_lv_h_img_baicai);
        ImageView iv3 = (ImageView) headView.findViewById(R.id.home_lv_h_img_hongdong);
        ImageView iv4 = (ImageView) headView.findViewById(R.id.home_lv_h_img_dapai);

        final ImageView[] headivs = {iv1, iv2, iv3, iv4};

        // One listener serves the five shortcut layouts and the four tile images, and dispatches
        // on the view id.
        AdCenterListener adlistener = new AdCenterListener();

        LinearLayout ly_chaojifan = (LinearLayout) headView.findViewById(R.id.ly_chaojifan);
        ly_chaojifan.setOnClickListener(adlistener);
        LinearLayout ly_pinpaitemai = (LinearLayout) headView.findViewById(R.id.ly_pinpaitemai);
        ly_pinpaitemai.setOnClickListener(adlistener);
        LinearLayout ly_fanli = (LinearLayout) headView.findViewById(R.id.ly_fanli);
        ly_fanli.setOnClickListener(adlistener);
        LinearLayout ly_guangjie = (LinearLayout) headView.findViewById(R.id.ly_guangjie);
        ly_guangjie.setOnClickListener(adlistener);
        LinearLayout ly_qiandao = (LinearLayout) headView.findViewById(R.id.ly_qiandao);
        ly_qiandao.setOnClickListener(adlistener);

        iv1.setOnClickListener(adlistener);
        iv2.setOnClickListener(adlistener);
        iv3.setOnClickListener(adlistener);
        iv4.setOnClickListener(adlistener);

        // Bounded by the list size, and stops at the first tile without an img_url, which leaves
        // the later tiles without a loaded image.
        for (int i = 0; i < 4 && i < centerAdInfos.size(); i++) {
            final int index = i;
            final String url = centerAdInfos.get(i).get("img_url");
            if (url == null) {
                break;
            }
            // ACache is checked first; a hit sets the bitmap at once with no request.
            if (aCache.getAsBitmap(url) == null) {
                // A maxWidth and maxHeight of 0 make Volley decode the image at full size. RGB_565
                // uses 2 bytes per pixel instead of 4.
                ImageRequest imageRequest = new ImageRequest(url,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(final Bitmap response) {
                                headivs[index].setImageBitmap(response);
                                // The disk write runs on a new thread so that it does not hold up
                                // the Volley response callback.
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        aCache.put(url, response);
                                    }
                                }).start();

                            }
                        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
                    // Errors are ignored, and the tile stays as the layout draws it.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
                mQueue.add(imageRequest);
            } else {
                headivs[index].setImageBitmap(aCache.getAsBitmap(url));
            }

        }
    }

    /**
     * Fetches MyApplication again on each click. Shortcut layouts navigate directly, and the four
     * tile images go through tuijian with their index.
     */
    private class AdCenterListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            myApplication = MyApplication.getInstance();
            switch (v.getId()) {
                case R.id.ly_chaojifan:

                    Intent tosuperbaokuanintent = new Intent(context, SuperFanMainActivity.class);
                    Bundle tosuperbaokuanbundle = new Bundle();
                    tosuperbaokuanbundle.putString("type", "baokuan");
                    tosuperbaokuanintent.putExtras(tosuperbaokuanbundle);
                    context.startActivity(tosuperbaokuanintent);
                    break;
                case R.id.ly_pinpaitemai:
                    // Tab switches go through MainActivity, so they do nothing when the view was
                    // built with a null activity.
                    if (mainActivity != null) {
                        mainActivity.tozhemaimaiFragment();
                    }
                    break;
                case R.id.ly_fanli:
                    if (mainActivity != null) {
                        mainActivity.toFanliFragment();
                    }
                    break;
                case R.id.ly_guangjie:
                    Intent toggintent = new Intent(context, GuangjieActivity.class);
                    context.startActivity(toggintent);
                    break;
                case R.id.ly_qiandao:
                    // The sign-in page needs a logged-in user; a uid of "0" leads to login, with
                    // 0x234 recorded as the last page.
                    if (myApplication.getUserMainInfor().getUid().equals("0")) {
                        MyApplication.getInstance().setLastpage(0x234);
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intentqiandao = new Intent(context, H5viewActivity.class);
                        Bundle bundleqiandao = new Bundle();
                        bundleqiandao.putString("type", "sign");
                        intentqiandao.putExtras(bundleqiandao);
                        context.startActivity(intentqiandao);
                    }
                    break;
                case R.id.home_lv_h_img_fengqiang:
                    tuijian(0);
                    break;
                case R.id.home_lv_h_img_dapai:
                    tuijian(3);
                    break;
                case R.id.home_lv_h_img_baicai:
                    tuijian(1);
                    break;
                case R.id.home_lv_h_img_hongdong:
                    tuijian(2);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * index must be below centerAdInfos.size(). Tile ids map 0 to fengqiang, 1 to baicai, 2 to
     * hongdong and 3 to dapai.
     */
    private void tuijian(int index) {
        Map<String, String> map = centerAdInfos.get(index);
        if (myApplication.getUserMainInfor().getUid().equals("0")
                && map.get("need_login").equals("1")) {
            Intent intent = new Intent(context, LoginActivity.class);
            MyApplication.getInstance().setLastpage(0x234);
            context.startActivity(intent);
        } else {
            // Type "2" keeps link and data for the handler's last branch, which builds the detail
            // URL when the Goodsinfo reply arrives. Type "1" opens SuperPinPaiContentActivty with
            // from "1"; other types open the link with its title in H5viewActivity.
            if (map.get("type").equals("2")) {
                MyLogUtil.showLog("data" + map.get("data"));
                taobaoUrl = map.get("link");
                data = map.get("data");
                Goodsinfo.getcenteridInfo(context, handler, map.get("data"));
            } else if (map.get("type").equals("1")) {
                Intent intent = new Intent(context, SuperPinPaiContentActivty.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "1");
                bundle.putString("id", map.get("data"));
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, H5viewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "tuijian");
                bundle.putString("url", map.get("link"));
                bundle.putString("title", map.get("title"));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

    }

    /**
     * 获取网络数据
     */
    private void getInfo() {
        // Always asks for page 1 of this tab's id; later pages come from loadMore.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("p", "1");
        homeContentInfoInfortUitl.getInfo(map);
    }

    /**
     * 初次加载商品信息
     *
     * @param info
     */
    private void firstLoad(String info) {
        // Every page reply comes here. The first page that parses with rows creates the adapter,
        // the item click handler and the scroll listener. Later pages refresh the adapter and
        // advance nowpage, because getgoodcontent has already appended their rows to goodinfos. An empty or
        // unparsable reply changes nothing here.
        if (getgoodcontent(info)) {
            if (homeContetnNewAdapter == null) {
                homeContetnNewAdapter = new HomeContetnNewAdapter(context, goodinfos);
                gridView.setAdapter(homeContetnNewAdapter);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position is used directly as an index into goodinfos.
                        Map<String, String> map = goodinfos.get(position);
                        MyLogUtil.showLog("点击项目" + position);
                        String isbaokuan = map.get("is_baokuan");
                        MyApplication myApplication = MyApplication.getInstance();
                        // Rows with is_baokuan "1" open the brand page with no login check; other
                        // rows need a logged-in user.
                        if (isbaokuan.equals("1")) {
                            String uid = myApplication.getUserMainInfor().getUid();
                            Intent intent = new Intent(context, PingPaiContentActivity.class);
                            Bundle bundle = new Bundle();
                            String pingpaiid = map.get("id");
                            bundle.putString("appbrand", map.get("appbrand"));
                            bundle.putString("from", "0");
                            bundle.putString("uid", uid);
                            bundle.putString("type", "gg");
                            bundle.putString("logo", map.get("logo"));
                            bundle.putString("id", pingpaiid);
                            bundle.putString("shop_name", map.get("shop_name"));
                            bundle.putString("end_day", map.get("end_day"));
                            bundle.putString("fanli", map.get("fanli"));
                            bundle.putString("fanli_yjbl", map.get("fanli_yjbl"));
                            bundle.putString("zhekou", map.get("zhekou"));
                            bundle.putString("flag", map.get("flag"));
                            intent.putExtras(bundle);
                            MyLogUtil.showLog("到品牌商品页面");
                            context.startActivity(intent);
                        } else {
                            if (myApplication.getUserMainInfor().getUid().equals("0")) {
                                // 0x1CF is recorded as the last page before login opens.
                                myApplication.setLastpage(0x1CF);
                                Intent intent = new Intent(context, LoginActivity.class);
                                context.startActivity(intent);
                            } else {
                                Bundle bundle = new Bundle();
                                String click_url2 = map.get("click_url2");
                                String encryptid = map.get("encryptid");
                                // When is_temai is "0", ischaoji is "1" and the title, the rate
                                // with "%", the prices, shop type and ids are passed. Other rows
                                // get ischaoji "0" and only the shared fields set below.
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
                                    //分享信息
                                    bundle.putString("sharePic", map.get("sharePic"));
                                    bundle.putString("shareTitle", map.get("shareTitle"));
                                    bundle.putString("shareText", map.get("shareText"));
                                    bundle.putString("num_iid", map.get("num_iid"));
                                    bundle.putString("id", map.get("goods_id"));
                                } else {
                                    bundle.putString("ischaoji", "0");
                                }
                                // Example: click_url2 C, uid "42" and encryptid "e9" give C +
                                // "&unid=42e9".
                                bundle.putString("url", click_url2 + "&unid=" + myApplication.getUserMainInfor()
                                        .getUid() + encryptid);
                                // These share fields are set in both branches; in the is_temai "0"
                                // case they overwrite the same values.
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
                // The scroll listener is attached only after the adapter exists, so load-more
                // cannot fire before page 1 is shown.
                loadMore();
            } else {
                // Only later pages advance nowpage; page 1 sets up the adapter and leaves nowpage
                // at 1.
                nowpage++;
                homeContetnNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 解析商品信息
     *
     * @param contentrows
     * @return
     */
    private boolean getgoodcontent(String contentrows) {
        // Remembered so that a reply that fails midway can still report the rows it added.
        int startSize = goodinfos.size();
        try {
            JSONArray rowsArray = new JSONArray(contentrows);
            // Stored before the rows are parsed, so loadMore sees the page size even if a later
            // row fails.
            updatenum = rowsArray.length();
            if (updatenum == 0) {
                return false;
            }
            // Rows are appended to goodinfos in reply order; a missing key in any row throws and
            // ends the loop.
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

                //分享链接
                map.put("sharePic", goodsjson.getString("pict_url"));
                map.put("shareTitle", goodsjson.getString("shareTitle"));
                map.put("shareText", goodsjson.getString("shareText"));
                //爆款
                map.put("baokuan_url", goodsjson.getString("pict_url"));
                map.put("is_baokuan", goodsjson.getString("is_baokuan"));

                String is_temai = goodsjson.getString("is_temai");
                String price = goodsjson.getString("price");
                map.put("is_temai", is_temai);
                // For is_temai "0", the price shown is taobao_price minus fanli_money, rounded to
                // two places: 59.9 and 12.35 give "47.55", while 30 and 10 give "20.0" because the
                // formatted "20.00" is parsed back as a double. Non-numeric values fall back to
                // the server's price. DecimalFormat follows the default locale; where it writes a
                // comma, parsing fails and the server price is used too.
                if (is_temai.equals("0")) {
                    try {
                        Double taobao_pricedouble = Double.parseDouble(taobao_price);
                        Double fanli_moneydouble = Double.parseDouble(fanli_money);
                        Double result = taobao_pricedouble - fanli_moneydouble;
                        DecimalFormat df = new DecimalFormat("#.00");
                        Double resutletDouble = Double.parseDouble(df.format(result));
                        String resultstr = Double.toString(resutletDouble);
                        map.put("price", resultstr);
                    } catch (Exception e) {
                        map.put("price", price);
                    }
                } else {
                    map.put("price", price);
                }
                // volume is kept only if it is an integer above 3 or not an integer at all: "3" is
                // dropped, while "120" and non-numeric text are stored.
                String volume = goodsjson.getString("volume");
                try {
                    int volumeint = Integer.parseInt(volume);
                    if (volumeint > 3) {
                        map.put("volume", volume);
                    }
                } catch (Exception e) {
                    map.put("volume", volume);
                }

                if (goodsjson.getString("fanli_money") != null) {
                    map.put("fanli_money", goodsjson.getString("fanli_money"));
                }

                // A row with goods_id keeps it and skips num_iid. A row without one, missing or
                // JSON null, keeps num_iid.
                if (goodsjson.isNull("goods_id")) {
                    map.put("num_iid", goodsjson.getString("num_iid"));
                } else {
                    map.put("goods_id", goodsjson.getString("goods_id"));
                }

                goodinfos.add(map);
            }
            // An exception while parsing logs the line below and returns true only if some rows
            // were already added.
            return true;

        } catch (Exception e) {
            MyLogUtil.showLog("商品信息解析出粗");
        }
        return goodinfos.size() > startSize;
    }


    /**
     * 取出头部和底部的广告图片地址
     *
     * @return
     */
    private int getadInfo() {

        // Rebuilds adinfos from the cached home-page JSON and returns 0, 1 or 2, the number of
        // sections that failed.
        myApplication = MyApplication.getInstance();
        String homeinforows = myApplication.getHomePageInfo();
        adinfos = new HashMap<String, Map<String, String>>();
        int error = 0;
        try {
            // Each section parses the JSON on its own, so a broken header1 does not stop footer1.
            JSONObject rowsJson = new JSONObject(homeinforows);
            JSONArray headarray = rowsJson.getJSONArray("header1");
            Map<String, String> headmap = new HashMap<String, String>();
            headmap.put("img_url", headarray.getJSONObject(0).getString("img_url"));
            headmap.put("need_login", headarray.getJSONObject(0).getString("need_login"));
            headmap.put("link", headarray.getJSONObject(0).getString("link"));
            headmap.put("type", headarray.getJSONObject(0).getString("type"));
            headmap.put("title", headarray.getJSONObject(0).getString("title"));
            headmap.put("data", headarray.getJSONObject(0).getString("data"));
            adinfos.put("0", headmap);
        } catch (Exception e) {
            MyLogUtil.showLog("头部广告错误");
            error++;
        }

        try {
            JSONObject rowsJson = new JSONObject(homeinforows);
            JSONArray footarray = rowsJson.getJSONArray("footer1");
            Map<String, String> footleftmap = new HashMap<String, String>();
            footleftmap.put("img_url", footarray.getJSONObject(0).getString("img_url"));
            footleftmap.put("need_login", footarray.getJSONObject(0).getString("need_login"));
            footleftmap.put("link", footarray.getJSONObject(0).getString("link"));
            footleftmap.put("type", footarray.getJSONObject(0).getString("type"));
            footleftmap.put("title", footarray.getJSONObject(0).getString("title"));
            footleftmap.put("data", footarray.getJSONObject(0).getString("data"));

            // The left footer ad is stored before the right one is read. A footer1 array with one
            // element therefore keeps slot "1" and still counts as one error.
            adinfos.put("1", footleftmap);

            Map<String, String> footrightmap = new HashMap<String, String>();
            footrightmap.put("img_url", footarray.getJSONObject(1).getString("img_url"));
            footrightmap.put("need_login", footarray.getJSONObject(1).getString("need_login"));
            footrightmap.put("link", footarray.getJSONObject(1).getString("link"));
            footrightmap.put("type", footarray.getJSONObject(1).getString("type"));
            footrightmap.put("title", footarray.getJSONObject(1).getString("title"));
            footrightmap.put("data", footarray.getJSONObject(1).getString("data"));
            adinfos.put("2", footrightmap);
        } catch (Exception e) {
            MyLogUtil.showLog("底部右边广告错误");
            error++;
        }
        return error;
    }

    /**
     * 显示新手指导
     */
    public void showguide() {
        // Defaults to true when the flag was never stored; this class only reads it. headView must
        // already exist, which holds when this runs from initView.
        boolean isfirstad = context.getSharedPreferences("isfirstad", Context.MODE_PRIVATE).getBoolean("isfirstad", true);
        if (isfirstad) {
            LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.ly_center);
            linearLayout.setVisibility(View.VISIBLE);
            RelativeLayout left = (RelativeLayout) headView.findViewById(R.id.view_fanli_jiaoc);
            RelativeLayout right = (RelativeLayout) headView.findViewById(R.id.view_to_regist);
            left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JiaochengActivity.class);
                    context.startActivity(intent);
                }
            });

            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RegisterActivity.class);
                    // 0x235 is recorded as the last page before the register screen opens.
                    MyApplication.getInstance().setLastpage(0x235);
                    context.startActivity(intent);
                }
            });
        } else {
            LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.ly_center);
            linearLayout.setVisibility(View.GONE);
        }
    }

}
