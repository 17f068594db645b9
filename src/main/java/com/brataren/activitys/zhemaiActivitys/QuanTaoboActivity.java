/*
 * Shows a goods item either by loading a given URL into a WebView or, when no URL is passed, by
 * fetching the goods detail from the server and passing the parsed bean to ShouTaoManager.
 * onCreate reads the goods_id and url extras and picks the path. loadGoodsDetail sends its request
 * with the shared handler: handler message 1 parses the reply, and message 0 runs a script that
 * hides part of the loaded page. The WebViewClient links the two paths: each finished page load
 * updates the back button and sends message 0.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.ConfigInfos;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanTaoboActivity extends Activity {
    private WebView webView;
    private MyApplication app;
    private WebViewClient webViewClient;
    private Context context;
    private GoodNewBean goodsBean;
    private String goodsId;
    private ConfigInfos configInfos;
    private WebChromeClient chromeClient;
    private ImageView previewImage;
    private TextView backButton;


    /**
     * Returns early when id is null. The num_iid extra is added to the request only when present,
     * and the reply arrives at the handler as message 1.
     */
    private void loadGoodsDetail(String id) {
        if (id == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        String url=getIntent().getExtras().getString("num_iid");
        MyLogUtil.showLog("num_iid"+url);
        if (url!=null) {
            params.put("num_iid",url);
        }
        InforAPIUtils.apiRequest(URLAPI.getGoodsDetail, params, null, handler, 1);
    }
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the activity's, so the WebView calls in case 0 run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int message = msg.what;
            switch (message) {
                case 1:
                    String response;
                    String rowsStr;
                    JSONObject jsonObject;
                    GoodNewBeanInterFace beanInterFace = GoodNewBeanFactory.createGoodNewBean();
                    response = msg.getData().getString("response");
                    try {
                        // Only an error value of "0" leads anywhere; any other value is ignored
                        // without a message, and a body or key that JSONObject cannot read ends in
                        // the catch.
                        jsonObject = new JSONObject(response);
                        String error = jsonObject.getString("error");
                        if (error.equals("0")) {
                            rowsStr = jsonObject.getString("rows");
                            goodsBean = beanInterFace.getGoodNew(rowsStr);
                            tryOpenTaobao();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogUtil.showLog("商品详情数据解析出粗" + e.toString());
                    }
                    break;
                case 0:
                    // Defines a page function that hides the element with id J_smartjump and
                    // removes the top padding of the content element; the next load calls it. Both
                    // rely on JavaScript, which initWebView enables.
                    webView.loadUrl("javascript:function myFunction(){javascript:document.getElementById('J_smartjump').style.display='none';" +
                            "document.getElementById('content').style.paddingTop='0px';}");
                    webView.loadUrl("javascript:myFunction()");
                    break;
            }
        }
    };

    public void back(View v) {
        finish();
    }

    private void initWebView() {
        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.showLog("跳转Url-------->" + url);
                if (url.startsWith("http")) view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Switches to a hardware layer once a page has finished, after initWebView started
                // with a software layer.
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                // The back button shows only while the WebView has history to go back to.
                if (webView.canGoBack()) {
                    backButton.setVisibility(View.VISIBLE);
                } else {
                    backButton.setVisibility(View.GONE);
                }
                // Runs the hiding script after every finished load, including redirects and
                // in-page navigations.
                handler.sendEmptyMessage(0);
            }
        };
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Cached content is used whenever it exists, even if stale, and the network only when
        // nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_quan_taobao);
        context = this;
        app = MyApplication.getInstance();
        configInfos = app.configInfos;
        webView = (WebView) findViewById(R.id.wb_taobao);
        previewImage = (ImageView) findViewById(R.id.iv_pre);
        backButton = (TextView) findViewById(R.id.iv_back);
        initWebView();
        // The client is set before the loadUrl below, so its callbacks also run for the first
        // page.
        webView.setWebViewClient(webViewClient);
        String goodId = getIntent().getExtras().getString("goods_id");
        String url = getIntent().getExtras().getString("url");
        // A url extra takes precedence; goods_id is used only when url is absent.
        if (url == null) {
            loadGoodsDetail(goodId);
        }else{
            MyLogUtil.showLog("直接加载Ulr"+url);
            webView.loadUrl(url);
        }
    }
    private void tryOpenTaobao() {
        // Skips opening when the factory produced no bean from the rows text.
        if (goodsBean == null) return;
        openTaobao();
    }
    public void openTaobao() {
        ShouTaoManager manager=new ShouTaoManager(this);
        manager.openTaobao(goodsBean);
    }

    /**
     * Goes back in WebView history when possible; otherwise the activity finishes.
     */
    public void previous(View v) {
        if (webView == null) return;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if(webView.canGoBack()){
                webView.goBack();
            }else{
                finish();
            }
            finish();
        }


    }
}
