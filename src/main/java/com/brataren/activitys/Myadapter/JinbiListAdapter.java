/*
 * Shows JinbiListBean records as three text views: type_str in tv_title, addtime in tv_time and
 * zhebi_str in tv_jinbi.
 */
package com.brataren.activitys.Myadapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.JinbiListBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

public class JinbiListAdapter extends BaseQuickAdapter<JinbiListBean, BaseViewHolder> {


    public JinbiListAdapter( @Nullable List<JinbiListBean> data) {
        super(R.layout.adapter_jinbi_item, data);
    }

    /**
     * Values are shown as stored, with no formatting here. Every bind also writes a log line.
     */
    @Override
    protected void convert(BaseViewHolder helper, JinbiListBean item) {
        MyLogUtil.showLog("设置内容");
        helper.setText(R.id.tv_title, item.type_str);
        helper.setText(R.id.tv_time, item.addtime);
        helper.setText(R.id.tv_jinbi, item.zhebi_str);
    }
}
