/*
 * Brand coupon card that shows a brand header (time, intro, coupon text, logo, background) above a
 * single horizontal row of the brand's goods, ending in a go-more footer. Every constructor runs
 * initViews, which inflates the layout, sets up the RecyclerView and builds the footer once.
 * loadData then takes the hosting Activity and a PinpaiNewBean. Item taps branch on login state
 * and show_type, and footer taps go through openBrandPage, which forwards the stored brand fields
 * to PinPaiActivity. The adapter and the item click handler share goodsList, so a click position
 * indexes the same data the row shows.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.adapter.PinpaiGoodAdapter;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.PinPaiActivity;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;

import java.util.ArrayList;
import java.util.List;

public class ItemPinpaiQuanList extends LinearLayout {

    private Context context;
    private NetworkImageView logoView;
    private NetworkImageView bgView;
    private TextView timeView;
    private TextView titleView;
    private TextView quanView;
    private LinearLayout tuijianView;
    private RecyclerView recyclerView;
    private PinpaiNewBean brandBean;
    /**
     * Owned by this view and handed to each new adapter. It is cleared and refilled in place
     * rather than replaced, so goodsList.get(position) in the click handler matches what the
     * adapter displays.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    private PinpaiGoodAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Inflated once with no parent and reused as the adapter footer on every bind.
     */
    private View moreView;
    private Activity activity;


    public ItemPinpaiQuanList(Context context) {
        super(context);
        initViews(context);
    }

    public ItemPinpaiQuanList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemPinpaiQuanList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ItemPinpaiQuanList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LinearLayout.inflate(context, R.layout.item_pinpai_list_quan, this);
        imageLoader = MyApplication.getInstance().imageLoader;
        timeView = findViewById(R.id.tv_time);
        titleView = findViewById(R.id.tv_title);
        quanView = findViewById(R.id.tv_quan);
        tuijianView = findViewById(R.id.tv_tuijian);
        recyclerView = findViewById(R.id.rv);
        // A GridLayoutManager with a span count of 1, turned horizontal, lays the goods out in one
        // scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        logoView = findViewById(R.id.iv_logo);
        bgView = findViewById(R.id.iv_bg);
        moreView = LinearLayout.inflate(context, R.layout.view_go_more, null);
    }

    /**
     * A null bean returns before any view is touched, so the previous content stays on screen.
     * Each non-null call builds a fresh PinpaiGoodAdapter, so the footer and listener from an
     * earlier bind are not carried over.
     */
    public void loadData(Activity activity, final PinpaiNewBean brandBean) {
        this.activity = activity;
        this.brandBean = brandBean;
        if (brandBean == null)
            return;
        adapter = new PinpaiGoodAdapter(this.activity, goodsList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A logged-out tap shows a toast and opens NewLoginActivity without using the
                // tapped goods.
                if (!LoginUtil.isLogin()) {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                    context.startActivity(intent);
                } else {
                    GoodsBean goodsBean = goodsList.get(position);
                    // show_type "40" hands the goods to ShouTaoManager.openTaobao. That path needs
                    // the Activity given to loadData, and without one the tap does nothing. Every
                    // other type opens QuanContentActivity with the goods' ids, rebate and time in
                    // a Bundle. Note that the endMoney key is filled from zm_pay_price, not from
                    // getEndMoney.
                    if (goodsBean.getShow_type().equals("40")) {
                        MyLogUtil.showLog("直接打开");
                        ShouTaoManager shouTaoManager = null;
                        if (ItemPinpaiQuanList.this.activity != null) {
                            shouTaoManager = new ShouTaoManager(ItemPinpaiQuanList.this.activity);
                        }
                        if (shouTaoManager == null) {
                            return;
                        }
                        shouTaoManager.openTaobao(goodsBean);
                    } else {
                        Intent intent = null;
                        Bundle bundle = new Bundle();
                        intent = new Intent(context, QuanContentActivity.class);
                        MyLogUtil.showLog("返利    " + goodsBean.getFanli_money());
                        bundle.putString("num_iid", goodsBean.getNum_iid());
                        bundle.putString("goods_id", goodsBean.getGoods_id());
                        bundle.putString("zmspm", goodsBean.zmspm);
                        bundle.putString("fanli_money", goodsBean.getFanli_money());
                        bundle.putString("endMoney", goodsBean.zm_pay_price);
                        bundle.putString("surplus_time_str", goodsBean.getSurplus_time_str());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        timeView.setText(brandBean.restTime);
        titleView.setText(brandBean.intro);
        quanView.setText(brandBean.quan_str);
        logoView.setImageUrl(brandBean.logo, imageLoader);
        bgView.setImageUrl(brandBean.image, imageLoader);

        List<GoodsBean> adapterGoodsList = brandBean.getGoodsBeans();
        goodsList.clear();
        // A missing or empty goods list only logs and leaves goodsList empty. The brand header
        // is still shown.
        if (adapterGoodsList == null || adapterGoodsList.isEmpty()) {
            MyLogUtil.showLog("无商品数据");
        } else {
            MyLogUtil.showLog("有数据" + adapterGoodsList.get(0).getTitle());
            goodsList.addAll(adapterGoodsList);
        }
        // brandBean.first alone decides whether tv_tuijian is shown or removed from layout with
        // GONE.
        if (brandBean.first) {
            tuijianView.setVisibility(VISIBLE);
        } else {
            tuijianView.setVisibility(GONE);
        }
        // The footer listener reads the brandBean field when clicked, so it opens whichever brand
        // was bound last.
        moreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openBrandPage();
            }
        });
        // The footer is added after setNewData so it follows the goods. Because the adapter is new
        // on each call, it receives the footer only once.
        adapter.setNewData(goodsList);
        adapter.addFooterView(moreView);
    }

    //打开品牌详情
    private void openBrandPage() {
        Intent intent = new Intent(context, PinPaiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("brandsId", brandBean.id);
        bundle.putString("logo", brandBean.logo);
        bundle.putString("image", brandBean.image);
        bundle.putString("intro", brandBean.intro);
        bundle.putString("brandsType", "quan");
        bundle.putString("collected", brandBean.collected);
        bundle.putString("promotion", brandBean.promotion);
        bundle.putString("time", brandBean.restTime);
        bundle.putString("shareUrl", brandBean.shareUrl);
        bundle.putString("shareTitle", brandBean.shareTitle);
        bundle.putString("shareContent", brandBean.shareContent);
        bundle.putString("sharePic", brandBean.sharePic);
        bundle.putString("cate_id", brandBean.cate_id);
        bundle.putString("quan_str", brandBean.quan_str);
        intent.putExtras(bundle);
        MyLogUtil.showLog("2跳转" + brandBean.quan_str);
        context.startActivity(intent);
    }
}
