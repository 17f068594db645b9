/*
 * Goods card that inflates item_test_good into itself and fills its title, coupon label, prices
 * and picture from a GoodsBean. Every constructor runs initViews, so the child views and the
 * shared Volley ImageLoader are in place before loadData is called. Calling loadData again
 * overwrites the text, the old-price visibility and the click listener.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.zhemaiActivitys.DaPaiActivity;

public class ItemPinpaiListHeadGood extends LinearLayout {

    private Context context;
    private NetworkImageView picView;
    private TextView titleView;
    private TextView priceView, manjianView, oldPriceView;
    private ImageLoader imageLoader;

    public ItemPinpaiListHeadGood(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemPinpaiListHeadGood(Context context) {
        super(context);
        initViews(context);
    }

    public ItemPinpaiListHeadGood(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemPinpaiListHeadGood(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Passing this as the parent attaches the inflated layout to this view, so the
        // findViewById calls below search its children.
        LinearLayout.inflate(context, R.layout.item_test_good, this);
        imageLoader = MyApplication.getInstance().imageLoader;
        titleView = findViewById(R.id.tv_title);
        manjianView = findViewById(R.id.tv_manjian);
        priceView = findViewById(R.id.tv_price);
        oldPriceView = findViewById(R.id.tv_old_price);
        picView = findViewById(R.id.iv_pic);
    }

    public void loadData(GoodsBean goodsBean) {
        titleView.setText(goodsBean.getTitle());
        String goods_type = goodsBean.getGoods_type();
        String endMoney = goodsBean.getEndMoney();
        String taobao_price = goodsBean.getTaobao_price();
        // Goods types "5" and "6" get a coupon label built from moneyLimit and super_money, and
        // every other type gets the fixed 特卖 label. An empty or "0" moneyLimit drops the spend
        // threshold: with super_money "10", a limit of "0" gives 领券减10, while a limit of "99"
        // gives 满99减10.
        if (goods_type.equals("5") || goods_type.equals("6")) {
            String moneyLimit = goodsBean.getMoneyLimit();
            if (moneyLimit.equals("") || moneyLimit.equals("0")) {
                manjianView.setText("领券减" + goodsBean.getSuper_money());
            } else {
                manjianView.setText("满" + goodsBean.getMoneyLimit() + "减" + goodsBean.getSuper_money());
            }
        } else {
            manjianView.setText("特卖");
        }
        // The old price shows only when endMoney and taobao_price differ as strings. Equal values
        // hide it with GONE, so it takes no layout space.
        if (endMoney.equals(taobao_price)) {
            oldPriceView.setVisibility(GONE);
        } else {
            oldPriceView.setText("￥" + goodsBean.getTaobao_price());
            oldPriceView.setVisibility(VISIBLE);
        }
        priceView.setText(endMoney);
        picView.setImageUrl(goodsBean.getPict_url(), imageLoader);
        // Each call replaces the previous listener. The click opens DaPaiActivity with no extras,
        // so it does not depend on which goods item was bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DaPaiActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
