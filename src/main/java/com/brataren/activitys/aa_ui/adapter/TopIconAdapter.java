/*
 * Binds ZBean entries into topicon_adapter cells, each with a name and an icon. Names containing
 * certain keywords show a badge with one of two backgrounds and a tip text. Names containing 电影
 * get a wider icon.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class TopIconAdapter extends BaseQuickAdapter<ZBean, BaseViewHolder> {

    public TopIconAdapter(List<ZBean> datas) {
        super(R.layout.topicon_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBean item) {
        // setGone(id, true) shows the view. fl_show appears for six keywords, ivbg1 covers four of
        // them and ivbg2 the other two. The tip text is set even when the badge is hidden, and any
        // name not matched earlier falls through to 现金.
        helper.setText(R.id.tv_name, item.name).setImageResource(R.id.iv_icon, item.icon)
                .setGone(R.id.fl_show, item.name.contains("出行") || item.name.contains("签到") || item.name.contains("天天") || item.name.contains("美团") || item.name.contains("饿了么") || item.name.contains("电影"))
                .setGone(R.id.ivbg1, item.name.contains("美团") || item.name.contains("饿了么") || item.name.contains("出行") || item.name.contains("电影"))
                .setGone(R.id.ivbg2, item.name.contains("签到") || item.name.contains("天天"))
                .setText(R.id.tv_tip, item.name.contains("美团") || item.name.contains("饿了么") ? "领红包" : item.name.contains("电影") ? "省7元" : item.name.contains("出行") ? "百元券" : "现金");
        View iv_icon = helper.getView(R.id.iv_icon);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_icon.getLayoutParams();
        // The icon width is set in dp converted by ZUtil.dp2px: 46 for names containing 电影, 38
        // otherwise. The cast requires the icon's parent to be a LinearLayout.
        lp.width = ZUtil.dp2px(item.name.contains("电影") ? 46f : 38f);
        iv_icon.setLayoutParams(lp);
    }
}
