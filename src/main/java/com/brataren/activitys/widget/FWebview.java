/*
 * Configures a WebView at construction for JavaScript, DOM storage, a database and file access,
 * sends every URL load with an Authorization header built from the application's access token, and
 * forwards title, progress, page-finish and main-frame error events to an optional
 * WebViewListener. Link clicks and page completion post messages to an internal Handler, which
 * registers the current JsBridge under the name WebViewJavascriptBridge again. Back presses walk
 * web history first, then fall to a BackEvent, then finish whichever activity init received.
 * Listeners only see events that arrive after they are set.
 */
package com.brataren.activitys.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;

import java.util.HashMap;
import java.util.Map;

public class FWebview extends WebView {
    /**
     * Becomes true one second after a page finishes, through the delayed Handler message; nothing
     * here resets it, so it stays true across later navigations.
     */
    public boolean pageFinish = false;
    private String logTag = FWebview.class.getSimpleName() + "------->";
    private FWebview.JsBridge jsBridge;
    private WebViewListener webViewListener;
    private BackEvent backEvent;
    private ScrollEvent scrollEvent;
    private Activity activity;
    private AppCompatActivity appCompatActivity;
    private final int msgLinkLoading = 0, msgPageFinished = 1;
    /**
     * Reset to true by every loadUrl and cleared by a main-frame load error, so it describes only
     * the most recent load; callers read it after a page finishes to choose between content and an
     * error view.
     */
    public boolean netStatusOk = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("JavascriptInterface")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // With a bridge present, setJsBridge(null) only logs and keeps the field, so this
                // case in effect registers the stored bridge once more while the new link loads.
                case msgLinkLoading:
                    if (jsBridge == null) {
                        MyLogUtil.showLog("交互未空");
                    } else {
                        MyLogUtil.showLog("交互不未空");
                        setJsBridge(null);
                    }
                    addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
                    break;
                // Reached one second after onPageFinished; flags the page as finished and
                // registers the stored bridge again if there is one.
                case msgPageFinished:
                    MyLogUtil.showLog("页面加载完成");
                    pageFinish = true;
                    if (jsBridge == null) {
                        MyLogUtil.showLog("交互未空");
                    } else {
                        MyLogUtil.showLog("交互不未空");
                        addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
                    }
                    break;
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    private void setJsBridge(FWebview.JsBridge jsBridge) {
        if (jsBridge != null) {
            this.jsBridge = jsBridge;
            addJavascriptInterface(jsBridge, "WebViewJavascriptBridge");
            MyLogUtil.showLog("添加交互对象");
        } else {
            MyLogUtil.showLog("交互对象为空");
        }
    }

    public FWebview(Context context) {
        super(context);
        initWebView();
    }

    public FWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        setBackgroundColor(ZUtil.getColor(R.color.white));
        WebViewClient wc = new WebViewClient() {//无需跳转到系统浏览器
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) {
                    webViewListener.onPageFinished2();
                }
                // The one-second delay means pageFinish and the bridge re-registration trail the
                // listener's onPageFinished2 call.
                handler.sendEmptyMessageDelayed(msgPageFinished, 1000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Failures of images, scripts and other subresources are ignored, so only a failed
                // page load marks the network as down.
                if (!request.isForMainFrame()) {
                    return;
                }
                netStatusOk = false;
                if (webViewListener != null) {
                    webViewListener.onNetError();
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                MyLogUtil.showLog(logTag + "链接----->" + request.getUrl());
                handler.sendEmptyMessage(msgLinkLoading);
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url2) {
                MyLogUtil.showLog(logTag + "链接----->" + url2);
                handler.sendEmptyMessageDelayed(msgLinkLoading, 1000);
                return false;
            }
        };
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                MyLogUtil.showLog(" H5 控件 FWebview 进度" + newProgress);
                if (webViewListener != null) {
                    webViewListener.onProgress(newProgress);
                } else {
                    MyLogUtil.showLog(" mWebViewListener   为空");
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewListener != null) {
                    webViewListener.onTitleReceived(title);
                }
            }
        });
        setWebViewClient(wc);


        MyLogUtil.showLog("设置");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        this.requestFocus();
        getSettings().setAllowFileAccess(true);
        getSettings().setLoadWithOverviewMode(false);
        getSettings().setUseWideViewPort(false);

        getSettings().setAllowFileAccess(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setDatabaseEnabled(true);

        // 允许 HTTP 与 HTTPS 混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void goBack() {
        if (canGoBack()) {
            super.goBack();
        } else {
            MyLogUtil.showLog("返回按钮");
            if (backEvent != null) {
                backEvent.onBack();
            } else if (activity != null) {
                MyLogUtil.showLog("mActivity  返回按钮");
                activity.finish();
            } else if (appCompatActivity != null) {
                MyLogUtil.showLog("mAppCompatActivity  返回按钮");
                appCompatActivity.finish();
            } else {
                MyLogUtil.showLog("mActivity  mAppCompatActivity  为空");

            }
        }
    }

    /**
     * These overloads only store references; goBack prefers activity over appCompatActivity if
     * both were set, and the two-argument forms also hand the bridge to setJsBridge.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void init(AppCompatActivity a) {
        this.appCompatActivity = a;
    }

    public void init(Activity activity, JsBridge jsBridge) {
        this.activity = activity;
        setJsBridge(jsBridge);
    }

    public void init(AppCompatActivity appCompatActivity, JsBridge jsBridge) {
        this.appCompatActivity = appCompatActivity;
        setJsBridge(jsBridge);
    }


    /**
     * Wraps the script as javascript:(script), so alert(1) becomes javascript:(alert(1)), and
     * sends it through the overridden loadUrl, which also adds the header and resets netStatusOk.
     */
    public void laodJavascript(String javascript) {
        this.loadUrl("javascript:(" + javascript + ")");
    }

    @Override
    public void loadUrl(String url) {
        url = url.trim();
        this.netStatusOk = true;
        MyLogUtil.showLog("H5链接-------->" + url);
        Map extraHeaders = new HashMap<>();
        extraHeaders.put("Authorization", "app_token:" + MyApplication.getInstance().accessToken);
        super.loadUrl(url, extraHeaders);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MyLogUtil.showLog("返回事时间");
        // The back key is always consumed, even when goBack ends up doing nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollEvent != null) {
            // Only the vertical offsets reach ScrollEvent; horizontal scroll changes are dropped.
            scrollEvent.onScrollChanged2(t, oldt);
        }
    }

    public void setScrollEvent(ScrollEvent scrollEvent) {
        this.scrollEvent = scrollEvent;
    }

    public void setWebViewListener(WebViewListener webViewListener) {
        MyLogUtil.showLog("设置H5 控件监听器");
        this.webViewListener = webViewListener;
    }

    public void setBackEvent(BackEvent backEvent) {
        this.backEvent = backEvent;
    }

    /**
     * An abstract class with empty defaults, so a listener overrides only the callbacks it needs.
     */
    public static abstract class WebViewListener {
        /**
         * 标题
         *
         * @param title
         */
        public void onTitleReceived(String title) {
        }

        /**
         * 页面加载完成
         */
        public void onPageFinished2() {

        }

        /**
         * 加载进度
         *
         * @param process
         */
        public void onProgress(int process) {
        }

        /**
         * 加载出错
         */
        public void onNetError() {
        }
    }

    public interface BackEvent {
        void onBack();
    }

    /**
     * 滑动监听
     */
    public interface ScrollEvent {
        void onScrollChanged2(int scrollY, int oldy);
    }

    /**
     * H5 交互
     */
    public static class JsBridge {
        private Activity activity;
        private AppCompatActivity appCompatActivity;

        public JsBridge(Activity activity) {
            this.activity = activity;
        }

        public JsBridge(AppCompatActivity a) {
            this.appCompatActivity = a;
        }
    }
}
