/*
 * Shows the user's sent feedback messages, each with its time and, when one exists, a reply block.
 * The message list comes from the application singleton when the adapter is created. getView binds
 * each map's "content", "time" and "reback" strings into a recycled row held by a SendInfoHolder.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;

import java.util.ArrayList;
import java.util.Map;

public class SendInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fetched once in the field initializer, before the constructor body runs, and this list
     * reference is kept for the adapter's whole life.
     */
    private ArrayList<Map<String, String>> sendInfos = MyApplication.getInstance().getInfos();

    public SendInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Map<String, String> getItem(int position) {

        return sendInfos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {
        return sendInfos.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SendInfoHolder holder;
        View view;
        // Only a newly inflated row looks up its widgets; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new SendInfoHolder();
            view = LinearLayout.inflate(context, R.layout.item_sendinfo, null);
            holder.contentText = (TextView) view
                    .findViewById(R.id.tv_lv_it_content);
            holder.timeText = (TextView) view.findViewById(R.id.tv_time);
            holder.rebackText = (TextView) view.findViewById(R.id.tv_reback);
            holder.arrowImage = (ImageView) view.findViewById(R.id.iv_sanjiao);
            holder.rebackLayout = (LinearLayout) view
                    .findViewById(R.id.ly_reback);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SendInfoHolder) view.getTag();
        }
        Map<String, String> info = getItem(position);
        String content = info.get("content");
        String time = info.get("time");
        // A reply is shown whenever "reback" maps to a non-null value, even an empty string. Both
        // branches set visibility because a recycled row may come from a message that had a reply,
        // and without the else branch its old reply block would stay visible.
        if (info.get("reback") != null) {
            holder.rebackLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setVisibility(View.VISIBLE);
            String reback = info.get("reback");
            holder.rebackText.setText(reback);
        } else {
            holder.rebackLayout.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
        }
        holder.contentText.setText(content);
        holder.timeText.setText(time);
        return view;
    }

    static class SendInfoHolder {
        private TextView contentText;
        private LinearLayout rebackLayout;
        private TextView rebackText;
        private ImageView arrowImage;
        private TextView timeText;
    }

}
