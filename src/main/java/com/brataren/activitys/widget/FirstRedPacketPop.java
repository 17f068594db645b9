/*
 * Red-packet pop-up on PopBaseView that supplies its layout and, in setInstance, closes itself
 * when the tv_btn view is tapped.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

public class FirstRedPacketPop extends PopBaseView {
    public FirstRedPacketPop(Activity context) {
        super(context);
    }

    /**
     * Also accepts an AppCompatActivity; both constructors only forward to PopBaseView.
     */
    public FirstRedPacketPop(AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_first_hongbao;
    }

    @Override
    public void setInstance() {
        super.setInstance();

        setOnClickListenerById(R.id.tv_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
