/*
 * Shows an H5 page in a popup built on PopBaseView, with accept and decline buttons, a retry
 * button and three agreement tabs. setInstance looks up the views, wires their click handlers and
 * a WebViewListener, and registers an H5Bridge; it assigns webView, so it must have run before
 * loadH5Url is called. After each page finishes, the listener waits 300 ms, hides the agreement
 * tabs and shows either the page with its buttons or the error layout, depending on
 * FWebview.netStatusOk. The caller learns the user's choice through h5Event, from the accept
 * button or from the page calling send.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.ZH5Activity;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.ZUtil;

public class H5PopView extends PopBaseView {
    private FWebview webView;
    private LinearLayout buttonLayout, agreementLayout;
    private TextView sendButton, okButton, noButton, agreementLink1, agreementLink2, agreementLink3;
    private RelativeLayout netErrorLayout;
    /**
     * Last signed URL passed to loadH5Url; the retry button reloads it.
     */
    private String retryUrl;
    public H5Event h5Event;
    public String h5Url;

    public interface H5Event {
        void onChoice(String isOk);
    }


    public H5PopView(AppCompatActivity activity) {
        super(activity);
        MyLogUtil.showLog("appCompatActivity");
    }


    public void loadH5Url(String url) {
        retryUrl = APIUtil.siginH5URL(url);
        webView.loadUrl(retryUrl);
        // Picks activity when set, otherwise appCompatActivity, which is also an Activity; each
        // call registers a new H5Bridge after starting the load.
        Activity context = activity == null ? appCompatActivity : activity;
        webView.init(activity == null ? appCompatActivity : activity, new H5Bridge(context));//初始化H5交互
    }

    @Override
    public void setInstance() {
        super.setInstance();
        setPopupFadeEnable(true);
        setBackPressEnable(false);
        setOutSideDismiss(false);
        // Without an activity no views are looked up and webView stays null, so later calls that
        // use it cannot work.
        if (activity == null && appCompatActivity == null) {
            MyLogUtil.showLog("H5PopView   mActivity  或者 mAppCompatActivity  为空");
            return;
        }
        webView = (FWebview) findViewById(R.id.fweb);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_xieyi);
        sendButton = (TextView) findViewById(R.id.stv_send);
        okButton = (TextView) findViewById(R.id.tv_btn_ok);
        noButton = (TextView) findViewById(R.id.tv_btn_no);
        agreementLink1 = (TextView) findViewById(R.id.tv_xieyi1);
        agreementLink2 = (TextView) findViewById(R.id.tv_xieyi2);
        agreementLink3 = (TextView) findViewById(R.id.tv_xieyi3);
        netErrorLayout = (RelativeLayout) findViewById(R.id.ry_net_error);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryUrl != null)
                    webView.loadUrl(retryUrl);
            }
        });
        agreementLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab loads its agreement page and underlines itself while clearing the other
                // two tabs' backgrounds.
                loadH5Url(APIUtil.siginH5URL(URLAPI.userAgreement));
                agreementLink1.setBackgroundResource(R.drawable.shape_bottom_line_url);
                agreementLink2.setBackgroundResource(R.drawable.shape_null);
                agreementLink3.setBackgroundResource(R.drawable.shape_null);
            }
        });
        agreementLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadH5Url(APIUtil.siginH5URL(URLAPI.userAgreementDetail));
                agreementLink2.setBackgroundResource(R.drawable.shape_bottom_line_url);
                agreementLink1.setBackgroundResource(R.drawable.shape_null);
                agreementLink3.setBackgroundResource(R.drawable.shape_null);
            }
        });
        agreementLink3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadH5Url(APIUtil.siginH5URL(URLAPI.userAgreementDetailTwo));
                agreementLink3.setBackgroundResource(R.drawable.shape_bottom_line_url);
                agreementLink2.setBackgroundResource(R.drawable.shape_null);
                agreementLink1.setBackgroundResource(R.drawable.shape_null);
            }
        });

        MyLogUtil.showLog("加入交互对象");
        Activity context = activity == null ? appCompatActivity : activity;
        webView.init(activity == null ? appCompatActivity : activity, new H5Bridge(context));//初始化H5交互
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process, not just the popup.
                System.exit(0);
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving the h5pop flag before dismissing records the acceptance even when h5Event
                // is not set.
                SharePrefrenceUtil.save(H5PopView.this.context, "h5pop", Boolean.TRUE);
                dismiss();
                MyLogUtil.showLog("打开新人弹框");
                if (h5Event != null) {
                    h5Event.onChoice("yes");
                }
            }
        });
        webView.setWebViewListener(new FWebview.WebViewListener() {
            @Override
            public void onNetError() {
                super.onNetError();
                ZUtil.showToast("请检查网络设置");
            }

            @Override
            public void onPageFinished2() {
                super.onPageFinished2();
                // netStatusOk is read inside the deferred task, so a main-frame error reported by
                // then shows the error layout and hides the page.
                ZUtil.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        agreementLayout.setVisibility(View.GONE);
                        if (webView.netStatusOk) {
                            netErrorLayout.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.VISIBLE);
                        } else {
                            netErrorLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                        }

                    }
                }, 300);
            }
        });


    }

    public H5PopView(Activity activity) {
        super(activity);
        MyLogUtil.showLog("activity");
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_h5;
    }

    /**
     * Bridge exposed to the page; the platform runs its annotated methods on a WebView background
     * thread, so h5Event callbacks from here arrive off the main thread.
     */
    private class H5Bridge extends FWebview.JsBridge {
        public H5Bridge(AppCompatActivity activity) {
            super(activity);
        }


        public H5Bridge(Activity activity) {
            super(activity);
        }

        /**
         * 记录网页传递的参数
         *
         * @param paramJson
         */
        @JavascriptInterface
        public void openHtml(String paramJson) {
            MyLogUtil.showLog("打开网页传递参数------------>" + paramJson);
        }

        @JavascriptInterface
        public void send(String str) {
            // yes and no go straight to h5Event; any other text is split on @ and acts only when
            // the first part is html, e.g. html@Terms@page opens ZH5Activity titled Terms and logs
            // page. It needs at least three @-separated parts.
            if (str == null)
                return;
            MyLogUtil.showLog("1打开网页传递参数------------>" + str);
            if (str.equals("yes")) {
                if (h5Event != null) {
                    h5Event.onChoice(str);
                }
            } else if (str.equals("no")) {
                if (h5Event != null) {
                    h5Event.onChoice(str);
                }
            } else {
                if (str.split("@").length > 0 && str.split("@")[0].equals("html")) {
                    String[] strings = str.split("@");
                    String title = strings[1];
                    MyLogUtil.showLog("跳转页面"+strings[2]);
                    // context here is the enclosing popup's field; only the title is put into the
                    // intent.
                    Intent intent = new Intent(context, ZH5Activity.class);
                    intent.putExtra("title", title);
                    context.startActivity(intent);
                }
            }
        }
    }
}
