/*
 * New-customer pop-up on PopBaseView. In setInstance, a tap on the iv_pic view closes it and opens
 * XinrenTequanActivity, and a tap on the iv_delete view only closes it.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.zhemaiActivitys.XinrenTequanActivity;

public class NewCustomerPop extends PopBaseView {
    public NewCustomerPop(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_new_customer;
    }

    @Override
    public void setInstance() {
        super.setInstance();
        setOnClickListenerById(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 跳转界面
                Intent intent = new Intent(context, XinrenTequanActivity.class);
                // Starts the activity with the context field inherited from PopBaseView, after the
                // pop-up has been dismissed.
                context.startActivity(intent);
            }
        });
        setOnClickListenerById(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
