/*
 * Rich text editor built on a WebView that loads a local HTML page and drives it through
 * JavaScript. Calls into the page go through callJs and callJsWithParam, which turn a function
 * name and optional string into a javascript: URL for loadUrl. Calls from the page arrive on the
 * JsBridge object and are forwarded to whichever listener is set. Results are asynchronous:
 * getContent and getContenetUnEnd only store the listener and ask the page, and the HTML comes
 * back later through callAndroid.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import com.brataren.activitys.utils.MyLogUtil;

public class WebRichEdit extends WebView {
    public static final String SETUP_HTML = "file:///android_asset/richEdit.html";
    private String html = "";
    private FocusEvent focusListener;
    private DeleteImgEvent deleteImgListener;
    private EditScrollEvent editScrollListener;
    /**
     * Shared by getContent and getContenetUnEnd; each request overwrites it, so replies always
     * reach the listener set last.
     */
    private GetWebEditContentEvent contentListener;
    private InitEvent initListener;
    private LoadEndEvent loadEndListener;
    private EnterKeyEvent enterKeyListener;

    public WebRichEdit(Context context) {
        super(context);
        setupWebView(context);
    }

    public WebRichEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    public WebRichEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupWebView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebRichEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupWebView(context);
    }

    /**
     * 加载web
     */
    private void setupWebView(Context context) {

        // JavaScript must be on for both the javascript: URLs and the bridge to work.
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false); // 垂直 禁用
        setHorizontalScrollBarEnabled(false); // 水平 禁用
        setWebChromeClient(new WebChromeClient());
        loadUrl(SETUP_HTML);// 加载assets 文件html
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) { // 页面加载完成
                super.onPageFinished(view, url);

                // If no listener is set yet when the page finishes, this notification is simply
                // lost; nothing replays it.
                if (loadEndListener != null) {
                    loadEndListener.onLoadEnd();
                }
            }

        });
        // Page scripts must use the name "birdge" to reach these methods, and only methods marked
        // @JavascriptInterface are exposed.
        addJavascriptInterface(new JsBridge(), "birdge"); // 名称需与页面js中的调用一致
    }


    /**
     * 无返回值
     * 调用js里没有参数的函数
     */
    private void callJs(String jsFun) {
        // Example: callJs("setBold") loads "javascript:setBold()".
        String j = "javascript:" + jsFun + "()";
        MyLogUtil.showLog("执行JS-------" + j);
        loadUrl(j);
    }

    /**
     * 调用js带参数函数  无返回值
     *
     * @param jsFun js函数名
     * @param param 参数
     */
    private void callJsWithParam(String jsFun, String param) {
        // 转义参数，避免破坏js字符串
        String escaped = param == null ? null : param.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        // Backslashes are escaped first, then quotes and line breaks, so the argument stays inside
        // the single-quoted JS literal: it's becomes 'it\'s'. A null param is concatenated as the
        // text null, so the page receives the string 'null'.
        String j = "javascript:" + jsFun + "('" + escaped + "')";
        MyLogUtil.showLog("执行JS-------" + j);
        loadUrl(j);
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void getContent(GetWebEditContentEvent event) {
        contentListener = event;
        MyLogUtil.showLog("获取编辑框内容");
        // The content is not returned here; it arrives later through JsBridge.callAndroid.
        callJs("getContenet");
    }

    public void getContenetUnEnd(GetWebEditContentEvent event) {
        contentListener = event;
        MyLogUtil.showLog("获取草稿内容");
        callJs("getContenetUnEnd");
    }

    /**
     * 添加图片
     *
     * @param url 图片地址
     */
    public void insertImage(String url) {
        callJsWithParam("insertImage", url);
    }

    /**
     * 加载html
     */
    public void loadHtml(String html) {
        // Single quotes become double quotes before the general escaping, so <img src='a.png'>
        // reaches the page as <img src="a.png">.
        String s = html.replace("'", "" + "\"" + "");
        callJsWithParam("loadHtml", s);
    }

    public void insertHtml(String html) {
        callJsWithParam("insertHtml", html);
    }

    /**
     * 添加html
     */
    public void addHtml(final String html) {
        callJsWithParam("addHtml", html);
    }

    public void setBold() {
        callJs("setBold");
    }

    public void setH2() {
        callJs("setH2");
    }

    public void setH3() {
        callJs("setH3");
    }

    public void blur() {
        callJs("blur");
    }

    public void getFoucs() {
        callJs("getFoucs");
    }

    public void deleteImg() {
        callJs("deletePic");
    }

    public void cancelSetH() {
        callJs("cancelSetH ");
    }

    public void endLoad() {
        // Two separate javascript: loads in this order: the page's clear function, then endLoad.
        callJs("clear");
        callJs("endLoad");
    }

    /**
     * The WebView invokes these methods on a background thread, not the UI thread, so listeners
     * that touch views must post to the main thread themselves.
     */
    private class JsBridge {
        @JavascriptInterface
        public void callAndroid(String content) {
            MyLogUtil.showLog("发布内容----------->" + content);
            if (contentListener != null) {
                // Serves both content requests; nothing in the reply says which request it
                // answers.
                contentListener.getContent(content);
            }
        }

        public void logFocus(){
            MyLogUtil.showLog("获取焦点----------->" );

        }

        /**
         * 获取焦点
         */
        @JavascriptInterface
        public void focus() {
            if (focusListener != null) {
                focusListener.onFocus();
            }
        }

        /**
         * 编辑框初始化完成
         */
        @JavascriptInterface
        public void init() {
            if (initListener != null) {
                initListener.init();
            }
        }

        /**
         * 编辑框回车事件
         */
        @JavascriptInterface
        public void enter() {
            MyLogUtil.showLog("回车事件----------->");
            if (enterKeyListener != null) {
                enterKeyListener.enter();
            }
        }

        /**
         * 删除图片事件
         */
        @JavascriptInterface
        public void deleteImg() {
            MyLogUtil.showLog("删除----------->");
            if (deleteImgListener != null) {
                deleteImgListener.delete();
            }
        }

        /**
         * js测试方法
         */
        @JavascriptInterface
        public void test(String content) {
            MyLogUtil.showLog("js内容---------->" + content);
        }

        /**
         * 编辑框滚动  高度
         */
        @JavascriptInterface
        public void srollto(int length) {
            // The value reported by the page is passed on unchanged as onScroll's top argument.
            if (editScrollListener != null) {
                editScrollListener.onScroll(length);
            }

        }

    }

    /**
     * Each setter replaces the earlier listener; passing null silences that event, because every
     * bridge method checks for null.
     */
    public void setFocusEvent(FocusEvent focusListener) {
        this.focusListener = focusListener;
    }

    public void setDeleteImgEvent(DeleteImgEvent deleteImgListener) {
        this.deleteImgListener = deleteImgListener;
    }

    public void setEditScrollEvent(EditScrollEvent editScrollListener) {
        this.editScrollListener = editScrollListener;
    }

    public void setInitEvent(InitEvent initListener) {
        this.initListener = initListener;
    }

    public void setLoadEndEvent(LoadEndEvent loadEndListener) {
        this.loadEndListener = loadEndListener;
    }

    public void setEnterKeyEvent(EnterKeyEvent enterKeyEvent) {
        this.enterKeyListener = enterKeyEvent;
    }

    public interface GetWebEditContentEvent {
        void getContent(String html);
    }

    public interface InitEvent {
        void init();
    }

    public interface LoadEndEvent {
        void onLoadEnd();
    }

    /**
     * 编辑框滚动事件
     */
    public interface EditScrollEvent {
        void onScroll(int top);
    }


    /**
     * 删除事件
     */
    public interface DeleteImgEvent {
        void delete();
    }


    /**
     * 获取焦点事件
     */
    public interface FocusEvent {
        void onFocus();
    }
    /**
     * 回车 事件
     */
    public interface EnterKeyEvent {
        void enter();
    }


}
