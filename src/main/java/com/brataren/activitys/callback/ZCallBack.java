/*
 * Parses the body into NetBaseBean, stores any access_token on the application instance, and
 * handles the info text. It then either reports a nonzero error through messages or passes data,
 * or rows when data is null, to success as a JSON string. Which info texts become toasts depends
 * on the filter string given to the constructor. Network errors send message 10006, and a cache
 * hit logs only when type is 2.
 */
package com.brataren.activitys.callback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.bean.NetBaseBean;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 网络请求回调，返回 data 或 rows
 *
 */

public abstract class ZCallBack<T> extends StringCallback {

    private String errorMsg;
    private int type;
    private boolean showShop;
    private String filterInfo;
    /**
     * When true, onErrorInfo runs before the toast for info without 操作, but only when no filter
     * was given.
     */
    private boolean handleErrorInfo = false;

    public boolean getHandleErrorInfo() {
        return handleErrorInfo;
    }

    public void setHandleErrorInfo(boolean handleErrorInfo) {
        this.handleErrorInfo = handleErrorInfo;
    }

    public ZCallBack() {
    }

    /**
     * The filter selects the 提现 branch or the default 操作 filter in onSuccess.
     */
    public ZCallBack(String info) {
        filterInfo = info;

    }

    public ZCallBack(String errorMsg, int type) {
        this.errorMsg = errorMsg;
        this.type = type;

    }

    public ZCallBack(boolean isShowShop) {
        this.showShop = isShowShop;
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
        if (type == 2) {
            MyLogUtil.showLog("缓存成功mType!");

        }
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        if (response == null) return;
        try {

            ZUtil.sendMsg(10006, null);
        } catch (Exception e) {
            MyLogUtil.showLog("异常信息==" + e.getMessage());
        }


    }


    @Override
    public void onFinish() {

        super.onFinish();
    }

    /**
     * Empty by default; called only when handleErrorInfo is set and an unfiltered info is about to
     * be toasted.
     */
    public void onErrorInfo() {


    }

    /**
     * 错误码为 26 时回调
     *
     * @param key
     */
    public void onSpecialError(String key) {


    }

    @Override
    public void onSuccess(Response<String> response) {

        String body = response.body();
        // The same marker text as in JsonCallback is stripped from the raw body before parsing.
        body = body.replace("异常返回", "");


        try {
            // T is not resolved here, so data and rows are parsed as plain JSON values and
            // re-serialized below.
            NetBaseBean<T> netBean = JSON.parseObject(body, new TypeReference<NetBaseBean<T>>() {
            });
            if (!ZUtil.isEmpty(netBean.access_token)) {
                MyApplication.getInstance().accessToken = netBean.access_token;
            }
            // Info is handled whenever it is non-empty, before the error code is checked, so a
            // successful response can also show a toast.
            if (!ZUtil.isEmpty(netBean.info)) {
                if (!ZUtil.isEmpty(filterInfo)) {
                    // With a filter containing 提现, info mentioning 金额 is toasted; any other info
                    // is sent as message 10021 instead.
                    if (filterInfo.contains("提现")) {
                        if (!netBean.info.contains("金额")) {
                            ZUtil.sendMsg(10021, netBean.info);
                        } else {
                            ZUtil.showToast(netBean.info);
                        }
                    } else {
                        // Any other filter suppresses info containing 操作.
                        if (!netBean.info.contains("操作"))
                            ZUtil.showToast(netBean.info);
                    }

                } else {


                    if (!netBean.info.contains("操作")) {
                        if (getHandleErrorInfo()) {
                            onErrorInfo();
                        }
                        ZUtil.showToast(netBean.info);
                    }

                }
            }
            // With showShop set, error 10 sends data converted to GoodsBean as 10022 and error 99
            // sends 10018. Every nonzero error then sends 10014, and 26 also calls onSpecialError,
            // before returning without success.
            if (netBean.error != 0) {
                if (showShop) {
                    if (netBean.error == 10) {
                        ZUtil.sendMsg(10022, JSON.parseObject(JSON.toJSONString(netBean.data), GoodsBean.class));
                    } else if (netBean.error == 99) {
                        ZUtil.sendMsg(10018, netBean.error);
                    }
                }
                ZUtil.sendMsg(10014, netBean.error);
                if (netBean.error == 26) {
                    onSpecialError("26");
                }
                return;
            }


            // Example: data is null and rows holds a list, so success receives the list's JSON; if
            // both are null it receives the string null.
            if (netBean.data != null) {
                success(JSON.toJSONString(netBean.data));
                return;
            }
            success(JSON.toJSONString(netBean.rows));


        } catch (Exception e) {
            // Parse failures and exceptions from success are only logged.
            MyLogUtil.showLog("异常信息==" + e.getMessage());

        }
    }


    public abstract void success(String data);

}
