/*
 * Binds one CollectionModel per row of the collection_adapter_new layout, with BaseQuickAdapter
 * calling convert for each row it shows. convert fills the title, cover, coupon badge, rebate,
 * first-order bonus, sales count, price, shop name and source icon. It then restyles the row from
 * sale_status. Recycled rows keep whatever the last bind set, so every branch sets both visibility
 * and colors for the views it touches.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class NewCollectionAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {
    public NewCollectionAdapter(List<CollectionModel> datas) {
        super(R.layout.collection_adapter_new, datas);
    }

    /**
     * Scales dp by the screen density and rounds to the nearest pixel; at density 3.0, 23 dp gives
     * 69 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Maps the query_type code string to an icon. Any code not listed, including null, falls back
     * to the same icon as "0".
     */
    private int getQueryIcon(String mQueryType) {
        if ("0".equals(mQueryType)) {
            return R.mipmap.h_tb_icon;
        } else if ("10".equals(mQueryType)) {
            return R.mipmap.h_jd_icon;
        } else if ("11".equals(mQueryType)) {
            return R.mipmap.h_pdd_icon;
        } else if ("12".equals(mQueryType)) {
            return R.mipmap.h_vph_icon;
        } else if ("30".equals(mQueryType)) {
            return R.mipmap.h_ks_icon;
        } else if ("32".equals(mQueryType)) {
            return R.mipmap.dy_icon;
        }
        return R.mipmap.h_tb_icon;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectionModel item) {
        // Leaves a 23 dp gap in front of the title text on its first line.
        SpanUtils.with((TextView) helper.getView(R.id.tv_goods_desc))
                .appendSpace(dpToPx(23))
                .append(item.title).create();
        Glide.with(ZUtil.getContext()).load(item.cover).into((ImageView) helper.getView(R.id.iv_img));
        // Only the exact strings "0.00" and "0" hide the coupon badge. Otherwise ".00" is
        // stripped, so "5.00" shows as 券￥5 while "5.50" stays unchanged.
        if (item.quan_money.equals("0.00") || item.quan_money.equals("0")) {
            helper.getView(R.id.tv_quan_txt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_quan_txt).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_quan_txt)).setText("券￥" + item.quan_money.replace(".00", ""));
        }
        // fl starts empty, so when fanli_money is missing and share_money is empty the label reads
        // 返元.
        String fl = "";
        if (!TextUtils.isEmpty(item.fanli_money)) {
            fl = item.fanli_money;
        }
        //额外奖励也在内
        if (!TextUtils.isEmpty(item.share_money)) {
            // share_money is added to the base rebate, with an empty base counted as 0; "2" plus
            // "0.5" gives "2.50". If either string fails to parse, the rebate text is cleared
            // instead of showing a partial sum.
            try {
                String baseFanliStr = fl.isEmpty() ? "0" : fl;
                double totalFanli = Double.parseDouble(baseFanliStr) + Double.parseDouble(item.share_money);
                fl = String.format("%.2f", totalFanli); // 格式化到两位小数
            } catch (NumberFormatException e) {
                fl = "";
            }
        }
        // is_new_user500 serves as both flag and amount: any non-zero value shows the label with
        // that number, so 5 gives 首单奖5元. In this library setGone's boolean means visible, so true
        // shows the view and false removes it.
        if (item.is_new_user500 != 0) {
            helper.setGone(R.id.tv_fan_new, true);
            helper.setText(R.id.tv_fan_new, "首单奖" + item.is_new_user500 + "元");
        } else {
            helper.setGone(R.id.tv_fan_new, false);
        }
        helper.setText(R.id.tv_fan, "返" + fl + "元");
        // Empty or "0" volume shows nothing. Counts from 1 to 9999 are shown as given. From 10000
        // up, integer division by ten thousand is used, so 25300 becomes 销量 2万+. Negative counts
        // also show nothing.
        if (TextUtils.isEmpty(item.volume) || "0".equals(item.volume)) {
            helper.setText(R.id.tv_sold, "");
        } else {
            int volume = Integer.parseInt(item.volume);
            if (volume > 0 && volume < 10000) {
                helper.setText(R.id.tv_sold, "销量 " + item.volume);
            } else if (volume >= 10000) {
                helper.setText(R.id.tv_sold, "销量 " + volume / 10000 + "万+");
            } else {
                helper.setText(R.id.tv_sold, "");
            }
        }
        // Concatenating with "" turns coupon_price into text whatever its type.
        helper.setText(R.id.tv_price, item.coupon_price + "");
        helper.setText(R.id.tv_shop_name, item.shop_name);
        helper.setImageResource(R.id.iv_icon, getQueryIcon(item.query_type));
        // sale_status 0 shows the sale-status label and greys the text, prices and coupon outline.
        // Any other value hides the label and restores the normal colors. Both branches style the
        // same set of views so recycled rows never mix the two looks.
        if (item.sale_status == 0) {
            helper.getView(R.id.tv_sale_status).setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_goods_desc, ColorUtils.getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_fan, ColorUtils.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_fan, R.drawable.shape_white_gudie_quan_3_hui);
            helper.setTextColor(R.id.tv_fan_new, ColorUtils.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_fan_new, R.drawable.shape_white_gudie_quan_3_hui);
            helper.setTextColor(R.id.tv_price_title, ColorUtils.getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_999999));
            helper.setTextColor(R.id.tv_sold, ColorUtils.getColor(R.color.color_999999));
            helper.setBackgroundRes(R.id.tv_quan_txt, R.drawable.shape_white_gudie_quan_3_line_hui);
            helper.setTextColor(R.id.tv_quan_txt, ColorUtils.getColor(R.color.color_999999));
        } else {
            helper.getView(R.id.tv_sale_status).setVisibility(View.GONE);
            helper.setTextColor(R.id.tv_goods_desc, ColorUtils.getColor(R.color.color_333333));
            helper.setTextColor(R.id.tv_fan, ColorUtils.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_fan, R.drawable.shape_white_gudie_quan_3);
            helper.setTextColor(R.id.tv_fan_new, ColorUtils.getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_fan_new, R.drawable.shape_white_gudie_quan_3);
            helper.setTextColor(R.id.tv_price_title, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_price, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_sold, ColorUtils.getColor(R.color.color_333333));
            helper.setBackgroundRes(R.id.tv_quan_txt, R.drawable.shape_white_gudie_quan_3_line);
            helper.setTextColor(R.id.tv_quan_txt, ColorUtils.getColor(R.color.color_F62F55));
        }
    }
}
