/*
 * Shows rebate entries as an icon, a name and a label made of "最高返" and the item's fan_max; for
 * example, fan_max "20" gives "最高返20".
 */
package com.brataren.activitys.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.bean.IconBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class RebateAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {
    public RebateAdapter(List<IconBean> beans) {
        super(R.layout.rebate_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, IconBean item) {
        // Set visible on each bind, whatever visibility the inflated layout gives it.
        helper.getView(R.id.tv_rebate).setVisibility(View.VISIBLE);
        helper.setText(R.id.tv_name,item.title)
                .setText(R.id.tv_rebate,"最高返"+item.fan_max);
        ImageView view = helper.getView(R.id.iv_icon);
        // The app context from ZUtil ties the load to no activity. With no disk cache, an icon
        // that leaves memory is fetched again, and defult shows meanwhile.
        Glide.with(ZUtil.getContext())
                .load(item.img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.defult)
                .into(view);
    }

}
