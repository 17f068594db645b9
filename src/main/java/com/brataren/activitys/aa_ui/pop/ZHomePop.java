/*
 * A general dialog with a title, a tip, and confirm and cancel labels. The strings come from the
 * five-argument constructor or from initStr(). show() copies them onto the views, so they must be
 * set before show(). Cancel and the close icon dismiss the dialog. The confirm button gets no
 * listener here; outside code reaches it through mTvSure.
 */
package com.brataren.activitys.aa_ui.pop;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;

import razerdp.basepopup.BasePopupWindow;

public class ZHomePop extends BasePopupWindow {
    public TextView mTvSure;
    public TextView mTvCancel;
    private String mSureStr;
    private String mCancelStr;
    private TextView mTvTip;
    public String mTip;
    /**
     * The title defaults to this value only through the one-argument constructor. The tip and
     * button labels start as null.
     */
    private String mTitle = "温馨提示";
    private TextView mTvTitle;
    private View mLine;
    private SpannableString mKeyTip;
    private TextView mTvCapitalTitle;

    public ZHomePop(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * The content view is built before the strings are stored. This works because the strings are
     * only read in show().
     */
    public ZHomePop(Context context, String title, String tip, String sureStr, String cancleStr) {
        super(context);
        setContentView(onCreateContentView());
        mTitle = title;
        mTip = tip;
        mSureStr = sureStr;
        mCancelStr = cancleStr;
    }

    public View onCreateContentView() {
        View v = createPopupById(R.layout.home_pop);
        mTvSure = v.findViewById(R.id.tv_sure);
        mTvCancel = v.findViewById(R.id.tv_cancel);
        mTvTip = v.findViewById(R.id.tv_tip);
        mTvTitle = v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> dismiss());
        v.findViewById(R.id.iv_close).setOnClickListener(v1 -> dismiss());
        return v;
    }

    /**
     * Replaces all four strings, including the title, so passing null here also discards the
     * default title.
     */
    public void initStr(
            String mTitle,
            String mTip,
            String mSureStr,
            String mCancelStr
    ) {


        this.mTitle = mTitle;
        this.mTip = mTip;
        this.mSureStr = mSureStr;
        this.mCancelStr = mCancelStr;
    }

    public void show() {
        mTvTitle.setText(mTitle);
        mTvTip.setText(mTip);
        mTvSure.setText(mSureStr);
        mTvCancel.setText(mCancelStr);
        showPopupWindow();
    }

}
