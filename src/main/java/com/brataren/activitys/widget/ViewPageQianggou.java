/*
 * Shows a pull-to-refresh, single-column list of goods and keeps a host-supplied title bar in step
 * with scrolling. getdata, initGood and pull-to-refresh all send the same request with `id=index`,
 * and the reply comes back on `handler` as message 1. From there `initDataStr` checks the error
 * code and stores `rows`. `parseGoods` then turns each element into a `GoodsBean`, sending the
 * first one to `headView` when that is set and the rest to `goods`. `updateAdapter` creates the
 * adapter and its listeners on the first pass and only refreshes it afterwards, so `mActivity`,
 * `headView`, `isqiantou` and the title-bar views must be assigned before the first reply arrives.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.Myadapter.TequanQiangGouAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewPageQianggou extends LinearLayout {

    /**
     * Set only by the (Activity, String) constructor; with the other constructors it stays null
     * and is passed as null to the adapter.
     */
    public Activity mActivity;

    /**
     * Raw JSON array text from the last reply whose error was "0"; `initGood` treats null as
     * "nothing fetched yet".
     */
    public String rows;
    /**
     * `parseGoods` clears and refills this one instance instead of replacing it, and this is the
     * list handed to the adapter.
     */
    private List<GoodsBean> goods;
    public boolean newData = false;//判断是否有新商品
    private TequanQiangGouAdapter adapter;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    private ImageView ivTop;
    /**
     * If non-null before the first parse, it receives the first good and becomes the adapter's
     * header; setting it after the adapter exists has no effect on the header.
     */
    public HeadTeQuanView headView;    //商品头部
    /**
     * Read only when the adapter is constructed, so changing it later does not reach an existing
     * adapter.
     */
    public boolean isqiantou = true;

    /**
     * The scroll listener uses `iv_left_btn` as its switch: once that is non-null, `iv_top_bg` and
     * `iv_wenhao` are also updated, so the host assigns all three together.
     */
    public TextView tv_title;
    public ImageView iv_left_btn;//左边返回键
    public ImageView iv_wenhao;//右边问号
    public ImageView iv_top_bg;

    private Context context;
    /**
     * Sent as the "id" parameter on both the first load and every refresh.
     */
    public int index = 0;//请求参数id
    private SuperSwipeRefreshLayout swipeRefresh;

    /**
     * Copied onto every parsed `GoodsBean`; it stays empty unless the Activity constructor
     * supplied it.
     */
    private String flag = "";


    /**
     * Message codes: 1 carries the reply under the "response" key (1 is the code passed to
     * `apiVolleyRequest`), 2 comes from pull-to-refresh, and 404 shows a network-error toast.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String str = msg.getData().getString("response");
                    //解析数据
                    initDataStr(str);
                    break;
                case 2:
                    //下拉刷新
                    swipeRefresh.setRefreshing(false);
                    MyLogUtil.showLog("收到刷新信息");
                    Map<String, String> map = new HashMap<>();
                    map.put("id", index + "");
                    // Same request as `getdata`; its reply comes back as message 1 and replaces
                    // `goods` through `parseGoods`.
                    InforAPIUtils.apiVolleyRequest(URLAPI.getIntegralPoint, map, null, handler, 1);
                    break;
                case 404:
                    Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    public interface ToEndEvent {
        void onToEnd(int index);
    }

    public ToEndEvent toEndEvent;


    /**
     * The only constructor that records the host Activity and the flag stamped onto each good.
     */
    public ViewPageQianggou(Activity activity, String flag) {
        super(activity);
        mActivity = activity;
        this.flag = flag;
        initView(activity);
    }

    public ViewPageQianggou(Context context) {
        super(context);
        initView(context);
    }

    public ViewPageQianggou(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViewPageQianggou(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ViewPageQianggou(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The first call builds the adapter and calls `setListeners`, so click and scroll listeners
     * are attached exactly once; later calls only notify the adapter of changes.
     */
    private void updateAdapter() {
        if (adapter == null) {
            adapter = new TequanQiangGouAdapter(mActivity, goods, isqiantou);
            if (headView != null) {
                adapter.setHeaderView(headView);
            }
            MyLogUtil.showLog("数量" + goods.size());
            recyclerView.setAdapter(adapter);
            setListeners();
        } else {
            adapter.notifyDataSetChanged();
        }
        MyLogUtil.showLog("更新数据");
        newData = true;
    }


    //解析商品数据
    private void parseGoods() {
        // If `rows` is not a JSON array, the constructor throws before `goods.clear()`, so the old
        // list and the adapter stay untouched.
        try {
            JSONArray array = new JSONArray(rows);
            goods.clear();
            for (int i = 0; i < array.length(); i++) {
                GoodsBean good = JSON.parseObject(array.getString(i), GoodsBean.class);
                if (good != null) {
                    MyLogUtil.showLog(i + "标记   " + flag);
                    good.flag = flag;
                    // With a header, element 0 is kept out of `goods`, so 5 elements give 4 list
                    // rows. Null results are skipped, but the header is still chosen by index 0,
                    // so a null first element means no header update.
                    if (headView != null && i == 0) {
                        /**
                         * 第一个商品加载到头部
                         */
                        headView.loadData(good, null);
                    } else {
                        goods.add(good);
                    }
                }
            }
            updateAdapter();
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("商品解析错误" + e.toString());
        }
    }

    private void initView(Context context) {
        this.context = context;
        LinearLayout.inflate(context, R.layout.view_page_qianggou, this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivTop = (ImageView) findViewById(R.id.iv_top);
        swipeRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);

        // The refresh header is inflated with no parent and handed to `swipeRefresh`, not added to
        // this layout.
        View headerView = LinearLayout.inflate(context, R.layout.refresh_home, null);
        swipeRefresh.setHeaderView(headerView);
        GifView gif = (GifView) headerView.findViewById(R.id.gif);
        gif.setMovieResource(R.drawable.gif);

        swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        // A grid with span count 1 is a plain vertical list; the scroll listener reads its first
        // and last visible positions from this manager.
        layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Created at the end of construction, before any reply can be parsed.
        goods = new ArrayList<GoodsBean>();
    }

    /**
     * Asynchronous: nothing changes here, and the result arrives later on `handler` as message 1.
     */
    public void getdata() {
        Map<String, String> map = new HashMap<>();
        map.put("id", index + "");
        InforAPIUtils.apiVolleyRequest(URLAPI.getIntegralPoint, map, null, handler, 1);
    }

    /**
     * Only an "error" value of "0" leads to parsing; any other value, or a missing key, leaves the
     * list as it is.
     */
    public void initDataStr(String str) {

        try {
            JSONObject entity = new JSONObject(str);
            String errorcode = entity.optString("error");
            if (errorcode.equals("0")) {
                // 获取数据
                rows = entity.optString("rows");
                parseGoods();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setListeners() {

        //点击回到顶部
        ivTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap hides the button and resets the title to white on the gradient background
                // before scrolling.
                ivTop.setVisibility(GONE);
                if (tv_title != null) {
                    tv_title.setTextColor(Color.rgb(255, 255, 255));
                }
                if (iv_top_bg != null) {
                    iv_top_bg.setImageResource(R.drawable.head_bg_jianbian);
                }
                toTop();
            }
        });
        MyLogUtil.showLog("总数" + adapter.getItemCount());
        //recyclerView滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Positions are adapter positions, so with a header, position 0 is the header row.
                int position = layoutManager.findFirstVisibleItemPosition();   //第一个可见的位置
                int lastPosition = layoutManager.findLastVisibleItemPosition();   //最后一个可见的位置

                // When the last row is visible, only the button is hidden; the title bar keeps
                // whatever state it had.
                if (lastPosition == adapter.getItemCount() - 1) {
                    ivTop.setVisibility(GONE);
                } else {
                    //获取高度
                    View firstChild = layoutManager.getChildAt(0);//获取可视的第一个view
                    int itemHeight = firstChild.getHeight();//获取ITEM高度
                    //拖动的距离
                    int move = (position + 1) * itemHeight - layoutManager.getDecoratedBottom(firstChild);

                    // The button appears once the last visible position reaches 6.
                    if (lastPosition < 6) {
                        MyLogUtil.showLog("关闭会定会");
                        if (ivTop != null) {
                            ivTop.setVisibility(GONE);
                        }
                    } else {
                        MyLogUtil.showLog("打开会定会");
                        if (ivTop != null) {
                            ivTop.setVisibility(VISIBLE);
                        }
                    }


                    if (iv_left_btn == null) return;
                    // `move` 0 means the list is at its top: opaque gradient, white title and
                    // white icons.
                    if (move == 0) {
                        iv_top_bg.setImageResource(R.drawable.head_bg_jianbian2);
                        if (tv_title != null) {
                            MyLogUtil.showLog("设置颜色");
                            tv_title.setTextColor(Color.rgb(255, 255, 255));
                        }
                        iv_top_bg.setAlpha(1f);
                        iv_left_btn.setImageResource(R.drawable.back_w);
                        iv_wenhao.setImageResource(R.drawable.wen_w);
                    } else if (move < 300) {
                        iv_top_bg.setImageResource(R.drawable.shape_white_null);
                        iv_left_btn.setImageResource(R.drawable.back_l);
                        iv_wenhao.setImageResource(R.drawable.wen_b);
                        iv_top_bg.setAlpha(dy * 0.01f);
                    } else {
                        // At 300 or more, alpha is `move*0.01` (300 gives 3.0), and the images are
                        // left as the previous branch set them.
                        iv_top_bg.setAlpha(move * 0.01f);
                    }
                    if (tv_title != null) {
                        MyLogUtil.showLog("颜色值" + (255 - position * 10));
                        // The title turns black once `lastPosition` passes 3; only the top (`move`
                        // 0) branch or a tap on `ivTop` makes it white again.
                        if (lastPosition > 3) {
                            tv_title.setTextColor(Color.rgb(0, 0, 0));
                        }
                    }
                }


            }
        });
    }


    //初始化商品的数据
    public void initGood() {
        // A null `rows` starts a fetch; stored rows with an empty list are parsed again; otherwise
        // nothing happens.
        if (rows == null) {
            //商品数据走异步请求
            getdata();
        } else if (goods.isEmpty()) {
            parseGoods();
        }

    }

    public void toTop() {
        MyLogUtil.showLog("回到顶部");
        // Scrolling is skipped while `goods` is empty.
        if (!goods.isEmpty()) {
            MyLogUtil.showLog("回到顶部2");
            recyclerView.scrollToPosition(0);
        }
    }


}
