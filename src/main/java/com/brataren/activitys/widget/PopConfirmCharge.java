package com.brataren.activitys.widget;

import android.app.Activity;

import com.brataren.activitys.R;

/**
 * Popup that only supplies its layout and keeps the base setInstance.
 */
public class PopConfirmCharge extends PopBaseView{

    public PopConfirmCharge(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_confirm_charge;
    }
}
