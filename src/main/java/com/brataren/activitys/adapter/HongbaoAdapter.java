/*
 * Binds GoodsBean items into R.layout.adapter_hongbao_list rows. Each row shows the picture, shop
 * badge, title, taolijin and coupon amounts, prices and a sold-out marker, and the whole row is
 * exposed to the host as a child click.
 */
package com.brataren.activitys.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

public class HongbaoAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {


    public HongbaoAdapter( @Nullable List<GoodsBean> data) {
        super(R.layout.adapter_hongbao_list, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {

        ImageView iv = helper.getView(R.id.iv_pic);
        Glide.with(mContext).load(item.getPict_url()).into(iv);

        MyLogUtil.showLog("名称--"+item.getShop_type()+"---"+item.getTitle());
        // Only shop_type "1" gets the tianmao_icon2 background; any other value gets taobao_icon2.
        if(item.getShop_type().equals("1")){
            //天猫
            helper.setBackgroundRes(R.id.iv_qudap,R.drawable.tianmao_icon2);
        }else {
            helper.setBackgroundRes(R.id.iv_qudap,R.drawable.taobao_icon2);
        }
        helper.setText(R.id.tv_title,item.getTitle());

        helper.setText(R.id.tv_hongbao,item.taolijin+"元");

        // Amounts are shown as stored with only a fixed suffix or prefix added, e.g. quan_money
        // "5" shows as "5元券".
        helper.setText(R.id.tv_quan,item.quan_money+"元券");

        helper.setText(R.id.tv_price,item.zm_pay_price);

        helper.setText(R.id.tv_old_pirce,"原价¥"+item.getTaobao_price());


        // Status "2" shows tv_is_shouqing and every other status hides it, so a recycled row never
        // keeps the marker.
        if(item.getStatus().equals("2")){
            //已售罄了
            helper.setVisible(R.id.tv_is_shouqing,true);
        }else {
            helper.setVisible(R.id.tv_is_shouqing,false);
        }

        helper.addOnClickListener(R.id.ly_root);
    }
}
