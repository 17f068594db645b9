/*
 * Parses the body into NetBean and, when error is 0, passes rows re-serialized as JSON to success.
 * On a nonzero error it shows the message passed to the constructor, if any, in place of the
 * server's info. An optional SwipeRefreshLayout is stopped and re-enabled in onFinish.
 */
package com.brataren.activitys.callback;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.brataren.activitys.bean.NetBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 网络请求回调，返回 rows
 *
 */

public abstract class CallBack extends StringCallback {

    /**
     * Fixed toast text that replaces the server's info on every error response; null means the
     * server message is used.
     */
    private String infor;
    private SwipeRefreshLayout mRefreshLayout;

    public CallBack() {
    }

    public CallBack(String infor) {
        this.infor = infor;

    }

    public CallBack(SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ZUtil.sendMsg(10006, null);
        ZUtil.showToast("啊哦~网络好像走丢了/(ㄒoㄒ)/");
    }


    @Override
    public void onFinish() {

        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setEnabled(true);
        }
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<String> response) {

        String body = response.body();
        MyLogUtil.showLog("响应" + body);
        try {
            NetBean netBean = JSON.parseObject(body, NetBean.class);
            if (netBean.error == 0) {
                // A response with error 0 but no rows gives success the string null, since
                // toJSONString of a null value yields that text.
                success(JSON.toJSONString(netBean.rows));
            } else {
                if (infor == null) {
                    // Messages containing "data" are dropped silently. Others also send 10020
                    // before the toast. A null info shows the error code instead.
                    if (netBean.info == null || !netBean.info.contains("data")) {
                        ZUtil.sendMsg(10020, null);
                        ZUtil.showToast(netBean.info == null ? String.valueOf(netBean.error) : netBean.info);
                    }
                } else {
                    ZUtil.showToast(infor);
                }

            }
        } catch (Exception e) {
            // Exceptions from parsing or from success are logged and dropped.
            Log.e("ERROR", e.toString());
        }
    }

    public abstract void success(String data);

}
