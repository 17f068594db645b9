/*
 * Holds PinpaiNewBean items for a list whose row layout id the caller chooses; convert sets no
 * views, so each row shows its layout as inflated.
 */
package com.brataren.activitys.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.data.PinpaiNewBean;

import java.util.List;

public class PinpaiAdapter extends BaseQuickAdapter<PinpaiNewBean, BaseViewHolder> {
    public PinpaiAdapter(int layoutResId, @Nullable List<PinpaiNewBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PinpaiNewBean item) {

    }
}
