/*
 * Builds the header of a coupon-goods detail page: an image carousel with page dots, the title
 * with small icon badges, prices, coupon text, a shop rating panel and a grid of recommended
 * goods. After construction, the host calls loadData with one GoodNewBean to fill the header, and
 * may later call loadTuijan with a list to fill the recommended grid. Clicks on the claim button
 * and the store-jump row go to the ToQuanCallback from setCallBack, so it must be set before
 * either can be tapped. A click on the shop row reads back the view tags that loadData stored from
 * the shop JSON. Clicks on recommended items open QuanContentActivity. The "more" row goes to
 * moreEvent when that is set.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ali.auth.third.core.context.KernelContext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.QuanContentActivity;
import com.brataren.activitys.zhemaiActivitys.StoreDetailsActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A vertical LinearLayout that inflates head_content_quan into itself; every constructor ends in
 * initViews, so child views exist before any load method runs.
 */
public class QuanHeadView extends LinearLayout {
    private View rootView;
    private Context context;
    /**
     * Optional listener for the "more" row added by loadTuijan; when it is null, that click only
     * writes a log line.
     */
    public MoreEvent moreEvent;
    /**
     * Set by loadData only while still null, so the first Activity passed in stays in place and is
     * then handed to the image pager.
     */
    public Activity activity;
    /**
     * Carousel that gets its image URLs from loadData; its page changes drive which dot in
     * dotViews is highlighted.
     */
    private ContentViewPager imagePager;
    /**
     * One dot per carousel picture, rebuilt by each loadData call and indexed by page position in
     * the page-change listener.
     */
    private ImageView[] dotViews;
    private TextView titleView;
    public LinearLayout ly_xiangqing;
    public LinearLayout ly_share;
    public LinearLayout ll_fan;
    public TextView tv_fan;
    private LinearLayout shopInfoLayout;
    private ImageView starIcon0, starIcon1, starIcon2, starIcon3, starIcon4;
    /**
     * Five star icons in display order; loadData fills them from the left using the shop rank.
     */
    private ImageView[] starViews;
    private TextView shopTitleView;
    private TextView shopIdView;
    private TextView serviceScoreView;
    private TextView logisticsScoreView;
    private TextView descScoreView;
    private TextView serviceDescView;
    private TextView logisticsDescView;
    private TextView descDescView;
    private TextView couponView;
    private ImageView shopLogoView;
    private Context appContext;
    private RelativeLayout shopLayout;
    private TextView priceLabelView;
    private TextView salesView;
    /**
     * Both come from the loaded goods; goodsId is sent as an extra when the shop row is clicked.
     */
    private String themeId, goodsId;
    private TextView payPriceView;
    /**
     * Number of pictures in the current carousel, used as the array size and as the loop bound
     * when the dots are repainted.
     */
    private int pictureCount;
    /**
     * Dot sizes in pixels, converted from 6dp and 13dp in initViews.
     */
    private int smallDotPx;
    private int bigDotPx;
    private TextView oldPriceView;
    private LinearLayout dotContainer;
    /**
     * The selected dot is bigDotPx wide and smallDotPx high, and the other dots are smallDotPx
     * square; both get 8px side margins.
     */
    private LinearLayout.LayoutParams selectedDotParams;
    private LinearLayout.LayoutParams dotParams;
    private TextView couponTimeView;
    private TextView claimButton;
    private RelativeLayout toTaobaoLayout;
    public View view_bottom;
    private LinearLayout recommendLayout;
    /**
     * Gets the "btn" key from the claim button and the "taobao" key from the store-jump row.
     */
    public ToQuanCallback toQuanCallback;

    /**
     * Callback for the "more" row at the end of the recommended grid.
     */
    public interface MoreEvent {
        void onMoreClick();
    }

    private int selectedIndex = 0;

    public QuanHeadView(Context context) {
        super(context);
        initViews(context);
    }

    public QuanHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuanHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QuanHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Finds every child view once, builds the star array, converts the dot sizes and attaches the
     * fixed click handlers, so the load methods only have to fill content.
     */
    private void initViews(Context context) {
        this.context = context;
        // Glide loads in this file use this context rather than the view's own context.
        appContext = KernelContext.getApplicationContext();
        // Passing this as the root attaches the inflated layout directly under this LinearLayout,
        // and rootView refers to this view.
        rootView = inflate(context, R.layout.head_content_quan, this);
        imagePager = rootView.findViewById(R.id.viewpager);
        titleView = rootView.findViewById(R.id.tv_title);
        ll_fan = rootView.findViewById(R.id.ll_fan);
        tv_fan = rootView.findViewById(R.id.tv_fan);
        shopIdView = rootView.findViewById(R.id.tv_txt);
        dotContainer = rootView.findViewById(R.id.ly_dot);
        oldPriceView = rootView.findViewById(R.id.tv_old_pirce);
        shopTitleView = rootView.findViewById(R.id.tv_market_title);
        salesView = rootView.findViewById(R.id.tv_num);
        shopLayout = rootView.findViewById(R.id.ry_market);
        payPriceView = rootView.findViewById(R.id.tv_price);
        logisticsDescView = rootView.findViewById(R.id.tv_desc_num2);
        serviceDescView = rootView.findViewById(R.id.tv_desc_num1);
        descDescView = rootView.findViewById(R.id.tv_desc_num0);
        priceLabelView = rootView.findViewById(R.id.tv_quan_txt);
        descScoreView = rootView.findViewById(R.id.tv_desc0);
        serviceScoreView = rootView.findViewById(R.id.tv_desc1);
        logisticsScoreView = rootView.findViewById(R.id.tv_desc2);
        shopLogoView = rootView.findViewById(R.id.iv_pic);
        starIcon0 = rootView.findViewById(R.id.iv_star0);
        starIcon1 = rootView.findViewById(R.id.iv_star1);
        starIcon2 = rootView.findViewById(R.id.iv_star2);
        starIcon3 = rootView.findViewById(R.id.iv_star3);
        starIcon4 = rootView.findViewById(R.id.iv_star4);
        recommendLayout = rootView.findViewById(R.id.ly_zhuanti);
        /**
         * 五颗星星数组
         */
        starViews = new ImageView[]{starIcon0, starIcon1, starIcon2, starIcon3, starIcon4};

        couponView = rootView.findViewById(R.id.tv_quan);
        ly_xiangqing = rootView.findViewById(R.id.ly_xiangqing);
        shopInfoLayout = rootView.findViewById(R.id.ly_tuian);
        ly_share = rootView.findViewById(R.id.ly_share);
        // For example, on a device with a density of 2.0, DensityUtil turns 6dp into about 12px
        // and 13dp into about 26px, going by the usual dp-to-px rule.
        smallDotPx = DensityUtil.dip2px(context, 6);
        bigDotPx = DensityUtil.dip2px(context, 13);
        couponTimeView = rootView.findViewById(R.id.tv_quan_data);
        claimButton = rootView.findViewById(R.id.tv_quan_btn);
        toTaobaoLayout = rootView.findViewById(R.id.ly_to_taobao);
        view_bottom = rootView.findViewById(R.id.view_bottom);
        // Both handlers just pass a fixed key to toQuanCallback; what each key does is left to the
        // host.
        claimButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toQuanCallback.onActionClick("btn");
            }
        });
        toTaobaoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toQuanCallback.onActionClick("taobao");
            }
        });
        // Opens the shop details page using values loadData stored as tags; the tags exist only
        // after loadData has parsed a non-empty saler_info.
        shopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag on shopIdView holds the shop's seller id, and the tag on shopTitleView
                // holds the logo URL rather than the title; the title is read from the visible
                // text instead.
                String saler_dd = shopIdView.getTag().toString();
                Intent intent = new Intent(context, StoreDetailsActivity.class);
                intent.putExtra("saler_id", saler_dd);
                intent.putExtra("goods_id", goodsId);
                intent.putExtra("logistic", logisticsScoreView.getTag().toString());
                intent.putExtra("logo", shopTitleView.getTag().toString());
                intent.putExtra("desc", descScoreView.getTag().toString());
                intent.putExtra("title", shopTitleView.getText().toString());
                intent.putExtra("service", serviceScoreView.getTag().toString());
                context.startActivity(intent);
            }
        });
        // Built once here and shared by every dot, so switching a dot between selected and
        // unselected only swaps the params object.
        selectedDotParams = new LinearLayout.LayoutParams(bigDotPx, smallDotPx);
        dotParams = new LinearLayout.LayoutParams(smallDotPx, smallDotPx);
        // These margins are raw pixels, not dp, so the gap between dots does not scale with screen
        // density.
        selectedDotParams.setMargins(8, 0, 8, 0);
        dotParams.setMargins(8, 0, 8, 0);
    }

    /**
     * Opens the goods detail page for the item in the first column of a recommended row and passes
     * its ids, final price, zmspm value and remaining-time text as string extras.
     */
    private void openDetailColumn0(GoodsBean data, View view) {
        Intent intent = new Intent(context, QuanContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", data.getGoods_id());
        bundle.putString("num_iid", data.getNum_iid());
        bundle.putString("endMoney", data.getEndMoney());
        bundle.putString("zmspm", data.zmspm);
        bundle.putString("surplus_time_str", data.getSurplus_time_str());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras and target as openDetailColumn0, used for the middle column of a recommended
     * row.
     */
    private void openDetailColumn1(GoodsBean data, View view) {
        Intent intent = new Intent(context, QuanContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", data.getGoods_id());
        bundle.putString("num_iid", data.getNum_iid());
        bundle.putString("endMoney", data.getEndMoney());
        bundle.putString("zmspm", data.zmspm);
        bundle.putString("surplus_time_str", data.getSurplus_time_str());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras and target as openDetailColumn0, used for the third column of a recommended row.
     */
    private void openDetailColumn2(GoodsBean data, View view) {
        Intent intent = new Intent(context, QuanContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("goods_id", data.getGoods_id());
        bundle.putString("num_iid", data.getNum_iid());
        bundle.putString("endMoney", data.getEndMoney());
        bundle.putString("zmspm", data.zmspm);
        bundle.putString("surplus_time_str", data.getSurplus_time_str());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Extra badge padding of 6dp, worked out when the view is created through ZUtil's context;
     * most title icon bounds below add it to their width or use it as a negative top.
     */
    int offset = DensityUtil.dip2px(ZUtil.getContext(), 6f);

    /**
     * Fills the header from one goods bean in a fixed order: return-money row, coupon texts,
     * carousel with its dots, and shop panel inside the JSON try block; then prices, icon badges,
     * sales and title after it. If any JSON step throws, the rest of that block is skipped and
     * only logged, but the steps after it still run. Text is appended to titleView and dots are
     * added to dotContainer without clearing them first, so each call adds to what an earlier call
     * left.
     */
    public void loadData(GoodNewBean goodsBean, Activity myactivity) {
        try {
            if (activity == null) {
                activity = myactivity;
                MyLogUtil.showLog("activity为空1");
            }
            // power_pic must be a JSON array of image URL strings; its length sets the size of the
            // dot and URL arrays.
            JSONArray pictuers = new JSONArray(goodsBean.power_pic);
            themeId = goodsBean.theme_id;
            goodsId = goodsBean.goods_id;
            pictureCount = pictuers.length();
            dotViews = new ImageView[pictureCount];
            String[] imageUrls = new String[pictureCount];
            // The return-money row is hidden when fanli_money is empty, null or exactly "0";
            // otherwise it shows the amount in the label text.
            if (TextUtils.isEmpty(goodsBean.fanli_money) || goodsBean.fanli_money.equals("0")) {
                ll_fan.setVisibility(GONE);
            } else {
                ll_fan.setVisibility(VISIBLE);
                tv_fan.setText("确认收货后约返" + goodsBean.fanli_money + "元");
            }
            // A taolijin of "0" selects the plain-coupon texts using super_money and use_time_str;
            // any other value selects the activity-price texts that show quan_money together with
            // taolijin.
            if (goodsBean.taolijin.equals("0")) {
                MyLogUtil.showLog("券后价");
                priceLabelView.setText("到手价");
                claimButton.setText("立即领取");
                couponView.setText(goodsBean.super_money + "元独家优惠券");
                couponTimeView.setText(goodsBean.use_time_str);
            } else {
                MyLogUtil.showLog("活动价");
                claimButton.setText("立即购买");
                priceLabelView.setText("活动价");
                couponView.setText(goodsBean.quan_money + "元优惠券 " + goodsBean.taolijin + "元红包");
                couponTimeView.setText("付款直接抵扣");
            }
            // Collects each URL and makes a matching dot, so dotViews[i] always belongs to page i.
            for (int i = 0; i < pictureCount; i++) {
                imageUrls[i] = pictuers.getString(i);
                ImageView imageView = new ImageView(context);
                dotViews[i] = imageView;
                // The first dot starts selected because the pager opens on page 0.
                if (i == 0) {
                    imageView.setLayoutParams(selectedDotParams);
                    imageView.setBackground(context.getResources().getDrawable(R.drawable.shape_white_gudie_quan));
                } else {
                    imageView.setLayoutParams(dotParams);
                    imageView.setBackground(context.getResources().getDrawable(R.drawable.shape_white_guide_quan_unclick));
                }
                // With only one picture, its dot is made and kept in dotViews but never added to
                // the container, so no dot row shows.
                if (pictureCount > 1) {
                    dotContainer.addView(imageView);
                }
            }
            // The pager gets the URLs before its activity field is set here.
            imagePager.loadData(imageUrls);
            imagePager.activity = activity;
            // Each call adds another listener; on every page change all dots are reset to the
            // small unselected look, and then the selected page's dot is made wide and
            // highlighted.
            imagePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Resetting every dot first means the dot selected before needs no tracking.
                    for (int j = 0; j < pictureCount; j++) {
                        dotViews[j].setBackground(context.getResources().getDrawable(R.drawable.shape_white_guide_quan_unclick));
                        dotViews[j].setLayoutParams(dotParams);
                    }
                    MyLogUtil.showLog("图片定位" + i);
                    // The page index i comes from the pager, which got exactly pictureCount URLs,
                    // so it lines up with dotViews.
                    dotViews[i].setBackground(context.getResources().getDrawable(R.drawable.shape_white_gudie_quan));
                    dotViews[i].setLayoutParams(selectedDotParams);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The shop panel is shown and filled only when saler_info is a non-empty JSON object
            // string; otherwise it stays in its layout default state and no shop tags are set.
            String shopInfo = goodsBean.saler_info;
            if (shopInfo != null && !shopInfo.equals("")) {
                MyLogUtil.showLog("有店铺信息");
                shopInfoLayout.setVisibility(VISIBLE);
                JSONObject jsonObject = new JSONObject(shopInfo);
                String shop_logo_str = jsonObject.getString("shop_logo");
                // The disk cache is turned off for this load, so the logo is downloaded again
                // rather than read from Glide's disk cache.
                Glide.with(appContext).load(shop_logo_str).diskCacheStrategy(DiskCacheStrategy.NONE).into(shopLogoView);
                String saler_save = jsonObject.optString("taobao_saler_id");
                // Stored as a tag, not shown, for the shop-row click handler to read.
                shopIdView.setTag(saler_save);
                // rank is read in half stars: for example, a rank of 7 gives 7 / 2 = 3 full stars
                // and 7 % 2 = 1 half star, so stars 0 to 2 get the full icon and star 3 gets the
                // half icon. Stars after that keep their layout icon.
                int rank_str_num = jsonObject.getInt("rank");
                int full_star_num = rank_str_num / 2;
                int half_star_num = rank_str_num % 2;
                for (int i = 0; i < full_star_num; i++) {
                    starViews[i].setImageResource(R.drawable.icon_star);
                }
                // The half star goes right after the last full star, at index full_star_num.
                if (half_star_num != 0) {
                    starViews[full_star_num].setImageResource(R.drawable.icon_star_ban);
                }
                shopTitleView.setText(jsonObject.optString("shop_name"));
                // The logo URL is stored here as a tag for the shop-row click, while the visible
                // text is the shop name.
                shopTitleView.setTag(shop_logo_str);
                // Each of desc, service and logistics is an object with a grade and a grade_desc;
                // the grade is shown with a label and also stored as a tag for the shop-row click.
                JSONObject descJson = jsonObject.optJSONObject("desc");
                String desc_str = descJson.optString("grade");
                descScoreView.setText("宝贝描述  " + desc_str);
                descScoreView.setTag(desc_str);
                descDescView.setText(descJson.optString("grade_desc"));

                JSONObject serviceJson = jsonObject.optJSONObject("service");
                String service_str = serviceJson.optString("grade");
                serviceScoreView.setText("卖家服务  " + service_str);
                serviceScoreView.setTag(service_str);
                serviceDescView.setText(serviceJson.optString("grade_desc"));

                JSONObject logisticsJson = jsonObject.optJSONObject("logistics");
                String logistic_str = logisticsJson.optString("grade");
                logisticsScoreView.setText("物流服务  " + logistic_str);
                logisticsScoreView.setTag(logistic_str);
                logisticsDescView.setText(logisticsJson.optString("grade_desc"));
            }
        } catch (JSONException e) {
            MyLogUtil.showLog("轮播图出错" + e.toString());
            e.printStackTrace();
        }

        // These run even when the JSON parsing above failed, so price and title are filled in any
        // case.
        payPriceView.setText(goodsBean.zm_pay_price);
        oldPriceView.setText("原价:¥" + goodsBean.taobao_price);
        // show_type chooses the badge set: "19" and "20" each add one platform icon and hide the
        // store-jump row; any other value adds badges chosen by intro_type and shop_type and keeps
        // that row.
        if (goodsBean.show_type.equals("19")) {
            // The three-character placeholder "tag" is covered entirely by an ImageSpan, so the
            // icon shows in place of the text; the two spaces appended after it separate it from
            // the next item.
            SpannableString ss = new SpannableString("tag");
            Drawable d = getResources().getDrawable(R.drawable.pinduoduo);
            int px = DensityUtil.dip2px(context, 8);
            // setBounds fixes the icon's drawn size and its offset from the baseline: here it is
            // 8dp plus offset wide, and it is drawn from -offset up to 8dp.
            d.setBounds(0, -offset, px + offset, px);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.append(ss);
            titleView.append("  ");
            // volume must parse as an integer; fewer than 3 sales shows the new-product label,
            // while 3 or more shows the monthly sales count.
            if (Integer.parseInt(goodsBean.volume) < 3) {
                salesView.setText("新品上市");
            } else {
                salesView.setText("月销量" + goodsBean.volume + "件");
            }
            toTaobaoLayout.setVisibility(GONE);
        } else if (goodsBean.show_type.equals("20")) {
            SpannableString ss = new SpannableString("tag");
            Drawable d = getResources().getDrawable(R.drawable.jingdong);
            int px = DensityUtil.dip2px(context, 8);
            d.setBounds(0, 0, px, px);
            ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
            ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.append(ss);
            titleView.append("  ");
            toTaobaoLayout.setVisibility(GONE);
        } else {
            // intro_type "1", "3" and "4" each add a different 50dp-wide badge; any other value
            // adds none.
            if (goodsBean.intro_type.equals("1")) {
                SpannableString ss = new SpannableString("tag");
                Drawable d = getResources().getDrawable(R.drawable.tag_dapai);
                int px = DensityUtil.dip2px(context, 50);
                int px2 = DensityUtil.dip2px(context, 10);
                d.setBounds(0, 60, px + offset, px2 + 80);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ss);
                titleView.append("  ");
            } else if (goodsBean.intro_type.equals("3")) {
                SpannableString ss = new SpannableString("tag");
                Drawable d = getResources().getDrawable(R.drawable.tag_jinkou);
                int px = DensityUtil.dip2px(context, 50);
                int px2 = DensityUtil.dip2px(context, 8);
                d.setBounds(0, -offset, px + offset, px2 - 5);

                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ss);
                titleView.append("  ");

            } else if (goodsBean.intro_type.equals("4")) {
                SpannableString ss = new SpannableString("tag");
                Drawable d = getResources().getDrawable(R.drawable.tag_temai);
                int px = DensityUtil.dip2px(context, 50);
                int px2 = DensityUtil.dip2px(context, 13);
                d.setBounds(0, -offset, px + offset, px2);

                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ss);
                titleView.append("  ");
            }
            // Same sales rule as the show_type "19" branch: below 3 shows the new-product label.
            if (Integer.parseInt(goodsBean.volume) < 3) {
                salesView.setText("新品上市");
            } else {
                salesView.setText("月销量" + goodsBean.volume + "件");
            }
            // shop_type "1" and "0" each add a shop-kind icon and replace the generic
            // original-price label set earlier with a shop-specific label; any other value keeps
            // the generic label.
            if (goodsBean.shop_type.equals("1")) {
                SpannableString ss = new SpannableString("tag");
                Drawable d = getResources().getDrawable(R.drawable.tianmao_icon2);
                int px = DensityUtil.dip2px(context, 7);
                d.setBounds(0, -40, px + offset + 5, px - 15);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ss);
                titleView.append("  ");
                oldPriceView.setText("天猫价:¥" + goodsBean.taobao_price);
            } else if (goodsBean.shop_type.equals("0")) {
                SpannableString ss = new SpannableString("tag");
                Drawable d = getResources().getDrawable(R.drawable.taobao_icon2);
                int px1 = DensityUtil.dip2px(context, 7);
                d.setBounds(0, -40, px1 + offset + 5, px1 - 15);
                ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
                ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                titleView.append(ss);
                titleView.append("  ");
                oldPriceView.setText("淘宝价:¥" + goodsBean.taobao_price);
            }
        }
        // The title is appended last, after all badges, so the icons come before the text.
        String tit = goodsBean.taobao_title;
        final int length = tit.length();
        // Titles shorter than 42 characters are shown whole, and longer ones are cut to 40: for
        // example, a 41-character title stays at 41, while a 42-character one becomes 40.
        titleView.append(tit.substring(0, length < 42 ? length : 40));
    }

    /**
     * Fills the recommended grid with up to 14 goods, three per inflated row: index 0, 3, 6 and so
     * on inflates a new row and fills its first column, and the next two indexes fill the middle
     * and third columns of that same row. A null entry ends the loop early. The "more" row is
     * switched on only in the last row built.
     */
    public void loadTuijan(ArrayList<GoodsBean> tuijian) {
        View view = null;
        // With 14 goods this builds rows at indexes 0, 3, 6, 9 and 12, which is five rows, and the
        // last row uses only two columns.
        for (int i = 0; i < 14; i++) {
            if (i >= tuijian.size()) {
                break;
            }
            final GoodsBean data = tuijian.get(i);
            // A null item stops the whole loop, so later items are not shown even if they are not
            // null.
            if (data == null) {
                break;
            }
            // view carries over between loop steps, so columns 1 and 2 are written into the row
            // inflated at the last index divisible by 3.
            if (i % 3 == 0) {
                view = inflate(context, R.layout.view_quan_content_tuijain, null);
                ImageView imageView = view.findViewById(R.id.iv_pic);
                Glide.with(appContext)
                        .load(data.getPict_url())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                TextView itemTitleView = view.findViewById(R.id.tv_title);
                TextView itemCouponView = view.findViewById(R.id.tv_quan);
                TextView itemPriceView = view.findViewById(R.id.tv_money);
                itemTitleView.setText(data.getTitle());
                itemCouponView.setText(data.getSuper_money() + "元券");
                itemPriceView.setText("¥" + data.getEndMoney());
                // The lambda captures this item's bean, so each picture opens its own goods.
                imageView.setOnClickListener(v -> openDetailColumn0(data, v));//专题点击商品事件
                LinearLayout layout = view.findViewById(R.id.ly_good);
                layout.setVisibility(VISIBLE);
                MyLogUtil.showLog("添加页面" + i);
                recommendLayout.addView(view);
            } else if (i % 3 == 1) {
                ImageView imageView = view.findViewById(R.id.iv_pic1);
                Glide.with(appContext)
                        .load(data.getPict_url())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                TextView itemTitleView = view.findViewById(R.id.tv_title1);
                TextView itemCouponView = view.findViewById(R.id.tv_quan1);
                TextView itemPriceView = view.findViewById(R.id.tv_money1);
                itemTitleView.setText(data.getTitle());
                itemCouponView.setText(data.getSuper_money() + "元券");
                itemPriceView.setText("¥" + data.getEndMoney());
                imageView.setOnClickListener(v -> openDetailColumn1(data, v));
                LinearLayout layout = view.findViewById(R.id.ly_good1);
                layout.setVisibility(VISIBLE);
            } else if (i % 3 == 2) {
                ImageView imageView = view.findViewById(R.id.iv_pic2);
                Glide.with(appContext)
                        .load(data.getPict_url())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(imageView);
                TextView itemTitleView = view.findViewById(R.id.tv_title2);
                TextView itemCouponView = view.findViewById(R.id.tv_quan2);
                TextView itemPriceView = view.findViewById(R.id.tv_money2);
                itemTitleView.setText(data.getTitle());
                itemCouponView.setText(data.getSuper_money() + "元券");
                itemPriceView.setText("¥" + data.getEndMoney());
                imageView.setOnClickListener(v -> openDetailColumn2(data, v));
                LinearLayout layout = view.findViewById(R.id.ly_good2);
                layout.setVisibility(VISIBLE);
            }
        }
        // view is still null when the list is empty or its first item is null; then no row exists
        // and no "more" link is shown.
        if (view != null) {
            LinearLayout moreLayout = view.findViewById(R.id.ly_more);
            moreLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyLogUtil.showLog("点击事件");
                    if (moreEvent != null) {
                        moreEvent.onMoreClick();
                    }
                }
            });
            moreLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Moves the carousel back to page 0; if this changes the page, the page listener moves the
     * highlighted dot back to the first dot.
     */
    public void reloadFirstPosition() {
        imagePager.setCurrentItem(0);
    }

    /**
     * Gets a fixed key saying which action was tapped: "btn" for the claim button and "taobao" for
     * the store-jump row.
     */
    public interface ToQuanCallback {
        void onActionClick(String key);
    }

    /**
     * Must be called before the claim button or the store-jump row is tapped, because their
     * handlers call this callback directly.
     */
    public void setCallBack(ToQuanCallback toQuanCallback) {
        this.toQuanCallback = toQuanCallback;
    }
}
