/*
 * Renders a collected-brand card with a logo, background image, remaining time, intro, an optional
 * coupon label and a horizontal strip of product thumbnails. loadData rebinds the card from a
 * PinpaiNewBean, reusing the strip's existing child views and inflating or removing only the
 * difference, then scrolls the strip back to its start. Clicks on the card or the strip go to
 * BrandClickListener. It opens the login screen when no user is logged in, and otherwise opens the
 * brand page with the bean's fields in a Bundle.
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
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;
import com.brataren.activitys.zhemaiActivitys.PinPaiActivity;

import java.util.List;

public class ItemPinpaiCollect extends LinearLayout {
    private Context context;
    private NetworkImageView ivBg;
    private NetworkImageView ivLogo;
    private LinearLayout lyGoods;
    private HorizontalScrollView scContent;
    private TextView tvTime, tvTitle, tvQuan;
    private ImageLoader imageLoader;
    /**
     * Last bean passed to loadData, read by BrandClickListener at click time. It may be null.
     */
    private PinpaiNewBean brandBean;

    public ItemPinpaiCollect(Context context) {
        super(context);
        initView(context);
    }

    public ItemPinpaiCollect(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemPinpaiCollect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ItemPinpaiCollect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.item_pinpai_list_quan, this);
        // Loader used by the NetworkImageView fields and by the thumbnails built in loadData.
        imageLoader = MyApplication.getInstance().imageLoader;

        tvTime = findViewById(R.id.tv_time);
        scContent = findViewById(R.id.sc_content);
        tvTitle = findViewById(R.id.tv_title);
        tvQuan = findViewById(R.id.tv_quan);
        scContent = findViewById(R.id.sc_content);
        lyGoods = findViewById(R.id.ly_goods);
        ivLogo = findViewById(R.id.iv_logo);
        ivBg = findViewById(R.id.iv_bg);
    }


    public void loadData(final PinpaiNewBean brandBean) {
        // The bean is stored before the null check. A null bean therefore leaves the old views as
        // they were but makes later clicks on a logged-in session do nothing.
        this.brandBean = brandBean;
        if (brandBean == null) return;

        tvTime.setText(brandBean.restTime);
        tvTitle.setText(brandBean.intro);
        ivLogo.setImageUrl(brandBean.logo, imageLoader);
        ivBg.setImageUrl(brandBean.image, imageLoader);
        // Only brandsType "quan" shows the coupon label.
        if (brandBean.brandsType.equals("quan")) {
            tvQuan.setVisibility(VISIBLE);
            tvQuan.setText(brandBean.quan_str);
        } else {
            tvQuan.setVisibility(GONE);
        }
        // goodsBeans must be non-null. An empty list removes every thumbnail.
        List<GoodsBean> goodsBeans = brandBean.goodsBeans;
        int childCount = lyGoods.getChildCount();
        int datasize = goodsBeans.size();
        int offset;
        // Surplus children are trimmed from the end so indices below datasize stay valid. For
        // example, 5 children and 3 goods remove index 4 and then index 3.
        if (childCount > datasize) {
            offset = childCount - datasize;
            // remove the surplus item views from the end
            for (int i = 0; i < offset; i++) {
                lyGoods.removeViewAt(childCount - 1 - i);
            }
        }
        // Missing children are inflated and appended in order, and existing ones get the new
        // picture. Only the last thumbnail shows the "more" layers, and each pass sets that
        // visibility on every child it binds.
        for (int i = 0; i < goodsBeans.size(); i++) {
            GoodsBean goodsBean = goodsBeans.get(i);
            if (lyGoods.getChildAt(i) == null) {
                // Inflated with a null root, so addView gives it the strip's default layout
                // params.
                View view = inflate(context, R.layout.item_pinpai_collect_good_item, null);
                NetworkImageView ivPic = view.findViewById(R.id.iv_pic);
                LinearLayout lyMore = view.findViewById(R.id.ly_more);
                LinearLayout lyMoreBg = view.findViewById(R.id.ly_more_bg);
                ivPic.setImageUrl(goodsBean.getPict_url(), imageLoader);
                if (i == goodsBeans.size() - 1) {
                    lyMore.setVisibility(VISIBLE);
                    lyMoreBg.setVisibility(VISIBLE);
                } else {
                    lyMore.setVisibility(GONE);
                    lyMoreBg.setVisibility(GONE);
                }
                lyGoods.addView(view);
            } else {
                View view = lyGoods.getChildAt(i);
                NetworkImageView ivPic = view.findViewById(R.id.iv_pic);
                ivPic.setImageUrl(goodsBean.getPict_url(), imageLoader);
                LinearLayout lyMore = view.findViewById(R.id.ly_more);
                LinearLayout lyMoreBg = view.findViewById(R.id.ly_more_bg);
                if (i == goodsBeans.size() - 1) {
                    lyMore.setVisibility(VISIBLE);
                    lyMoreBg.setVisibility(VISIBLE);
                } else {
                    lyMore.setVisibility(GONE);
                    lyMoreBg.setVisibility(GONE);
                }
            }
        }
        //滑动到最左侧
        scContent.scrollTo(0, 0);
        // A new listener is set on each call. Because it reads brandBean at click time, it uses
        // the most recent bean.
        BrandClickListener brandClickListener = new BrandClickListener();
        setOnClickListener(brandClickListener);
        lyGoods.setOnClickListener(brandClickListener);

    }

    private class BrandClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // Without a login, the click opens only the login screen.
            if (!LoginUtil.isLogin()) {
                Intent intent = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent);
            } else if (brandBean != null) {
                Intent intent = new Intent(context, PinPaiActivity.class);
                // These keys are what the brand page receives. restTime is passed under the key
                // "time".
                Bundle bundle = new Bundle();
                bundle.putString("brandsId", brandBean.id);
                bundle.putString("logo", brandBean.logo);
                bundle.putString("image", brandBean.image);
                bundle.putString("intro", brandBean.intro);
                bundle.putString("brandsType", brandBean.brandsType);
                bundle.putString("collected", brandBean.collected);
                bundle.putString("promotion", brandBean.promotion);
                bundle.putString("time", brandBean.restTime);
                bundle.putString("shareUrl", brandBean.shareUrl);
                bundle.putString("shareTitle", brandBean.shareTitle);
                bundle.putString("shareContent", brandBean.shareContent);
                bundle.putString("sharePic", brandBean.sharePic);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
