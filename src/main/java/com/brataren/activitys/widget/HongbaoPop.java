/*
 * Red-envelope popup that inflates pop_hongbao and closes through its iv_delete button, which is
 * wired in setInstance.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;

/*
* 红包弹窗
* */
public class HongbaoPop extends PopBaseView {


    /**
     * Both constructors only forward to the base class, so the choice of overload changes nothing
     * here.
     */
    public HongbaoPop(AppCompatActivity activity) {
        super(activity);
    }

    public HongbaoPop(Activity activity) {
        super(activity);
    }



    @Override
    public int getLayoutId() {
        return R.layout.pop_hongbao;
    }

    @Override
    public void setInstance() {
        super.setInstance();
        setOnClickListenerById(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
