/*
 * Binds GoodsBean products into R.layout.homepage_adapter rows in one of three layouts chosen by
 * the public style field: 1, 2, or any other value. Every layout sizes the image box from the
 * application's screen width, loads pict_url with Glide, sets a badge from query_type through
 * getPlatformIcon, and fills title, coupon, rebate, price, sales and shop name. Styles 1 and 2
 * build the rebate text by adding share_money to a base amount, while the default style shows
 * money_str as given. style is read on every bind, so rows already on screen keep their old layout
 * until they are rebound.
 */
package com.brataren.activitys.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.FitXYTransformation;

import java.util.List;

public class HomePageAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Layout selector read in convert. It starts at 0, so an unset field gives the default style.
     */
    public int style;


    public HomePageAdapter(List<GoodsBean> beans) {
        super(R.layout.homepage_adapter, beans);
    }

    private boolean isValidMoney(String moneyStr) {
        return !TextUtils.isEmpty(moneyStr) && !"0".equals(moneyStr)
                && !"0.0".equals(moneyStr) && !"0.00".equals(moneyStr);
    }

    /**
     * Maps the numeric query_type, passed as a string, to a badge drawable. Codes "10", "11",
     * "12", "30", "32", "0" and "1" each have an icon, and any other code falls back to the same
     * icon as "0".
     */
    private int getPlatformIcon(String queryType) {
        if (queryType.equals("10")) {
            return R.drawable.jingdong;
        }
        if (queryType.equals("11")) {
            return R.drawable.pinduoduo;
        }
        if (queryType.equals("12")) {
            return R.drawable.vph;
        }
        if (queryType.equals("30")) {
            return R.drawable.ks_icon;  // 快手
        }
        if (queryType.equals("32")) {
            return R.drawable.dy_mini_logo;  // 抖音
        }
        if (queryType.equals("0")) {
            return R.drawable.taobao_icon2; //淘宝
        } else if (queryType.equals("1")) {
            return R.drawable.tianmao_icon2; //天猫
        } else {
            return R.drawable.taobao_icon2;
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {

        // The image box is half the screen width minus 10 px high; a 1080-px screen gives 530 px.
        // New LayoutParams on every bind replace whatever the recycled view had.
        int screenWidth = MyApplication.getInstance().screenWidth;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 2 - 10);
        ((RelativeLayout) helper.getView(R.id.ly_img)).setLayoutParams(params);
        if (style == 1) {
            ImageView iv = helper.getView(R.id.iv_pic);
            // Style 1 stretches the picture with FitXYTransformation and skips the disk cache.
            Glide.with(mContext).load(item.pict_url)
                    .apply(new RequestOptions().transform(new FitXYTransformation())).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv);
            helper.setImageResource(R.id.iv_taobao, getPlatformIcon("" + item.query_type));

            helper.setText(R.id.tv_name, item.title);
            //卷价格
            if (item.quan_money.equals("0.00") || item.quan_money.equals("0")) {
                // Only "0.00" and "0" hide the coupon badge, as INVISIBLE so its space stays.
                // Otherwise a trailing ".00" is dropped, so "5.00" shows as "券￥5" while "5.50"
                // stays whole.
                helper.getView(R.id.tv_quan_txt).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_quan_txt).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_quan_txt)).setText("券￥" + item.quan_money.replace(".00", ""));
            }
            // The rebate starts from commission, and share_money is added when it is present and
            // not "0". For example, commission "1.5" plus share_money "0.3" gives "1.80"; with an
            // empty commission, share_money is added to 0.
            String fzMoney = "";

            if (!TextUtils.isEmpty(item.commission)) {
                fzMoney = item.commission;
            }

            if (!TextUtils.isEmpty(item.share_money) && !"0".equals(item.share_money)) {
                try {
                    String sumMoney = "0";
                    if (!fzMoney.isEmpty()) {
                        sumMoney = fzMoney;
                    }
                    fzMoney = String.format("%.2f", Double.parseDouble(sumMoney) + Double.parseDouble(item.share_money));
                } catch (NumberFormatException ex) {
                    // If either value fails to parse, the rebate is cleared, which hides tv_fan
                    // below.
                    fzMoney = "";
                }
            }

            // BaseViewHolder.setGone(id, true) makes the view visible and false makes it GONE, so
            // tv_fan_new shows only when is_new_user500 is non-zero.
            if (item.is_new_user500 != 0) {
                helper.setGone(R.id.tv_fan_new, true);
                helper.setText(R.id.tv_fan_new, "首单奖" + item.is_new_user500 + "元");
            } else {
                helper.setGone(R.id.tv_fan_new, false);
            }

            // tv_fan text is set even when the view is hidden; visibility alone decides whether it
            // appears.
            helper.setVisible(R.id.tv_fan, !ZUtil.isEmpty(fzMoney));
            helper.setText(R.id.tv_fan, "返" + fzMoney + "元");
            helper.setText(R.id.tv_rel_price, item.coupon_price);
            // Both branches yield getVolume(). From 1 to 9999 the exact count shows; from 10000 up
            // it shows whole ten-thousands, e.g. 25000 gives "销量 2万+"; zero or a negative count
            // leaves the text empty.
            int volume;
            if (item.getVolume() == 0) {
                volume = 0;
            } else {
                volume = item.getVolume();
            }
            if (volume > 0 && volume < 10000) {
                helper.setText(R.id.tv_nums, "销量 " + item.getVolume());
            } else if (volume >= 10000) {
                helper.setText(R.id.tv_nums, "销量 " + (volume / 10000) + "万+");
            } else {
                helper.setText(R.id.tv_nums, "");
            }
            helper.setText(R.id.tv_shop_name, item.shop_name);



        } else if (style == 2) {

            ImageView iv = helper.getView(R.id.iv_pic);
            // Style 2 and the default style load without Glide's fade animation and with the
            // default disk cache.
            Glide.with(mContext).load(item.pict_url).dontAnimate().into(iv);

            helper.setImageResource(R.id.iv_taobao, getPlatformIcon("" + item.query_type));

            helper.setText(R.id.tv_name, item.title);
            //卷价格
            if (item.quan_money.equals("0.00") || item.quan_money.equals("0")) {
                helper.getView(R.id.tv_quan_txt).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_quan_txt).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_quan_txt)).setText("券￥" + item.quan_money.replace(".00", ""));
            }
            String fzMoney = "";

            // Style 2 takes its base rebate from fanli_money instead of commission; the
            // share_money addition and the parse-failure rule are the same as in style 1.
            if (!TextUtils.isEmpty(item.fanli_money)) {
                fzMoney = item.fanli_money;
            }

            if (!TextUtils.isEmpty(item.share_money) && !"0".equals(item.share_money)) {
                try {
                    String sumMoney = "0";
                    if (!fzMoney.isEmpty()) {
                        sumMoney = fzMoney;
                    }
                    fzMoney = String.format("%.2f", Double.parseDouble(sumMoney) + Double.parseDouble(item.share_money));
                } catch (NumberFormatException ex) {
                    fzMoney = "";
                }
            }
            if (item.is_new_user500 != 0) {
                helper.setGone(R.id.tv_fan_new, true);
                helper.setText(R.id.tv_fan_new, "首单奖" + item.is_new_user500 + "元");
            } else {
                helper.setGone(R.id.tv_fan_new, false);
            }
            helper.setVisible(R.id.tv_fan, !ZUtil.isEmpty(fzMoney));
            helper.setText(R.id.tv_fan, "返" + fzMoney + "元");
            // The price prefers zm_pay_price and falls back to coupon_price when ZUtil.isEmpty
            // reports it empty.
            helper.setText(R.id.tv_rel_price, !ZUtil.isEmpty(item.zm_pay_price) ? item.zm_pay_price : item.coupon_price);
            // Unlike style 1, the sales text sits in a try that logs the whole item as JSON
            // through MyLogUtil if anything throws.
            try {

                int volume;
                if (item.getVolume() == 0) {
                    volume = 0;
                } else {
                    volume = item.getVolume();
                }
                if (volume > 0 && volume < 10000) {
                    helper.setText(R.id.tv_nums, "销量 " + item.getVolume());
                } else if (volume >= 10000) {
                    helper.setText(R.id.tv_nums, "销量 " + (volume / 10000) + "万+");
                } else {
                    helper.setText(R.id.tv_nums, "");
                }
            } catch (Exception e) {
                MyLogUtil.showLog("异常数据==" + JSON.toJSONString(item));
            }
            helper.setText(R.id.tv_shop_name, item.shop_name);



        } else {

            ImageView iv = helper.getView(R.id.iv_pic);
            Glide.with(mContext).load(item.pict_url).dontAnimate().into(iv);

            helper.setImageResource(R.id.iv_taobao, getPlatformIcon("" + item.query_type));

            helper.setText(R.id.tv_name, item.title);

            // The label before the price depends on whether zm_pay_price is present. Without it,
            // query_type codes 0, 10, 11, 12 and 30 each pick a name, and any other code gets the
            // last one.
            String text = "";
            if (!ZUtil.isEmpty(item.zm_pay_price)) {
                text = "到手价  ¥";
            } else {
                text = "先在" + (item.query_type == 0 ? "淘宝付" : (item.query_type == 10 ? "京东付" : item.query_type == 11 ? "拼多多付" : item.query_type == 12 ? "唯品会付" : item.query_type == 30 ? "快手付" : "抖音付")) + "￥";
            }
            helper.setText(R.id.tv_text, text);
            if (item.quan_money.equals("0.00") || item.quan_money.equals("0")) {
                helper.getView(R.id.tv_quan_txt).setVisibility(View.INVISIBLE);
            } else {
                helper.getView(R.id.tv_quan_txt).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_quan_txt)).setText("券￥" + item.quan_money.replace(".00", ""));
            }
            // The default style shows money_str exactly as given, with no share_money summing.
            helper.setVisible(R.id.tv_fan, !ZUtil.isEmpty(item.money_str));
            helper.setText(R.id.tv_fan, item.money_str);
            helper.setText(R.id.tv_rel_price, !ZUtil.isEmpty(item.zm_pay_price) ? item.zm_pay_price : item.coupon_price);
            MyLogUtil.showLog("item==" + item.title);
            try {
                int volume;
                if (item.getVolume() == 0) {
                    volume = 0;
                } else {
                    volume = item.getVolume();
                }
                if (volume > 0 && volume < 10000) {
                    helper.setText(R.id.tv_nums, "销量 " + item.getVolume());
                } else if (volume >= 10000) {
                    helper.setText(R.id.tv_nums, "销量 " + (volume / 10000) + "万+");
                } else {
                    helper.setText(R.id.tv_nums, "");
                }
            } catch (Exception e) {
                MyLogUtil.showLog("异常数据==" + JSON.toJSONString(item));
            }

            helper.setText(R.id.tv_shop_name, item.shop_name);

        }


    }
}
