/*
 * Builds a confirm-style tip dialog from R.layout.pop with a title, tip text, sure and cancel
 * buttons and a close view. Text arrives through the five-argument constructor or setContent and
 * is copied into the views only inside showWithContent. That method also blocks outside touches
 * and back press, so a button or the close view must end the dialog. Cancel and close both call
 * dismiss(); tvSure is public and is left for the caller to wire.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class CommonTipPopup extends BasePopupWindow{

    public TextView tvSure;
    public TextView tvCancel;
    public TextView tvTip;
    private View viewExtra;
    private SpannableString tipSpan;
    /**
     * Default title, used until the five-argument constructor or setContent replaces it.
     */
    private String title = "温馨提示";
    public String tip;
    private String sureText;
    private String cancelText;
    private TextView tvTitle;
    private TextView tvExtra;
    public View ivClose;

    public CommonTipPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.pop);

        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);

        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        ivClose = inflate.findViewById(R.id.iv_close);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));
        inflate.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));

        return inflate;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    public void setContent(String title, String tip, String sureText, String cancelText) {
        this.title = title;
        this.tip = tip;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    /**
     * Needs the views from onCreateContentView(). Values given through the constructor or setContent take effect
     * here.
     */
    public CommonTipPopup showWithContent() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        tvSure.setText(sureText);
        tvTip.setText(tip);
        // Cancel is hidden when ZUtil.isEmpty reports cancelText empty. For example,
        // setContent("", "Saved", "OK", "") shows only the tip and the sure button, with title and
        // cancel both GONE.
        tvCancel.setVisibility(ZUtil.isEmpty(cancelText) ? View.GONE : View.VISIBLE);

        // Title text and visibility use the same test, so an empty title removes the title view
        // from the layout instead of leaving a blank line.
        tvTitle.setText(ZUtil.isEmpty(title) ? "" : title);
        tvTitle.setVisibility(ZUtil.isEmpty(title) ? View.GONE : View.VISIBLE);


        tvCancel.setText(!ZUtil.isEmpty(cancelText) ? cancelText : "");


        showPopupWindow();
        return this;
    }

    /**
     * The views are created before the fields are stored; the order does not matter because
     * nothing reads these fields until showWithContent.
     */
    public CommonTipPopup(Context context,String title,String tip,String sureText,String cancelText) {
        super(context);
        setContentView(onCreateContentView());
        this.title = title;
        this.tip = tip;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

}
