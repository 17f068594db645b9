/*
 * BaseQuickAdapter that shows each SearchGoodBean as a long goods card, passing the adapter's
 * activity and queryType to the card widget.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.widget.ItemLongGoodQuan;

import java.util.List;

public class SearchLongReultAdapter extends BaseQuickAdapter<SearchGoodBean, BaseViewHolder> {
    public String queryType = "0";
    public Activity activity;
    public SearchLongReultAdapter(Activity activity,@Nullable List<SearchGoodBean> data) {
        super(R.layout.adapter_view_long_good, data);
        this.activity = activity;
    }

    /**
     * Sets queryType on the widget before loadData so the load sees the current value; changing
     * the field affects only rows bound after the change.
     */
    @Override
    protected void convert(BaseViewHolder helper, SearchGoodBean item) {

        ((ItemLongGoodQuan)helper.getView(R.id.item_long_good)).queryType = queryType;
        ((ItemLongGoodQuan)helper.getView(R.id.item_long_good)).loadData(activity,item);

    }
}
