/*
 * BaseQuickAdapter that draws each GoodsBean with the ItemGoodQuan widget inside
 * item_view_good_quan, passing the stored Activity to loadData.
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

public class HomeContentAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {


    private Activity activity;


    public HomeContentAdapter(Activity activity, @Nullable List<GoodsBean> data) {
        super(R.layout.item_view_good_quan, data);
        this.activity = activity;
    }

    /**
     * All display logic lives in ItemGoodQuan. The cast expects item_view_quan in the layout to be
     * that widget.
     */
    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ((ItemGoodQuan)helper.getView(R.id.item_view_quan)).loadData(activity, item);

    }
}
