/*
 * Logs the body and passes it to success unchanged, with no parsing and no error-code check.
 * Failures log the exception and show a fixed toast, and a cache hit only adds a log line when
 * caching was enabled at construction.
 */
package com.brataren.activitys.callback;

import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 最简单的网络请求回调，直接返回原始字符串
 *
 */

public abstract class CallBackAllStr extends StringCallback {

    /**
     * Only controls the log line in onCacheSuccess; it does not switch caching on.
     */
    private boolean cacheEnabled = false;

    public CallBackAllStr() {
    }

    public CallBackAllStr(boolean isCache) {
        this.cacheEnabled = isCache;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        if (cacheEnabled) {
            MyLogUtil.showLog("缓存成功1111111111!!");
        }

    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        MyLogUtil.showLog("错误信息==" + response.getException().toString());
        ZUtil.showToast("啊哦~网络好像走丢了/(ㄒoㄒ)/");
    }


    @Override
    public void onFinish() {

        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {

        String body = response.body();
        MyLogUtil.showLog("响应" + body);

        success(body);
    }


    public abstract void success(String data);

}
