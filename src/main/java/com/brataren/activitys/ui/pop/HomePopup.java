/*
 * Wraps R.layout.home_pop as a popup whose cancel button dismisses it. tvSure, tvCancel and
 * ivClose are public so the caller can attach more behaviour. Title, tip and button texts are
 * stored by the five-argument constructor or setContent, and show() calls showPopupWindow()
 * directly.
 */
package com.brataren.activitys.ui.pop;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class HomePopup extends BasePopupWindow{

    public TextView tvSure;
    public TextView tvCancel;
    private TextView tvTip;
    private View viewExtra;
    private SpannableString tipSpan;
    /**
     * Default title, replaced by setContent or the five-argument constructor.
     */
    private String title = "温馨提示";
    public String tip;
    private String sureText;
    private String cancelText;
    private TextView tvTitle;
    private TextView tvExtra;
    public ImageView ivClose;

    public HomePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View inflate = createPopupById(R.layout.home_pop);

        tvSure = (TextView) inflate.findViewById(R.id.tv_sure);
        tvCancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        tvTip = (TextView) inflate.findViewById(R.id.tv_tip);

        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);

        ivClose = (ImageView) inflate.findViewById(R.id.iv_close);

        // Only cancel gets a listener here; ivClose and tvSure are left to the code that creates
        // the popup.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> onCancelClick(v));

        return inflate;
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
     * Unlike the other popups here, show() does not set the outside-touch, outside-dismiss or
     * back-press options before showPopupWindow().
     */
    public void show() {
        showPopupWindow();
    }

    /**
     * setContentView runs before the fields are stored, so the views exist whichever constructor
     * is used.
     */
    public HomePopup(Context context,String title,String tip,String sureText,String cancelText) {
        super(context);
        setContentView(onCreateContentView());
        this.title = title;
        this.tip = tip;
        this.sureText = sureText;
        this.cancelText = cancelText;
    }

}
