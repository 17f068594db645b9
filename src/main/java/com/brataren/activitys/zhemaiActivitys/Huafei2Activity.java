/*
 * Hosts a WebView that loads a server jump page for the current user, with two tabs above it. A
 * tap on the view tagged "pdd" gets a click URL from the server once, stores it in clickUrl, and
 * opens it in another app through ACTION_VIEW. A tap on any other tag switches the highlight to
 * the zhemai tab. The WebViewClient hands weixin, alipays and tel links to other apps.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.R;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.utils.ZUtil;
import com.brataren.activitys.widget.MyWebview;

/**
 * 话费页面
 */
public class Huafei2Activity extends BaseActivity {
    @BindView(R.id.myWeb)
    MyWebview myWeb;

    @BindView(R.id.on_pdd)
    View on_pdd;
    @BindView(R.id.on_zhemai)
    View on_zhemai;
    @BindView(R.id.ll_loading)
    View ll_loading;
    @BindView(R.id.tv_pdd)
    TextView tv_pdd;
    @BindView(R.id.tv_zhemai)
    TextView tv_zhemai;

    /**
     * Built from the server URL when the activity is created; initListener appends the user id
     * before loading it.
     */
    private String jumpUrl = ConfigManager.getServerUrl() + "/Fulunet/urljump?type=14";
    /**
     * Null until the first successful fetch, after which later taps open it directly without a
     * request.
     */
    private String clickUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_huafei2;
    }

    @Override
    protected void initData() {
    }

    public void changeType(View v) {
        if (v.getTag().toString().equals("pdd")) {
            if (!TextUtils.isEmpty(clickUrl)) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(clickUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
                return;
            }
            // The request body has fixed query_type and num_iid values.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("query_type", "11");
            jsonObject.put("num_iid", "12");
            NetUtils.requestPostNet(this, "/Goods/getJdPddVipClickInfo?_ajax_=1", jsonObject.toJSONString(),
                    new CallBack() {
                        @Override
                        public void success(String data) {
                            JSONObject jsonObject1 = JSON.parseObject(data);
                            //获得clickUrl
                            clickUrl = jsonObject1.getString("click_url");
                            String clickUrlh5 = jsonObject1.getString("click_urlh5");
                            // Falls back to the H5 link when click_url is empty, so clickUrl stays
                            // non-empty whenever the response has either link.
                            if (TextUtils.isEmpty(clickUrl)) {
                                clickUrl = clickUrlh5;
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(clickUrl));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                // If launching the external app fails, the H5 link is loaded
                                // inside this WebView instead.
                                myWeb.loadUrl(clickUrlh5);
                            }
                        }
                    });
            return;
        }
        // Tapping zhemai while it is already shown does nothing.
        if (on_zhemai.getVisibility() == View.VISIBLE) {
            return;
        }
        on_pdd.setVisibility(View.GONE);
        on_zhemai.setVisibility(View.VISIBLE);
        tv_zhemai.setTextColor(ZUtil.getColor(R.color.zhemaired2));
        tv_pdd.setTextColor(ZUtil.getColor(R.color.c_010101));
    }

    @Override
    protected void initListener() {
        // The loading overlay stays up until the page reports 100 percent progress.
        ll_loading.setVisibility(View.VISIBLE);
        myWeb.setProcessEvent(new MyWebview.ProcessEvent() {
            @Override
            public void onProgressChanged(int process) {
                if (process == 100) {
                    ll_loading.setVisibility(View.GONE);
                }
            }
        });
        myWeb.loadUrl(jumpUrl + "&uid=" + UserInforUtil.getUserInfo().id);
        myWeb.setWebViewClient(new WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlToOpen = request.getUrl().toString();
                // contains matches these schemes anywhere in the URL. When a launch throws, the
                // link falls through to the default handling below.
                if (urlToOpen.contains("weixin://") || urlToOpen.contains("alipays://") || urlToOpen.contains("tel:")) {
                    try {
                        // 使用隐式Intent尝试直接打开应用
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
                        startActivity(intent);
                        return true; // 阻止WebView加载该URL
                    } catch (Exception e) {
                        // 如果失败，继续让WebView处理
                    }
                }
                return super.shouldOverrideUrlLoading(view, urlToOpen);
            }
        });
    }

    public void previous(View v) {
        finish();
    }
}
