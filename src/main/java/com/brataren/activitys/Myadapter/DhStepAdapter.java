/*
 * Shows DhStepBean steps, each with a "+reward" label and a caption. A status of 1 marks a
 * collected step: filled background, white text and the caption 已领取. Any other status shows an
 * unfilled badge with black text and the number of the video to watch.
 */
package com.brataren.activitys.Myadapter;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.DhStepBean;

import java.util.List;

public class DhStepAdapter extends BaseQuickAdapter<DhStepBean, BaseViewHolder> {


    private Activity activity;


    public DhStepAdapter(Activity activity, @Nullable List<DhStepBean> data) {
        super(R.layout.adapter_done, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, DhStepBean item) {
        // The reward always carries a plus sign whatever the status. For example, zhebi 20 gives
        // +20.
        helper.setText(R.id.tv_zhebi,"+"+item.zhebi);

        if (item.status ==1){
            helper.setText(R.id.tv_sw_num,"已领取");
            helper.setBackgroundRes(R.id.tv_zhebi,R.drawable.shape_step_bg_ok);
            helper.setTextColor(R.id.tv_zhebi,Color.WHITE);
        }else {
            helper.setBackgroundRes(R.id.tv_zhebi,R.drawable.shape_step_bg);
            helper.setTextColor(R.id.tv_zhebi,Color.BLACK);
            // Only sw_num 7 gets the longer caption ending in 视频. For example, 7 gives 看第7个视频,
            // while 3 gives 看第3个.
            if (item.sw_num ==7){
                helper.setText(R.id.tv_sw_num,"看第"+item.sw_num+"个视频");
            }else {
                helper.setText(R.id.tv_sw_num,"看第"+item.sw_num+"个");

            }
        }

    }
}
