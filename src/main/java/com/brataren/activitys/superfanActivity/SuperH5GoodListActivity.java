/*
 * Shows search results in a WebView for a keyword taken from the intent's "key" extra. Before the
 * first load, only the text between 【 and 】 is kept, and the keyword is sent to the server's Query
 * page together with the user's uid. The search field can start new searches: the keyboard search
 * action reloads Query and shows the ry overlay, and the search text view loads SearchChao. When
 * any page finishes loading, a message is sent to the handler, which hides ry one second later.
 * Calls from page JavaScript go through a bridge object to NativeBridgeWebUtil. onRestart reloads
 * the page only when the application's lastpage flag is 1.
 */
package com.brataren.activitys.superfanActivity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NativeBridgeWebUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.umeng.analytics.MobclickAgent;

public class SuperH5GoodListActivity extends Activity {
    private TextView tvsearch;
    private ImageView iv_delete_icon;
    private EditText etsearch;
    private ImageView back;
    private WebView webView;
    private String searchstr;
    private MyLogUtil myLogUtil;
    private MyApplication myApplication;
    private RelativeLayout ry;
    private String uid;
    private Context context;
    private Bundle bundle;
    /**
     * The last text the user searched from the field; the first load uses searchstr instead.
     */
    private String research_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status flag is set whatever layout is chosen below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        myApplication = MyApplication.getInstance();

        if (myApplication.iscengqing()) {
            setContentView(R.layout.search_webview_layout2);
        } else {
            setContentView(R.layout.search_webview_layout);

        }
        context = this;

        // The uid is read here and read again in onRestart, so URLs built after a restart use the
        // current user.
        uid = myApplication.getUserMainInfor().getUid();
        bundle = getIntent().getExtras();
        searchstr = bundle.getString("key");
        myLogUtil.showLog("url的值" + searchstr);


        myLogUtil.showLog("超级返搜索");

        webView = (WebView) findViewById(R.id.webview);
        back = (ImageView) findViewById(R.id.back);
        iv_delete_icon = (ImageView) findViewById(R.id.iv_delete_icon);
        tvsearch = (TextView) findViewById(R.id.tv_websearch);
        etsearch = (EditText) findViewById(R.id.et_web_search22);
        ry = (RelativeLayout) findViewById(R.id.ly_background);
        etsearch.setText(searchstr);


        iv_delete_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etsearch.setText("");
                iv_delete_icon.setVisibility(View.GONE);
            }
        });

        etsearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // When the field gains focus, the clear icon is shown only if there is text;
                    // losing focus leaves it as it was.
                    if (!etsearch.getText().toString().equals("")) {
                        iv_delete_icon.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        etsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    iv_delete_icon.setVisibility(View.GONE);
                } else {
                    iv_delete_icon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearch = false;
                // && binds tighter than ||, so this reads: the IME search action, or a non-null
                // key event that is Enter. Only then is the event consumed (true returned).
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isSearch = true;
                    research_str = etsearch.getText().toString();
                    // The keyword is URL-encoded, and ry is shown until onPageFinished's delayed
                    // message hides it.
                    webView.loadUrl(ConfigManager.getServerUrl() + "/Taobao/Query?k=" + Uri.encode(research_str) + "&uid=" + uid + "&sTemai=2&isGuang=0&sTaobao=0");
                    ry.setVisibility(View.VISIBLE);
                }
                return isSearch;
            }
        });

        tvsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                research_str = etsearch.getText().toString();
                // This loads the SearchChao path with only k and uid, unlike the keyboard search,
                // and it does not show the overlay.
                webView.loadUrl(ConfigManager.getServerUrl() + "/Taobao/SearchChao?k=" + Uri.encode(research_str) + "&uid=" + uid);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initWebView();
        loadurl();


    }


    /**
     * 初始化webview
     */
    private void initWebView() {
        myLogUtil.showLog("配置webview");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return super.shouldOverrideUrlLoading(view, url);
            }

            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                myLogUtil.showLog("加载完毕");

                // After 1000 ms the handler gets what=1 and hides ry; this happens for every
                // finished page, including link navigations.
                Message message = new Message();
                message.what = 1;
                handler.sendMessageDelayed(message, 1000);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                myLogUtil.showLog("无网络");
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
        // the network only when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//把缓存打开
        webView.requestFocus();
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }


    /**
     * 加载路由
     */
    private void loadurl() {
        // With false, clearCache drops only the in-memory cache and keeps the disk cache.
        webView.clearCache(false);
        webView.loadUrl(ConfigManager.getServerUrl() + "//Taobao/Query?k=" + Uri.encode(jiequStr(searchstr)) + "&uid=" + uid + "&sTemai=2&isGuang=0&sTaobao=0");
        // The page reaches the bridge as window.WebViewJavascriptBridge; each send call goes to
        // NativeBridgeWebUtil with this activity.
        webView.addJavascriptInterface(new WebViewJavaScriptBridge(), "WebViewJavascriptBridge");
    }

    public class WebViewJavaScriptBridge {
        @JavascriptInterface
        public void send(String str) {
            // @JavascriptInterface methods run on a WebView background thread, not the UI thread.
            NativeBridgeWebUtil.handleSend(SuperH5GoodListActivity.this, str);
        }
    }


    /**
     * 截取【】之间的关键字，截取失败时返回原字符串
     */
    private String jiequStr(String str) {
        myLogUtil.showLog("关键字" + str);
        try {
            // For example, "abc【连衣裙】xyz" gives "连衣裙". Without both brackets, lastIndexOf returns
            // -1 and substring throws, so the original string is returned unchanged. The same
            // happens when 】 comes before 【, and a null input is returned as null.
            str = str.substring(str.indexOf("【") + 1, str.lastIndexOf("】"));
        } catch (Exception e) {
        }
        return str;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history, and the activity handles it normally
        // only when there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyApplication myApplication = MyApplication.getInstance();
        uid = myApplication.getUserMainInfor().getUid();
        // A lastpage of 1 asks for a single reload. Setting it to 965 means later restarts skip
        // the reload until something sets it back to 1.
        if (myApplication.getLastpage() == 1) {
            loadurl();
            myApplication.setLastpage(965);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so the analytics library can time how long this
        // screen is shown.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

   /**
    * The handler is created along with the activity, so it exists before any page can finish and
    * post to it.
    */
   private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 calls the page function setValuesJson and then posts what=2 from a new
            // thread, which this handler does not act on.
            if (msg.what == 0) {
                webView.loadUrl("javascript:setValuesJson('你好你好')");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }).start();

            } else if (msg.what == 1) {

                // Hides the overlay shown by a keyboard search; this is message 1, which
                // onPageFinished sends one second after a page loads.
                ry.setVisibility(View.GONE);
            }
        }
    };

       @Override
    protected void onDestroy() {
        // Nothing extra is released here; the WebView and the pending handler messages are left as
        // they are.
        super.onDestroy();
    }
}
