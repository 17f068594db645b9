/*
 * Lists ZBean rows as a name plus a money text. The content of the money text chooses its color
 * and which parts are shown. A row with empty money shows a button in place of the money block.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<ZBean, BaseViewHolder> {
    public ItemAdapter(List<ZBean> result) {
        super(R.layout.item_adapter, result);

    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBean item) {
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_back, item.money);
        // Checks run in order. Text containing "返利" gets color_F62F55, else text containing "收货"
        // gets color_FF5400, and any other text gets color_666666.
        helper.setTextColor(R.id.tv_back, ZUtil.getColor(item.money.contains("返利") ? R.color.color_F62F55 :
                item.money.contains("收货") ? R.color.color_FF5400 :
                  R.color.color_666666));
        // ll_back and tv_btn are shown in opposite cases, so a row shows exactly one of them.
        helper.setVisible(R.id.ll_back, !ZUtil.isEmpty(item.money));
        helper.setVisible(R.id.tv_btn, ZUtil.isEmpty(item.money));
        TextView tv_tip = helper.getView(R.id.tv_tip);
        // INVISIBLE keeps the tip's space in the layout, so rows line up whether or not the tip is
        // shown.
        tv_tip.setVisibility(item.money.contains("返利") ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind, so recycled rows never keep an old one.
        helper.getView(R.id.tv_btn).setOnClickListener(v -> ZUtil.sendMsg(10013, 0));
    }
}
