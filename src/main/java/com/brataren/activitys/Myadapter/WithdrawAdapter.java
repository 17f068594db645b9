/*
 * Renders the user's withdrawal records, one map per row with "status", "status_label", "money",
 * "addtime" and "platform" strings. getView inflates a new row each time, colours the status text
 * by its code and picks the amount title from the platform code.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Map;

public class WithdrawAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Map<String, String>> withdrawInfos;

    public WithdrawAdapter(Context context,
                           ArrayList<Map<String, String>> withdraws) {
        this.context = context;
        this.withdrawInfos = withdraws;
    }

    @Override
    public Map<String, String> getItem(int position) {

        return withdrawInfos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public int getCount() {
        return withdrawInfos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs each row's add time and a bind marker on every getView call, so scrolling writes a
        // pair of log lines for each row shown.
        MyLogUtil.showLog(getItem(position).get("addtime") + "每个项目加载时间");
        MyLogUtil.showLog("加载每个ITEM");
        View view;
        // convertView is not reused here; every call inflates a new row and looks up all of its
        // widgets again.
        view = LayoutInflater.from(context).inflate(R.layout.item_get_moneyifo,
                null);
        TextView titleTV = (TextView) view.findViewById(R.id.tv_tixian_title);
        TextView moneyTV = (TextView) view.findViewById(R.id.tv_tixian_money);
        TextView statusTV = (TextView) view.findViewById(R.id.tv_tixian_status);
        TextView timeTV = (TextView) view.findViewById(R.id.tv_tixian_time);
        ImageView iv_wenhao = (ImageView) view.findViewById(R.id.iv_wenhao);
        String status = getItem(position).get("status");
        // Status "0" turns grey and shows iv_wenhao, and "1" turns green. Case "2" falls through
        // into case "3", so both end up red. Any other code hides iv_wenhao and keeps the layout's
        // default text colour.
        switch (status) {
            case "0":
                statusTV.setTextColor(Color.GRAY);
                iv_wenhao.setVisibility(View.VISIBLE);
                break;
            case "1":
                statusTV.setTextColor(Color.rgb(54, 183, 38));
                break;
            case "2":
                statusTV.setTextColor(Color.RED);
            case "3":
                statusTV.setTextColor(Color.RED);
                break;
            default:
                iv_wenhao.setVisibility(View.GONE);
                break;
        }
        statusTV.setText(getItem(position).get("status_label"));
        moneyTV.setText(getItem(position).get("money"));
        timeTV.setText(getItem(position).get("addtime"));
        // Platform "1" and "2" each get their own title, and a missing or other platform value
        // falls back to the plain amount title. Calling equals on the constant keeps a missing
        // "platform" key from throwing.
        if ("1".equals(getItem(position).get("platform"))) {
            titleTV.setText("支付宝提现金额：");
        } else if ("2".equals(getItem(position).get("platform"))) {
            titleTV.setText("微信提现金额：");
        } else {
            titleTV.setText("提现金额：");
        }
        return view;
    }

}
