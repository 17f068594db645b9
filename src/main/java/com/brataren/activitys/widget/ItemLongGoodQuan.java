/*
 * Binds one search-result product card from a SearchGoodBean. Every constructor inflates the
 * layout and caches the child views through initView. After that, loadData(activity, bean) fills
 * the title, picture, price, sales, platform logo, rebate, coupon and highlight state in one pass,
 * storing query_type in queryType and the activity in mActivity. The rebate is built from
 * fanli_money for query type "0" and from commission for other types, and both paths add
 * share_money.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.ui.pop.Pdd2Popup;
import com.brataren.activitys.data.SearchGoodBean;

public class ItemLongGoodQuan extends LinearLayout {
    private Context context;
    private ImageView ivPic, ivQuanLeft, ivQuanRight, ivLogo;
    private TextView tvTips, tvTitle, tvShopName, tvAddress, tvNum, tvPrice, tvFan, tvQuan, tvFanNew;
    private LinearLayout llRoot;
    public String queryType = "0";
    public String searchKey;
    private Pdd2Popup popView;
    public Activity mActivity;

    public ItemLongGoodQuan(Context context) {
        super(context);
        initView(context);
    }

    public ItemLongGoodQuan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemLongGoodQuan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ItemLongGoodQuan(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 2.75, 18 dp is 49.5 + 0.5 =
     * 50.0, cast to 50 px.
     */
    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.item_search_putong_fan, this);
        ivPic = findViewById(R.id.iv_pic);
        tvTitle = findViewById(R.id.tv_title);
        tvTips = findViewById(R.id.tv_tips);
        ivLogo = findViewById(R.id.iv_logo);
        tvAddress = findViewById(R.id.tv_adress);
        tvShopName = findViewById(R.id.tv_shop_name);
        tvNum = findViewById(R.id.tv_num);
        tvPrice = findViewById(R.id.tv_price);
        tvFan = findViewById(R.id.tv_fan);
        tvFanNew = findViewById(R.id.tv_fan_new);
        llRoot = findViewById(R.id.ll_root);
        tvQuan = findViewById(R.id.tv_quan);
        ivQuanLeft = findViewById(R.id.iv_quan_left);
        ivQuanRight = findViewById(R.id.iv_quan_right);

    }

    public void loadData(Activity activity, SearchGoodBean searchGoodBean) {
        // Concatenating with "" turns query_type into a String, so the equals checks below compare
        // text.
        queryType = "" + searchGoodBean.query_type;
        mActivity = activity;
        // The title is built as a span whose font size is 18 dp converted to pixels by dpToPx.
        SpanUtils.with(tvTitle).setFontSize(dpToPx(18)).append(searchGoodBean.title).create();
        Glide.with(context).load(searchGoodBean.pict_url).into(ivPic);
        tvAddress.setText(searchGoodBean.provcity);
        // The text is set first, then an empty or null provcity hides the address view.
        if (TextUtils.isEmpty(searchGoodBean.provcity)) {
            tvAddress.setVisibility(GONE);
        } else {
            tvAddress.setVisibility(VISIBLE);
        }
        tvShopName.setText(searchGoodBean.shop_name);
        // Price priority is a non-empty zm_pay_price other than "0", then a non-empty
        // coupon_price, then price. For example, zm_pay_price "0" with coupon_price "19.9" shows
        // 19.9.
        if (!TextUtils.isEmpty(searchGoodBean.zm_pay_price)
                && !searchGoodBean.zm_pay_price.equals("0")) {
            tvPrice.setText("" + searchGoodBean.zm_pay_price);
        } else if (!TextUtils.isEmpty(searchGoodBean.coupon_price)) {
            tvPrice.setText("" + searchGoodBean.coupon_price);
        } else {
            tvPrice.setText("" + searchGoodBean.price);
        }
        // Sales from 1 to 9999 show the raw text. 10000 and above show whole ten-thousands by
        // integer division, e.g. 25600 gives 2万+. Zero or a negative value clears the text.
        if (!TextUtils.isEmpty(searchGoodBean.volume)) {
            int volume = Integer.parseInt(searchGoodBean.volume);
            if (volume > 0 && volume < 10000) {
                tvNum.setText("销量 " + searchGoodBean.volume);
            } else if (volume >= 10000) {
                int w = volume / 10000;
                tvNum.setText("销量 " + w + "万+");
            } else {
                tvNum.setText("");
            }
        } else {
            tvNum.setText("");
        }
        // Any query type not listed falls through to the same logo as type "0".
        if (queryType.equals("10")) {
            ivLogo.setImageResource(R.drawable.jingdong);
        } else if (queryType.equals("11")) {
            ivLogo.setImageResource(R.drawable.pinduoduo);
        } else if (queryType.equals("12")) {
            ivLogo.setImageResource(R.drawable.vph);

        } else if (queryType.equals("32")) {
            ivLogo.setImageResource(R.drawable.dy_mini_logo);
        } else if (queryType.equals("30")) {
            ivLogo.setImageResource(R.drawable.ks_icon);
        } else if (queryType.equals("0")) {
            ivLogo.setImageResource(R.drawable.taobao_icon2);

        } else if (queryType.equals("1")) {
            ivLogo.setImageResource(R.drawable.tianmao_icon2);

        } else {
            ivLogo.setImageResource(R.drawable.taobao_icon2);
        }
        // For type "0", fanli_money (treated as 0 when empty) is added to share_money and
        // formatted to two decimals, e.g. "1.2" and "0.35" give "1.55". An empty share_money
        // leaves fanli_money unchanged, and if both are empty tvFan is hidden.
        if (queryType.equals("0")) {
            String fanli_money = "";
            if (!TextUtils.isEmpty(searchGoodBean.fanli_money)) {
                fanli_money = searchGoodBean.fanli_money;
            }
            if (!TextUtils.isEmpty(searchGoodBean.share_money)) {
                try {
                    if (fanli_money.isEmpty()) {
                        fanli_money = "0";
                    }
                    fanli_money = String.format("%.2f",
                            Double.parseDouble(fanli_money) + Double.parseDouble(searchGoodBean.share_money));
                } catch (NumberFormatException e) {
                    fanli_money = "";
                }
            }
            // A non-zero is_new_user500 is placed inside the first-order reward text and shown.
            // Zero hides that view.
            if (searchGoodBean.is_new_user500 != 0) {
                tvFanNew.setText("首单奖" + searchGoodBean.is_new_user500 + "元");
                tvFanNew.setVisibility(VISIBLE);
            } else {
                tvFanNew.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(fanli_money)) {
                tvFan.setVisibility(GONE);
            } else {
                tvFan.setVisibility(VISIBLE);
                tvFan.setText("返" + fanli_money + "元");
            }
        } else {
            // Other types ignore a commission of "0" or "0.00" and skip the sum when share_money
            // is "0". For example, commission "0.00" with share_money "0.5" gives "0.50", while
            // share_money "0" leaves it empty and hides tvFan.
            String commission = "";
            if (!TextUtils.isEmpty(searchGoodBean.commission) && !"0".equals(searchGoodBean.commission) && !"0.00".equals(searchGoodBean.commission)) {
                commission = searchGoodBean.commission;
            }
            if (!TextUtils.isEmpty(searchGoodBean.share_money) && !"0".equals(searchGoodBean.share_money)) {
                try {
                    if (commission.isEmpty()) {
                        commission = "0";
                    }
                    commission = String.format("%.2f",
                            Double.parseDouble(commission) + Double.parseDouble(searchGoodBean.share_money));
                } catch (NumberFormatException e) {
                    commission = "";
                }
            }
            // Same first-order reward rule as in the type "0" branch.
            if (searchGoodBean.is_new_user500 != 0) {
                tvFanNew.setText("首单奖" + searchGoodBean.is_new_user500 + "元");
                tvFanNew.setVisibility(VISIBLE);
            } else {
                tvFanNew.setVisibility(GONE);
            }
            if (TextUtils.isEmpty(commission)) {
                tvFan.setVisibility(GONE);
            } else {
                tvFan.setVisibility(VISIBLE);
                tvFan.setText("返" + commission + "元");
            }
        }
        // The coupon is hidden for empty, "0" or "0.00". Otherwise every ".00" is removed, so
        // "5.00" shows 券￥5 while "5.50" stays 5.50.
        if (TextUtils.isEmpty(searchGoodBean.quan_money) || searchGoodBean.quan_money.equals("0") || searchGoodBean.quan_money.equals("0.00")) {
            tvQuan.setVisibility(GONE);
        } else {
            tvQuan.setText("券￥" + (searchGoodBean.quan_money.replace(".00", "")));
            tvQuan.setVisibility(VISIBLE);
        }
        // match_best 1 switches the root to the highlighted background and shows the tips label.
        // Any other value sets the plain background and hides the tips, so a card bound earlier
        // loses its old state.
        if (searchGoodBean.match_best == 1) {
            llRoot.setBackgroundResource(R.drawable.shape_bg_long_good);
            tvTips.setVisibility(VISIBLE);

        } else {
            llRoot.setBackgroundResource(R.drawable.shape_null_white);
            tvTips.setVisibility(GONE);

        }

    }
}
