/*
 * Pop-up on PopBaseView that shows its layout and closes itself when the tv_btn_goon view is
 * tapped.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

// 红包返回界面
public class RedPacketBackPop extends PopBaseView {
    public RedPacketBackPop(Activity context) {
        super(context);
    }

    /**
     * Also accepts an AppCompatActivity; both constructors forward to PopBaseView.
     */
    public RedPacketBackPop(AppCompatActivity context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hongbao_back;
    }

    @Override
    public void setInstance() {
        super.setInstance();

        setOnClickListenerById(R.id.tv_btn_goon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
