/*
 * Shows a web page under the title passed in the "title" intent extra; the title both labels the
 * screen and decides which of two URLs is loaded.
 */
package com.brataren.activitys.aa_ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.Zh5ActivityBinding;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.viewmodel.LoginModel;

public class ZH5Activity extends ZBaseActivity<Zh5ActivityBinding, LoginModel> {

    @Override public int getLayoutId(Bundle savedInstanceState) { return R.layout.zh5_activity; }

    @Override protected void initData() {
        String title = getIntent().getStringExtra("title");
        binding.titleText.setText(title);

        // The web view is initialised with this activity before any URL is loaded.
        binding.webView.init(this);
        // A title containing "用户" loads userAgreementDetail and any other title loads
        // userAgreementDetailTwo, both passed through APIUtil.siginH5URL first.
        binding.webView.loadUrl(APIUtil.siginH5URL(title.contains("用户") ? URLAPI.userAgreementDetail : URLAPI.userAgreementDetailTwo));
    }

    @Override protected void initViewObservable() {}
    @Override protected void initListener() {
        binding.backIcon.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) { finish(); }
}
