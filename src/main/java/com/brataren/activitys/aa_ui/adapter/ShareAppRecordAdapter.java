/*
 * Binds ShareRecordBean items into share record rows: group name, member count, share count, and a
 * time shortened by formatTime. A share status label is colored by is_can_share.
 */
package com.brataren.activitys.aa_ui.adapter;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brataren.activitys.R;
import com.brataren.activitys.data.ShareRecordBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ShareAppRecordAdapter extends BaseQuickAdapter<ShareRecordBean, BaseViewHolder> {
    public ShareAppRecordAdapter(List<ShareRecordBean> datas) {
        super(R.layout.share_app_record_item_adapter, datas);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and re-prints it as "MM-dd HH:mm", dropping the year and
     * seconds. On a ParseException the original string is returned unchanged. Both formatters are
     * created on each call, so binds share no formatter state.
     */
    private String formatTime(String originalDateTime) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return outputFormat.format(inputFormat.parse(originalDateTime));
        } catch (ParseException e) {
            e.printStackTrace();
            return originalDateTime;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareRecordBean item) {
        helper.setText(R.id.tv_name, item.getGroup_name());
        helper.setText(R.id.tv_person_num, item.getGroup_peple_nums());
        helper.setText(R.id.tv_time, formatTime(item.getSys_time()));
        helper.setText(R.id.tv_share_num, item.getShare_nums());
        // 0 和 1 不可分享，其他值可分享
        if (item.getIs_can_share() == 0) {
            helper.setText(R.id.tv_share_status, "不可分享");
            helper.setTextColor(R.id.tv_share_status, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_person_num, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.color_333333));
        } else if (1 == item.getIs_can_share()) {
            helper.setText(R.id.tv_share_status, "不可分享");
            helper.setTextColor(R.id.tv_share_status, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.color_F62F55));
            helper.setTextColor(R.id.tv_person_num, ColorUtils.getColor(R.color.color_333333));
        } else {
            helper.setText(R.id.tv_share_status, "可分享");
            helper.setTextColor(R.id.tv_share_status, ColorUtils.getColor(R.color.color_28D95E));
            helper.setTextColor(R.id.tv_time, ColorUtils.getColor(R.color.color_333333));
            helper.setTextColor(R.id.tv_person_num, ColorUtils.getColor(R.color.color_333333));
        }
    }
}
