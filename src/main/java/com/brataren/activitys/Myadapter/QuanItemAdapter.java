/*
 * BaseQuickAdapter for special-offer coupon cards: convert fills in the price, title, official
 * price and picture for each TehuiQuanBean and highlights the card whose select flag is set.
 */
package com.brataren.activitys.Myadapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.TehuiQuanBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class QuanItemAdapter extends BaseQuickAdapter<TehuiQuanBean, BaseViewHolder> {
    public QuanItemAdapter(@Nullable List<TehuiQuanBean> data) {
        super(R.layout.adapter_tehui_quan_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TehuiQuanBean item) {
        MyLogUtil.showLog("设置内容");
        // Registering ll_root sends taps on the whole card to the adapter's child-click listener.
        helper.addOnClickListener(R.id.ll_root);
        helper.setText(R.id.tv_price,"¥"+item.price);
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_origin_price,"官方价："+"¥"+item.origin_price);
        Glide.with(mContext).load(item.img_url).into((RoundImageView)helper.getView(R.id.iv_pic));
        // Both branches set a background, so a recycled card never keeps the highlighted shape
        // from an earlier item.
        if (item.select){
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_tehuiquan_on);
        }else {
            helper.setBackgroundRes(R.id.ll_root,R.drawable.shape_tehuiquan);
        }

    }
}
