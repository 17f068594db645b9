/*
 * Confirmation pop-up on PopBaseView that supplies its layout and keeps the base setInstance
 * behaviour without adding any click handling.
 */
package com.brataren.activitys.widget;

import android.app.Activity;

import com.brataren.activitys.R;

public class ConfirmPop extends PopBaseView {
    public ConfirmPop(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_confirm;
    }

    @Override
    public void setInstance() {
        super.setInstance();

    }
}
