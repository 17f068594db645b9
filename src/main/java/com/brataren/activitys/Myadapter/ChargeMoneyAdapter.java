/*
 * Renders ChargeBean options as selectable cards that show a title, an official price and a sale
 * price. The item's check flag picks between a selected look (red text) and an unselected look
 * (black text). Taps on ll_root go to the adapter's child-click listener, and a change to check
 * shows only once the row is bound again.
 */
package com.brataren.activitys.Myadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ChargeBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class ChargeMoneyAdapter extends BaseQuickAdapter<ChargeBean, BaseViewHolder> {


    public ChargeMoneyAdapter( @Nullable List<ChargeBean> data) {
        super(R.layout.adapter_charge_money, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChargeBean item) {

        MyLogUtil.showLog("设置内容");

        // Registers ll_root with the child-click listener, so a tap anywhere on the card reports
        // this position.
        helper.addOnClickListener(R.id.ll_root);
        // Prices are concatenated as they are. For example, origin_price 30 and price 29.5 give
        // 官方价30元 and 售价29.5元.
        helper.setText(R.id.tv_origin_price, "官方价" + item.origin_price + "元");
        helper.setText(R.id.tv_price, "售价" + item.price + "元");
        helper.setText(R.id.tv_title, item.title);

        // Both branches set the background and all three text colours, so a recycled row never
        // keeps the look of its previous item.
        if (item.check){
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_charge_money_ok);
            helper.setTextColor(R.id.tv_origin_price, ZUtil.getColor(R.color.zhemaired2));
            helper.setTextColor(R.id.tv_price, ZUtil.getColor(R.color.zhemaired2));
            helper.setTextColor(R.id.tv_title, ZUtil.getColor(R.color.zhemaired2));
        }else {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_charge_money_no);
            helper.setTextColor(R.id.tv_origin_price, ZUtil.getColor(R.color.color_000000));
            helper.setTextColor(R.id.tv_price, ZUtil.getColor(R.color.color_000000));
            helper.setTextColor(R.id.tv_title, ZUtil.getColor(R.color.color_000000));

        }

    }



}
