/*
 * Shows a two-column grid of goods for one category, fetched page by page, with sort buttons,
 * hot-keyword chips and pull-to-refresh. Every fetch goes through loadGoodsList, and the reply
 * comes back to the handler as message 100. The handler passes it to parseGoodsResponse, which
 * fills goodsList, and then to setupAdapter, which binds or refreshes the list. The fields page,
 * canLoadMore and sortOrder are shared by the scroll listener, the sort handlers and the refresh
 * path. Any of these can reset page to 1 before asking for data again.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.Myadapter.GoodContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.SearchResultActivity;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodContentActivity extends Activity {

    private TextView title, xin, sales, zhekou, jiage;
    private RecyclerView recyclerView;
    private SuperSwipeRefreshLayout refreshLayout;
    private GifView gifView;
    /**
     * Holds GoodsBean rows followed by a single Boolean true marker; each successful parse removes
     * the old marker before appending, so at most one marker sits at the end.
     */
    private ArrayList<Object> goodsList;
    private GoodContentAdapter adapter;
    private Context context;
    private String method, cateId;
    /**
     * Gate for next-page requests: cleared when a load-more starts, set again by setupAdapter,
     * message 404, a JSON error or jiageSelect; while false, reaching the bottom requests nothing.
     */
    private boolean canLoadMore = true;

    private int page = 1;//请求数据的页码

    /**
     * Sent as the "order" parameter: shangxin sets "1", xiaoliang "4", zhekou "5", and jiage
     * alternates "2" and "3"; userId stays "0" only until onCreate overwrites it.
     */
    private String sortOrder = "1", userId = "0";
    private RelativeLayout ryContent;
    private LinearLayout lyNoData, lyUpdateIng, lyNoUpdate, lyUpdateEnd, lySelect;
    private int jiageColor, hintColor;
    private ImageView jiageImg, topBtn;
    private GridLayoutManager layoutManager;
    /**
     * What-code that onRefresh posts to handler so the reload runs as a handler message.
     */
    private static final int REFRESH = 200;
    private LinearLayout hot_layout;
    private HorizontalScrollView hsv_hot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_good_content);
        context = this;
        userId = UserInforUtil.getUserInfo().id;
        initView();
        layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        goodsList = new ArrayList<>();
        // The intent must carry a "title" extra, since name.equals throws on a missing one.
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("title");
        // For this fixed title the sort bar is hidden, so the list can only be shown in the
        // default order.
        if (name.equals("猜你喜欢")) {
            MyLogUtil.showLog("猜你喜欢");
            lySelect.setVisibility(View.GONE);
        }
        title.setText(name);
        cateId = bundle.getString("cate_id");
        method = bundle.getString("method");
        MyLogUtil.showLog("method---->" + method);
        MyLogUtil.showLog("cate_id---->" + cateId);
        MyLogUtil.showLog("title---->" + name);
        // First request uses page 1 and sortOrder "1"; the result arrives later through handler
        // message 100.
        loadGoodsList();
    }


    /**
     * On the first call this creates the adapter, the span rules and the scroll listener; on later
     * calls it only refreshes the existing adapter over the same goodsList. It always ends by
     * reopening canLoadMore for the next scroll.
     */
    private void setupAdapter() {

        if (adapter == null) {
            adapter = new GoodContentAdapter(this, goodsList);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 0, 4 or -1 span both columns (2); every other type,
                    // including 1, 2 and 3, takes one column. For example, type 4 gives 2 and type
                    // 7 gives 1.
                    return (adapter.getItemViewType(position) != 0 && (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 2 || adapter.getItemViewType(position) == 3 || (adapter.getItemViewType(position) != 4 && adapter.getItemViewType(position) != -1))) ? 1 : 2;
                }
            });

            // The size includes the trailing marker, so a first page of 5 rows gives a size of 6,
            // which is under 7, and the end is flagged at once.
            if (page == 1 && goodsList.size() < 7) {
                adapter.reachedEnd = true;
            }
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            MyLogUtil.showLog("执行店6");
            recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        MyLogUtil.showLog("不滚动状态");

                    } else {
                        layoutManager.findLastVisibleItemPosition();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The top button appears once the last visible position passes 4, so from the
                    // sixth item on.
                    int lastPositon = layoutManager.findLastVisibleItemPosition();
                    MyLogUtil.showLog("最后一个项目" + lastPositon);
                    if (lastPositon > 4) {
                        topBtn.setVisibility(View.VISIBLE);
                    } else {
                        topBtn.setVisibility(View.GONE);
                    }

                    // 向上拖动到最后一项时加载下一页
                    if (dy > 0) {
                        // Only a downward scroll (dy > 0) that shows the final adapter position
                        // triggers a load. canLoadMore is cleared before page++, so repeated
                        // onScrolled calls during the same fling send a single request.
                        if (lastPositon == adapter.getItemCount() - 1) {
                            if (canLoadMore) {
                                canLoadMore = false;
                                page++;
                                loadGoodsList();
                                MyLogUtil.showLog("加载更多1");
                            }

                        }
                    }
                }
            });
        } else {
            // Reuse path: for page 1 the end flag is recomputed, and the view jumps back to the
            // top because the list was replaced by a new sort or a refresh.
            if (page == 1) {
                adapter.reachedEnd = goodsList.size() < 7;
            }
            adapter.notifyDataSetChanged();
            gifView.setVisibility(View.GONE);
            if (page == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
        // Runs on both paths, so the next bottom-reach can request another page.
        canLoadMore = true;
    }

    /**
     * Shared reset for every sort button: all labels are dimmed and the arrow is set to its
     * default, page returns to 1, and the loading gif is shown. Each caller then highlights its
     * own label and reloads.
     */
    private void jiageSelect() {
        xin.setTextColor(hintColor);
        sales.setTextColor(hintColor);
        zhekou.setTextColor(hintColor);
        jiage.setTextColor(hintColor);
        jiageImg.setImageResource(R.drawable.jiantou_moren);
        page = 1;
        gifView.setVisibility(View.VISIBLE);
        canLoadMore = true;
    }

    private void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        xin = (TextView) findViewById(R.id.tv_shangxin);
        sales = (TextView) findViewById(R.id.tv_xiaoliang);
        zhekou = (TextView) findViewById(R.id.tv_zhekou);
        jiage = (TextView) findViewById(R.id.tv_jiage);
        jiageImg = (ImageView) findViewById(R.id.iv_jiage);
        ryContent = (RelativeLayout) findViewById(R.id.ry_content);
        lyNoData = (LinearLayout) findViewById(R.id.ly_no_data);
        lySelect = (LinearLayout) findViewById(R.id.ly_select);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        jiageColor = context.getResources().getColor(R.color.pirce);
        hintColor = context.getResources().getColor(R.color.colorb0b0b0);
        gifView = (GifView) findViewById(R.id.gif);
        gifView.setMovieResource(R.drawable.gif2);
        refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        // The pull-to-refresh header is a separate inflated layout. Its three status rows and its
        // own gif are looked up inside it, not in the activity layout.
        View refresh = LinearLayout.inflate(context, R.layout.refresh_home, null);
        hsv_hot = (HorizontalScrollView) findViewById(R.id.sc_hot);
        hot_layout = (LinearLayout) findViewById(R.id.ly_hotkey);
        topBtn = (ImageView) findViewById(R.id.iv_top);
        lyUpdateIng = (LinearLayout) refresh.findViewById(R.id.lr_update_ing);
        lyNoUpdate = (LinearLayout) refresh.findViewById(R.id.lr_update_befer);
        lyUpdateEnd = (LinearLayout) refresh.findViewById(R.id.lr_update_end);
        refreshLayout.setHeaderView(refresh);
        GifView gifView = (GifView) refresh.findViewById(R.id.gif);
        gifView.setMovieResource(R.drawable.gif);
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int y) {
                // Below 200 px of pull, if a refresh has just finished (once is true), the "done"
                // row shows for two callbacks. Then once and the counter reset, and later small
                // pulls show the "pull" row. For example, counts go 1, then 2, and on 2 once
                // becomes false. At 200 or more the "release" row shows.
                if (y<200) {
                    if (once) {
                        MyLogUtil.showLog("正在刷新");
                        refreshDoneShownCount++;
                        lyUpdateEnd.setVisibility(View.VISIBLE);
                        lyNoUpdate.setVisibility(View.GONE);
                        lyUpdateIng.setVisibility(View.GONE);
                        if (refreshDoneShownCount==2){
                            once=false;
                            refreshDoneShownCount=0;
                        }
                    } else {
                        lyNoUpdate.setVisibility(View.VISIBLE);
                        lyUpdateEnd.setVisibility(View.GONE);
                        lyUpdateIng.setVisibility(View.GONE);
                        MyLogUtil.showLog("下拉刷新");
                    }

                } else {
                    MyLogUtil.showLog("松开刷新");
                    lyUpdateIng.setVisibility(View.VISIBLE);
                    lyNoUpdate.setVisibility(View.GONE);
                    lyUpdateEnd.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPullEnable(boolean touching) {
            }

            @Override
            public void onRefresh() {
                MyLogUtil.showLog("正在刷新onRefresh");
                once = false;
                // The reload is posted to handler, which stops the spinner, sets once and loads
                // page 1.
                handler.sendEmptyMessage(REFRESH);
                lyUpdateEnd.setVisibility(View.VISIBLE);
                lyNoUpdate.setVisibility(View.GONE);
                lyUpdateIng.setVisibility(View.GONE);
            }
        });

        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topBtn.setVisibility(View.GONE);
                // Jumps straight to the first item and hides the button; the scroll listener shows
                // it again past position 4.
                recyclerView.scrollToPosition(0);
            }
        });

    }

    /**
     * once is set after a refresh completes so the header briefly keeps showing its done state;
     * refreshDoneShownCount counts those shows, up to 2.
     */
    private boolean once = false;
    private int refreshDoneShownCount = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH:
                    refreshLayout.setRefreshing(false);
                    once = true;
                    MyLogUtil.showLog("收到刷新信息");
                    page = 1;
                    loadGoodsList();
                    break;
                // Success path: the raw reply is read from the message's "response" string. The
                // adapter is only touched when parsing reports new rows.
                case 100:
                    String response = msg.getData().getString("response");
                    if (parseGoodsResponse(response)) {
                        setupAdapter();
                        gifView.setVisibility(View.GONE);
                    }
                    break;
                // Failure path: the page increment from a load-more is undone (page 1 is never
                // lowered), and the gate is reopened so the same page can be asked for again.
                case 404:
                    if (page > 1) {
                        page--;
                    }
                    canLoadMore = true;
                    gifView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Builds the request parameters from the current method, sortOrder, cateId and page, plus
     * stored user values. The request is sent with handler and the what-code 100, which
     * handleMessage reads.
     */
    private void loadGoodsList() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("method", method);
        map.put("order", sortOrder);
        map.put("uid", userId);
        map.put("cate_id", cateId);
        map.put("i", "1");
        map.put("p", Integer.toString(page));
        map.put("sType", "1");
        String idfa = SharePrefrenceUtil.get(context, "idfa");
        map.put("idfa", idfa);
        String nickname = SharePrefrenceUtil.get(context, "nickname");
        map.put("nickname", nickname);
        map.put("userid", SharePrefrenceUtil.get(context, "userid"));


        InforAPIUtils.apiVolleyRequest(URLAPI.GetSecGoodsListByMethod, map, null, handler, 100);

    }

    /**
     * Returns true only when error is "0" and rows were appended. On a false result handleMessage
     * skips setupAdapter. A missing "error" key throws into the catch below.
     */
    private boolean parseGoodsResponse(String result) {
        try {
            MyLogUtil.showLog("执行店0");
            JSONObject jsonData = new JSONObject(result);
            JSONArray products = null;
            String error = jsonData.getString("error");
            if (page == 1) {
                // A first-page reply replaces everything: the old rows and hot-key chips are
                // dropped before the new ones are built from "hot_key".
                goodsList.clear();

                hot_layout.removeAllViews();
                if (hot_layout.getChildCount() == 0) {
                    showHotKeys(jsonData.getString("hot_key"));
                }

            }

            if (error.equals("0")) {
                products = jsonData.getJSONArray("rows");
                GoodsBeanO goodsBeanO = GoodNewBeanFactory.createGoodsBean();

                //获取列表的最后一项,判断是否占位用
                if (!goodsList.isEmpty()) {
                    // Drops the previous marker so the new rows follow the old rows directly and
                    // only one marker ends the list.
                    Object o = goodsList.get(goodsList.size() - 1);
                    if (o instanceof Boolean) {
                        MyLogUtil.showLog("执行店1");
                        goodsList.remove(goodsList.size() - 1);
                    }
                }
                for (int i = 0; i < products.length(); i++) {
                    GoodsBean bean = goodsBeanO.initData(products.getString(i));
                    goodsList.add(bean);
                }//占位
                // The single trailing marker; with 3 new rows on an empty list the size becomes 4.
                goodsList.add(true);
                MyLogUtil.showLog("执行店2");
                return true;
            } else if (error.equals("10")) {
                if (page == 1) {
                    lyNoData.setVisibility(View.VISIBLE);
                    ryContent.setVisibility(View.GONE);
                    lySelect.setVisibility(View.GONE);
                    return false;
                } else {//到了最后一页
                    if (adapter != null) {
                        adapter.reachedEnd = true;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (JSONException e) {
            MyLogUtil.showLog("商品数据出错" + e.toString());
            e.printStackTrace();
            // On bad JSON the gate is reopened and the gif hidden, because the handler does
            // nothing more when false is returned.
            canLoadMore = true;
            gifView.setVisibility(View.GONE);
        }

        // Reached for error "10" and for any other error value; on page 1 the list has already
        // been cleared.
        return false;
    }

    public void back(View view) {
        finish();
    }

    /**
     * jiageSelect must run first, since it resets page to 1 before the request with the new order.
     */
    public void shangxin(View view) {
        jiageSelect();
        xin.setTextColor(jiageColor);

        sortOrder = "1";
        loadGoodsList();
    }

    public void xiaoliang(View view) {
        jiageSelect();
        sales.setTextColor(jiageColor);
        sortOrder = "4";
        loadGoodsList();
    }

    public void zhekou(View view) {
        jiageSelect();
        zhekou.setTextColor(jiageColor);
        sortOrder = "5";
        loadGoodsList();
    }

    //点击价格
    public void jiage(View view) {
        jiageSelect();
        jiage.setTextColor(jiageColor);
        // The view tag holds the next order to send. A tag of "2" sends "2", stores "3" and shows
        // the down arrow; the next tap sends "3" and stores "2" again. Any other tag leaves
        // sortOrder unchanged but still reloads.
        String order = view.getTag().toString();

        if (order.equals("2")) {
            view.setTag("3");
            jiageImg.setImageResource(R.drawable.jiantou_buttom);
            sortOrder = order;
        } else if (order.equals("3")) {
            view.setTag("2");
            jiageImg.setImageResource(R.drawable.jiantou_up);
            sortOrder = order;
        }
        loadGoodsList();
    }

    /**
     * Parses a JSON array of keyword strings into one chip per entry; an empty array hides the
     * whole strip. A parse error is only logged, so the list still loads.
     */
    private void showHotKeys(String response) {
        try {
            JSONArray keyArray = new JSONArray(response);

            if (keyArray.length() > 0) {
                hot_layout.setVisibility(View.VISIBLE);
                hsv_hot.setVisibility(View.VISIBLE);
                hot_layout.removeAllViews();
            } else {
                hot_layout.setVisibility(View.GONE);
                hsv_hot.setVisibility(View.GONE);

            }
            for (int i = 0; i < keyArray.length(); i++) {
                View view = LinearLayout.inflate(context, R.layout.item_hot_key, null);
                TextView key_hot = (TextView) view.findViewById(R.id.tv_hot);
                key_hot.setText(keyArray.getString(i));
                key_hot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chip's own text is the search term passed as "key" to
                        // SearchResultActivity.
                        String key = ((TextView) v).getText().toString();
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key", key);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
                hot_layout.addView(view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogUtil.showLog("热词出错" + e.toString());
        }
    }

}
