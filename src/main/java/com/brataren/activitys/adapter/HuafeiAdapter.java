/*
 * Shows HuafeiBean options as tiles with the original and discounted amounts. The selected option
 * gets a highlighted background, and a discount tag appears only when zhekou has text.
 */
package com.brataren.activitys.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.HuafeiBean;

import java.util.List;

public class HuafeiAdapter extends BaseQuickAdapter<HuafeiBean, BaseViewHolder> {


    public HuafeiAdapter( @Nullable List<HuafeiBean> data) {
        super(R.layout.adapter_huafei_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HuafeiBean item) {
        helper.setText(R.id.tv_old_price,item.money_str);
        helper.setText(R.id.tv_price,item.money_zhekou);
        // Both branches set the background and the tag visibility explicitly, so a recycled tile
        // drops the previous option's selected look and tag.
        if(item.selelct){
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_item_huafei_select);
        }else {
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_item_huafei);
        }

        if(TextUtils.isEmpty(item.zhekou)){
            helper.setVisible(R.id.tv_zhekou,false);
        }else {
            helper.setVisible(R.id.tv_zhekou,true);
            helper.setText(R.id.tv_zhekou,item.zhekou);
        }
    }
}
