/*
 * Renders each MenuBean as a tab button in adapter_menu, styled as checked or unchecked from its
 * check flag.
 */
package com.brataren.activitys.Myadapter;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.MenuBean;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public MenuAdapter(@Nullable List<MenuBean> data) {
        super(R.layout.adapter_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuBean item) {
        MyLogUtil.showLog("设置内容");
        // Registers the button as a child-click target, so taps reach the adapter's child click
        // listener rather than the row.
        helper.addOnClickListener(R.id.tv_btn);
        helper.setText(R.id.tv_btn, item.title);
        // Both branches set the background, the text colour and the triangle marker, so a recycled
        // row never keeps the previous item's checked look.
        if (item.check) {
            helper.setBackgroundRes(R.id.tv_btn, R.drawable.jianbian_bg_zhuanqian);
            helper.setTextColor(R.id.tv_btn, Color.WHITE);
            helper.setVisible(R.id.view_sanjiao, true);
        } else {
            helper.setBackgroundRes(R.id.tv_btn, R.drawable.shape_null);
            helper.setTextColor(R.id.tv_btn, Color.BLACK);
            helper.setVisible(R.id.view_sanjiao, false);
        }

    }
}
