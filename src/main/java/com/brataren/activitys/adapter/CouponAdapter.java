/*
 * Renders CouponBean categories as selectable tiles. A selected item shows a triangle marker, red
 * name text and a 1.2x scale-up animation. The first row always uses a bundled icon instead of the
 * remote image.
 */
package com.brataren.activitys.adapter;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.CouponBean;
import com.brataren.activitys.utils.ZUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {
    public CouponAdapter(List<CouponBean> beans) {
        super(R.layout.coupon_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponBean item) {
        helper.setImageResource(R.id.iv_sel, R.mipmap.small_triangle);
        helper.setVisible(R.id.iv_sel, item.isSelect);

        // Scale is animated back to 1 when the item is not selected, so a recycled tile that was
        // enlarged shrinks again over 200 ms.
        ViewCompat.animate(helper.getView(R.id.ll_item_view)).setDuration(200)
                .scaleX(item.isSelect ? 1.2f : 1)
                .scaleY(!item.isSelect ? 1 : 1.2f).start();

        helper.setText(R.id.tv_name, item.cate_name);
        helper.setTextColor(R.id.tv_name, ZUtil.getColor(item.isSelect ? R.color.c_F41E4D : R.color.color666));
        helper.addOnClickListener(R.id.ll_item_view);
        // The first adapter position gets the bundled all_ticket icon; every later row loads
        // img_url through Glide with no disk cache.
        if (helper.getAdapterPosition() == 0){
            helper.setImageResource(R.id.iv_icon,R.mipmap.all_ticket);
        }else {
            CircleImageView iv_logo = helper.getView(R.id.iv_icon);
            Glide.with(ZUtil.getContext()).load(item.img_url).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.defult).into(iv_logo);
        }
    }
}
