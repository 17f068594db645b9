/*
 * Shows a popup built from the pop_first_hongbao layout, and tapping its tv_btn closes it.
 * setInstance runs the base setup before it attaches that listener, and the two constructors
 * differ only in the activity type they pass on.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

public class PopFristHongbao extends PopBaseView{
    public PopFristHongbao(AppCompatActivity context) {
        super(context);
    }

    public PopFristHongbao(Activity context) {
        super(context);
    }

    @Override
    public void setInstance() {
        super.setInstance();
        setOnClickListenerById(R.id.tv_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_first_hongbao;
    }
}
