/*
 * Shows the growth value passed in the "growup" extra and the user's level, with a back button
 * that closes the screen.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.utils.UserInforUtil;

/**
 * The user's level and growth value; the growth value comes in the "growup" extra from the
 * "me" page.
 */
public class GrowUpActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_grow_up;
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        TextView tvGrowup = findViewById(R.id.tv_growup);
        TextView tvLevel = findViewById(R.id.tv_level);
        // With no extras or no such key, the value shows as 0.
        String growup = extras == null ? null : extras.getString("growup");
        tvGrowup.setText(growup == null ? "0" : growup);
        // The level text is VIP followed by the stored user info's level; level 3, for example,
        // gives VIP3.
        tvLevel.setText("VIP" + UserInforUtil.getUserInfo().level);
    }
}
