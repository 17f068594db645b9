/*
 * Shows the pop_new_customer popup, which offers a way into XinrenTequanActivity and a close
 * button. setInstance performs the base setup first and then attaches both click listeners, so
 * they are bound only after the base setInstance has run.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.zhemaiActivitys.XinrenTequanActivity;

public class PopNewCustomer extends PopBaseView{

    /**
     * The context given here goes to the base class, and the inherited context field is what the
     * iv_pic listener later uses to start the activity.
     */
    public PopNewCustomer(Context context) {
        super(context);
    }

    @Override
    public void setInstance() {
        super.setInstance();
        // The popup is dismissed before XinrenTequanActivity is started from context. iv_delete
        // below only dismisses.
        setOnClickListenerById(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(context, XinrenTequanActivity.class);
                context.startActivity(intent);
            }
        });
        setOnClickListenerById(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_new_customer;
    }
}
