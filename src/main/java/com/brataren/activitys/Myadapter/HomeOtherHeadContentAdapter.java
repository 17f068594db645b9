/*
 * Lists PinpaiNewBean entries, each drawn by the ItemPinpaiQuanList widget inside
 * adapter_item_pinpai_quan, which receives the stored Activity and the item.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.widget.ItemPinpaiQuanList;

import java.util.List;

public class HomeOtherHeadContentAdapter extends BaseQuickAdapter<PinpaiNewBean, BaseViewHolder> {


    private Activity activity;


    public HomeOtherHeadContentAdapter(Activity activity, @Nullable List<PinpaiNewBean> data) {
        super(R.layout.adapter_item_pinpai_quan, data);
        this.activity = activity;
    }

    /**
     * No row state is set here; everything comes from ItemPinpaiQuanList.loadData.
     */
    @Override
    protected void convert(BaseViewHolder helper, PinpaiNewBean item) {
        ((ItemPinpaiQuanList)helper.getView(R.id.item_pinpai_quan)).loadData(activity, item);

    }

}
