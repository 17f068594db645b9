package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.zhemaiActivitys.XinrenTequanActivity;

public class PopNewCustomer extends PopBaseView{

    public PopNewCustomer(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();
        // The popup is dismissed before XinrenTequanActivity is started from mContext. iv_delete
        // below only dismisses.
        registListenet(R.id.iv_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                Intent intent = new Intent(mContext, XinrenTequanActivity.class);
                mContext.startActivity(intent);
            }
        });
        registListenet(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    @Override
    public int setLayout() {
        return R.layout.pop_new_customer;
    }
}
