/*
 * A PopBaseView pop-up whose only customisation is its layout, returned from getLayoutId.
 */
package com.brataren.activitys.widget;

import android.app.Activity;

import com.brataren.activitys.R;

public class ChargeConfirmPop extends PopBaseView{
    public ChargeConfirmPop(Activity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_confirm_charge;
    }
}
