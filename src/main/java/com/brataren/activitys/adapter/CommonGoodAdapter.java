/*
 * Adapts GoodsBean lists onto R.layout.item_view_good_quan and hands the whole binding of each row
 * to the ItemGoodQuan view inside it.
 */
package com.brataren.activitys.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.List;

public class CommonGoodAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Activity activity;
    public CommonGoodAdapter(Activity activity, @Nullable List<GoodsBean> data) {
        super(R.layout.item_view_good_quan, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // All field mapping lives in ItemGoodQuan.loadData, and the stored Activity is passed
        // along with each item.
        ItemGoodQuan itemGoodQuan = (ItemGoodQuan) helper.getView(R.id.item_view_quan);
        itemGoodQuan.loadData(activity,item);
    }
}
