/*
 * Fills goods rows with the Glide picture, title and final price. When super_money is positive it
 * also shows the Taobao price as an old price.
 */
package com.brataren.activitys.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;

import java.util.List;

public class PinpaiGoodAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Activity activity;
    public PinpaiGoodAdapter(Activity activity,@Nullable List<GoodsBean> data) {
        super(R.layout.item_pinpai_list_good_item, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // Glide bound to the activity stops this load when that activity is destroyed.
        Glide.with(activity).load(item.getPict_url()).into((ImageView) helper.getView(R.id.iv_pic));
        helper.setText(R.id.tv_title,item.getTitle()).setText(R.id.tv_price,item.getEndMoney());
        // A non-numeric super_money makes parseDouble throw. A null or
        // empty value, 0 or a negative number hides the old price.
        String superMoney = item.getSuper_money();
        if (superMoney != null && !superMoney.equals("") && Double.parseDouble(superMoney)>0)
        {
            helper.setVisible(R.id.tv_old_price,true);
            // Shows taobao_price, not super_money: for example, super_money "5" and taobao_price
            // "39.9" give "￥39.9".
            helper.setText(R.id.tv_old_price,"￥"+item.getTaobao_price());
        }else
        {
            // Hidden explicitly because a recycled row may still show an earlier item's old price.
            helper.setVisible(R.id.tv_old_price,false);
        }
    }
}
