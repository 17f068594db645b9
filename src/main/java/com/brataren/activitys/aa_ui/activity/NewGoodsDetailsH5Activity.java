/*
 * Shows a web page in a WebView, with a header title taken from the intent, and loads the url
 * extra only when the type extra is "goodsDetails". Links clicked in the page load in the same
 * WebView. Both the header's back icon and the system back button step back through its history
 * before closing the page.
 */
package com.brataren.activitys.aa_ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.base.ZBaseActivity;
import com.brataren.activitys.databinding.NewGoodsDetailsH5ActivityBinding;
import com.brataren.activitys.viewmodel.NewGoodsInfoModel;

public class NewGoodsDetailsH5Activity extends ZBaseActivity<NewGoodsDetailsH5ActivityBinding, NewGoodsInfoModel> {

    /**
     * Filled in initData from the intent extras "type", "url" and "title".
     */
    String pageType,webUrl,pageTitle;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.new_goods_details_h5_activity;
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this,ColorUtils.getColor(R.color.white));
        // Pushes rootLayout down by the status bar height. The status bar is white with dark
        // icons.
        BarUtils.addMarginTopEqualStatusBarHeight(mBinding.rootLayout);
        BarUtils.setStatusBarLightMode(this,true);

        pageType = getIntent().getStringExtra("type");
        webUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        // An empty or missing title leaves the layout's own header text in place.
        if(!TextUtils.isEmpty(pageTitle)){
            mBinding.h5HeadText.setText(pageTitle);
        }

        //支持js
        mBinding.webView.getSettings().setJavaScriptEnabled(true);
        mBinding.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mBinding.webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        mBinding.webView.requestFocus();
        mBinding.webView.getSettings().setAllowFileAccess(false);
        mBinding.webView.getSettings().setLoadWithOverviewMode(true);
        mBinding.webView.getSettings().setUseWideViewPort(true);
        mBinding.webView.getSettings().setAllowFileAccess(false);
        mBinding.webView.getSettings().setDomStorageEnabled(true);
        mBinding.webView.getSettings().setDatabaseEnabled(true);
        mBinding.webView.getSettings().setSupportMultipleWindows(false);
        mBinding.webView.getSettings().setBuiltInZoomControls(false);

        //启动商品详情的页面
        if(!TextUtils.isEmpty(webUrl) && "goodsDetails".equals(pageType)){
            // Any other type, or an empty url, leaves the WebView with nothing loaded.
            mBinding.webView.loadUrl(webUrl);
        }

        //【*设置不用系统浏览器打开*】
        mBinding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each requested URL is loaded into this same view, and returning true marks the
                // navigation as handled. Pages therefore build up this WebView's history, which
                // the back handling relies on.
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

        mBinding.ivPreBack.setOnClickListener(this::onBackClick);

    }

    /**
     * Same back behaviour as onBackPressed, used for the header's back icon.
     */
    private void onBackClick(View v){
        if(mBinding.webView.canGoBack()){
            mBinding.webView.goBack();
        }else{
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Steps back through WebView history first. Only when there is no history left does the
        // base handling close the page.
        if(mBinding.webView.canGoBack()){
            mBinding.webView.goBack();
        }else{
            super.onBackPressed();
        }
    }
}
