/*
 * Shows the Taobao cart page in a WebView and reports order links from it. onCreate reads
 * order_flag and uid from the application object, checks the stored login value in getuserinfo,
 * sets up the WebView and only then loads the fixed cart address. Navigations whose URL contains
 * order_flag have the pay_order_id parameter parsed out and posted through TradeUtil. Every
 * message to the handler hides the progress bar.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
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
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.TradeUtil;

/**
 * 淘宝购物车页面
 *
 */
public class BuyCarH5Activity extends Activity {
    private WebView webView;
    private ImageView tv_back;
    private ProgressBar progressBar;
    private Bundle bundle;
    private MyApplication myApplication;
    private Context context;
    private String uid;
    private String ue;
    private String url;
    private String id;

    private int lastpageid;// 上一个页面
    private String order_flag;
    private boolean settitle = true;// 设置标题是否可以改变
    private TextView tvhead;
    private UserMainInfor userMainInfor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApplication = MyApplication.getInstance();
        if (myApplication.iscengqing()) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setContentView(R.layout.h5view2);
        } else {
            setContentView(R.layout.h5view);
        }
        context = this;
        order_flag = myApplication.getOrder_flag();

        // Read before getuserinfo, whose first check calls uid.equals.
        uid = myApplication.getUserMainInfor().getUid();
        webView = (WebView) findViewById(R.id.webview);
        tvhead = (TextView) findViewById(R.id.tv_h5_head);
        tv_back = (ImageView) findViewById(R.id.tv_back);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvhead.setText("淘宝购物车");
        getuserinfo();
        initWebView();
        // Loaded after initWebView, so JavaScript, DOM storage and the URL hook apply to the first
        // page.
        webView.loadUrl("https://h5.m.taobao.com/mlapp/cart.html");

    }

    private void getuserinfo() {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ue",
                Context.MODE_PRIVATE);
        // The default is the text null, so a missing key leads to the login screen through the
        // second branch.
        ue = sharedPreferences.getString("ueid", "null");
        // If uid is "0", or ue is "null" or "0", the login screen opens and this page finishes.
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

    private void initWebView() {
        MyLogUtil.showLog("配置webview");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches on pay_order_id itself when the application supplies no order_flag.
                if (order_flag == null) {
                    order_flag = "pay_order_id";
                }
                if (url.contains(order_flag)) {
                    TradeUtil tradeUtil = new TradeUtil(context);
                    try {
                        // 从链接参数中取出 pay_order_id 的值
                        String[] strs2 = url.split("\\?");
                        for (int i = 0; i < strs2.length; i++) {
                            if (strs2[i].contains("pay_order_id")) {
                                String[] strs4 = strs2[i].split("&");
                                for (int m = 0; m < strs4.length; m++) {
                                    if (strs4[m].contains("pay_order_id")) {
                                        tradeUtil.postUrl(ue,
                                                strs4[m].split("=")[1], url, uid);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Reached when pay_order_id= has nothing after the equals sign, since
                        // split then yields one element; the whole URL is then posted in place of
                        // the id. If the flag matches but no piece holds pay_order_id, nothing is
                        // posted.
                        tradeUtil.postUrl(ue, url, url, uid);
                    }
                }

                // Returns the default result, so the page keeps loading normally after the post.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Any message to the handler hides the bar, so this delayed empty message hides it
                // one second after each page finishes.
                handler.sendEmptyMessageDelayed(0, 1000L);

            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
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
     * With no WebView history left, lastpageid 862 starts MainActivity and leaves this activity
     * open; any other value finishes it.
     */
    public void previous(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            switch (lastpageid) {
                case 862:
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    break;
                default:
                    finish();
                    break;
            }

        }
    }

    /**
     * On returning to this page, reloads url with &unid and the current uid appended, but only
     * when bundle holds type tuijian and the application's last page is 1. The & assumes url
     * already carries a query string.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (webView == null) {

        } else {
            if (bundle != null) {
                if (bundle.getString("type").equals("tuijian")) {
                    if (MyApplication.getInstance().getLastpage() == 1) {
                        webView.loadUrl(url + "&unid="
                                + MyApplication.getInstance().getUserMainInfor()
                                .getUid());
                    }
                }
            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressBar.setVisibility(View.GONE);
        }
    };

    public void back(View v) {
        MyLogUtil.showLog("点击了返回");
        finish();
    }

    /**
     * Does nothing unless both the progress bar and the WebView exist; otherwise it shows the bar
     * and reloads, and the bar hides again after the page finishes.
     */
    public void relodad(View v) {
        if (progressBar != null) {
            if (webView != null) {
                progressBar.setVisibility(View.VISIBLE);
                webView.reload();
            }
        }

    }

}
