/*
 * Shows a paged two-column grid of goods, optionally narrowed by an "id" extra. onCreate sets up
 * the views and requests page 1, and each reply comes back through the handler to handleResponse.
 * handleResponse appends that page's goods to items, builds the adapter on the first reply and
 * notifies it on later ones. Once the adapter exists, scrolling near the end calls loadData for
 * the next page, while canLoadMore holds off new requests until a reply has been handled. items
 * mixes GoodsBean rows with an Integer 0 marker and a trailing Boolean true.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.Myadapter.MustBuyAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MustBuyActivity extends Activity {
    private MustBuyAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<Object> items;
    private Context context;
    private ImageView topButton;
    private GridLayoutManager layoutManager;
    private boolean headerAdded = false;
    private boolean canLoadMore = true;
    private String targetId;
    /**
     * Created on the main thread while the activity is constructed, so replies with what 0 are
     * handled on the UI thread and change items and the adapter there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                handleResponse(msg.getData().getString("response"));
            }
        }
    };

    private int pageIndex = 0;

    private void loadData() {
        MyLogUtil.showLog("今日必买" + targetId);
        // The page number goes up before sending, so the first call asks for p=1 and each later
        // call asks for the next page, whether or not earlier pages succeeded.
        pageIndex++;
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("p", Integer.toString(pageIndex));
        if (targetId != null) {
            paramMap.put("id", targetId);
        }
        InforAPIUtils.apiVolleyRequest(URLAPI.mustBuyURL, paramMap, null, handler, 0);
    }

    private void handleResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.optString("error").equals("0")) {
                JSONArray dataArrays = responseObject.optJSONArray("rows1");
                JSONArray dataArrayRecommand = responseObject.optJSONArray("rows2");
                GoodsBeanO factory = ActivityFactory.createGoodsBean();
                // Drops the Boolean true footer that the previous reply appended, so the new goods
                // land before a single footer at the end.
                if (!items.isEmpty())
                    items.remove(items.size() - 1);
                int i = 0;
                for (; i < dataArrays.length(); i++) {
                    GoodsBean bean = factory.initData(dataArrays.getString(i));
                    items.add(bean);
                }
                if (dataArrayRecommand.length() > 0) {
                    if (!headerAdded) {
                        // add(0) appends an Integer 0 after the rows1 goods rather than inserting
                        // at index 0, and headerAdded limits the list to one such marker, placed
                        // ahead of the first rows2 goods.
                        items.add(0);
                        headerAdded = true;
                    }
                    for (i = 0; i < dataArrayRecommand.length(); i++) {
                        GoodsBean bean = factory.initData(dataArrayRecommand.getString(i));
                        items.add(bean);
                    }
                }
                // This trailing true is removed again at the start of the next successful page.
                items.add(true);
                //通知adapter适配器更新数据
                if (adapter == null)
                    setupAdapter();
                else
                    adapter.notifyDataSetChanged();
            } else {
                // A non-zero error on the very first reply still builds the adapter and adds a
                // footer, and then the adapter's reachedEnd flag is set for every failed page.
                if (adapter == null) {
                    setupAdapter();
                    items.add(true);
                }
                adapter.reachedEnd = true;
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Adds a footer only when one is not already last, so a parse failure never stacks two
            // trues.
            if (items.isEmpty() || !Boolean.TRUE.equals(items.get(items.size() - 1)))
                items.add(true);
            if (adapter == null)
                setupAdapter();
            else
                adapter.notifyDataSetChanged();
        }
        // Reset after every handled reply, success or failure, which lets the next scroll near the
        // end send another request.
        canLoadMore = true;
    }

    private void setupAdapter() {
        adapter = new MustBuyAdapter(context, items);
        adapter.activity = this;
        //根据Item的类型设置其在GridLayout中的占用空间
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == 0 || type == 3) //类型为0或3的条目占满两列
                    return 2;
                else return 1;
            }
        });
        // The scroll listener is attached only here, so paging waits for the first reply, and
        // setupAdapter runs once because adapter is non-null afterwards.
        setScrollListener();
        //设置RecyclerView 适配器,设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        topButton = findViewById(R.id.iv_top);
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶按钮
                topButton.setVisibility(View.GONE);
                recyclerView.scrollToPosition(0);
            }
        });

    }


    private void setScrollListener() {
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                MyLogUtil.showLog("加载更多" + canLoadMore);
                // Loads when the last visible position falls among the final three items: with 20
                // items, position 17 or more triggers. Clearing canLoadMore first stops repeated
                // scroll events from sending the same request again.
                if (lastVisibleItemPosition > adapter.getItemCount() - 4) {
                    MyLogUtil.showLog("加载更多1" + canLoadMore);
                    if (canLoadMore) {
                        canLoadMore = false;
                        loadData();
                    }
                }
                if (lastVisibleItemPosition > 4)//当某个条目大于4时则认为顶部不可见 显示置顶按钮
                    topButton.setVisibility(View.VISIBLE);
                else topButton.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_must_buy);
        context = this;
        Intent intent = getIntent();
        targetId = intent.getStringExtra("id");
        initViews();
        // items is created before the first request, so the handler always finds a list to fill.
        items = new ArrayList<>();
        loadData();
    }

    public void previous(View view) {
        finish();
    }
}
