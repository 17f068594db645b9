/*
 * Binds WelfareBean items into R.layout.couponitem_adapter rows, greying the title and shortag
 * text for selected items and restoring each view's layout colour otherwise. defaultTextColors
 * remembers that original colour on the view itself, so recycled rows can be reset after being
 * greyed.
 */
package com.brataren.activitys.adapter;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.WelfareBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class CouponItemAdapter extends BaseQuickAdapter<WelfareBean, BaseViewHolder> {
    public CouponItemAdapter(List<WelfareBean> beans) {
        super(R.layout.couponitem_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WelfareBean item) {
        // Both texts are cut only past 12 characters: a 15-character title shows its first 12 plus
        // "...", and a 12-character one stays whole.
        helper.setVisible(R.id.ll_isShow, true)
                .setText(R.id.tv_title, item.title.length() > 12 ? item.title.substring(0, 12) + "..." : item.title)
                .setText(R.id.tv_shortag, item.shortag.length() > 12 ? item.shortag.substring(0, 12) + "..." : item.shortag)
                .setText(R.id.tv_source, item.source);
        ImageView iv_logo = helper.getView(R.id.iv_logo);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvShortag = helper.getView(R.id.tv_shortag);
        // Fetched before any colour change in this bind, so the first call on a fresh view
        // captures its layout colour.
        ColorStateList titleColors = defaultTextColors(tvTitle);
        ColorStateList shortagColors = defaultTextColors(tvShortag);

        if (item.isSelect) {
            helper.setTextColor(R.id.tv_title, ZUtil.getColor(R.color.c_888888));
            helper.setTextColor(R.id.tv_shortag, ZUtil.getColor(R.color.c_888888));
        } else {
            tvTitle.setTextColor(titleColors);
            tvShortag.setTextColor(shortagColors);
        }

        Glide.with(ZUtil.getContext()).load(item.logo).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.defult).into(iv_logo);
    }

    /**
     * Caches the view's first-seen ColorStateList in a tag keyed by its own id, then returns that
     * cached value on later calls even after setTextColor has changed the live colour.
     */
    private static ColorStateList defaultTextColors(TextView tv) {
        Object saved = tv.getTag(tv.getId());
        if (saved == null) {
            saved = tv.getTextColors();
            tv.setTag(tv.getId(), saved);
        }
        return (ColorStateList) saved;
    }

}
