/*
 * Binds ZBean tab names into tabitem_adapter rows. A selected tab gets the radius_w background,
 * bold type, and a text color picked by which name its label contains. An unselected tab gets the
 * other background, color 333333 and normal type.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class TabItemAdapter extends BaseQuickAdapter<ZBean, BaseViewHolder> {
    public TabItemAdapter(List<ZBean> datas) {
        super(R.layout.tabitem_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBean item) {
        ((TextView) helper.setText(R.id.tv_name1, item.name).setBackgroundRes(R.id.tv_name1, item.mSel ? R.drawable.corner16_radius_w : R.drawable.corner16_radius_false)
                .setTextColor(R.id.tv_name1, ZUtil.getColor(item.mSel ? (item.name.contains("淘宝") ? R.color.color_FF440B :
                        item.name.contains("京东") ? R.color.color_F53415
                                : item.name.contains("拼多多") ? R.color.color_D81E06 :
                                item.name.contains("唯品会") ? R.color.color_F10582 :
                                        item.name.contains("抖音") ? R.color.color_000000 :
                                                R.color.color_FFB02D)
                        : R.color.color_333333))
                .getView(R.id.tv_name1)).setTypeface(item.mSel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
