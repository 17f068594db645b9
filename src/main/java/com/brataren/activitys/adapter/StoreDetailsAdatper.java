/*
 * Lists a store's goods by passing the activity and each GoodsBean to the ItemGoodQuan view in the
 * row, which fills itself.
 */
package com.brataren.activitys.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.ItemGoodQuan;

import java.util.List;

public class StoreDetailsAdatper extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    private Activity activity;
    public StoreDetailsAdatper(Activity activity, List<GoodsBean> goodsBeans) {
        super(R.layout.adapter_good_quan, goodsBeans);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        ItemGoodQuan item1 = helper.getView(R.id.item_good_quan);
        // Called on every bind, since the ItemGoodQuan view is reused across items.
        item1.loadData(activity,item);
    }
}
