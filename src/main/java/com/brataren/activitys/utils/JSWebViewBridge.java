/*
 * Exposes methods that page JavaScript can call, for either the platform WebView or the Tencent X5
 * WebView; each constructor fills one web view field and leaves the other null. openAlert and
 * share run on the JavaScript bridge thread, so they only pack their argument into a Message and
 * post it to handler, which shows a dialog for what 0 and parses share data for what 1. Both
 * openUrl overloads start H5viewActivity directly on the calling thread. openGoodsDetail parses
 * goods JSON and passes it to mItemClickEvent, which the owner must assign, or the call does
 * nothing.
 */
package com.brataren.activitys.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.ShareBean;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;

public class JSWebViewBridge {

    private Activity activity;

    private Context context;
    /**
     * Only one of these two view fields is set, depending on the constructor used, and the dialog
     * callback tries this one first.
     */
    private com.tencent.smtt.sdk.WebView webView;
    private WebView mywebView;


    public JSWebViewBridge(Activity activity, Context context, WebView webView) {
        this.context = context;
        this.mywebView = webView;
        this.activity = activity;
    }

    public JSWebViewBridge(Activity activity, Context context, com.tencent.smtt.sdk.WebView webView) {
        this.context = context;
        this.webView = webView;
        this.activity = activity;
    }

    /*
    *js  回调适配器
    *
    *java调用js的方法名就为此名字
    * */
    public interface AndroidToJsInterface {

        /**
         * The page must define a global function with this name, because the dialog's confirm
         * button calls it by name through loadUrl.
         */
        void functionByAndriodCall();
    }


    /*
    *用于JS调用android  带一个参数
    *
    *JS端方法名就是此方法名
    * */
    @JavascriptInterface
    public void openAlert(String str) {//JS端方法名就是此方法名

        // JavascriptInterface methods are called on a background thread, so the dialog is built in
        // handler rather than here.
        Bundle bundle = new Bundle();
        bundle.putString("str", str);
        Message message = new Message();
        message.setData(bundle);
        message.what = 0;
        handler.sendMessage(message);


    }


    /**
     * js调用打开商品详情
     *
     * @param goodStr
     */
    @JavascriptInterface
    public void openGoodsDetail(String goodStr) {//JS调用方法名就是此方法名
        //"goods_id":"1","goods_name":"XXXXXXXXX","goods_logo":"http://XXXXXXXX.jpg","order_sales":"100","show_type":"20","fanli_money":"7.0","zm_pay_price ":"89.0","zm_origin_price":"199.0"

        GoodsBean goods = ActivityFactory.createGoodsBean().initData(goodStr);
        // mItemClickEvent is public and null until assigned; while it is null the parsed goods are
        // dropped.
        if (mItemClickEvent != null) {
            mItemClickEvent.onClick(goods);
        }
    }

    /*
    *用于JS调用android  带一个参数
    *
    *JS端方法名就是此方法名
    * */
    @JavascriptInterface
    public void openUrl(String url){//JS调用方法名就是此方法名
        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle mbundle = new Bundle();
        // The "type" and "url" extras go to H5viewActivity, and this one-argument overload sets no
        // title.
        mbundle.putString("type", "tuijian");
        mbundle.putString("url", url);
        intent.putExtras(mbundle);
        context.startActivity(intent);

    }

    /**
     * 打开网页并带标题
     *
     * @param url
     */
    @JavascriptInterface
    public void openUrl(String url, String title) {//JS调用方法名就是此方法名

        Intent intent = new Intent(context, H5viewActivity.class);
        Bundle mbundle = new Bundle();
        mbundle.putString("type", "tuijian");
        mbundle.putString("url", url);
        mbundle.putString("title", title);
        intent.putExtras(mbundle);
        context.startActivity(intent);


    }

    /**
     * The raw JSON is forwarded unparsed, and the parsing into ShareBean happens later on the
     * handler's thread.
     */
    @JavascriptInterface
    public void share(String shareJson) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("share", shareJson);
        message.setData(bundle);
        message.what = 1;

        handler.sendMessage(message);
    }

    @JavascriptInterface
    public void shareGoods(String shareJson) {

    }




    public ItemClickEvent mItemClickEvent;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs the bridge and handles its messages there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:

                    String strs = msg.getData().getString("str");

                    // A missing string ends handling without showing a dialog.
                    if (strs == null) {
                        return;
                    }
                    MyLogUtil.showLog("执行了" + strs);
                    CustomDialog.Builder builder = new CustomDialog.Builder(context);
                    builder.setTitle("提示");
                    builder.setMessage(strs);
                    builder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The X5 view is checked before the platform view, and a toast is
                            // shown if neither is set; the dialog is dismissed in every case.
                            if (webView != null) {
                                webView.loadUrl("javascript:functionByAndriodCall()");
                            } else if (mywebView != null) {
                                mywebView.loadUrl("javascript:functionByAndriodCall()");
                            } else {
                                Toast.makeText(context, "webView为空", Toast.LENGTH_SHORT).show();
                            }

                            dialog.dismiss();
                        }
                    }).create().show();

                    break;
                case 1:
                    String shareStr = msg.getData().getString("share");
                    // Parses the JSON into a ShareBean and passes it to shareHandler.
                    ShareBean share = ActivityFactory.createShare().initShareBean(shareStr);
                    shareHandler(share);

                    break;

            }
        }
    };

    private void shareHandler(ShareBean share) {

    }

}
