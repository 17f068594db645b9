/*
 * Shows one store's header and a two-column grid of its goods, loaded page by page from the
 * network. initData fills the header from intent extras, creates the adapter and its load-more
 * listener, and requests the first page. loadGoods sends the request; the handler receives what 1
 * with the response text, or 404, and passes successful responses to showGoods. showGoods either
 * replaces the grid (page 1) or appends to it. The shared page counter is raised before each
 * load-more request and lowered again when that request fails.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.StoreDetailsAdatper;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.GoodsImpl;
import com.brataren.activitys.utils.NetRequestUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.DefaultLayout;
import com.brataren.activitys.widget.LoadMoreFooterView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_left_btn)
    ImageView mIvLeftBtn;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_logistics)
    TextView mTvLogistics;
    @BindView(R.id.tv_service)
    TextView mTvService;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_defalut)
    DefaultLayout mViewDefalut;
    @BindView(R.id.ry_top)
    RelativeLayout ryTop;

    /**
     * Holds only the most recently parsed batch, because each successful load replaces it rather
     * than extending it.
     */
    private List<GoodsBean> goodsList;
    private StoreDetailsAdatper goodsAdapter;
    private Handler handler;

    private String salerId;
    private String goodsId;

    {
        // Created in an instance initializer, so it exists before initData issues the first
        // request.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1 is the request code passed to get() in loadGoods; 404 is treated as a network
                // failure.
                int requestCode = msg.what;
                if (requestCode == 1) {
                    Bundle bundle = msg.getData();
                    String response = bundle.getString("response");
                    showGoods(response);
                } else if (requestCode == 404) {
                    // A failed first page fills the screen with the no-network state, whose reload
                    // retries page 1. A failed later page undoes the earlier increment, e.g. page
                    // 3 fails, page returns to 2, and the next scroll asks for 3 again.
                    if (page == 1) {
                        mViewDefalut.setStatus(DefaultLayout.STATUS_NO_NET);
                    } else {
                        page--;
                        goodsAdapter.loadMoreComplete();
                        Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    public void back(View view){
        this.finish();
    }

    /**
     * The page number starts at 1 and is sent as the "p" query parameter.
     */
    private Integer page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_store_details;
    }

    @Override
    protected void initData() {
        salerId = intent.getStringExtra("saler_id");
        goodsId = intent.getStringExtra("goods_id");

        mTvDesc.setText(intent.getStringExtra("desc"));
        mTvLogistics.setText(intent.getStringExtra("logistic"));
        mTvService.setText(intent.getStringExtra("service"));
        mTvTitle.setText(intent.getStringExtra("title"));
        // The disk cache is disabled, so the logo is fetched again rather than read from disk.
        Glide.with(context).load(intent.getStringExtra("logo")).diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvLogo);
        mViewDefalut.setReloadEvent(new DefaultLayout.ReloadEvent() {
            @Override
            public void reload() {
                // Reload reuses the current page value; after a first-page failure that value is
                // still 1.
                loadGoods();
            }
        });

        goodsList = new ArrayList<GoodsBean>();
        goodsAdapter = new StoreDetailsAdatper(this, goodsList);
        goodsAdapter.setLoadMoreView(new LoadMoreFooterView());
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The increment happens before the request so loadGoods sends the next page
                // number; the 404 branch reverts it.
                page++;
                loadGoods();
            }
        });
        // Two columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(goodsAdapter);
        loadGoods();
    }

    @Override
    protected void initListener() {
    }

    private void loadGoods() {
        // The store id, goods id and page go out as query parameters, and the reply reaches the
        // handler with what set to 1.
        new NetRequestUtil(URLAPI.storeUrl).setGetParam("saler_id", salerId)
                .setGetParam("id", goodsId).setGetParam("p", Integer.toString(page)).get(handler, 1);
    }

    private void showGoods(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optInt yields 0 when "error" is absent, so a response without that key is treated as
            // success.
            int error = json.optInt("error");
            if (error == 0) {
                List<GoodsBean> goodsList = new ArrayList<GoodsBean>();
                GoodsBeanO goodsImpl = new GoodsImpl();
                JSONArray jsonArray = json.optJSONArray("rows");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each row is passed to the parser as a JSON string and becomes one GoodsBean.
                    GoodsBean bean = goodsImpl.initData(jsonArray.getString(i));
                    goodsList.add(bean);
                }

                // An empty first page shows the no-data state. An empty later page takes the else
                // branch and appends nothing.
                if (page == 1 && goodsList.isEmpty()) {
                    mViewDefalut.setStatus(DefaultLayout.STATUS_NO_DATA);
                } else {
                    this.goodsList = goodsList;
                    // Page 1 replaces the adapter's data, which also resets the grid after a
                    // reload; later pages append.
                    if (page == 1) {
                        goodsAdapter.setNewData(goodsList);
                    } else {
                        goodsAdapter.addData(goodsList);
                    }
                    goodsAdapter.notifyDataSetChanged();
                    goodsAdapter.loadMoreComplete();
                    // The status overlay is hidden once any goods are shown.
                    mViewDefalut.setVisibility(View.GONE);
                }
            } else {
                // A non-zero error stops further load-more requests; only on page 1 is the empty
                // state shown as well.
                goodsAdapter.loadMoreEnd(false);
                if (page == 1) {
                    mViewDefalut.setStatus(DefaultLayout.STATUS_NO_DATA);
                }
            }
        } catch (JSONException e) {
            // A parse failure is handled the same way as a server error.
            e.printStackTrace();
            goodsAdapter.loadMoreEnd(false);
            if (page == 1) {
                mViewDefalut.setStatus(DefaultLayout.STATUS_NO_DATA);
            }
        }
    }
}
