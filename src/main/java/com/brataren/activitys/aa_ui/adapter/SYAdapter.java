/*
 * Binds GoodsBean items into sy_adapter rows. The source icon and the "pay first" wording come
 * from query_type, followed by the price text, the subsidy rebate and the picture loaded with
 * Glide.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class SYAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    public SYAdapter(List<GoodsBean> datas) {
        super(R.layout.sy_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        int query_type = item.query_type;
        // Only query_type 0 and 10 have their own icon and wording. Every other value, not just
        // one code, gets the third icon and wording.
        helper.setImageResource(R.id.iv_query_type, query_type == 0 ? R.mipmap.tb_3icon : query_type == 10 ? R.mipmap.jd3icon : R.mipmap.pdd3icon);
        helper.setText(R.id.tv_title, item.title);
        // coupon_price is shown unless ZUtil.isEmpty reports it empty, in which case price is
        // shown instead.
        helper.setText(R.id.tv_price, "先在" + (query_type == 0 ? "淘宝付" : query_type == 10 ? "京东付" : "拼多多付") + "￥" + (ZUtil.isEmpty(item.coupon_price) ? item.price : item.coupon_price));
        helper.setText(R.id.tv_fan_price, "返" + item.subsidy_money + "元");
        ImageView iv_pict_url = (ImageView) helper.getView(R.id.iv_pict_url);
        Glide.with(mContext).load(item.pict_url).into(iv_pict_url);
    }
}
