/*
 * Shows a tip from R.layout.go_shop_app_tip_pop with an icon picked from queryType and a text line
 * built from fanMoney. The three-argument constructor stores both strings after the views exist,
 * and show() applies them through setTypeIcon just before showPopupWindow(), so they must be set
 * before show(). Only the close image dismisses it, since outside touch, outside dismiss and back
 * press are turned off.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class GoShopAppTipPopup extends BasePopupWindow{

    private String queryType;
    private String fanMoney;

    public TextView tvFanMoney;
    public ImageView ivType;
    public ImageView ivClose;

    /**
     * With this constructor queryType stays null, so show() falls back to the tb icon.
     */
    public GoShopAppTipPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.go_shop_app_tip_pop);

        tvFanMoney = (TextView) inflate.findViewById(R.id.tip_fan);
        ivType = (ImageView) inflate.findViewById(R.id.iv_type);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        ivClose.setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }


    public GoShopAppTipPopup show() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        // queryType and fanMoney come from the constructor, so the icon and text are applied at
        // show time, after onCreateContentView() has created the views.
        setTypeIcon(queryType);

        showPopupWindow();

        return this;
    }

    /**
     * Matches queryType as an exact string: "0" gives goods_details_tb_icon, "10" jd, "11" pdd,
     * "12" vph, "32" dy and "30" ks. Every other value, including null, falls to the tb icon,
     * because equals is called on the literal. For example, "31" shows the same icon as "0".
     */
    private void setTypeIcon(String queryType) {
        if ("0".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_tb_icon);
        } else if ("10".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_jd_icon);
        } else if ("11".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_pdd_icon);
        } else if ("12".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_vph_icon);
        } else if ("32".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_dy_icon);
        } else if ("30".equals(queryType)) {
            ivType.setImageResource(R.mipmap.goods_details_ks_icon);
        } else {
            ivType.setImageResource(R.mipmap.goods_details_tb_icon);
        }
        // The text is the fixed label "预计返现" followed by fanMoney, and only fanMoney gets the
        // foreground colour.
        SpanUtils.with(tvFanMoney)
                .append("预计返现")
                .append(fanMoney)
                .setForegroundColor(ColorUtils.getColor(R.color.color_F62F55))
                .create();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public GoShopAppTipPopup(Context context,String queryType,String fanMoney) {
        super(context);
        setContentView(onCreateContentView());
        this.queryType = queryType;
        this.fanMoney = fanMoney;
    }

}
