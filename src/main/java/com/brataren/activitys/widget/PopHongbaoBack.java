/*
 * Shows a popup built from the pop_hongbao_back layout, and tapping tv_btn_goon dismisses it.
 * setInstance calls the base setup first and then attaches the listener; both constructors just
 * pass the activity to the base class.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

public class PopHongbaoBack extends PopBaseView{
    public PopHongbaoBack(AppCompatActivity context) {
        super(context);
    }

    public PopHongbaoBack(Activity context) {
        super(context);
    }

    @Override
    public void setInstance() {
        super.setInstance();
        setOnClickListenerById(R.id.tv_btn_goon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hongbao_back;
    }
}
