/*
 * A screen built from layout_meishi_yingyuan that loads no data and sets no listeners; its click
 * handlers either close it or open MeishiTehuiQuanActivity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;

public class MeishiYingyuanActivity extends BaseActivity {

    public void back(View view){
        finish();
    }

    public void goTest(View view){
        // Starts the coupon screen without the data, id and title extras that its initData reads.
        startActivity(new Intent(this, MeishiTehuiQuanActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_meishi_yingyuan;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }
}
