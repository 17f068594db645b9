/*
 * Inflates ym_adapter once per HomeTitleBean. convert binds nothing, so every row shows only the
 * layout's static content.
 */
package com.brataren.activitys.aa_ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.HomeTitleBean;

import java.util.List;

public class YMAdapter extends BaseQuickAdapter<HomeTitleBean, BaseViewHolder> {
    public YMAdapter(List<HomeTitleBean> datas) {
        super(R.layout.ym_adapter, datas);
    }

    /**
     * Left empty: the item's fields are never read and recycled rows are not changed.
     */
    @Override
    protected void convert(BaseViewHolder helper, final HomeTitleBean item) {
    }
}
