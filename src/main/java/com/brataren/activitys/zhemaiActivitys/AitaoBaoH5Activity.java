/*
 * Shows the web page named by the url intent extra in a WebView and watches its navigations for
 * order links. onCreate reads login values from the application object and shared preferences,
 * configures the WebView and then loads the page; getUe may send the user to the login screen
 * first. Whenever a navigated URL contains the application's order_flag, the pay_order_id value is
 * cut out of it and posted through TradeUtil together with ue, the full URL and uid. The handler
 * hides the progress bar one second after each page finishes and closes the activity when message
 * 444 arrives.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.TradeUtil;

public class AitaoBaoH5Activity extends Activity {
    private WebView webView;
    private ImageView tv_back;
    private ProgressBar progressBar;
    private Bundle bundle;
    private MyApplication myApplication;
    private Context context;
    private MyLogUtil myLogUtil;

    private UserMainInfor userMainInfor;
    private TextView tvhead;
    private String uid;
    private String ue;
    private String url;

    private int lastpageid;// 上一个页面
    private String order_flag;
    private String typestr;
    private boolean settitle = true;// 设置标题是否可以改变

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag is set before setContentView and goes with the h5view2
        // layout; otherwise the plain h5view layout is used.
        if (MyApplication.getInstance().iscengqing()) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.h5view2);
        } else {
            setContentView(R.layout.h5view);
        }
        context = this;
        myApplication = (MyApplication) MyApplication.getInstance();
        // Both values are read once here, so later changes in the application object do not reach
        // this page.
        lastpageid = myApplication.getLastpage();
        order_flag = myApplication.getOrder_flag();


        webView = (WebView) findViewById(R.id.webview);
        tvhead = (TextView) findViewById(R.id.tv_h5_head);
        tvhead.setText("最高返50%");
        tv_back = (ImageView) findViewById(R.id.tv_back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back(null);
            }
        });

        // The request gets this activity's handler. handleMessage acts only on what 0 and 444 and
        // ignores any other what.
        InfortUitl infortUitl = new InfortUitl(context, handler);
        infortUitl.getUserInfo(4);
        initWebView();
        // uid must be read before getUe, which calls uid.equals.
        userMainInfor = (UserMainInfor) myApplication.getUserMainInfor();
        uid = userMainInfor.getUid();

        getUe();

        url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * Steps back through the WebView's history first and closes the activity only when no history
     * is left.
     */
    public void previous(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Installs a chrome client that copies each page title into the header, replacing the fixed
     * text set in onCreate. It does nothing while settitle is false.
     */
    public void gettitle() {
        if (settitle) {
            WebChromeClient wvcc = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    MyLogUtil.showLog("标题" + title);
                    tvhead.setText(title);
                }
            };
            webView.setWebChromeClient(wvcc);
        }
    }

    public void back(View v) {
        MyLogUtil.showLog("点击了返回");
        finish();
    }

    private void initWebView() {
        MyLogUtil.showLog("配置webview");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.showLog("商品链接" + url);
                MyLogUtil.showLog("用户ID" + uid);
                MyLogUtil.showLog("用户order_flag" + order_flag);
                if (url.contains(order_flag)) {
                    MyLogUtil.showLog("商品链接2" + url);

                    // 取出 pay_order_id 的值
                    int start = url.indexOf("pay_order_id");
                    int end = url.indexOf("return", start);
                    String myurl = end > start ? url.substring(start, end) : url.substring(start);
                    start = myurl.indexOf("=");
                    end = myurl.indexOf("&", start + 1);
                    myurl = end > start ? myurl.substring(start + 1, end) : myurl.substring(start + 1);

                    TradeUtil tradeUtil = new TradeUtil(context);
                    tradeUtil.postUrl(ue, myurl, url, uid);

                }


                // Returns the default result, so the WebView still loads the URL itself; the order
                // post happens alongside the navigation.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Message 0 hides the progress bar; only relodad shows it again.
                handler.sendEmptyMessageDelayed(0, 1000L);

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Cached copies are used whenever present, even expired ones, and the network only
        // otherwise.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.requestFocus();
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * Returns false for a null context or when there is no active network; otherwise the active
     * network's availability decides.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                MyLogUtil.showLog("网络通");
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                progressBar.setVisibility(View.GONE);
            } else if (msg.what == 444) {
                MyLogUtil.showLog("结束改页面");
                finish();
            }
        }
    };

    /**
     * The bar hides again once the reloaded page finishes and the delayed message 0 arrives.
     */
    public void relodad(View v) {
        progressBar.setVisibility(View.VISIBLE);
        webView.reload();
    }

    /**
     * 获取ue
     */
    public void getUe() {

        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ue",
                Context.MODE_PRIVATE);
        // The default is the text null, so a missing key falls into the same branch as a stored
        // "null" string.
        ue = sharedPreferences.getString("ueid", "null");
        // All three branches act alike: a toast, LoginActivity, then finish. Example: uid "0" and
        // ue "0" both lead to the login screen.
        if (ue == null || uid.equals("0")) {
            Toast.makeText(this.context, "登录失效，请重新登录", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            finish();
        } else if (ue.equals("null")) {

            Toast.makeText(this.context, "登录失效，请重新登录", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            finish();
        } else if (ue.equals("0")) {

            Toast.makeText(this.context, "登录失效，请重新登录", Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
