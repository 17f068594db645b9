/*
 * Parses the body into NetBean and, when error is 0, re-serializes rows and ads to JSON strings
 * and hands them to success and handleAds, then passes the raw body to onRawResponse. A nonzero
 * error shows info as a toast, or calls onFailed when toasts were turned off at construction. An
 * optional SwipeRefreshLayout is stopped and re-enabled in onFinish.
 */
package com.brataren.activitys.callback;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 网络请求回调，分别返回 rows 与 ads
 *
 */

public abstract class Call2Back extends StringCallback {

    private boolean openToast = true;

    public Call2Back() {

    }

    private SwipeRefreshLayout refreshLayout;

    public Call2Back(SwipeRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public Call2Back(boolean openToast) {

        this.openToast = openToast;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ZUtil.sendMsg(10006, null);
        ZUtil.showToast("啊哦~网络好像走丢了/(ㄒoㄒ)/");

    }

    @Override
    public void onFinish() {

        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {

        String body = response.body();
        try {

            NetBean netBean = JSON.parseObject(body, NetBean.class);
            if (netBean.error == 0) {
                // ads is serialized before success runs, but handed over only after success
                // returns.
                String ads = JSON.toJSONString(netBean.ads);
                success(JSON.toJSONString(netBean.rows));
                handleAds(ads);
                onRawResponse(body);
            } else {
                if (openToast) {
                    ZUtil.showToast(netBean.info);
                } else {
                    onFailed();
                }
            }

        } catch (Exception e) {
            // Parse failures and exceptions thrown by success, handleAds or onRawResponse are all
            // caught here and only logged.
            Log.e("ERROR", e.toString());

        }
    }

    public void onRawResponse(String body) {
    }

    public abstract void success(String data);

    public abstract void handleAds(String data);

    public void onFailed() {
    }
}
