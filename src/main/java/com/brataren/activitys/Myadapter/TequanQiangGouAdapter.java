/*
 * BaseQuickAdapter for privilege flash-sale goods: each GoodsBean is drawn by an ItemGoodTequan,
 * which also receives the row's adapter position and whether the sale is running.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.widget.ItemGoodTequan;

import java.util.List;

public class TequanQiangGouAdapter extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {
    private Activity activity;
    /**
     * Set by the constructor and read at each bind; after it changes, rows show the new state only
     * once they are rebound, for example via notifyDataSetChanged.
     */
    public boolean qiangGouIng = false;
    public TequanQiangGouAdapter(Activity activity, @Nullable List<GoodsBean> data,boolean isQiangGouIng) {
        super(R.layout.adapter_item_good_tequan, data);
        this.activity =activity;
        qiangGouIng = isQiangGouIng;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsBean item) {
        ((ItemGoodTequan)helper.getView(R.id.item_good_tequan)).loadData(activity,item,helper.getAdapterPosition(),qiangGouIng);

    }
}
