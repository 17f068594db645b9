/*
 * Binds HistoryBean records into R.layout.adapter_browse rows. The picture is loaded through Glide
 * scoped to the given Activity, and delete and picture taps are passed on to the host.
 */
package com.brataren.activitys.adapter;

import android.app.Activity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.HistoryBean;

import java.util.List;

public class BrowseAdapter extends BaseQuickAdapter<HistoryBean, BaseViewHolder> {

    private Activity activity;

    public BrowseAdapter(Activity activity,@Nullable List<HistoryBean> data) {
        super(R.layout.adapter_browse,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryBean item) {
        Glide.with(activity).load(item.pic).into((ImageView) helper.getView(R.id.iv_pic));
        // Only shop_type "1" gets the first label; any other value, including unknown ones, gets
        // the second.
        if(item.shop_type.equals("1")){
            helper.setText(R.id.tv_type,"天猫");
        }else {
            helper.setText(R.id.tv_type,"淘宝");
        }

        helper.setText(R.id.tv_title,"        "+item.title);
        helper.setText(R.id.tv_price,item.zm_pay_price);
        helper.setText(R.id.tv_old_price,item.taobao_price);
        helper.setText(R.id.tv_flag,"领券减"+item.super_money);
        // These register child clicks that BaseQuickAdapter forwards to its
        // OnItemChildClickListener, so the host decides what delete and picture taps do.
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.iv_pic);
    }
}
