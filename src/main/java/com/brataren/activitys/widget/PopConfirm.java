package com.brataren.activitys.widget;

import android.app.Activity;

import com.brataren.activitys.R;

/**
 * Confirmation popup that only supplies its layout; its setInstance adds nothing to the base setup.
 */
public class PopConfirm extends PopBaseView {
    public PopConfirm(Activity context) {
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
