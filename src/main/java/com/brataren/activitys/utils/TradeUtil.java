/*
 * Uploads an order record to the server's trade-list endpoint as a form POST through the shared
 * Volley queue. The reply is only logged, and a network failure shows a toast.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.user.UserMainInfor;

import java.util.HashMap;
import java.util.Map;

/** 上传淘宝订单信息
 */

public class TradeUtil {

    private RequestQueue mQueue;
    private Context myContext;
    private MyLogUtil myLogUtil;
    private ACache aCache;
    private Message message;
    private Bundle bundle;
    private Handler myhandler;
    private UserMainInfor userMainInfor;//存放用户主要信息的实体类
    private String uid;
    private String pcache = "1";

    public TradeUtil(Context context) {
        this.myContext = context;
        aCache = ACache.get(context);
        message = new Message();
        bundle = new Bundle();
        mQueue = MyApplication.getInstance().getRequestQueue();

    }

    /**
     * Sends type=1, ue taken from id, uid, the normalized order_id and the page url as form
     * fields. Volley calls getParams when it builds the body, after this method has returned.
     */
    public void postUrl(final String id, String order_id, final String url,String uid) {
        MyLogUtil.showLog("进入获取用户信息方法");
        String URL = ConfigManager.getServerUrl() + "/User/addTradelistData?_ajax_=1";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                MyLogUtil.showLog("response-->" + s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "1");
                map.put("ue", id);
                map.put("uid", uid);
                MyLogUtil.showLog("ue--->" + id);
                // initOderUrl runs twice, once for the value and once for the log, and gives the
                // same result both times.
                map.put("order_id", initOderUrl(order_id));
                MyLogUtil.showLog("url--->" + initOderUrl(order_id));
                map.put("url", url);
                return map;
            }
        };
        mQueue.add(stringRequest);
        MyLogUtil.showLog("加入请求队列");
    }
    /**
     * Turns URL-encoded commas back into commas, so "11%2C22" becomes "11,22". Because
     * String.split drops trailing empty pieces, "11%2C" yields "11", and input without "%2C" comes
     * back unchanged.
     */
    private String initOderUrl(String url) {
        if(url.contains("%2C")){
            url = TextUtils.join(",", url.split("%2C"));
        }
        MyLogUtil.showLog("resultUrl--->" + url);

        return url;
    }

}
