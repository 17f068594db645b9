/*
 * Shows each ZBean as one icon in R.layout.login_adapter, passing item.icon as a drawable resource
 * id to setImageResource.
 */
package com.brataren.activitys.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.ZBean;

import java.util.List;

public class LoginAdapter extends BaseQuickAdapter<ZBean, BaseViewHolder> {
    public LoginAdapter(List<ZBean> beans) {
        super(R.layout.login_adapter, beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBean item) {
        helper.setImageResource(R.id.iv_icon, item.icon);
    }

}
