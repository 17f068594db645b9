/*
 * Shows coupon categories as a round icon and a name. The name is coloured c_F41E4D when the
 * item's isSelect is true and color_000006 otherwise.
 */
package com.brataren.activitys.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.utils.ZUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class WelfareAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public WelfareAdapter(List<CouponBean> beans) {
        super(R.layout.welfare_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {
        helper.setText(R.id.tv_name,item.cate_name)
                .setTextColor(R.id.tv_name,ZUtil.getColor(item.isSelect? R.color.c_F41E4D:R.color.color_000006));
        CircleImageView view = helper.getView(R.id.iv_icon);
        // Uses the app context, skips the disk cache and shows defult until the image arrives.
        Glide.with(ZUtil.getContext())
                .load(item.img_url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.defult)
                .into(view);
    }
}
