/*
 * Parses the response body as a JSON object and, when its error field is 0, passes the string
 * stored under the key given at construction to success. A nonzero error shows the info text as a
 * toast, or a fallback text when info is absent. Network failures send message 10006 and show a
 * fixed toast.
 */
package com.brataren.activitys.callback;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 字符串最终回调，通过 key 获取相关数据
 *
 */

public abstract class ByKeyCallBack extends StringCallback {

    private String dataKey;

    public ByKeyCallBack(String yourKey) {
        dataKey = yourKey;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        ZUtil.sendMsg(10006, null);
        ZUtil.showToast("啊哦~网络好像走丢了/(ㄒoㄒ)/");
    }

    @Override
    public void onSuccess(Response<String> response) {

        String body = response.body();
        MyLogUtil.showLog("响应" + body);
        try {
            JSONObject jsonObject = JSON.parseObject(body);
            // A body without an error field fails on unboxing here and ends in the catch block,
            // which only logs.
            if (jsonObject.getInteger("error") == 0) {
                // getString gives null when the key is absent, so success can receive null.
                success(jsonObject.getString(dataKey));
            } else {
                if (jsonObject.getString("info") != null) {
                    ZUtil.showToast(jsonObject.getString("info"));
                } else {
                    ZUtil.showToast("相应错误");
                }
            }
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }


    }

    public abstract void success(String data);

}
