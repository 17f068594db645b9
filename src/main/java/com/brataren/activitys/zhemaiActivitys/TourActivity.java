/*
 * Travel rebate screen that inflates its layout, sets its title and closes on back, loading no
 * data.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;

/**
 * 旅游返利类
 */
public class TourActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;

    public void back(View view){

        this.finish();
    }

    @Override
    protected void initListener() {
        // The title is set here because initData is left empty.
        tv_title.setText("旅游返利");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tour;
    }

    @Override
    protected void initData() {

    }
}
