/*
 * Shows MenuBean entries with a title, a short description and a rounded picture that Glide loads
 * from img_url.
 */
package com.brataren.activitys.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.MenuBean;

import java.util.List;

import org.raphets.roundimageview.RoundImageView;

public class ZhuanQianItemAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    private Context context;

    public ZhuanQianItemAdapter(Context context, @Nullable List<MenuBean> data) {
        super(R.layout.adapter_zhuanqian_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_short, item.short_desc);
        // Picture taps go to the item-child click listener, so the caller can tell them apart from
        // a tap elsewhere in the row.
        helper.addOnClickListener(R.id.iv_pic);
        // Uses the context kept from the constructor; if it is an Activity, the load is tied to
        // that activity.
        Glide.with(context).load(item.img_url).into((RoundImageView) helper.getView(R.id.iv_pic));
    }
}
