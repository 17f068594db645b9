/*
 * Shows coupon rows by passing the activity and each PinpaiNewBean to the ItemPinpaiQuanList view
 * inside the row, which fills itself.
 */
package com.brataren.activitys.adapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemPinpaiQuanList;

import java.util.List;

public class PinpaiHeadAdApter extends BaseQuickAdapter<PinpaiNewBean, BaseViewHolder> {

    private Activity activity;
    public PinpaiHeadAdApter(Activity activity, @Nullable List<PinpaiNewBean> data) {
        super(R.layout.adapter_item_pinpai_quan, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, PinpaiNewBean item) {
        ItemPinpaiQuanList item1 = helper.getView(R.id.item_pinpai_quan);
        // The row view is reused across items, so loadData runs again on every bind with the new
        // item.
        item1.loadData(activity,item);
    }
}
