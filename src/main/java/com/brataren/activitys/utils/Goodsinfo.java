package com.brataren.activitys.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brataren.activitys.application.MyApplication;

/**
 * Fetches one goods item's rebate info (/Goods/getGoodsInfo, {"error","rows":{...}}) for an ad
 * that names goods by id, and hands the reply to the handler under "adGoodsInfos".
 */
public class Goodsinfo {

    /** Message code of the reply; the callers' handlers read every code they do not know as it. */
    public static final int GOODS_INFO = 0x1c8;

    public static void getcenteridInfo(Context context, final Handler handler, String id) {
        StringRequest request = new StringRequest(Request.Method.GET,
                ConfigManager.getServerUrl() + "/Goods/getGoodsInfo?_ajax_=1&id=" + id,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Message message = new Message();
                        message.what = GOODS_INFO;
                        Bundle bundle = new Bundle();
                        bundle.putString("adGoodsInfos", response);
                        message.setData(bundle);
                        handler.sendMessage(message);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        MyLogUtil.showLog("商品信息获取失败" + volleyError);
                    }
                });
        MyApplication.getInstance().getRequestQueue().add(request);
    }
}
