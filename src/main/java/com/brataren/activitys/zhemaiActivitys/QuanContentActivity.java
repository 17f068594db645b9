/*
 * Shows one product's detail page as a single two-column scrolling list. After a login check it
 * requests the product detail using ids from the intent extras, then fills a mixed list in order:
 * a header view, detail image URLs, a Boolean marker, and pages of recommended goods. Replies to
 * requests made with this activity's handler all arrive in one Handler, keyed by what code: 1 for
 * the detail, 0 for a recommend page, 4 for a converted shop link, 3 to close the popup, and 404
 * for a failed request. The detail must be parsed before recommendations are requested, because
 * loadRecommend reads fields of goodsBean. Scroll position drives the tab highlight, the bottom
 * bar and paging, and the buy buttons choose among a warning popup, a converted link and a direct
 * open based on taolijin.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.Myadapter.QuanContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SaveGoodToDB;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.DefaultLayout;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.QuanHeadView;
import com.brataren.activitys.widget.ToAppPopView;
import com.brataren.activitys.widget.HongbaoPopView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 定贩商品的内容页
 */

public class QuanContentActivity extends Activity {
    private GridLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Null until a detail reply with error "0" is parsed, so the user actions below return early
     * while it is still null.
     */
    private GoodNewBean goodsBean;
    /**
     * Ensures the product is written to history at most once for this activity instance, even if
     * showGoodsInfo runs again.
     */
    private boolean saved = false; // 是否已保存到历史
    /**
     * One-based recommend page. It is raised before each load-more request and lowered again if
     * that request fails, so the same page is retried.
     */
    private int page = 1;
    /**
     * Set by the scroll listener when it requests a page and cleared in updateList or on failure,
     * so only one load-more request is pending at a time.
     */
    private boolean loadingMore = false;
    /**
     * Backing list shared with QuanContentAdapter and mutated in place. Position 0 is the header
     * view, then image URL strings, then a Boolean true, then GoodsBean entries appended page by
     * page.
     */
    private ArrayList<Object> items;
    /**
     * Full length of the tb_detail array. It stays 0 when there are no images, and it maps scroll
     * positions to tabs and sets the scroll targets in tuijian.
     */
    private Integer picCount = 0;
    private ToAppPopView redPacketDialog;  // 打开淘宝弹窗
    private HongbaoPopView useRedPacketDialog;  // 使用红包弹出
    private QuanContentAdapter adapter;
    private Context context;
    private QuanHeadView headView;
    private DefaultLayout defaultLayout;
    private LinearLayout endLayout;
    private LinearLayout buyLayout;
    private View baobeiIndicator;
    private View detailsIndicator;
    private View tuijianIndicator;
    private TextView baobeiTab;
    private TextView detailsTab;
    private TextView tuijianTab;
    private LinearLayout btnLayout;
    private LinearLayout bottomLayout;
    private TextView endDayText;
    private GifView loadingGif;
    private TextView buyText;
    private ImageView topButton;
    private TextView moneyText;
    private RelativeLayout topLayout;
    private ImageView topBgImage;
    private ImageView leftButton;
    private ImageView shareButton;
    private ImageView collectButton;
    private int normalColor; // 正常状态
    private int selectedColor; //选中状态
    /**
     * 商品的跳转参数
     */
    private String goodsId;
    private String zmSpm;
    /**
     * Taken from the extras first and replaced by the detail's value in showGoodsInfo when it is
     * empty or "0".
     */
    private String fanliMoney;
    private TextView fanText;
    /**
     * Vertical scroll offset in pixels, converted from 420 dp in initViews, past which the bottom
     * bar is shown.
     */
    private int scrollThreshold = 0;
    private String clipText;
    /**
     * 检查粘贴板
     */
    private void checkClipboard() {
        // Posting defers the clipboard read to a later pass of the main looper instead of running
        // it inside onResume.
        getWindow().getDecorView().post(() -> {
            sendClipboardText();

        });
    }

    /**
     * Finishes at once when not logged in. Otherwise the request always sends id, adds num_iid,
     * flag and zmspm only when the extras carry them, and routes the reply to the handler with
     * what 1.
     */
    private void loadGoodsDetail() {
        if (!LoginUtil.isLogin()) {
            Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goods_id"); // 商品的goods_id
        String num_val = bundle.getString("num_iid");
        zmSpm = bundle.getString("zmspm");
        // Prefills price and end day from the extras so they show before the reply. showGoodsInfo
        // later overwrites them with the detail values.
        moneyText.setText(bundle.getString("endMoney"));
        endDayText.setText(bundle.getString("surplus_time_str"));
        Map<String, String> param = new HashMap<>();
        param.put("id", goodsId);
        if (num_val != null) {
            param.put("num_iid", num_val);
        }
        if (bundle.getString("flag")!=null){
            param.put("flag", bundle.getString("flag"));
        }
        if (zmSpm != null) {
            param.put("zmspm", zmSpm);
        }
        InforAPIUtils.apiRequest(URLAPI.getGoodsDetail, param, null, handler, 1);
    }
    // 初始化推荐商品
    private void loadRecommend() {
        // Needs goodsBean to be set, since every parameter is read from it. The current page is
        // sent as p, and the reply is handled with what 0.
        MyLogUtil.showLog("请求推荐" + page);
        Map<String, String> param = new HashMap<>();
        param.put("cate_id", goodsBean.cate_id);
        param.put("goods_id", goodsBean.goods_id);
        param.put("status", goodsBean.status);
        param.put("p", Integer.toString(page));
        param.put("theme_id",goodsBean.theme_id);
        param.put("flag",goodsBean.flag);
        InforAPIUtils.apiRequest(URLAPI.quanTuiJianURL, param, null, handler, 0);
    }
    public void back(View v) {
        finish();
    }

    /**
     * Called at the end of showGoodsInfo, so a product enters history only after its detail has
     * loaded.
     */
    private void saveGood() {
        if (saved == false && goodsBean != null) {
            saved = true;
            // 添加到历史数据库
            SaveGoodToDB.save(context, goodsBean);

        }
    }

    /**
     * Must run before loadGoodsDetail, which writes into moneyText and endDayText. It also sets up
     * the layout manager that updateList relies on.
     */
    private void initViews(){
        normalColor = context.getResources().getColor(R.color.color_000000);
        selectedColor = context.getResources().getColor(R.color.zhemaired2);
        scrollThreshold = DensityUtil.dip2px(context, 420);
        headView = new QuanHeadView(context);
        // The header's more action goes through tuijian with a null view, which selects the larger
        // scroll offset there.
        headView.moreEvent = () -> onMoreEvent();
        Bundle bundle = getIntent().getExtras();
        fanliMoney = bundle.getString("fanli_money");
        headView.ly_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { // 分享
                myShare(null);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.cecycleView);
        defaultLayout = (DefaultLayout) findViewById(R.id.view_defalut);
        endLayout = (LinearLayout) findViewById(R.id.ly_end);
        buyLayout = (LinearLayout) findViewById(R.id.ly_buy);
        btnLayout = (LinearLayout) findViewById(R.id.ly_btn);
        bottomLayout = (LinearLayout) findViewById(R.id.ly_bottom);
        baobeiTab = (TextView) findViewById(R.id.tv_baobei); // 宝贝tab
        tuijianTab = (TextView) findViewById(R.id.tv_tuijian); // 推荐tab
        detailsTab = (TextView) findViewById(R.id.tv_details); // 详情tab
        buyText = (TextView) findViewById(R.id.tv_text);
        baobeiIndicator = findViewById(R.id.view_index0); // 宝贝iandicator
        detailsIndicator = findViewById(R.id.view_index1); // 详情Iindicator
        tuijianIndicator = findViewById(R.id.view_index2); // 推荐increator
        // Two spans per row. The span lookup set in updateList decides which items fill a whole
        // row.
        layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        headView.activity = this;

        endDayText = (TextView) findViewById(R.id.tv_end_day);
        loadingGif = (GifView) findViewById(R.id.gif);
        loadingGif.setMovieResource(R.drawable.gif2);
        moneyText = (TextView) findViewById(R.id.tv_money);
        fanText = (TextView) findViewById(R.id.tv_fan);
        topLayout = (RelativeLayout)findViewById(R.id.ry_top);
        topBgImage = (ImageView)findViewById(R.id.iv_top_bg);
        leftButton = (ImageView)findViewById(R.id.iv_left_btn);
        topButton = (ImageView)findViewById(R.id.top);
        shareButton = (ImageView)findViewById(R.id.iv_share);
        collectButton = (ImageView)findViewById(R.id.iv_collect);
    }
    /**
     * 发送粘贴内容
     */
    private void sendClipboardText() {
        // Reached from onResume through checkClipboard, so the clipboard is read again each time
        // the page returns to the foreground.
        clipText = ZUtil.paste();
        ZUtil.sendMsg(10017, clipText);
    }

    /**
     * 滚动到推荐
     */
    private void onMoreEvent() {
        tuijian(null);
    }

    /**
     * The first call creates the adapter, span lookup and scroll listener. Later calls only notify
     * the adapter that items changed. It runs after each recommend reply, including failed parses.
     */
    private void updateList() {
        if (adapter == null) {
            adapter = new QuanContentAdapter(this, items);
            // Items whose view type is 0, 1 or 4 take both spans and fill a row. Any other type
            // takes one span, so two such items share a row.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 1
                            || viewType == 4
                            || viewType == 0) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int scrollY =
                            recyclerView.computeVerticalScrollOffset();
                    // The bottom bar appears only after the list has scrolled past the threshold
                    // and hides again when scrolled back above it.
                    if (scrollY > scrollThreshold) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    // Tabs follow the first visible position. Position 0 is the head view.
                    // Positions 1 to picCount highlight details, and anything later highlights
                    // recommend. With picCount 5, positions 1-5 give details and 6 onward gives
                    // recommend.
                    if (firstVisibleItem == 0) {
                        baobeiTab.setTextColor(selectedColor);
                        baobeiIndicator.setVisibility(View.VISIBLE);
                        detailsTab.setTextColor(normalColor);
                        tuijianTab.setTextColor(normalColor);
                        detailsIndicator.setVisibility(View.GONE);
                        tuijianIndicator.setVisibility(View.GONE);
                    } else if (firstVisibleItem > 0 && firstVisibleItem <= picCount) { //这里有一个头布局
                        detailsTab.setTextColor(selectedColor);
                        baobeiIndicator.setVisibility(View.GONE);
                        baobeiTab.setTextColor(normalColor);
                        tuijianTab.setTextColor(normalColor);
                        detailsIndicator.setVisibility(View.VISIBLE);
                        tuijianIndicator.setVisibility(View.GONE);
                    } else {
                        tuijianTab.setTextColor(selectedColor);
                        tuijianIndicator.setVisibility(View.VISIBLE);
                        detailsTab.setTextColor(normalColor);
                        baobeiTab.setTextColor(normalColor);
                        detailsIndicator.setVisibility(View.GONE);
                        baobeiIndicator.setVisibility(View.GONE);
                    }
                    MyLogUtil.showLog("数量" + lastPosition);
                    MyLogUtil.showLog("总量" + layoutManager.getItemCount());
                    // With 40 items and 38 last
                    // visible, 40-38=2 < 3, so the next page is requested. loadingMore blocks
                    // repeat requests until updateList clears it.
                    if (layoutManager.getItemCount() - lastPosition < 3 && loadingMore == false) {
                        loadingMore = true;
                        page++;
                        loadRecommend();
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        // Cleared only after the list is refreshed, which re-enables the paging check in
        // onScrolled.
        loadingMore = false;
        loadingGif.setVisibility(View.GONE);
    }

    /**
     * 展示商品信息
     */
    private void showGoodsInfo() {
        // Called only from the detail reply. It fills the header and prices, appends the header,
        // images and marker to items, and then starts the first recommend page, whose goods are
        // appended asynchronously after the marker.
        if (goodsBean != null) {
            moneyText.setText(goodsBean.zm_pay_price);
            endDayText.setText(goodsBean.surplus_time_str);
            // The button label depends only on whether taolijin is the string "0".
            if (goodsBean.taolijin.equals("0")) {
                buyText.setText("领券购买");
            } else {
                buyText.setText("立即购买");
            }
            headView.loadData(goodsBean, this);

            MyLogUtil.showLog("fanli_money       "+ fanliMoney);
            // For example, extras with "0" and a detail fanli_money of "2.5" show "约返¥2.5元" in the
            // bar and the rebate line in the header. If both are empty or "0", both are hidden.
            if (TextUtils.isEmpty(fanliMoney) || fanliMoney.equals("0") || fanliMoney.equals("")) {
                // 列表里面如果没有这个就去取商品详情的
                fanliMoney = goodsBean.fanli_money;
            }
            if (!TextUtils.isEmpty(fanliMoney) && !fanliMoney.equals("0")){
                headView.tv_fan.setText("确认收货后约返" + fanliMoney + "元");
                fanText.setText("约返¥" + fanliMoney + "元");
                fanText.setVisibility(View.VISIBLE);
                headView.ll_fan.setVisibility(View.VISIBLE);
            }else {
                headView.ll_fan.setVisibility(View.GONE);
                fanText.setVisibility(View.GONE);
            }

            // The type "btn" runs the buy flow in ToQuan. Any other type opens QuanTaoboActivity.
            headView.setCallBack(new QuanHeadView.ToQuanCallback() {
                @Override
                public void onActionClick(String type) {
                    if (type.equals("btn")){
                        ToQuan(null);
                    }else { // 去淘宝
                        openTaoboActivity();
                    }
                }
            });
            // The header must be position 0, because the tab logic in onScrolled treats position 0
            // as the product tab.
            items.add(headView);
            // 加载 宝贝详情
            loadDetailImages(goodsBean);
            // 加载其他数据
            items.add(true);
            loadRecommend();
            // 保存商品到数据库 历史足迹
            saveGood();
        }

    }

    /**
     * 添加商品详情
     */
    private void loadDetailImages(GoodNewBean goodsBean) {
        if (goodsBean.tb_detail != null && !goodsBean.tb_detail.equals("")) {
            String json = goodsBean.tb_detail;
            try {
                JSONArray array = new JSONArray(json);
                if (array.length() == 0) {
                    headView.ly_xiangqing.setVisibility(View.GONE);
                } else {
                    picCount =  array.length();
                }
                System.out.println("picPosition==" + picCount);
                for (int i = 0; i < picCount; i++) {
                    String str = array.getString(i);
                    if (!str.startsWith("//")) {
                        items.add(str + "_400x400.jpg");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MyLogUtil.showLog("淘宝详情图片出错" + e.toString());
                headView.ly_xiangqing.setVisibility(View.GONE);
            }
        } else {
            headView.ly_xiangqing.setVisibility(View.GONE);
        }

    }

    /**
     * Created with the no-argument constructor during construction on the main thread, so every
     * case runs on that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 加载推荐
                case 0:
                    // Parses the page into items and refreshes the list. updateList also clears
                    // loadingMore, whether or not rows were added.
                    defaultLayout.setVisibility(View.GONE);
                    String goodsRecommened = msg.getData().getString("response");
                    parseRecommend(goodsRecommened);
                    updateList();
                    break;
                case 1:
                    GoodNewBeanInterFace goodNewBeanInterFace = GoodNewBeanFactory.createGoodNewBean();
                    String jsonStr = msg.getData().getString("response");
                    //处理单个商品详情
                    try {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        String error = jsonObject.getString("error");
                        // Error "0" parses rows into goodsBean, sets the collect icon and builds
                        // the page. Error "10" means the item is off sale and closes the page. Any
                        // other code leaves the page unchanged.
                        if (error.equals("0")) {
                            String rescultStr = jsonObject.getString("rows");

                            //商品
                            goodsBean = goodNewBeanInterFace.getGoodNewDetail(rescultStr);
                            if (goodsBean.collect.equals("1")){
                                collectButton.setImageResource(R.drawable.colleted_red);
                                // The tag records the collected state, and collect() reads it to
                                // decide which way to toggle.
                                collectButton.setTag("1");
                            }else {
                                collectButton.setImageResource(R.drawable.no_collect_black);

                                collectButton.setTag("0");
                            }
                            showGoodsInfo();
                        } else if (error.equals("10")){
                            Toast.makeText(context,"该商品已下架",Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogUtil.showLog("商品详情数据解析出粗" + e.toString());
                    }
                    break;
                case 3:
                    // Sent 2000 ms after the open-shop popup is shown in ToQuan, so the popup
                    // closes itself.
                    if (redPacketDialog != null) {
                        redPacketDialog.dismiss();
                    }
                    break;
                case 4:
                    jsonStr = msg.getData().getString("response");
                    // Only error 0 opens the returned click_url2 through ShouTaoManager. Other
                    // replies are ignored.
                    if (JSON.parseObject(jsonStr).getInteger("error") == 0) {
                        String url1 = JSON.parseObject(jsonStr).getString("click_url2");
                        MyLogUtil.showLog("手淘链接 ----------" + url1);
                        new ShouTaoManager(QuanContentActivity.this).setUrl(url1).openTaobaoByUrl();
                    }
                    break;
                case 404: // 链接出错
                    // On the first page the retry button chooses what to reload: recommendations
                    // if the detail already arrived, otherwise the detail itself. On a later page
                    // only the paging state is rolled back, so a failed page 3 returns page to 2
                    // and the next scroll requests 3 again.
                    if (page == 1) {
                        loadingGif.setVisibility(View.GONE);
                        defaultLayout.setStatus(DefaultLayout.STATUS_NO_NET);
                        defaultLayout.setReloadEvent(new DefaultLayout.ReloadEvent() {
                            @Override
                            public void reload() {
                                if (goodsBean != null) {
                                    loadRecommend();
                                } else {
                                    loadGoodsDetail();
                                }
                            }
                        });                    } else if (loadingMore) {
                        page--;
                        loadingMore = false;
                    }

                    break;
            }
        }
    };

    /**
     * 解析推荐
     */
    private void parseRecommend(String jsonStr) {
        // Each row is turned into a GoodsBean by the factory, and null results are dropped. The
        // first page is also handed to the header. Every page is appended to items, and a non-zero
        // error appends nothing.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            String error = jsonObject.getString("error");
            ArrayList<GoodsBean> list = new ArrayList<>();
            if (error.equals("0")) {
                JSONArray jsonArray = jsonObject.getJSONArray("rows");
                GoodsBeanO goodsBeanInterface = GoodNewBeanFactory.createGoodsBean();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s = jsonArray.getString(i);
                    GoodsBean bean = goodsBeanInterface.initData(s);
                    if (bean != null) {
                        list.add((bean));
                    }
                }
                if (page == 1) {
                    headView.loadTuijan(list);
                }
                items.addAll(list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("商品出错"+e.toString());
        }
    }

    /**
     * There are three paths. If taolijin is "0", the shop opens directly. If taolijin is greater
     * than use_taolijin, for example 5 against 3, a warning shows and the link is requested only
     * when the user continues. Otherwise, for example 3 against 5, the link is requested at once
     * and a popup showing the amount closes after 2000 ms.
     */
    public void ToQuan(View v) {
        if (goodsBean == null) {
            return;
        }
        if (!goodsBean.taolijin.equals("0")) {
            // 有现金可以用的情况
            if (Double.parseDouble(goodsBean.taolijin) > Double.parseDouble(goodsBean.use_taolijin)) {
                // 说明超出现金范围
                if (useRedPacketDialog == null){
                    useRedPacketDialog = new HongbaoPopView(this);
                }
                // The warning popup is created once and reused, but its continue listener and text
                // are set again on each opening.
                useRedPacketDialog.setOnClickListenerById(R.id.tv_btn_go_on, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) { // 继续购买
                        useRedPacketDialog.dismiss();
                        // 直接打开淘宝
                        Map<String, String> param = new HashMap<>();
                        param.put("goods_id",goodsBean.goods_id);
                        if (zmSpm != null) {
                            param.put("zmspm", zmSpm);
                        }
                        InforAPIUtils.apiRequest(URLAPI.bannerGoodsOpenByTaobao, param,null,handler,4);
                    }
                });
                useRedPacketDialog.setViewText(R.id.tv_content,"本商品最多可用现金红包"+goodsBean.taolijin+"元，你当前的剩余红包金额为"+goodsBean.use_taolijin+"元，继续购买只能使用"+goodsBean.use_taolijin+"元红包哦~");
                useRedPacketDialog.showPopupWindow();
            } else {
               // 直接转链淘宝直接打开
                Map<String, String> param = new HashMap<>();
                param.put("goods_id",goodsBean.goods_id);
                if (zmSpm != null) {
                    param.put("zmspm", zmSpm);
                }
                // The reply comes back as what 4, which opens the converted link.
                InforAPIUtils.apiRequest(URLAPI.bannerGoodsOpenByTaobao, param,null,handler,4);
                // 显示打开淘宝
                if (redPacketDialog == null) {
                    redPacketDialog = new ToAppPopView(this);
                }
                redPacketDialog.setViewText(R.id.tv_money, goodsBean.taolijin + "元");
                redPacketDialog.showPopupWindow();
                handler.sendEmptyMessageDelayed(3, 2000);
            }

        } else {
            // 直接购买 打开淘宝
            openTaobaoDirect();
        }
    }

    private void openTaobaoDirect(){
        handler.sendEmptyMessageDelayed(1500, 3);
        // Opens the shop with the product bean directly, without first requesting a converted
        // link.
        new ShouTaoManager(this).openTaobao(goodsBean);
    }

    /**
     * Reached from the header callback, which is set only after goodsBean exists. It passes
     * goods_id and num_iid to QuanTaoboActivity.
     */
    public void openTaoboActivity(){
        Intent intent = new Intent(context, QuanTaoboActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", goodsBean.goods_id);
        bundle.putString("num_iid", goodsBean.num_iid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Jumps to the header, highlights the product tab and hides the bottom bar. It then asks the
     * header to reset its first position.
     */
    public void baobei(View v) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            baobeiIndicator.setVisibility(View.VISIBLE);
            baobeiTab.setTextColor(selectedColor);
            bottomLayout.setVisibility(View.GONE);
            detailsIndicator.setVisibility(View.GONE);
            detailsTab.setTextColor(normalColor);
            tuijianIndicator.setVisibility(View.GONE);
            tuijianTab.setTextColor(normalColor);
            headView.reloadFirstPosition();
        }
    }

    public void details(View v) {
        MyLogUtil.showLog("定位到详情");
        if (recyclerView != null) {
            MyLogUtil.showLog("定位到详情");
            bottomLayout.setVisibility(View.VISIBLE);
            // Aligns position 2, the first item after the header and first image, to the top of
            // the list.
            layoutManager.scrollToPositionWithOffset(2,0);
            baobeiIndicator.setVisibility(View.GONE);
            baobeiTab.setTextColor(normalColor);
            detailsIndicator.setVisibility(View.VISIBLE);
            detailsTab.setTextColor(selectedColor);
            tuijianIndicator.setVisibility(View.GONE);
            tuijianTab.setTextColor(normalColor);
        }
    }

    /**
     * Tab taps scroll to picCount + 3, and the header's more event, which passes null, scrolls to
     * picCount + 16. With picCount 5 these are positions 8 and 21, which are only brought into
     * view, not aligned to the top.
     */
    public void tuijian(View v) {
        if (recyclerView != null && picCount != null) {
            bottomLayout.setVisibility(View.VISIBLE);
            MyLogUtil.showLog("滚动到底部推荐" + picCount + "3");
            if (v == null) {
                recyclerView.scrollToPosition(picCount + 16);
            } else {
                recyclerView.scrollToPosition(picCount + 3);
            }
            baobeiIndicator.setVisibility(View.GONE);
            detailsIndicator.setVisibility(View.GONE);
            tuijianIndicator.setVisibility(View.VISIBLE);
            baobeiTab.setTextColor(normalColor);
            detailsTab.setTextColor(normalColor);
            tuijianTab.setTextColor(selectedColor);


        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_content_quan);
        context = this;
        items = new ArrayList<>();
        // 初始化view
        initViews();
        // 加载信息详情
        loadGoodsDetail();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Checks the clipboard again on every resume, including the first one after onCreate.
        checkClipboard();
    }

    public void h5(View v) {
        // Opens the rules page in H5SimpleActivity with type 8 and a fixed title.
        Intent intent = new Intent(context, H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", URLAPI.quanguizheUrl);
        bundle.putInt("type", 8);
        bundle.putString("title", "活动规则");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void share(View v) { // 邀请
        if (goodsBean == null) {
            return;
        }
        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", "tuijian");
        // The product id is appended as goods_id to the invite share URL base.
        bundle.putString("url", URLAPI.yaoqingfenxiang + "goods_id=" + goodsBean.goods_id);
        bundle.putString("title", "创建分享");
        intent.putExtras(bundle);
        startActivity(intent);

    }

    public void myShare(View v) {
        if (goodsBean == null) {
            return;
        }
        // Closes the small action menu before opening the share screen with the product's link,
        // image, title and text.
        btnLayout.setVisibility(View.GONE);
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("url", goodsBean.H5_clickUrl);
        intent.putExtra("pic", goodsBean.pict_url);
        intent.putExtra("title", goodsBean.shareTitle);
        MyLogUtil.showLog("分享文案——" + goodsBean.shareText);
        intent.putExtra("text", goodsBean.shareText);
        context.startActivity(intent);
    }

    public void collect(View v) { // 收藏
        if (goodsBean == null) {
            return;
        }
        // Toggles from the tag set by the detail reply and updates the icon and bean before the
        // request returns. The request has no handler, so its result is not checked.
        if (collectButton.getTag().toString().equals("1")) {
            collectButton.setImageResource(R.drawable.no_collect);
            collectButton.setTag("0");
            goodsBean.collect = "0";
        } else {
            Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
            collectButton.setImageResource(R.drawable.colleted_red);
            collectButton.setTag("1");
            goodsBean.collect = "1";
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", goodsBean.goods_id);
        InforAPIUtils.apiRequest(URLAPI.confirmCollect,param,null,null);
    }

    public void openBtn(View v) { // 打开或者关闭功能
        // Shows the small action menu when it is hidden and hides it otherwise. myShare and
        // history also close it.
        if (btnLayout.getVisibility() == View.GONE) {
            btnLayout.setVisibility(View.VISIBLE);
        } else {
            btnLayout.setVisibility(View.GONE);
        }
    }

    public void top(View v) { // 回到顶部
        // Hides the back-to-top button and jumps to the header.
        topButton.setVisibility(View.GONE);
        recyclerView.scrollToPosition(0);
    }

    public void history(View v) {
        // Closes the action menu and opens the browsing history screen.
        btnLayout.setVisibility(View.GONE);
        Intent intent = new Intent(context, HistoryActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
