/*
 * Shows a reward result from R.layout.r_pop: the amount is formatted in tvMoney and a matching
 * line is picked for tvTip. setRewardText is the entry point; it fills the views and then shows
 * the popup itself. Close and tvBtn both dismiss, and tvBtn is public.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class RewardPopup extends BasePopupWindow{

    private String label;
    private TextView tvShopName;
    private TextView tvMoney;
    private TextView tvTip;
    public TextView tvBtn;

    public RewardPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.r_pop);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        tvShopName = (TextView) inflate.findViewById(R.id.tv_shop_name);
        tvMoney = (TextView) inflate.findViewById(R.id.tv_money);
        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);

        tvBtn = (TextView) inflate.findViewById(R.id.tv_btn);
        tvBtn.setOnClickListener(v -> onBtnClick(v));

        return inflate;
    }



    private void onCloseClick(View v) {
        dismiss();
    }

    private void onBtnClick(View v) {
        dismiss();
    }

    /**
     * Every path ends in showPopupWindow(), so the popup must not need anything else set after this call.
     */
    public void setRewardText(String reward) {
        // An empty reward, as judged by ZUtil.isEmpty, shows the fixed text with the tip hidden
        // and returns early, skipping the formatting below.
        if (ZUtil.isEmpty(reward)) {
            this.tvMoney.setText("已为您升至最高等级");
            this.tvTip.setVisibility(View.INVISIBLE);
            showPopupWindow();
            return;
        }

        // Fewer than four characters is shown as cash. For example, "5" becomes "现金5元", and the
        // size-60 pixel span and the bold span cover indices 2 to 3, which is just the text
        // between the two-character prefix and "元".
        if (reward.length() < 4) {
            this.tvTip.setVisibility(View.VISIBLE);

            String tvString = "现金" + reward + "元";

            // 创建一个 SpannableString对象
            SpannableString ss = new SpannableString(tvString);
            StyleSpan sp = new StyleSpan(Typeface.BOLD);
            ss.setSpan(new AbsoluteSizeSpan(60), 2, reward.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(sp, 2, reward.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvMoney.setText(ss);
        } else if (reward.length() == 4) {
            String tvString = "积分" + reward;
            // 创建一个 SpannableString对象
            SpannableString ss = new SpannableString(tvString);
            StyleSpan sp = new StyleSpan(Typeface.BOLD);
            ss.setSpan(new AbsoluteSizeSpan(60), 2, reward.length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(sp, 2, reward.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tvMoney.setText(ss);
        } else {
            // Longer text is shown exactly as given, with no spans.
            this.tvMoney.setText(reward);
        }

        // The tip is chosen from the text just displayed, checking "元", then "积分", then "卡". For
        // example, "现金5元" gives "已存入余额", "积分1000" gives "已存入我的积分", and text containing none of
        // them gives the highest-level message.
        String money = tvMoney.getText().toString();
        tvTip.setText(money.contains("元") ? "已存入余额" : money.contains("积分") ? "已存入我的积分" : money.contains("卡") ? "已存入我的卡券" : "已为您升至最高等级");

        showPopupWindow();
    }

}
