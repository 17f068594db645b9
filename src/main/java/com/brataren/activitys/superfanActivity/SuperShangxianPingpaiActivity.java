/*
 * Shows one brand's goods and a list of related brands in a ListView under a brand header, and
 * pages in more goods as the user scrolls. onCreate reads the brand fields from the launching
 * Intent's extras, creates a SuperFanUtils with the handler, and calls it for page 1 of goods and
 * for the related-brand list. The handler parses the JSON strings it receives into goodContents
 * and likeContents. The getdata counter holds back the first build of the list until both parses
 * have succeeded; after that, initListView only pushes the grown goods list to the adapter. page
 * and nowpage gate the scroll listener so that a new page is requested only after the previous one
 * has been shown.
 */
package com.brataren.activitys.superfanActivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.Myadapter.SuperShangxianPinpaigoodAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.PuTongGoodTaobaoViewActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperShangxianPingpaiActivity extends Activity{
    private ListView listView;
    private Context context;
    private RelativeLayout ly_top;
    /**
     * One map of string fields per goods row. The click handler maps list position p (1..size) to
     * index p-1, because the header view takes position 0.
     */
    private ArrayList<Map<String, String>> goodContents;
    /**
     * One map per related brand, appended by initlikeDate. The click handler reads these for any
     * position past the last goods row.
     */
    private ArrayList<Map<String, String>> likeContents;
    private TextView tv_pingpai_titl;
    private SuperShangxianPinpaigoodAdapter adapter;
    /**
     * True when the launching extras carry any "road" value. It is passed as the last argument to
     * every getShangxianPingpaiInfo call, both for page 1 in onCreate and for later pages in the
     * scroll listener.
     */
    private boolean reoad = false;
    private SuperFanUtils utils;
    private Bundle bundle;
    private View headView;
    private ImageView headImg;
    /**
     * Number of the last goods page requested. Message 999 sets it to 0, and the scroll listener
     * then stops asking for pages.
     */
    private int page = 1;//页码
    /**
     * Number of goods pages already pushed to the list. The update branch of initListView
     * increments it, so it catches up with page once each requested page has arrived.
     */
    private int nowpage = 1;
    private SuperSwipeRefreshLayout refreshLayout;
    /**
     * The count keeps growing with each later goods page, so getdata > 1 stays true after the
     * first build and later pages go to the update branch.
     */
    private int getdata = 0;//数据初始化为0 每次请求数据加1条 两次为两页数据可以设置适配器之后适配数据
    private ImageView iv_top;//快速回顶部
    private RequestQueue mQueue;
    private BitmapCache bitmapCache;
    private ImageLoader mImageLoader;
    /**
     * mydistance and lastdistance hold the current and previous pull distances above 300. They let
     * onPullDistance tell when the user starts pulling back; both reset to 0 when the distance
     * returns to 0.
     */
    private int mydistance = 0;
    private int lastdistance = 0;
    private int state = 0 ;//0表示下拉状态 1表示松手之后
    private String id;
    private LinearLayout linearLayout1,linearLayout2,linearLayout3;//分别表示（下拉中、可松手刷新和刷新完成状态）
    public void back(View v){
        SuperShangxianPingpaiActivity.this.finish();
    }
    /**
     * Handler passed to SuperFanUtils. Case 699 carries goods JSON under "allcontet", 599 carries
     * related-brand JSON under "likeallcontet", 999 ends paging, and 1 stops the refresh
     * indicator.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 699:
                    String info = msg.getData().getString("allcontet");
                    // initgoodDate runs first on every 699 message. Because of the ||, a failed
                    // parse still reaches initListView once the adapter exists; in that case the
                    // update branch runs with the unchanged list and nowpage still advances.
                    if (initgoodDate(info) || adapter != null)
                    if (getdata > 1)
                    initListView();//数据初始化为0 每次请求数据加1条 两次为两页数据可以设置适配器之后适配数据
                    break;
                case 599:
                    String likeinfo = msg.getData().getString("likeallcontet");
                    // The list is built only when getdata > 1. So whichever of the goods and
                    // related-brand results arrives second triggers the first build; if either
                    // parse fails, the count stays low and no list is shown.
                    if (initlikeDate(likeinfo)) {
                    if (getdata > 1)
                        initListView();//数据初始化为0 每次请求数据加1条 两次为两页数据可以设置适配器之后适配数据
                    } break;
                case 999:
                    // Page 0 makes the scroll listener return before requesting, so no further
                    // goods pages are loaded.
                    page = 0;
                    break;
                case 1:
                    // Sent from onRefresh, so the pull-to-refresh indicator is closed as soon as
                    // the refresh starts; no data is reloaded.
                    refreshLayout.setRefreshing(false);
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When iscengqing() is true, the status bar is made translucent and the alternate layout
        // super_pingpai2 is used.
        if (MyApplication.getInstance().iscengqing()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.super_pingpai2);
        } else {
            setContentView(R.layout.super_pingpai);
        }
         // context must be assigned before initView, which inflates the refresh header with it.
         context = this;
        goodContents = new ArrayList<>();
        likeContents = new ArrayList<>();
        bundle = getIntent().getExtras();
        id = bundle.getString("id");
        MyLogUtil.showLog("品牌ID" + id);
        initView();
        // The utility receives this activity's handler, so it is created before the first request
        // calls below.
        utils = new SuperFanUtils(context, handler);
        // The brand header is inflated here, but it is filled and attached to the list only when
        // initListView first runs.
        headView = LinearLayout.inflate(context,R.layout.super_pingpai_head_shangxian, null);
        headImg = new ImageView(context);
        headImg.setImageResource(R.drawable.zxzimg2);
        // Only whether "road" is present matters: any non-null value, such as the "road" string
        // set when a related brand is opened from this screen, makes reoad true.
        if (bundle.getString("road") == null) {
            reoad = false;
            utils.getShangxianPingpaiInfo(id, "1", false);
        }else{
            reoad = true;
            utils.getShangxianPingpaiInfo(id, "1", true);
        }
        // Related brands are requested with the same brand id and the "cate_id" from the extras,
        // independently of the goods request.
        utils.getlikeInfo(id, bundle.getString("cate_id"));
    }

    //初始化页面
    private void initView(){
        tv_pingpai_titl = (TextView) findViewById(R.id.tv_pingpai_titl);
        ly_top= (RelativeLayout) findViewById(R.id.ly_top);
        listView = (ListView) findViewById(R.id.listView);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
        // Custom header for the pull-to-refresh layout. Its three child layouts are toggled by
        // onPullDistance and onRefresh.
        View upheadview = LinearLayout.inflate(context, R.layout.update_top, null);//创建布局
        linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
        linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
        refreshLayout.setHeaderView(upheadview);
    }

    //初始化商品数据
    private boolean initgoodDate(String info){
        // Size before this page, kept so that a failed parse can remove only this page's rows.
        int start = goodContents.size();
        try {
            JSONArray rows = new JSONArray(info);
            for (int m = 0; m < rows.length(); m++) {
                JSONObject good = rows.getJSONObject(m);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("volume", good.getString("volume"));
                    map.put("click_url2", good.getString("click_url2"));
                    map.put("title", good.getString("title"));
                    map.put("pict_url", good.getString("pict_url"));
                    map.put("price", good.getString("price"));
                    map.put("startTimeStr", good.getString("startTimeStr"));
                    map.put("taobao_price", good.getString("taobao_price"));
                    map.put("fanli_yjbl", good.getString("fanli_yjbl"));
                    map.put("zhekou", good.getString("zhekou"));
                    map.put("shop_type", good.getString("shop_type"));
                    map.put("shop_name", good.getString("shop_name"));
                    map.put("is_new", good.getString("is_new"));
                    map.put("fanli_money", good.getString("fanli_money"));
                    map.put("status", good.getString("status"));
                    map.put("encryptid", good.getString("encryptid"));
                    map.put("startTimeStr", good.getString("startTimeStr"));
                    // The share picture is taken from the goods image field "pict_url".
                    map.put("sharePic", good.getString("pict_url"));
                    map.put("shareTitle", good.getString("shareTitle"));
                    map.put("shareText", good.getString("shareText"));
                // Only one of the two id keys is stored per row. On click, the missing key reads
                // as null from the map and is put into the bundle as null.
                if (!good.has("goods_id")) {
                    map.put("num_iid", good.getString("num_iid"));
                }else{
                    map.put("goods_id", good.getString("goods_id"));
                }
                    // The map is added before the next row is read. If a later row lacks a key,
                    // getString throws, the rows already added from this page are removed, and false
                    // is returned.
                    goodContents.add(map);
            }
            // Counted only when every row of the page parsed without a JSONException.
            getdata++;//数据初始化为0 每次请求数据加1条 两次为两页数据可以设置适配器之后适配数据
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("上线","商品解析出粗");
            // Removes from the first row of this page to the end, so earlier pages stay intact.
            goodContents.subList(start, goodContents.size()).clear();
            return false;
        }

    }
    //初始化猜你喜欢数据
    private boolean initlikeDate(String info){
        try {
            // On a JSONException, rows added before the failing row stay in likeContents, and
            // false is returned without counting the parse.
            JSONArray rows = new JSONArray(info);
            for (int m = 0; m < rows.length(); m++) {
                JSONObject good = rows.getJSONObject(m);
                Map<String, String> map = new HashMap<String, String>();
                map.put("id", good.getString("id"));
                map.put("logo", good.getString("logo"));
                map.put("cate_id", good.getString("cate_id"));
                map.put("pcbrand", good.getString("pcbrand"));
                map.put("brandname", good.getString("brandname"));
                map.put("shop_name", good.getString("shop_name"));
                map.put("brandFlag", good.getString("brandFlag"));
                map.put("zhekou", good.getString("zhekou"));
                map.put("fanli", good.getString("fanli"));
                map.put("min_flbl", good.getString("min_flbl"));
                map.put("max_flbl", good.getString("max_flbl"));
                map.put("is_new", good.getString("is_new"));
                map.put("end_day", good.getString("end_day"));
                map.put("sharePic", good.getString("sharePic"));
                map.put("shareTitle", good.getString("shareTitle"));
                map.put("shareText", good.getString("shareText"));
                likeContents.add(map);
            }
            getdata++;//数据初始化为0 每次请求数据加1条 两次为两页数据可以设置适配器之后适配数据
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("上线","推荐解析出粗");
            return false;
        }
    }
    /**
     * 初始化列表、头部及监听，已初始化时只更新商品数据
     */
    private void initListView(){
        // First call: attaches the header, creates the adapter over both lists and installs all
        // listeners. Later calls only update the goods data.
        if (adapter==null) {
            Log.e("上线","设置listview"+goodContents.toString() );
            inithead(headView);
            listView.addHeaderView(headView);
            adapter=new SuperShangxianPinpaigoodAdapter(context, goodContents, likeContents);
            listView.setAdapter(adapter);
            //监听
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Position 0 is the header and is ignored. With 10 goods, positions 1 to 10
                    // open a goods dialog, and position 11 opens likeContents index 0.
                    if (position > 0) {
                        if (position <= goodContents.size()) {
                            // Copied to a final local so the dialog's button listener can use it
                            // after onItemClick returns.
                            final int pos = position;
                            CustomDialog.Builder builder = new CustomDialog.Builder(context);
                            builder.setTitle("温馨提示");
                            builder.setMessage("从这里直接购买没有返利！");
                            builder.setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    Intent intent;
                                    // A uid of "0" counts as not logged in, so the login screen
                                    // opens with no extras instead of the goods page.
                                    if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0")) {
                                        intent = new Intent(context, LoginActivity.class);
                                    } else {
                                        intent = new Intent(context, PuTongGoodTaobaoViewActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The uid and encryptid are concatenated with no
                                        // separator. For example, uid "42" and encryptid "abc"
                                        // give click_url2 + "&unid=42abc".
                                        bundle.putString("url", goodContents.get(pos - 1).get("click_url2") + "&unid=" + MyApplication.getInstance().getUserMainInfor().getUid() + goodContents.get(pos - 1).get("encryptid"));//请求的网址
                                        bundle.putString("title", goodContents.get(pos - 1).get("title"));//标题
                                        bundle.putString("fanli_yjbl", goodContents.get(pos - 1).get("fanli_yjbl") + "%");//返利比例
                                        bundle.putString("taobao_price", goodContents.get(pos - 1).get("taobao_price"));//原价
                                        bundle.putString("fanli_money", goodContents.get(pos - 1).get("fanli_money"));//返利金额
                                        bundle.putString("shop_type", goodContents.get(pos - 1).get("shop_type"));//商铺类型
                                        bundle.putString("shop_name", goodContents.get(pos - 1).get("shop_name"));//商铺名称
                                        bundle.putString("sharePic", goodContents.get(pos - 1).get("sharePic"));//分享封面地址
                                        bundle.putString("shareTitle", goodContents.get(pos - 1).get("shareTitle"));//分享标题
                                        bundle.putString("shareText", goodContents.get(pos - 1).get("shareText"));//分享描述
                                        bundle.putString("num_iid", goodContents.get(pos - 1).get("num_iid"));
                                        bundle.putString("id", goodContents.get(pos - 1).get("goods_id"));//商品ID
                                        intent.putExtras(bundle);
                                    }
                                    context.startActivity(intent);
                                }
                            });
                            //设置取消按钮
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        } else {
                            // Index is position - goods count - 1. With 10 goods, position 13
                            // reads likeContents index 2.
                            Intent intent = new Intent(context, TuijianAcitity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id", likeContents.get(position - goodContents.size() - 1).get("id"));//id
                            // A non-null "road" is how onCreate decides reoad, so the target
                            // screen receives it as a marker of where it was opened from.
                            bundle.putString("road", "road");//判断是否需要跳转来源
                            bundle.putBoolean("temai", true);
                            bundle.putString("cate_id", likeContents.get(position - goodContents.size() - 1).get("cate_id"));//类目ID
                            bundle.putString("logo", likeContents.get(position - goodContents.size() - 1).get("logo"));//logo
                            bundle.putString("is_new", likeContents.get(position - goodContents.size() - 1).get("is_new"));//是否新店
                            bundle.putString("pcbrand", likeContents.get(position - goodContents.size() - 1).get("pcbrand"));//封面
                            bundle.putString("brandname", likeContents.get(position - goodContents.size() - 1).get("brandname"));//品牌名称
                            bundle.putString("zhekou", likeContents.get(position - goodContents.size() - 1).get("zhekou"));//折扣
                            bundle.putString("end_day", likeContents.get(position - goodContents.size() - 1).get("end_day"));//结束时间
                            bundle.putString("is_new", likeContents.get(position - goodContents.size() - 1).get("is_new"));//是否新店
                            bundle.putString("fanli", likeContents.get(position - goodContents.size() - 1).get("fanli"));//返利
                            bundle.putString("brandFlag", likeContents.get(position - goodContents.size() - 1).get("brandFlag"));
                            bundle.putString("shop_name", likeContents.get(position - goodContents.size() - 1).get("shop_name"));//商铺名称
                            bundle.putString("sharePic", likeContents.get(position - goodContents.size() - 1).get("sharePic"));//分享封面地址
                            bundle.putString("shareTitle", likeContents.get(position - goodContents.size() - 1).get("shareTitle"));//分享标题
                            bundle.putString("shareText", likeContents.get(position - goodContents.size() - 1).get("shareText"));//分享描述
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            // This screen is closed after the related brand's screen is started,
                            // so going back does not return here.
                            SuperShangxianPingpaiActivity.this.finish();
                        }
                    }
                }
            });
            //快速回顶部
            iv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Scrolls back to the header and hides the button until the listener shows it
                    // again.
                    listView.setSelection(0);
                    iv_top.setVisibility(View.GONE);
                }
            });

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Because the header sits at position 0, a last visible position equal to the
                    // goods count means the last goods row is on screen. This check runs on every
                    // scroll-state change, not only when scrolling stops.
                    if (view.getLastVisiblePosition() == (goodContents.size())) {// 滑动到最后一个可以显示的item
                        // The back-to-top button shows only when the list is scrolled past the
                        // first goods row.
                        if (view.getFirstVisiblePosition() > 1)
                            iv_top.setVisibility(View.VISIBLE);
                        else
                            iv_top.setVisibility(View.GONE);
                        // This is the same test as page == nowpage. For example, with page 1 and
                        // nowpage 1, page becomes 2 and is requested; further scrolls do nothing
                        // until the update branch raises nowpage to 2.
                        if (page + 1 - nowpage == 1) {//判断请求加载的是不是最新页面
                            if (page == 0) {//无对应商品展示
                                return;
                            }
                            page++;
                            utils.getShangxianPingpaiInfo(id, Integer.toString(page), reoad);
                        }
                    }
                    if (scrollState == SCROLL_STATE_IDLE) {
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        }
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Controls the title bar from the first visible position. At 0 it is
                    // invisible, at 1 it is visible at alpha 0.3, and at 2 or more only the alpha
                    // is set to 1, so visibility stays as it was last set.
                    if (firstVisibleItem > 0 && firstVisibleItem < 2) {
                        ly_top.setVisibility(View.VISIBLE);
                        ly_top.setAlpha((float) (firstVisibleItem * 0.3));
                    } else {
                        if (firstVisibleItem == 0) {
                            ly_top.setVisibility(View.INVISIBLE);
                        } else {
                            ly_top.setAlpha(1);
                        }
                    }
                }
            });
            //数据下拉刷新
            refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refreshing only closes the indicator through message 1 and shows
                    // linearLayout3; no request is made.
                    handler.sendEmptyMessage(1);
                    linearLayout3.setVisibility(View.VISIBLE);
                    linearLayout1.setVisibility(View.GONE);
                    linearLayout2.setVisibility(View.GONE);
                }
                @Override
                public void onPullDistance(int distance) {
                    // Below 300, the layout shown depends on state: linearLayout1 while state is
                    // 0, or linearLayout3 after a pull back above 300 has set state to 1. A
                    // distance of 0 resets everything for the next pull.
                    if (distance < 300) {
                        if (distance == 0) {
                            lastdistance = 0;
                            mydistance = 0;
                            state = 0;
                        }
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
                        mydistance = distance;
                        // A drop in distance while above 300 counts as letting go: linearLayout3
                        // is shown, and state 1 keeps it shown as the header retracts below 300.
                        if (mydistance < lastdistance) {
                            linearLayout3.setVisibility(View.VISIBLE);
                            linearLayout1.setVisibility(View.GONE);
                            linearLayout2.setVisibility(View.GONE);
                            state = 1;
                        } else {

                            // While the pull keeps growing above 300, linearLayout2 is shown only
                            // if no pull back has happened yet in this gesture.
                            if (state != 1) {
                                linearLayout2.setVisibility(View.VISIBLE);
                                linearLayout1.setVisibility(View.GONE);
                                linearLayout3.setVisibility(View.GONE);
                            }
                        }
                        lastdistance = mydistance;
                    }
                }
                @Override
                public void onPullEnable(boolean enable) {
                }
            });
        }else{
            // Gives the adapter the same grown list and counts one more page as shown, which lets
            // the scroll listener request the next page.
            adapter.updata(goodContents);
            nowpage++;
        }
    }

    //初始化 HeadView 数据
    private void inithead(View headView) {
        // Image loading goes through the application's shared Volley RequestQueue, with a new
        // BitmapCache created for each header fill.
        mQueue = MyApplication.getInstance().getRequestQueue();
        bitmapCache = new BitmapCache();
        mImageLoader = new ImageLoader(mQueue, bitmapCache);
        ImageView pingpaiImg = (ImageView) headView.findViewById(R.id.pingpaiImg);
        ImageView logo = (ImageView) headView.findViewById(R.id.logo);
        TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
        TextView zhekou_min = (TextView) headView.findViewById(R.id.zhekou_min);
        TextView tv_max_bili = (TextView) headView.findViewById(R.id.tv_max_bili);
        // The header is filled from the launching extras, not from the downloaded goods. The
        // screen title uses the extras' "shop_name".
        tv_name.setText(bundle.getString("brandFlag"));
        zhekou_min.setText(bundle.getString("zhekou"));
        tv_max_bili.setText(bundle.getString("fanli"));
        tv_pingpai_titl.setText(bundle.getString("shop_name"));
        // Resource ids of 0 mean Volley sets no placeholder or error image, so the view stays
        // blank until the image loads.
        ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(
                logo, 0, 0);
        // The logo is requested at most 200 by 200, and the cover below at most 550 by 300, so
        // Volley scales the decoded bitmaps down to these bounds.
        mImageLoader.get(bundle.getString("logo"),listener2,200,200);
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                pingpaiImg, 0, 0);
        mImageLoader.get(bundle.getString("pcbrand"),listener,550,300);
    }
    /**
     * 分享出按钮
     * 添加的平台 QQ好友、QQ空间、微信好友、微信朋友圈、新浪微博
     */
    public void share(View v){
        // Opens the Umeng share panel listing these five platforms, with text, title and image
        // taken from the launching extras.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
        };
        // All three callbacks are empty, so success, error and cancel all leave the screen
        // unchanged.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        };
        // Built from the "sharePic" URL in the extras, so the image is downloaded by the share
        // library.
        UMImage image =new UMImage(this,bundle.getString("sharePic"));//网络图片
        MyLogUtil.showLog("图片链接"+bundle.getString("sharePic"));
        MyLogUtil.showLog("分享ID"+"m4.shop.example/Index/shareInfo?type=2&id="+bundle.getString("id"));
        new ShareAction(SuperShangxianPingpaiActivity.this).setDisplayList(displaylist)
                .withText(bundle.getString("shareText"))
                .withTitle(bundle.getString("shareTitle"))
                .withTargetUrl("http://www.baidu.com")
                .withMedia(image)
                .setListenerList(umShareListener)
                .open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * 友盟分享回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result back to the Umeng SDK so it can finish share flows that return through
        // another app's activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
