package com.brataren.activitys.aa_ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.p_2;
import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.NewGoodsDetailsH5ActivityBinding;
import com.brataren.activitys.viewmodel.NewGoodsInfoModel;

public class NewGoodsDetailsH5Activity extends ZBaseActivity<NewGoodsDetailsH5ActivityBinding, NewGoodsInfoModel> {

    String pageType,webUrl,pageTitle;

    @Override
    protected void initData() {
        d_2.D(this,p_2.a(R.color.white));
        d_2.a(mBinding.h);
        d_2.L(this,true);

        pageType = getIntent().getStringExtra("type");
        webUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(pageTitle)){
            mBinding.j.setText(pageTitle);
        }

        //支持js
        mBinding.k.getSettings().setJavaScriptEnabled(true);
        mBinding.k.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBinding.k.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        mBinding.k.requestFocus();
        mBinding.k.getSettings().setAllowFileAccess(false);
        mBinding.k.getSettings().setLoadWithOverviewMode(true);
        mBinding.k.getSettings().setUseWideViewPort(true);
        mBinding.k.getSettings().setAllowFileAccess(false);
        mBinding.k.getSettings().setDomStorageEnabled(true);
        mBinding.k.getSettings().setDatabaseEnabled(true);
        // With multiple windows off, links that would open a new window load in this same view.
        mBinding.k.getSettings().setSupportMultipleWindows(false);
        mBinding.k.getSettings().setBuiltInZoomControls(false);

        //启动商品详情的页面
        if(!TextUtils.isEmpty(webUrl) && "goodsDetails".equals(pageType)){
            mBinding.k.loadUrl(webUrl);
        }

        //【*设置不用系统浏览器打开*】
        mBinding.k.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading into this same view keeps every followed link
                // inside this WebView rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }




    @Override
    protected void initViewObservable() {

    }


    @Override
    protected void initListener() {

        mBinding.g.setOnClickListener(this::onBackClick);

    }

    private void onBackClick(View v){
        // Back first walks the WebView history and leaves the page only when there is none. The
        // system back button follows the same rule.
        if(mBinding.k.canGoBack()){
            mBinding.k.goBack();
        }else{
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        if(mBinding.k.canGoBack()){
            mBinding.k.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
