/*
 * Multi-type search result list: each SearchGoodBean's item type picks one of three layouts, and
 * convert binds the two card types by passing mActivity and the adapter's query fields to the card
 * widget.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.SearchGoodBean;
import com.brataren.activitys.widget.ItemGoodQuan;
import com.brataren.activitys.widget.ItemLongGoodQuan;

import java.util.List;

/**
 * Layout per item type: 1 long card, 0 grid card, 2 text row. mActivity is not set by the
 * constructor and is passed straight to the row widgets, so assign it before rows bind.
 */
public class SearchResultAdapter extends BaseMultiItemQuickAdapter<SearchGoodBean, BaseViewHolder> {
    /**
     * queryType and searchKey are copied onto each card at bind time, so new values reach visible
     * rows only after those rows are rebound.
     */
    public String queryType = "0";
    public String searchKey = "0";
    public Activity mActivity;

    public SearchResultAdapter(List<SearchGoodBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_view_long_good);
        addItemType(0, R.layout.item_view_good_quan);
        addItemType(2, R.layout.item_txt_search);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGoodBean item) {
        // Type 2 has no case, so text rows show their layout unchanged; only the long card (type
        // 1) also receives searchKey.
        switch (helper.getItemViewType()) {

            // Grid card: queryType is set before loadDataSearchGood so that the load uses it.
            case 0:
                ((ItemGoodQuan)helper.getView(R.id.item_view_quan)).queryType = queryType;
                ((ItemGoodQuan)helper.getView(R.id.item_view_quan)).loadDataSearchGood(mActivity,item);
                break;
            case 1:
                ((ItemLongGoodQuan)helper.getView(R.id.item_long_good)).queryType = queryType;
               ((ItemLongGoodQuan)helper.getView(R.id.item_long_good)).searchKey = searchKey;
                ((ItemLongGoodQuan)helper.getView(R.id.item_long_good)).loadData(mActivity,item);
                break;
        }

    }
}
