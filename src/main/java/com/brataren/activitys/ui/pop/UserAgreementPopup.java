/*
 * Shows an agreement prompt from R.layout.new_user_agreement_pop whose tip text holds two
 * clickable document names. Each name is a CallbackClickableSpan that calls openAgreementPage with
 * a type, which opens H5SimpleActivity with a URL and title from URLAPI. The constructor stores
 * context after setContentView, and the click handlers read that field, so clicks depend on the
 * constructor having finished.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.view.CallbackClickableSpan;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.zhemaiActivitys.H5SimpleActivity;

import razerdp.basepopup.BasePopupWindow;

public class UserAgreementPopup extends BasePopupWindow{

    public TextView tvSure;
    public TextView tvTip;
    public ImageView ivClose;

    public Context context;

    public UserAgreementPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
        this.context = context;
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.new_user_agreement_pop);

        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);
        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        ForegroundColorSpan myColor = new ForegroundColorSpan(Color.parseColor("#287CF0"));//设置高亮颜色
        SpannableStringBuilder style =new SpannableStringBuilder("我已阅读并同意《用户使用协议》、《隐私政策》");//设置字符
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());//防止点击无效，回调无效

        // 高亮两个协议名称
        style.setSpan(myColor , 7, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //获取字符并且监听点击回调
        style.setSpan(new CallbackClickableSpan(this::openUserAgreement), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//开始位置和结束位置

        // In the 22-character text, indices 7 to 14 hold 《用户使用协议》 and 16 to 21 hold 《隐私政策》, so the
        // "、" at 15 is not clickable, while the colour span runs from 7 to 22 across both names.
        // Any change to the string means recounting these offsets.
        style.setSpan(new CallbackClickableSpan(this::openPrivacyPolicy), 16, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置开始下标和结束点击的下标
        tvTip.setText(style);

        return inflate;
    }

    private void openUserAgreement() {
        openAgreementPage(1);
    }

    private void openPrivacyPolicy() {
        openAgreementPage(0);
    }

    /**
     * Type 0 gives URLAPI.userAgreementDetailTwo titled "隐私协议"; any other value, such as the 1
     * from the first name, gives URLAPI.userAgreementDetail titled "用户服务协议". The bundle's "type"
     * entry is 8 in both cases.
     */
    public void openAgreementPage(int type) {
        Intent intent = new Intent(ZUtil.getContext(), H5SimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", type == 0 ? URLAPI.userAgreementDetailTwo : URLAPI.userAgreementDetail);
        bundle.putInt("type", 8);
        bundle.putString("title", type == 0 ? "隐私协议" : "用户服务协议");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void show() {
        showPopupWindow();
    }

}
