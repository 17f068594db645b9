/*
 * Hosts one WebView whose first page and header title are chosen in onCreate from the integer
 * "type" extra, often with a login check and a URL signed by APIUtil. configureWebView installs a
 * WebViewClient that passes non-http links to other apps and a WebChromeClient that drives the
 * progress bar, fills an empty title and serves page file inputs. A file input is parked in
 * filePathCallback while permissions are asked for and a camera-or-gallery chooser runs, and
 * onActivityResult then answers it and clears it. For some types a JsBridge is exposed to page
 * scripts. Its send method parses "key@value" strings and either starts screens itself or posts
 * Messages to handler for UI work.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.ShareOrderActivity;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.userinfo.UserInfoPayload;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.JSWebViewBridge;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.GifView;
import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kepler.sdk.open.service.KeplerOpenService;

import org.json.JSONException;

public class H5SimpleActivity extends Activity {
    /**
     * Read from the "rebate" extra in onCreate, false when absent.
     */
    private boolean rebate;
    /**
     * Pending answer to the page's file input. At most one is held: onShowFileChooser answers an
     * older one with null before storing the new one, and onActivityResult or a permission denial
     * sends the result and resets this to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code that marks the chooser's result in onActivityResult. It is distinct from
     * permissionRequestCode 100 and from the 99 used for the order page.
     */
    private static final int fileChooserRequestCode = 101;
    private static final int permissionRequestCode = 100;
    /**
     * Set by launchImagePicker to the target the camera writes to. onActivityResult falls back to
     * it when the result carries no picked URI, so it must be set before the chooser starts.
     */
    private Uri cameraImageUri = null;
    /**
     * hasCameraPermissions passes only when both are granted, and requestCameraPermissions asks
     * for the same array.
     */
    private static final String[] cameraPermissions = {
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Set to true when a page sends "openOrder" through JsBridge.send.
     */
    private boolean orderOpened = false;
    /**
     * Compared against the result code, not the request code, so any child that finishes with 200
     * makes onActivityResult reload the page.
     */
    private final int refreshResultCode = 200;

    /**
     * Builds a system chooser whose main target is a multi-select image picker, with a camera
     * capture entry listed first when an output file could be prepared. The capture entry writes
     * to cameraImageUri, which onActivityResult uses when no picked URI comes back.
     */
    private void launchImagePicker() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The output file and its URI are prepared only when some app can handle the capture
        // intent.
        if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            if (photoFile != null) {
                Uri photoUri = createImageUri(photoFile);
                cameraImageUri = photoUri;
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            } else {
                // With no file to write to, the capture entry is left out of the chooser.
                takePhotoIntent = null;
            }
        }

        Intent takePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        takePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
        takePictureIntent.setType("image/*");
        // EXTRA_ALLOW_MULTIPLE lets the picker return several items as ClipData. "maxSelection" is
        // a plain string key, not an Intent constant, so onActivityResult trims the count to 5
        // itself.
        takePictureIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        takePictureIntent.putExtra("maxSelection", 5);

        // An empty array keeps EXTRA_INITIAL_INTENTS well formed when no capture entry is offered.
        Intent[] intentArray = takePhotoIntent != null ? new Intent[]{takePhotoIntent} : new Intent[0];

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, takePictureIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        // The result comes back in onActivityResult under fileChooserRequestCode.
        startActivityForResult(chooserIntent, fileChooserRequestCode);
    }

    /**
     * Creates an empty, uniquely named .jpg in the app's external Pictures folder. createTempFile
     * adds a random part between the "JPEG_<timestamp>_" prefix and ".jpg". If getExternalFilesDir
     * returns null, createTempFile uses the system temp directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * On Android 10 and later it inserts a new row into the shared MediaStore Pictures collection,
     * named after imageFile, and returns that row's content URI, so the camera writes there rather
     * than into imageFile. Earlier versions wrap imageFile in a FileProvider URI under the
     * authority "<package>.fileprovider", which must be declared as a provider in the manifest.
     */
    private Uri createImageUri(File imageFile) {
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, imageFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    imageFile
            );
        }
        return imageUri;
    }

    /**
     * Shown while the first page loads, and hidden by handler message 0 or shown again by relodad.
     */
    private GifView loadingGif;
    /**
     * Looked up in configureWebView rather than onCreate, and hidden either at 100 percent
     * progress or by handler message 0.
     */
    private ProgressBar progressBar;

    /**
     * Must run after onCreate has looked up webView, titleView and closeButton, because the
     * clients use them. onCreate calls it before any loadUrl, so the clients and settings apply to
     * the first load. Cache and history are cleared first, so each launch starts fresh.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void configureWebView() {
        MyLogUtil.showLog("配置webview");
        progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
        webView.clearCache(true);
        webView.clearHistory();
        progressBar.setVisibility(View.VISIBLE);

        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String str) {
                super.onPageFinished(webView, str);
                // Hides the loading gif and progress bar one second after each page finishes,
                // through handler message 0.
                handler.sendEmptyMessageDelayed(0, 1000);
                // The close button is shown only while there is WebView history to go back
                // through.
                if (H5SimpleActivity.this.webView.canGoBack()) {
                    MyLogUtil.showLog("可以退");
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    MyLogUtil.showLog("不可以退");
                    closeButton.setVisibility(View.GONE);
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView,
                                                              WebResourceRequest webResourceRequest) {
                return super.shouldInterceptRequest(webView, webResourceRequest);
            }

            // WebView calls this overload from API 24 on and the String overload below on older
            // versions. Both keep the same rule: returning true means this activity handled the
            // link, returning false lets the WebView load it.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                MyLogUtil.showLog("2连接   " + request.getUrl());

                // Non-http links are handed to other apps as deep links
                if (!request.getUrl().toString().startsWith("http")) {
                    // When no app accepts the scheme, startActivity throws and this returns false,
                    // so the WebView attempts the load itself.
                    try {
                        MyLogUtil.showLog("打开deepLink    " + request.getUrl().toString());
                        Uri uri = Uri.parse(request.getUrl().toString());
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);

                    } catch (Exception e) {
                        MyLogUtil.showLog("打开浏览器失败" + e.getMessage());
                        return false;
                    }
                    return true;
                }
                // http and https links stay inside this WebView.
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                MyLogUtil.showLog("1连接   " + url);

                if (!url.startsWith("http")) {

                    try {
                        MyLogUtil.showLog("打开deepLink  " + url);
                        Uri uri = Uri.parse(url);
                        Intent i = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(i);

                    } catch (Exception e) {
                        MyLogUtil.showLog("打开浏览器失败" + e.getMessage());
                        return false;
                    }
                    return true;
                }

                return false;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {

            // True only when every entry of cameraPermissions is granted. One missing permission
            // is enough to request both.
            private boolean hasCameraPermissions() {
                for (String permission : cameraPermissions) {
                    if (ContextCompat.checkSelfPermission(H5SimpleActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }

            // The answer arrives in onRequestPermissionsResult, which either launches the picker
            // or answers filePathCallback with null.
            private void requestCameraPermissions() {
                ActivityCompat.requestPermissions(H5SimpleActivity.this, cameraPermissions, permissionRequestCode);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(newProgress * 2);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                MyLogUtil.showLog("title---=------->" + title);
                if (titleView.getText().toString().isEmpty()) {
                    titleView.setText(title);
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;

                if (hasCameraPermissions()) {
                    launchImagePicker();
                } else {
                    requestCameraPermissions();
                }
                return true;
            }
        });
        // JavaScript must be on for page scripts and for calls into JsBridge.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
        webView.requestFocus();
        webView.getSettings().setAllowFileAccess(true);
        // Wide viewport plus overview mode lays pages out at their declared width and zooms out to
        // fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);

        // Compatibility mode lets an https page load some http subresources, as the platform
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Returns false for a null context or when there is no active network. Otherwise it returns
     * the active network's isAvailable.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                MyLogUtil.showLog("网络通");
                return networkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Requires the whole string to be digits, and compiles the pattern anew on each call. For
     * example, "12345" gives true and "12a" gives false. A null str throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();

    }

    private WebViewClient webViewClient;
    /**
     * Set to true when type 11 hands its link to ShouTaoManager.
     */
    private boolean taobaoAuthorized = false;

    /**
     * Delegates to openJdApp, which opens the link through the Kepler SDK and reopens it in this
     * activity as type 9 when the SDK reports status 3.
     */
    private void openJdLink(String url, View v) {
        openJdApp(url);
    }

    /**
     * Each click builds a fresh ShouTaoManager for url.
     */
    private void openTaobaoLink(String url, View v) {
        ShouTaoManager shouTaoManager = new ShouTaoManager(H5SimpleActivity.this);
        shouTaoManager.setUrl(url);
        shouTaoManager.openTaobaoUrl();
    }

    /**
     * Starts H5viewActivity with string extras url, type "openLink" and the title taken from this
     * activity's incoming extras.
     */
    private void openLinkPage(String url, Bundle bundle, View v) {
        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", url);
        mBundle.putString("type", "openLink");
        mBundle.putString("title", bundle.getString("title"));
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    /**
     * Starts H5Activity with url, id "0" and the title from the incoming extras.
     */
    private void openH5Page(String url, Bundle bundle, View v) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", "0");
        intent.putExtra("title", bundle.getString("title"));

        context.startActivity(intent);
    }

    /**
     * Finishes right away without stepping back through WebView history; previous is the
     * history-aware path.
     */
    public void back(View v) {
        MyLogUtil.showLog("点击了返回");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == fileChooserRequestCode) {
            // A chooser result with no pending callback is ignored.
            if (filePathCallback == null) {
                return;
            }

            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                // A capture app given EXTRA_OUTPUT may return null data, because the photo is
                // already at cameraImageUri.
                if (data == null) {
                    if (cameraImageUri != null) {
                        results = new Uri[]{cameraImageUri};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    } else if (data.getClipData() != null) {
                        ClipData clipData = data.getClipData();
                        int itemCount = clipData.getItemCount();
                        // For example, 8 picked images give itemCount 8, a toast, and a results
                        // array of length 5 holding items 0 to 4.
                        if (itemCount > 5) {
                            Toast.makeText(this, "最多只能选择5张图片，已自动选取前5张", Toast.LENGTH_SHORT).show();
                            itemCount = 5;
                        }
                        results = new Uri[itemCount];

                        for (int i = 0; i < itemCount; i++) {
                            results[i] = clipData.getItemAt(i).getUri();
                        }
                    } else if (cameraImageUri != null) {
                        results = new Uri[]{cameraImageUri};
                    }
                }
            }

            // The callback gets exactly one answer, null or an array. It is then dropped so a
            // later file input never reuses a consumed callback.
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }

        // This check runs for every request code, including the chooser's and the 99 used for the
        // order page.
        if (resultCode == refreshResultCode) {
            webView.reload();
            MyLogUtil.showLog("刷新订单页面");
        }
    }

    /**
     * Sent only with loads that pass it explicitly, which are types 0, 4, 5 and 6. It is built
     * once in onCreate from app.accessToken as it was at that moment.
     */
    private Map<String, String> requestHeaders;

    /**
     * This activity itself, set in onCreate and used for toasts, intents and the SDK call.
     */
    private Context context;
    private MyApplication app;
    /**
     * Read by the URL builders in onCreate and by JsBridge.send, and reloaded in onRestart.
     */
    private UserInfor userInfo;
    private FrameLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rebate = getIntent().getBooleanExtra("rebate", false);
        setContentView(R.layout.layout_h5_simple);

        rootLayout = (FrameLayout) findViewById(R.id.root_layout);
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
        // Pushes the root layout below the status bar so the white bar does not overlap the
        // header.
        BarUtils.addMarginTopEqualStatusBarHeight(rootLayout);
        BarUtils.setStatusBarLightMode(this, true);

        context = this;
        app = MyApplication.getInstance();

        userInfo = UserInforUtil.getUserInfo();
        webView = (WebView) findViewById(R.id.webview);
        titleView = (TextView) findViewById(R.id.tv_h5_head);
        rightTitleView = (TextView) findViewById(R.id.tv_txt_right);
        closeButton = (TextView) findViewById(R.id.btn_close);
        loadingGif = (GifView) findViewById(R.id.gif);
        loadingGif.setMovieResource(R.drawable.gif2);
        loadingGif.setVisibility(View.VISIBLE);
        requestHeaders = new HashMap<String, String>();

        // The token is prefixed with "zhemai_token:" and sent with the loads that pass
        // requestHeaders.
        requestHeaders.put("Authorization", "zhemai_token:" + app.accessToken);
        // Given here, this header goes out with an empty value on loads that pass requestHeaders.
        requestHeaders.put("X-Requested-With", "");


        configureWebView();
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                back(v);
            }
        });


        if (isNetworkAvailable(context)) {
            // The intent must carry extras, because getExtras returns null otherwise and getInt
            // then throws. A bundle without "type" reads as 0, which loads the order page.
            Bundle bundle = this.getIntent().getExtras();
            int type = bundle.getInt("type");
            MyLogUtil.showLog("type------>" + type);
            switch (type) {
                // Loads url here and also hands it to ShouTaoManager at once. The fixed title set
                // here takes priority over the page title.
                case 11:
                    String url = getIntent().getStringExtra("url");
                    webView.loadUrl(url);
                    ShouTaoManager shouTaoManager1 = new ShouTaoManager(this);
                    shouTaoManager1.setUrl(url).openTaobaoUrl();
                    taobaoAuthorized = true;
                    titleView.setText("淘宝授权");
                    break;

                case 10:
                    // Appends "h=0" to URLAPI.kefu and signs the result with siginH5URL. Pages
                    // here can call JsBridge, including send("goService").
                    String url10 = APIUtil.siginH5URL(URLAPI.kefu + "h=0");
                    MyLogUtil.showLog("客服连接" + url10);

                        webView.loadUrl(url10);
                        webView.addJavascriptInterface(new JsBridge(), "WebViewJavascriptBridge");
                    break;
                case 9:
                    // The bottom bar ll_btn shows only when activity_link is non-empty. open_type
                    // 6, 7, 8 or 9 decides what tv_btn does with that link. The main page always
                    // comes from the "url" extra, whatever open_type is.
                    int ad_open_type = 0;
                    String activityLink;
                    ad_open_type = bundle.getInt("open_type");
                    activityLink = getIntent().getExtras().getString("activity_link");
                    if (!ZUtil.isEmpty(activityLink)) {
                        findViewById(R.id.ll_btn).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.ll_btn).setVisibility(View.GONE);
                    }
                    if (ad_open_type == 6) {
                        webView.clearCache(true);
                        findViewById(R.id.tv_btn).setOnClickListener((v) -> openJdLink(activityLink, v));
                        // post delays the work until after layout, so getHeight returns the
                        // measured bar height. The WebView's bottom margin then equals that
                        // height, so a 120px bar gives a 120px margin and the bar no longer covers
                        // the page.
                        findViewById(R.id.ll_btn).post(() -> {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                            layoutParams.bottomMargin = findViewById(R.id.ll_btn).getHeight();
                            webView.setLayoutParams(layoutParams);
                        });
                    } else if (ad_open_type == 7) {
                        webView.clearCache(true);
                        findViewById(R.id.ll_btn).post(() -> {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                            layoutParams.bottomMargin = findViewById(R.id.ll_btn).getHeight();
                            webView.setLayoutParams(layoutParams);
                        });
                        findViewById(R.id.tv_btn).setOnClickListener((v) -> openTaobaoLink(activityLink, v));
                    } else if (ad_open_type == 8) {
                        webView.clearCache(true);
                        findViewById(R.id.ll_btn).post(() -> {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                            layoutParams.bottomMargin = findViewById(R.id.ll_btn).getHeight();
                            webView.setLayoutParams(layoutParams);
                        });
                        findViewById(R.id.tv_btn).setOnClickListener((v) -> openLinkPage(activityLink, bundle, v));
                    } else if (ad_open_type == 9) {
                        webView.clearCache(true);
                        findViewById(R.id.ll_btn).post(() -> {
                            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                            layoutParams.bottomMargin = findViewById(R.id.ll_btn).getHeight();
                            webView.setLayoutParams(layoutParams);
                        });
                        findViewById(R.id.tv_btn).setOnClickListener((v) -> openH5Page(activityLink, bundle, v));
                    }
                    MyLogUtil.showLog("打开连接  " + bundle.getString("url"));
                    webView.loadUrl(bundle.getString("url"));
                    if (bundle.getString("title") != null) {
                        MyLogUtil.showLog("title==" + bundle.getString("title"));
                        titleView.setText(bundle.getString("title"));
                    }
                    break;

                case 8:
                    // "&unid=" plus the user id is appended and the result signed. Because this
                    // appends with "&", the url extra is expected to already hold a query string.
                    webView.loadUrl(APIUtil.siginGetURL(bundle.getString("url") + "&unid=" + userInfo.id));
                    if (bundle.getString("title") != null) {
                        titleView.setText(bundle.getString("title"));
                    }
                    webView.addJavascriptInterface(new JsBridge(), "WebViewJavascriptBridge");
                    break;

                case 7:

                    // Server URL plus "/Index/rebate", signed, with no login check and no extra
                    // headers.
                    webView.loadUrl(APIUtil.siginGetURL(ConfigManager.getServerUrl() + "/Index/rebate"));
                    titleView.setText("折买返利教程");
                    break;

                case 6:
                    if (!LoginUtil.isLogin()) {
                        Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                        finish();
                        return;
                    } else {
                        // The user's ue goes into the query, the URL is signed with siginGetURL,
                        // and requestHeaders add the token.
                        String uriString = ConfigManager.getServerUrl() + "/User/xjq?ue=" + userInfo.ue;
                        webView.loadUrl(APIUtil.siginGetURL(uriString), requestHeaders);
                        titleView.setText("赠送余额");
                    }

                    break;

                case 5:
                    if (!LoginUtil.isLogin()) {
                        Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                        finish();
                        return;
                    } else {
                        String uriString = ConfigManager.getServerUrl() + "/User/hongbao?ue=" + userInfo.ue;
                        webView.loadUrl(APIUtil.siginGetURL(uriString), requestHeaders);
                        titleView.setText("我的红包");
                    }
                    break;

                case 4:
                    if (!LoginUtil.isLogin()) {
                        Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                        finish();
                        return;
                    } else {
                        titleView.setText("我的积分");
                        // URLAPI.MyjifenURL is followed directly by ue, then signed and loaded
                        // with the token header. The bridge is added for this page.
                        String uriString = URLAPI.MyjifenURL + userInfo.ue;
                        webView.loadUrl(APIUtil.siginGetURL(uriString), requestHeaders);
                        webView.addJavascriptInterface(new JsBridge(), "WebViewJavascriptBridge");
                    }
                    break;


                case 3:
                    // Loaded unsigned and without headers.
                    webView.loadUrl(URLAPI.HelpUrL);
                    titleView.setText("帮助中心");
                    break;

                case 2:
                    String url2 = null;
                    // With a typeStr extra, "type=" plus typeStr is appended to
                    // URLAPI.searchJiaocheng before signing. A title extra then replaces the fixed
                    // title.
                    if (bundle.getString("typeStr") != null) {
                        url2 = APIUtil.siginH5URL(URLAPI.searchJiaocheng + "type=" + bundle.getString("typeStr"));
                    } else {
                        url2 = APIUtil.siginH5URL(URLAPI.searchJiaocheng);
                    }
                    MyLogUtil.showLog("连接    " + url2);
                    webView.loadUrl(url2);
                    titleView.setText("教程");
                    if (bundle.getString("title") != null) {
                        titleView.setText(bundle.getString("title"));
                    }
                    break;

                case 1:
                    // Signed with siginH5URL and loaded without headers or bridge.
                    webView.loadUrl(APIUtil.siginH5URL(URLAPI.yaoqingfenxiang));
                    titleView.setText("创建分享");
                    break;
                case 0:
                    if (!LoginUtil.isLogin()) {
                        Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                        finish();
                        return;
                    } else {
                        // The order URL carries both the user id and ue. The bridge lets the page
                        // send order_id, openOrder, share and html messages.
                        webView.loadUrl(APIUtil.siginGetURL(ConfigManager.getServerUrl() + "/User/order?uid=" + userInfo.id + "&ue=" + userInfo.ue), requestHeaders);
                        webView.addJavascriptInterface(new JsBridge(), "WebViewJavascriptBridge");
                        titleView.setText("我的订单");
                    }
                    break;
                // Unknown types load nothing, so the loading gif stays visible because
                // onPageFinished never fires.
                default:
                    break;
            }

        } else {
            // The views are set up but no page is loaded; relodad has nothing to reload either.
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            previous(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == permissionRequestCode) {
            boolean allPermissionsGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }

            if (allPermissionsGranted) {
                launchImagePicker();
            } else {
                // On denial, the pending callback gets null so the page's file input is released.
                Toast.makeText(this, "需要相机和存储权限才能选择图片", Toast.LENGTH_SHORT).show();

                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        userInfo = UserInforUtil.getUserInfo();
        MyLogUtil.showLog("onRestart");
    }


    /**
     * Looked up in onCreate. Every other method assumes it is non-null, except relodad, which
     * checks.
     */
    private WebView webView;
    private TextView titleView;
    private TextView rightTitleView;
    /**
     * Finishes the activity through back, and is shown only while WebView history exists.
     */
    private TextView closeButton;
    /**
     * Built during construction on the main thread, so messages run there. JsBridge methods run on
     * a WebView thread and post here for UI work. what 0 hides the loaders, 3 shares through
     * JSWebViewBridge, and 20 opens an order detail page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    loadingGif.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;
                case 3:
                    new JSWebViewBridge(H5SimpleActivity.this, context, webView).share(msg.getData().getString("share"));
                    break;
                case 20:
                    String id = msg.getData().getString("id");
                    // The id from the page is placed into the bizOrderId query parameter of a
                    // fixed order URL.
                    String orderid = "https://h5.m.taobao.com/mlapp/odetail.html?bizOrderId=" + id + "&archive=false&spm=a2141.7631731.0.i1";

                    Intent intent = new Intent(context, H5viewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", orderid);
                    mBundle.putString("type", "TaobaoOrderInfo");
                    mBundle.putString("order_id", id);
                    intent.putExtras(mBundle);
                    // Started for a result, so a return code of 200 makes onActivityResult reload
                    // this page.
                    startActivityForResult(intent, 99);
                    MyLogUtil.showLog("打开淘宝网页2");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Asks KeplerOpenService to open jdurl in an outside app and wraps each status report in a
     * Runnable passed to ZUtil.post. Status 3 reopens the link in a new H5SimpleActivity; every
     * other status is only logged.
     */
    public void openJdApp(final String jdurl) {
        KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
        OpenAppAction openAppAction = new OpenAppAction() {
            @Override
            public void onStatus(final int status, final String message) {
                ZUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status == 1) {
                            MyLogUtil.showLog("京东   开始状态未必一定执 行");
                        } else {
                            MyLogUtil.showLog("京东 dialogDiss");
                        }
                        if (status == 3) {
                            MyLogUtil.showLog("京东 未安装京东");

                            // JD app missing: open the link in this activity instead
                            Intent intent = new Intent(context, H5SimpleActivity.class);
                            // The SDK's message string becomes the url extra. As type 9 with no
                            // activity_link, the new screen hides its bottom bar and just loads
                            // that url.
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("type", 9);
                            mBundle.putString("url", message);
                            mBundle.putString("title", "京东");
                            intent.putExtras(mBundle);
                            context.startActivity(intent);
                        } else if (status == 4) {
                            MyLogUtil.showLog("京东 不在白名单");
                        } else if (status == 2) {
                            MyLogUtil.showLog("京东 协议错误");
                        } else if (status == 0) {
                            MyLogUtil.showLog("京东 呼京东成功");
                        } else if (status == -1100) {
                            MyLogUtil.showLog("京东 网络异常");
                        }
                    }
                });
            }
        };
        KeplerOpenService.getInstance().openAppWebPage(context, jdurl, keplerAttachParameter, openAppAction);
    }


    public class JsBridge {
        /**
         * yes and no, with or without an argument, only write to the log.
         */
        @JavascriptInterface
        public void yes(String yes) {
            MyLogUtil.showLog("1打开网页传递参数------------>yes");
        }

        @JavascriptInterface
        public void no(String no) {
            MyLogUtil.showLog("2打开网页传递参数------------>no");
        }

        @JavascriptInterface
        public void yes() {
            MyLogUtil.showLog("1打开网页传递参数------------>");
        }

        @JavascriptInterface
        public void no() {
            MyLogUtil.showLog("2打开网页传递参数------------>");
        }


        /**
         * Opens a fixed link through openJdApp, with the same status handling as the bottom bar.
         */
        @JavascriptInterface
        public void show() {
            String jdurl = "https://u.jd.com/o8hnxuq";
            openJdApp(jdurl);

        }

        // Messages from the page have the form "key@value[@value]"
        @JavascriptInterface
        public void send(String str) {
            // Unrecognised strings fall through every branch and do nothing beyond this log.
            MyLogUtil.showLog("交互字符串--->" + str);
            Message message = new Message();
            Bundle bundle = new Bundle();

            // With a login, "goService" fills a UserInfoPayload from userInfo and logs its JSON;
            // otherwise LoginUtil.tologin is called.
            if (str.equals("goService")) {
                if (LoginUtil.isLogin()) {
                    String persionPortrait = userInfo.avatar_url;
                    if (!TextUtils.isEmpty(persionPortrait)) {
                        MyLogUtil.showLog("我的头像" + persionPortrait);
                    }
                    UserInfoPayload userInfoPayload = new UserInfoPayload();

                    if (LoginUtil.isLogin()) {
                        userInfoPayload.setMobile(userInfo.mobile);
                        userInfoPayload.setGroup("" + userInfo.level);
                        userInfoPayload.setRealName(userInfo.ddusername);
                        userInfoPayload.setTime(userInfo.regtime);
                        userInfoPayload.setUid(userInfo.id);
                        userInfoPayload.setLevel("" + userInfo.level);
                    } else {
                        userInfoPayload.setMobile("0");
                        userInfoPayload.setGroup("0");
                        userInfoPayload.setRealName("未登录用户");
                        userInfoPayload.setTime("0000-00-00");
                        userInfoPayload.setUid("0");
                        userInfoPayload.setLevel("" + userInfo.level);

                    }
                    try {
                        MyLogUtil.showLog("客服用户信息---->" + userInfoPayload.toJson());

                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogUtil.showLog("客服用户信息错误" + e.toString());
                    }
                } else {
                    LoginUtil.tologin(context);
                }
            } else if (str.equals("0")) {
                Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                Intent intent2 = new Intent(context, NewLoginActivity.class);
                context.startActivity(intent2);
            } else {
                // The part before the first @ picks the action. For example, "share@payload" gives
                // key share and index 1 "payload". A message missing its expected part, such as
                // "order_id" alone, makes split(...)[1] throw ArrayIndexOutOfBoundsException, and
                // a payload that itself contains @ is cut at that @.
                String key = str.split("@")[0];
                if(key.equals("order_id")) {
                    // The id is handed to the handler so the order page starts from the main
                    // thread.
                    message.what = 20;
                    bundle.putString("id", str.split("@")[1]);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }else if (key.equals("openOrder")){
                    orderOpened = true;
                }else  if (key.equals("share")) {
                    message.what = 3;
                    bundle.putString("share", str.split("@")[1]);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else if (key.equals("share_order")||key.equals("yaoqinghaoyoufenxiang")) {
                    Intent intent2 = new Intent(context, ShareOrderActivity.class);
                    intent2.putExtra("data",str);
                    context.startActivity(intent2);
                }  else if (key.equals("html")) {

                    // For example, "html@Title@/page" opens ConfigManager.getServerUrl() + "/page"
                    // titled Title. The path is appended to the server URL as it is.
                    String html_title=str.split("@")[1];
                    String html_url= str.split("@")[2];
                    MyLogUtil.showLog("跳转页面"+html_url);
                    Intent intent2;

                    // One specific title reopens this activity and all others go to
                    // H5viewActivity. The bundle's "type" is the string "tuijian", so in this
                    // activity getInt("type") reads 0 and the order page loads.
                    if(str.split("@")[1].equals("订单查询")){
                        intent2 = new Intent(context, H5SimpleActivity.class);
                    }else {
                        intent2 = new Intent(context, H5viewActivity.class);
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putString("type", "tuijian");
                    mBundle.putString("url",ConfigManager.getServerUrl()+html_url);
                    mBundle.putString("title",html_title);
                    intent2.putExtras(mBundle);
                    context.startActivity(intent2);

                } else if (isNumeric(str)) {
                    String itemId = getIntent().getStringExtra("itemId");
                    String pid = getIntent().getStringExtra("pid");
                    String url = getIntent().getStringExtra("url");

                    ShouTaoManager shouTaoManager = new ShouTaoManager(H5SimpleActivity.this);
                    if (url!=null){
                        String curl = getIntent().getStringExtra("curl");
                        shouTaoManager.setUrl(curl).openTaobaoByUrl();
                    }else{
                        shouTaoManager.setPid(pid).setItemId(itemId).openTaobaoByItemID();
                    }

                    finish();

                }

            }
        }
    }

    /**
     * One step back in WebView history when possible, else finish. The back key and onKeyDown use
     * this path.
     */
    public void previous(View v) {

        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            this.finish();
        }

    }

    /**
     * Shows the loading gif again and reloads the current page; onPageFinished hides the gif again
     * a second after the load ends. The null checks cover calls before onCreate has looked up the
     * views.
     */
    public void relodad(View v) {
        if (loadingGif != null && webView != null) {
            loadingGif.setVisibility(View.VISIBLE);
            webView.reload();
        }
    }
}
