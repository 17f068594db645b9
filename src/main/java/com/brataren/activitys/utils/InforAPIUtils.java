package com.brataren.activitys.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brataren.activitys.application.MyApplication;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

/**
 * Requests of the older screens. The reply's body reaches the caller's Handler as a Message whose
 * what is the caller's tag and whose data holds the body under "response" (or the key given).
 * A failed request (no reply, HTTP 404 or 5xx) sends an empty Message whose what is 404.
 * A bare path ("/...") is sent to the app's server; get parameters go in the query, post
 * parameters in a form body.
 */
public class InforAPIUtils {

    public static void apiRequest(String url, Map<String, ?> getParams, Map<String, ?> postParams, Handler handler) {
        apiRequest(url, getParams, postParams, handler, 0);
    }

    public static void apiRequest(String url, Map<String, ?> getParams, Map<String, ?> postParams, Handler handler, Integer what) {
        send(url, getParams, postParams, null, null, handler, what, "response");
    }

    public static void apiVolleyRequest(String url, Map<String, ?> getParams, Map<String, ?> postParams, Handler handler) {
        apiRequest(url, getParams, postParams, handler, 0);
    }

    public static void apiVolleyRequest(String url, Map<String, ?> getParams, Map<String, ?> postParams, Handler handler, Integer what) {
        apiRequest(url, getParams, postParams, handler, what);
    }

    /** As apiRequest, but the body is handed on under the given key. */
    public static void apiRequestNoSign(String url, Map<String, ?> getParams, Map<String, ?> postParams, Handler handler, Integer what, String key) {
        send(url, getParams, postParams, null, null, handler, what, key);
    }

    /** A plain GET with the shop's cookie, as its web pages expect. */
    public static void apiRequestTaobao(String url, Handler handler, String cookie, Integer what) {
        send(url, null, null, null, cookie, handler, what, "response");
    }

    /** Posts json as the request body. */
    public static void apiRequestJsonBody(String url, Map<String, ?> getParams, String json, Handler handler, Integer what) {
        send(url, getParams, null, json, null, handler, what, "response");
    }

    private static String withQuery(String url, Map<String, ?> params) {
        if (url.startsWith("/")) {
            url = ConfigManager.getServerUrl() + url;
        }
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (sb.charAt(sb.length() - 1) != '?' && sb.charAt(sb.length() - 1) != '&') {
                sb.append(sep);
            }
            sep = '&';
            sb.append(e.getKey()).append('=').append(android.net.Uri.encode(String.valueOf(e.getValue())));
        }
        return sb.toString();
    }

    private static void send(String url, Map<String, ?> getParams, Map<String, ?> postParams, String json, String cookie,
                             final Handler handler, final Integer what, final String key) {
        String full = withQuery(url, getParams);
        MyLogUtil.showLog("请求 " + full);
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (handler == null) {
                    return;
                }
                Message msg = handler.obtainMessage(what == null ? 0 : what);
                Bundle data = new Bundle();
                data.putString(key, response.body());
                msg.setData(data);
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Response<String> response) {
                MyLogUtil.showLog("请求失败 " + response.getException());
                if (handler != null) {
                    handler.sendEmptyMessage(404);
                }
            }
        };
        String token = MyApplication.getInstance() == null ? null : MyApplication.getInstance().accessToken;
        Request<String, ?> request;
        if (postParams == null && json == null) {
            request = OkGo.<String>get(full);
        } else if (json != null) {
            request = OkGo.<String>post(full).upJson(json);
        } else {
            com.lzy.okgo.request.PostRequest<String> post = OkGo.<String>post(full);
            for (Map.Entry<String, ?> e : postParams.entrySet()) {
                post.params(e.getKey(), String.valueOf(e.getValue()));
            }
            request = post;
        }
        String serverHost = android.net.Uri.parse(String.valueOf(ConfigManager.getServerUrl())).getHost();
        boolean ownServer = url.startsWith("/")
                || (serverHost != null && serverHost.equalsIgnoreCase(android.net.Uri.parse(full).getHost()));
        if (token != null && ownServer) {
            request.headers("Authorization", "zhemai_token:" + token);
        }
        if (cookie != null) {
            request.headers("Cookie", cookie);
        }
        request.execute(callback);
    }
}
