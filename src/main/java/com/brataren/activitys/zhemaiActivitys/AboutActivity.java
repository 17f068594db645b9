/*
 * Shows the about page. initListener makes the back arrow finish the activity, and initData reads
 * the installed version name from PackageManager and shows it with a "V" in front.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;

/**
 * The "about" page of the settings: the app's name and its installed version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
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
        TextView tvVersion = findViewById(R.id.tv_version);
        // The app looks up its own package; if the lookup fails, tv_version keeps the text set in
        // the layout.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
