/*
 * Shows a list of BannerBean images: each row inflates goods_details_adapter and Glide loads the
 * item's img value into the iv view, using the adapter's own context.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.BannerBean;

import java.util.List;

public class CollectionDetailsAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {
    public CollectionDetailsAdapter(List<BannerBean> data) {
        super(R.layout.goods_details_adapter, data);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BannerBean item) {
        ImageView iv = helper.getView(R.id.iv);
        Glide.with(mContext).load(item.img).into(iv);
    }
}
