/*
 * BaseQuickAdapter that shows each GoodsBean as a coupon goods card by handing the bean and the
 * public activity to ItemGoodQuan.loadData.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.List;

public class ShuiguoAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    public Activity activity;
    public boolean selectMode = false;
    public ShuiguoAdapter(Activity activity, @Nullable List<GoodsBean> data) {
        super(R.layout.item_view_good_quan, data);
        this.activity = activity;

    }

    /**
     * Reads the public activity field at every bind, so reassigning it affects only rows bound
     * afterwards.
     */
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ((ItemGoodQuan)helper.getView(R.id.item_view_quan)).loadData(activity, item);
    }
}
