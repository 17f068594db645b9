/*
 * Binds ZBean items into r_adapter rows. mSel chooses between two complete looks: label text,
 * backgrounds, colors, money text size and typeface. The row at adapter position 6 also gets a
 * narrower day label, and tv_money's top margin depends on the day text.
 */
package com.brataren.activitys.aa_ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.model.ZBean;
import com.brataren.activitys.utils.ZUtil;

import java.util.List;

public class RAdapter extends BaseQuickAdapter<ZBean, BaseViewHolder> {
    public RAdapter(List<ZBean> datas) {
        super(R.layout.r_adapter, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ZBean item) {
        // setVisible on fl_show switches between VISIBLE and INVISIBLE, so the badge keeps its
        // space when mSel is false.
        helper.setText(R.id.tv_day, item.day)
                .setText(R.id.tv_money, item.money)
                .setText(R.id.tv_sel, item.mSel ? "已领取" : "未领取")
                .setBackgroundRes(R.id.ll_bg, item.mSel ? R.drawable.c6_d1_true : R.drawable.c6_d1_false)
                .setBackgroundRes(R.id.tv_day, item.mSel ? R.drawable.r12_true : R.drawable.r12_false)
                .setTextColor(R.id.tv_sel, ZUtil.getColor(item.mSel ? R.color.cF62F55 : R.color.color_000000))
                .setTextColor(R.id.tv_money, ZUtil.getColor(item.mSel ? R.color.cF62F55 : R.color.color_000000))
                .setVisible(R.id.fl_show, item.mSel);
        ((TextView) helper.getView(R.id.tv_sel)).setTypeface(item.mSel ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        TextView tv_money = (TextView) helper.getView(R.id.tv_money);
        // TextView.setTextSize(float) takes sp, so the money text is 14 sp when selected and 13 sp
        // otherwise.
        tv_money.setTextSize(item.mSel ? 14 : 13);
        final View tv_day = helper.getView(R.id.tv_day);
        // Restore the layout width first so a recycled or rebound row starts from its original size.
        ViewGroup.LayoutParams dayLp = tv_day.getLayoutParams();
        // The first bind stores the layout width in a tag keyed by tv_day's id, and every later
        // bind resets to that stored value. Without this, halving the width below would compound
        // each time the row is rebound.
        if (tv_day.getTag(R.id.tv_day) == null) {
            tv_day.setTag(R.id.tv_day, dayLp.width);
        }
        dayLp.width = (Integer) tv_day.getTag(R.id.tv_day);
        tv_day.setLayoutParams(dayLp);
        // The width check is handed to ZUtil.post instead of running inline, and it reads getWidth
        // from the view. Only the row at adapter position 6 is narrowed, to half its width: 200 px
        // becomes 100 px.
        ZUtil.post(new Runnable() {
            @Override
            public void run() {
                if (helper.getAdapterPosition() == 6) {
                    ViewGroup.LayoutParams lp = tv_day.getLayoutParams();
                    lp.width = tv_day.getWidth() / 2;
                    tv_day.setLayoutParams(lp);
                }
            }
        });
        // The top margin is in pixels: 5 for days containing "第四" or "第六", and
        // 12 for all others.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, item.day.contains("第四") || item.day.contains("第六") ? 5 : 12, 0, 0);
        // A fresh WRAP_CONTENT params object replaces tv_money's params on every bind, discarding
        // the ones from the layout file.
        tv_money.setLayoutParams(lp);

    }
}
