/*
 * Binds each browsed CollectionModel into a product card. The card shows the cover image, the
 * title with a leading gap, a coupon tag, a rebate total and a new-user bonus tag. It also shows a
 * compact sales count, the price, the shop name and a platform icon picked from query_type. Items
 * with sale_status 0 get a grey styling. Every view is written in both branches so recycled cards
 * carry nothing over.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.CollectionModel;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class NewBrowseChildAdapter extends BaseQuickAdapter<CollectionModel, BaseViewHolder> {
    
    public NewBrowseChildAdapter(List<CollectionModel> data) {
        super(R.layout.browse_adapter_child_new, data);
    }

    /**
     * Rounds dp times screen density to the nearest pixel. For example, 23 dp at density 2.0 gives
     * 46 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }
    
    /**
     * Maps the query_type code to an icon resource. Any code not listed, including null, falls
     * back to the same icon as "0".
     */
    private int getIconRes(String mQueryType) {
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
        } else {
            return R.mipmap.h_tb_icon;
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CollectionModel item) {
        // Puts a fixed 23 dp blank space before the title, so the first line starts clear of the
        // card's leading area.
        SpanUtils.with((TextView) helper.getView(R.id.tv_goods_desc))

                .appendSpace(dpToPx(23))
                .append(item.title)
                .create();
        Glide.with(ZUtil.getContext()).load(item.cover).into((ImageView) helper.getView(R.id.iv_img));
        
        // "0.00" and "0" hide the coupon tag. Any other value drops a ".00" suffix, so "5.00"
        // shows "券￥5" while "5.50" stays "券￥5.50".
        if (item.quan_money.equals("0.00") || item.quan_money.equals("0")) {
            helper.getView(R.id.tv_quan_txt).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_quan_txt).setVisibility(View.VISIBLE);
            ((TextView) helper.getView(R.id.tv_quan_txt)).setText("券￥" + item.quan_money.replace(".00", ""));
        }
        
        // The rebate is fanli_money plus share_money, formatted to two decimals. For example,
        // "1.5" and "0.25" give "1.75", and an empty fanli_money with share_money "2" gives
        // "2.00". If share_money is empty, fanli_money is shown as given. If either value fails to
        // parse, the text becomes "返元".
        String fan = "";
        if (!TextUtils.isEmpty(item.fanli_money)) {
            fan = item.fanli_money;
        }
        if (!TextUtils.isEmpty(item.share_money)) {
            try {
                if (fan.isEmpty()) fan = "0";
                fan = String.format("%.2f", Double.parseDouble(fan) + Double.parseDouble(item.share_money));
            } catch (NumberFormatException e) {
                fan = "";
            }
        }
        
        // A nonzero is_new_user500 shows the bonus tag with that amount, and zero hides the tag.
        if (item.is_new_user500 != 0) {
            helper.setGone(R.id.tv_fan_new, true);
            helper.setText(R.id.tv_fan_new, "首单奖" + item.is_new_user500 + "元");
        } else {
            helper.setGone(R.id.tv_fan_new, false);
        }
        
        // Counts from 1 to 9999 show as given. Counts of 10000 or more show whole ten-thousands,
        // so 25000 becomes "销量 2万+". Zero, empty and negative counts leave the text blank.
        if (!TextUtils.isEmpty(item.volume) && !"0".equals(item.volume)) {
            int volume = Integer.parseInt(item.volume);
            if (volume > 0 && volume < 10000) {
                helper.setText(R.id.tv_sold, "销量 " + item.volume);
            } else if (volume >= 10000) {
                helper.setText(R.id.tv_sold, "销量 " + (volume / 10000) + "万+");
            } else {
                helper.setText(R.id.tv_sold, "");
            }
        } else {
            helper.setText(R.id.tv_sold, "");
        }
        
        helper.setText(R.id.tv_fan, "返" + fan + "元");
        helper.setText(R.id.tv_price, "" + item.coupon_price);
        helper.setText(R.id.tv_shop_name, item.shop_name);
        helper.setImageResource(R.id.iv_icon, getIconRes(item.query_type));
        
        // sale_status 0 shows the sale-status label and turns the title, price, sold count and
        // coupon tag grey. The rebate tags switch to the grey drawable. Any other status restores
        // the normal colors and drawables.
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
