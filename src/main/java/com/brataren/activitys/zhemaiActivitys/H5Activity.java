/*
 * Hosts a web page in a WebView. initData sets up the status bar, loads the intent's "url" only if
 * it is http or https, and shows the intent's title. initListener sets up the WebView, injects two
 * script calls after each page finishes, and hands every non-http navigation to the system as an
 * ACTION_VIEW intent. Location requests from the page go through the fine-location runtime
 * permission with request code 1002, and the page reloads when permission is granted.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.UserInforUtil;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * webviewh5页面
 */
public class H5Activity extends BaseActivity {
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.tv_h5_head)
    TextView tv_h5_head;
    @BindView(R.id.root_layout)
    LinearLayout root_layout;
    @BindView(R.id.ll_loading)
    LinearLayout ll_loading;
    private ValueCallback<Uri[]> fileChooserCallback;
    private int fallbackCode = 88;


    /**
     * Both scripts call the page's MTJs.nativeCall with a fixed action name and options;
     * onPageFinished runs them through javascript: URLs.
     */
    private String jsOpenPhotoScript = "MTJs.nativeCall('yinge/openPhotoLibrary',{ photoNum:10,},(event)=>{ const localId=event.data;})";
    private String jsGetBase64Script = "MTJs.nativeCall('yinge/getImageBase64',{width:1840,height:1840,quality:80,pic:localId,},(event)=>{ const b64=event.data.img;});";


    @Override
    protected int getLayoutId() {
        return R.layout.layout_h5;
    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        BarUtils.addMarginTopEqualStatusBarHeight(root_layout);
        BarUtils.setStatusBarLightMode(this, true);

        Intent intent = getIntent();

        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        String type = intent.getStringExtra("type");


        // The url must parse to an http or https scheme, otherwise nothing is loaded. "&euid=" is
        // appended with an ampersand, so a non-goodsDetails url is expected to already contain a
        // query string.
        if (!TextUtils.isEmpty(url) && isWebUrl(url)) {
            if (!"goodsDetails".equals(type)) {
                url += "&euid=" + UserInforUtil.getUserInfo().id;
            }

            MyLogUtil.showLog("连接   " + url);
            webview.loadUrl(url);
        }
        if (!TextUtils.isEmpty(title)) {
            // An intent title wins over the page title, because onReceivedTitle only fills an
            // empty header.
            tv_h5_head.setText(title);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    protected void initListener() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // Geolocation must be enabled here for the page's location requests to reach
        // onGeolocationPermissionsShowPrompt.
        webview.getSettings().setGeolocationEnabled(true);
        // 设置Javascript脚本允许执行
        webview.getSettings().setJavaScriptEnabled(true);
        // 设置是否允许js自动弹出新的窗口
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存模式
        webview.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webview.requestFocus();
        // 设置允许WEBVIEW使用File协议
        webview.getSettings().setAllowFileAccess(true);
        // 设置WEBVIEW自适应屏幕大小
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        // 设置允许WEBVIEW使用File协议
        webview.getSettings().setAllowFileAccess(true);
        // 开启DOM缓存
        webview.getSettings().setDomStorageEnabled(true);
        // 开启数据库缓存
        webview.getSettings().setDatabaseEnabled(true);
        // 5.0以上设置混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                //把打开相册和解析图片方法传到h5
                webview.loadUrl("javascript:" + jsOpenPhotoScript);
                webview.loadUrl("javascript:" + jsGetBase64Script);
            }

            /**
             * deeplink 获取分享唤起app的路径
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Any url not starting with "http" is opened by the system and the WebView does
                // not load it. If no app can handle it, the exception is logged and true is still
                // returned.
                if (!url.startsWith("http")) {
                    try {
                        MyLogUtil.showLog("打开deepLink  " + url);
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        MyLogUtil.showLog("打开浏览器失败" + e.getMessage());
                    }
                    return true;
                }
                return false;

            }

            /**
             * deeplink 获取分享唤起app的路径
             */
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Same rule as the String overload, for API 21 and up where the request object
                // carries the url.
                if (!request.getUrl().toString().startsWith("http")) {
                    try {
                        MyLogUtil.showLog("打开deepLink  " + request.getUrl().toString());
                        Uri uri = Uri.parse(request.getUrl().toString());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        MyLogUtil.showLog("打开浏览器失败" + e.getMessage());
                    }
                    return true;
                }
                return false;

            }

        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                super.onGeolocationPermissionsShowPrompt(origin, callback);

                // 检查权限
                if (ContextCompat.checkSelfPermission(H5Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    ActivityCompat.requestPermissions(H5Activity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1002);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // The loading overlay is removed only when progress reaches exactly 100.
                if (newProgress == 100) {

                    if (ll_loading != null) {
                        ll_loading.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                MyLogUtil.showLog("title---=------->" + s);
                //显示h5传过来的页面标题
                if (tv_h5_head == null) {
                    return;
                }
                if (tv_h5_head.getText().toString().isEmpty()) {
                    tv_h5_head.setText(s);
                }
            }

        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1002 with a first result of granted reloads the page; a denial or any other
        // request code shows the toast.
        if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 权限被授予，重新加载页面
            webview.reload();
        } else {
            // 权限被拒绝，提示用户
            Toast.makeText(this, "定位权限被拒绝", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Walks back through the WebView history first and closes the screen only when there is no
     * earlier page.
     */
    public void previous(View view) {
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }
}
