/*
 * Renders category tabs from HomeTitleBean using the hometitle2_adapter layout. Each row shows
 * cate_name, and the mSel flag switches the indicator, text color and weight together.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.HomeTitleBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class Home2TitleAdapter extends BaseQuickAdapter<HomeTitleBean, BaseViewHolder> {
    public Home2TitleAdapter(List<HomeTitleBean> result) {
        super(R.layout.hometitle2_adapter, result);

    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeTitleBean item) {
        helper.setText(R.id.tv_name, item.cate_name);
        // Both states are written on every bind because holders are recycled. Without that, a
        // reused row could keep an old tab's selected styling.
        helper.setVisible(R.id.iv_index, item.mSel);
        TextView tvName = helper.getView(R.id.tv_name);
        // Selected tabs use color_F41E4D and bold text. Unselected tabs use color_333333 and
        // normal weight.
        tvName.setTextColor(ZUtil.getColor(item.mSel ? R.color.color_F41E4D : R.color.color_333333));
        tvName.setTypeface(null, item.mSel ? Typeface.BOLD : Typeface.NORMAL);
    }
}
