/*
 * Lists ChargeTypeBean entries as single text chips. Each chip's background and text colour follow
 * the item's check flag, and taps on the chip are reported through the child-click listener.
 */
package com.brataren.activitys.Myadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ChargeTypeBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class ChargeTypeAdapter extends BaseQuickAdapter<ChargeTypeBean, BaseViewHolder> {


    public ChargeTypeAdapter( @Nullable List<ChargeTypeBean> data) {
        super(R.layout.adapter_charge_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeTypeBean item) {

        MyLogUtil.showLog("设置内容");

        // tv_type is the whole clickable area, so a child click on it identifies the chosen
        // position to the listener.
        helper.addOnClickListener(R.id.tv_type);

        helper.setText(R.id.tv_type, item.charge_type);

        // Each branch resets both background and colour, so a recycled chip shows only its new
        // item's state.
        if (item.check){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_charge_money_ok);
            helper.setTextColor(R.id.tv_type, ZUtil.getColor(R.color.zhemaired2));
        }else {
            helper.setBackgroundRes(R.id.tv_type, R.drawable.shape_charge_money_no);
            helper.setTextColor(R.id.tv_type, ZUtil.getColor(R.color.color_000000));

        }

    }



}
