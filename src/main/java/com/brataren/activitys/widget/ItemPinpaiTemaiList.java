/*
 * Brand special-sale card that shows a brand header and a strip of goods inside a
 * HorizontalScrollView, followed by a reused go-more view. Instead of an adapter, loadData
 * recycles the children of ly_goods. It strips the trailing more view, rebinds or inflates one
 * child per goods item, trims any leftovers, re-appends the more view and scrolls back to the
 * start. Tapping the card or the goods strip opens PinPaiActivity through BrandClickListener,
 * using the fields of the last bound brand.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.PinPaiActivity;

import java.util.List;

public class ItemPinpaiTemaiList extends LinearLayout {

    private NetworkImageView logoView;
    private NetworkImageView bgView;
    private TextView timeView;
    private TextView titleView;
    private LinearLayout tuijianView;
    private LinearLayout goodsLayout;
    private PinpaiNewBean brandBean;
    private ImageLoader imageLoader;
    private Context context;
    private HorizontalScrollView scrollView;
    /**
     * Inflated once with no parent. loadData keeps it as the last child of goodsLayout so it can
     * be stripped off before the next rebind.
     */
    private View moreView;

    public ItemPinpaiTemaiList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ItemPinpaiTemaiList(Context context) {
        super(context);
        initViews(context);
    }

    public ItemPinpaiTemaiList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemPinpaiTemaiList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        LinearLayout.inflate(context, R.layout.item_pinpai_list_temai, this);
        imageLoader = MyApplication.getInstance().imageLoader;
        timeView = findViewById(R.id.tv_time);
        titleView = findViewById(R.id.tv_title);
        goodsLayout = findViewById(R.id.ly_goods);
        scrollView = findViewById(R.id.sc_content);
        tuijianView = findViewById(R.id.tv_tuijian);
        logoView = findViewById(R.id.iv_logo);
        bgView = findViewById(R.id.iv_bg);
        moreView = LinearLayout.inflate(context, R.layout.view_go_more, null);
    }

    public void loadData(final PinpaiNewBean brandBean) {
        this.brandBean = brandBean;
        if (brandBean == null)
            return;
        timeView.setText(brandBean.restTime);
        titleView.setText(brandBean.intro);
        logoView.setImageUrl(brandBean.logo, imageLoader);
        bgView.setImageUrl(brandBean.image, imageLoader);
        // Unlike the coupon card, this reads the goodsBeans field directly and has no empty-list
        // branch.
        List<GoodsBean> adapterGoodsList = brandBean.goodsBeans;
        if (brandBean.first) {
            tuijianView.setVisibility(VISIBLE);
        } else {
            tuijianView.setVisibility(GONE);
        }

        // size is captured before the loop and used later for trimming. If goodsLayout has
        // children, its last one is taken to be moreView from the previous bind and removed, so
        // only goods views remain at the front.
        int childCount = goodsLayout.getChildCount();
        int size = adapterGoodsList.size();
        if (childCount > 0) {
            //去掉moreView
            goodsLayout.removeViewAt(childCount - 1);
        }
        // Slot i is reused if a child exists there; otherwise item_pinpai_list_good_item is
        // inflated and appended. Both paths bind title, endMoney and picture the same way. For
        // example, with 5 old goods views and 3 new goods, slots 0 to 2 are rebound and 2 views
        // remain to be trimmed.
        for (int i = 0; i < adapterGoodsList.size(); i++) {
            final GoodsBean goodsBean = adapterGoodsList.get(i);
            if (goodsLayout.getChildAt(i) == null) {
                View view = LinearLayout.inflate(context, R.layout.item_pinpai_list_good_item, null);
                NetworkImageView picView = view.findViewById(R.id.iv_pic);
                TextView titleView = view.findViewById(R.id.tv_title);
                TextView priceView = view.findViewById(R.id.tv_price);
                titleView.setText(goodsBean.getTitle());
                priceView.setText(goodsBean.getEndMoney());
                picView.setImageUrl(goodsBean.getPict_url(), imageLoader);
                goodsLayout.addView(view);
            } else {
                View view = goodsLayout.getChildAt(i);
                NetworkImageView picView = view.findViewById(R.id.iv_pic);
                TextView titleView = view.findViewById(R.id.tv_title);
                TextView priceView = view.findViewById(R.id.tv_price);
                titleView.setText(goodsBean.getTitle());
                priceView.setText(goodsBean.getEndMoney());
                picView.setImageUrl(goodsBean.getPict_url(), imageLoader);
            }
        }
        int goodsLayoutChildCount = goodsLayout.getChildCount();
        if (goodsLayoutChildCount > size) {
            // Each pass removes index size, because every removal shifts the next extra child down
            // into that index. With 5 children and a size of 3, removeViewAt(3) runs twice.
            for (int i = 0; i < goodsLayoutChildCount - size; i++) {
                goodsLayout.removeViewAt(size);
            }
        }
        // Re-appending moreView keeps it last for the next bind. scrollTo(0, 0) resets a strip
        // that was scrolled during an earlier bind.
        goodsLayout.addView(moreView);
        scrollView.scrollTo(0, 0);
        // One listener instance serves both the card and goodsLayout. The goods child views get no
        // listener here.
        BrandClickListener clickListener = new BrandClickListener();
        this.setOnClickListener(clickListener);
        goodsLayout.setOnClickListener(clickListener);
    }

    /**
     * Reads the brandBean field when clicked, so it reflects the latest loadData. brandsType
     * "temai" tells PinPaiActivity which card the tap came from.
     */
    private class BrandClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, PinPaiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("brandsId", brandBean.id);
            bundle.putString("logo", brandBean.logo);
            bundle.putString("image", brandBean.image);
            bundle.putString("intro", brandBean.intro);
            bundle.putString("brandsType", "temai");
            bundle.putString("promotion", brandBean.promotion);
            bundle.putString("time", brandBean.restTime);
            bundle.putString("collected", brandBean.collected);
            bundle.putString("shareUrl", brandBean.shareUrl);
            bundle.putString("shareTitle", brandBean.shareTitle);
            bundle.putString("shareContent", brandBean.shareContent);
            bundle.putString("sharePic", brandBean.sharePic);
            bundle.putString("cate_id", brandBean.cate_id);
            bundle.putString("quan_str", brandBean.quan_str);
            MyLogUtil.showLog("跳转" + brandBean.quan_str);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
