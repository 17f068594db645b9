/*
 * Binds WelfareBean items into R.layout.brand_adapter rows for a BaseQuickAdapter list: convert
 * shortens title and shortag, shows the price only when it has text, and loads the logo with Glide
 * using a placeholder and no disk cache.
 */
package com.brataren.activitys.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<WelfareBean, BaseViewHolder> {
    public BrandAdapter(List<WelfareBean> beans) {
        super(R.layout.brand_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WelfareBean item) {
        // Truncation tests with >=, so a title of exactly 50 characters still gets "..." appended
        // after all 50; shortag does the same at 20. Price is both set and made visible only when
        // non-empty, so a recycled row never keeps an old price.
        helper.setText(R.id.tv_title, (item.title.length() >= 50 ? item.title.substring(0, 50) + "..." : item.title))
                .setText(R.id.tv_source, item.source)
                .setText(R.id.tv_shortag, item.shortag.length() >= 20 ? item.shortag.substring(0, 20) + "..." : item.shortag)
                .setText(R.id.tv_price, TextUtils.isEmpty(item.price) ? "" : item.price)
                .setVisible(R.id.tv_price, !TextUtils.isEmpty(item.price));
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        Glide.with(ZUtil.getContext()).load(item.logo).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.defult).into(iv_logo);

    }
}
