/*
 * BaseQuickAdapter for coupon orders: convert writes the order time, expiry, quantity, title,
 * total and status text, loads the product picture with Glide, and wires the repeat and view
 * buttons to the adapter's child-click listener.
 */
package com.brataren.activitys.Myadapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.QuanOrderBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

public class QuanOrderAdapter extends BaseQuickAdapter<QuanOrderBean, BaseViewHolder> {
    public QuanOrderAdapter(@Nullable List<QuanOrderBean> data) {
        super(R.layout.adapter_quan_order_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuanOrderBean item) {
        MyLogUtil.showLog("设置内容");
        helper.addOnClickListener(R.id.tv_btn_repeat);
        helper.addOnClickListener(R.id.tv_btn_look);
        helper.setText(R.id.tv_time_order,"下单时间："+item.pay_time);
        helper.setText(R.id.tv_time_end,"有效期至："+item.expire_time);
        helper.setText(R.id.tv_num,"数量："+item.num);
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_money,"总价："+"¥"+item.money);
        helper.setText(R.id.tv_status,item.status_str);
        // The view button shows only when quan_value holds something: null, an empty string, the
        // string [""] and the string [] all hide it, while for example ["abc"] shows it. Both
        // branches run, so recycled rows are reset.
        if (TextUtils.isEmpty(item.quan_value)||item.quan_value.equals("[\"\"]")||item.quan_value.equals("[]")){
            helper.setVisible(R.id.tv_btn_look,false);
        }else {
            helper.setVisible(R.id.tv_btn_look,true);
        }
        Glide.with(mContext).load(item.pict_url).into((ImageView)helper.getView(R.id.iv_pic));
    }
}
