package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Confirm-style popup built from R.layout.tip_pop. Cancel and close both lead to dismiss(); the sure
 * button, the four tip rows, ivSel and tipBtn get no listener here and are public for the caller
 * to wire.
 */
public class TipPopup2 extends BasePopupWindow{

    public TextView tvSure;
    public TextView tvCancel;
    public TextView tip1;
    public TextView tip2;
    public TextView tip3;
    public TextView tip4;
    public ImageView ivSel;
    private View viewExtra;
    private SpannableString styledTip;
    private String title = "温馨提示";
    public String tip;
    private String sureText;
    private String cancelText;
    public TextView tvTitle;
    private TextView tvExtra;

    public TextView tvTipShow;
    public View ivClose;
    public View tipBtn;

    public TipPopup2(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.tip_pop);

        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);

        tip1 = (TextView) inflate.findViewById(R.id.tip1);
        tip2 = (TextView) inflate.findViewById(R.id.tip2);
        tip3 = (TextView) inflate.findViewById(R.id.tip3);
        tip4 = (TextView) inflate.findViewById(R.id.tip4);

        tvTipShow = (TextView) inflate.findViewById(R.id.tv_tip_show);
        ivSel = (ImageView) inflate.findViewById(R.id.iv_sel);

        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        ivClose = inflate.findViewById(R.id.iv_close);
        tipBtn = inflate.findViewById(R.id.ll_tip_btn);

        // Cancel and close share the same effect, so either way out ends in dismiss().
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

    /**
     * Only stores the strings; they replace the defaults, including the preset title "温馨提示".
     */
    public void setContent(String title, String tip, String sureText, String cancelText) {
        this.title = title;
        this.tip = tip;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

    /**
     * Outside touch, outside dismiss and back press are all turned off before showPopupWindow(), and
     * this is returned so the call can be chained.
     */
    public TipPopup2 showTip() {
        setOutSideTouchable(false);
        setOutSideDismiss(false);
        setBackPressEnable(false);

        showPopupWindow();
        return this;
    }

    /**
     * Same as calling the one-argument constructor and then setContent with these four values.
     */
    public TipPopup2(Context context,String title,String tip,String sureText,String cancelText) {
        super(context);
        setContentView(onCreateContentView());
        this.title = title;
        this.tip = tip;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

}
