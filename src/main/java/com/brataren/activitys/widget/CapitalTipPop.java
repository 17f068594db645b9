/*
 * Shows a tip dialog on BasePopupWindow with a title, a message and up to two buttons. Each
 * constructor inflates and binds the views at once. The strings passed to a constructor, initStr
 * or setTipText are only stored, and are applied when show() runs. show(String) is a one-button
 * variant that ignores the stored strings. setText switches to the alternate title and must come
 * before show(), because show() reads that title's visibility.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.ZUtil;

import razerdp.basepopup.BasePopupWindow;

public class CapitalTipPop extends BasePopupWindow {
    private TextView mTvTitle, mTvCapitalTitle, mTvTip;
    public TextView mTvSure, mTvCancel;
    private String mTitle = "温馨提示", mTip, mSureStr, mCancelStr;
    private SpannableString mKeyTip;
    private View mLine;

    public CapitalTipPop(Context context) {
        super(context);
        // The content view is set in the constructor so that every view field is non-null before
        // any show or setText call.
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        View view = createPopupById(R.layout.capital_dialog_tip_pop);
        mTvSure = view.findViewById(R.id.tv_sure);
        mTvSure.setTypeface(Typeface.DEFAULT_BOLD);
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mTvTip = view.findViewById(R.id.tv_tip_show);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvCapitalTitle = view.findViewById(R.id.tv_capital_title);
        mLine = view.findViewById(R.id.line);
        // Cancel always dismisses. Callers attach their own action to the public mTvSure.
        view.findViewById(R.id.tv_cancel).setOnClickListener(view1 -> dismiss());
        return view;
    }

    public CapitalTipPop(Context context, String title, String tip, String sureStr, String cancelStr) {
        super(context);
        setContentView(onCreateContentView());
        mTitle = title;
        mTip = tip;
        mSureStr = sureStr;
        mCancelStr = cancelStr;
    }

    public void setTipText(String text) {
        mTip = text;
    }

    public void initStr(String title, String tip, String sureStr, String cancelStr) {
        this.mTitle = title;
        this.mTip = tip;
        this.mSureStr = sureStr;
        this.mCancelStr = cancelStr;
    }

    /**
     * This overload leaves mTitle untouched, so the previous or default title stays.
     */
    public void initStr(String tip, String sureStr, String cancelStr) {
        this.mTip = tip;
        this.mSureStr = sureStr;
        this.mCancelStr = cancelStr;
    }

    public CapitalTipPop show() {
        mTvSure.setText(mSureStr);
        // Once setText has made the alternate title visible, the plain title is hidden so that
        // only one title shows.
        if (mTvCapitalTitle.getVisibility() == View.VISIBLE) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        // A null or empty title falls back to the default heading.
        mTvTitle.setText(ZUtil.isEmpty(mTitle) ? "温馨提示" : mTitle);
        // A non-null mKeyTip takes precedence over the plain mTip string.
        mTvTip.setText(mKeyTip == null ? mTip : mKeyTip);
        mTvCancel.setText(mCancelStr);
        // An empty mSureStr turns the dialog into a single button. Cancel becomes bold and blue,
        // and the sure button and divider are hidden. For example, initStr("msg", "", "关闭") shows
        // only "关闭".
        mTvCancel.setTypeface(ZUtil.isEmpty(mSureStr) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mTvCancel.setTextColor(ZUtil.getColor(ZUtil.isEmpty(mSureStr) ? R.color.color_5792FD : R.color.color_666666));
        mTvSure.setVisibility(ZUtil.isEmpty(mSureStr) ? View.GONE : View.VISIBLE);
        mLine.setVisibility(ZUtil.isEmpty(mSureStr) ? View.GONE : View.VISIBLE);
        showPopupWindow();
        return this;
    }

    /**
     * The stored title, tip and button strings are not used here. Title visibility is also left as
     * it was.
     */
    public CapitalTipPop show(String msg) {
        mTvCancel.setText("知道了");
        mTvTip.setText(msg);
        mTvCancel.setTypeface(Typeface.DEFAULT_BOLD);
        mTvCancel.setTextColor(ZUtil.getColor(R.color.color_5792FD));
        mTvSure.setVisibility(View.GONE);
        mLine.setVisibility(View.GONE);
        showPopupWindow();
        return this;
    }

    /**
     * color is a colour resource id resolved through ZUtil.getColor. size goes to
     * setTextSize(float), which treats it as sp.
     */
    public CapitalTipPop setText(int color, int size) {
        mTvTip.setTextColor(ZUtil.getColor(color));
        mTvTip.setTextSize(size);
        mTvTitle.setVisibility(View.GONE);
        mTvCapitalTitle.setVisibility(View.VISIBLE);
        return this;
    }
}
