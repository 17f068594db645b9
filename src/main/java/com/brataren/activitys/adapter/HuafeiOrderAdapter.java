/*
 * Lists ChargeOrderBean orders with mobile, area and amount, and takes the status text and colour
 * from the bean's getStatusStr and getStatusColor.
 */
package com.brataren.activitys.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ChargeOrderBean;

import java.util.List;

public class HuafeiOrderAdapter extends BaseQuickAdapter<ChargeOrderBean, BaseViewHolder> {


    public HuafeiOrderAdapter( @Nullable List<ChargeOrderBean> data) {
        super(R.layout.adapter_huafei_order, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChargeOrderBean item) {
        helper.setText(R.id.tv_phone,item.mobile);
        helper.setText(R.id.tv_adress,item.mobile_area);
        helper.setText(R.id.tv_status,item.getStatusStr());
        helper.setText(R.id.tv_money,"¥"+item.money);
        helper.setTextColor(R.id.tv_status, item.getStatusColor());
        // Registers the status view with BaseQuickAdapter's OnItemChildClickListener, so the host
        // handles taps on it.
        helper.addOnClickListener(R.id.tv_status);
    }
}
