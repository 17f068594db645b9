/*
 * Binds WelfareBean items into R.layout.commodity_adapter rows, with a shape-masked logo that
 * Glide loads without disk cache and shows a placeholder for until the image arrives.
 */
package com.brataren.activitys.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.utils.ZUtil;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;

import java.util.List;

public class CommodityAdapter extends BaseQuickAdapter<WelfareBean, BaseViewHolder> {
    public CommodityAdapter(List<WelfareBean> beans) {
        super(R.layout.commodity_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WelfareBean item) {
        // Only the title is cut: 20 or more characters become the first 20 plus "...". The
        // read-count line shows a fixed label when readcont begins with "0", otherwise the
        // prefixed count, e.g. "152" shows as "浏览：152".
        helper.setText(R.id.tv_title, (item.title.length() >= 20 ? item.title.substring(0, 20) + "..." : item.title))
                .setText(R.id.tv_shortag, item.shortag)
                .setText(R.id.tv_source, item.source)
                .setText(R.id.tv_readcont, item.readcont.substring(0, 1).contains("0") ? "最新上线" : "浏览：" + item.readcont);
        PorterShapeImageView iv_logo = helper.getView(R.id.iv_logo);
        Glide.with(ZUtil.getContext()).load(item.logo).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.defult).into(iv_logo);
    }
}
