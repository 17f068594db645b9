/*
 * Wraps four form-encoded POST calls to the server address from ConfigManager. Each reports its
 * outcome to the Handler given at construction by sending an empty message whose code depends on
 * the JSON "error" field. Every request goes through the application-wide Volley queue, so each
 * method returns at once and the Handler hears back later from the listener. IsSSOed and SSOBand
 * also copy the response's Set-Cookie header into the "cookie" SharedPreferences as sessionID,
 * while the other two leave it untouched. A network failure in any call only shows a toast and
 * sends no message, so callers must not wait for one.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.user.UserMainInfor;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SSOUtils {
    private ACache aCache;
    private Context myContext;
    private Bundle bundle;
    private Message message;
    private Handler myhandler;
    private String pcache = "1";
    private UserMainInfor userMainInfor;
    private RequestQueue mQueue;
    private String uid;

    /**
     * The Context is kept for toasts, resources and SharedPreferences, and the Handler receives
     * every result code. The queue comes from the MyApplication singleton, so these requests share
     * it with the rest of the app.
     */
    public SSOUtils(Context myContext, Handler handler) {
        this.myContext = myContext;
        this.myhandler = handler;
        aCache = ACache.get(myContext);
        message = new Message();
        bundle = new Bundle();
        mQueue = MyApplication.getInstance().getRequestQueue();
    }

    /**
     * Posts openid and loginType to checkUserBindLogin. An error of "26" sends message 26, "0"
     * sends 0, and any other code sends nothing and is only logged.
     */
    public void IsSSOed(final String id, final String loginType) {
        MyLogUtil.showLog("进入获取用户信息方法");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/checkUserBindLogin?_ajax_=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            // org.json's getString coerces numbers, so a numeric error 26 still
                            // compares as "26". A missing "info" or "error" key throws, and the
                            // catch below then only prints the stack trace, so the Handler gets no
                            // message.
                            JSONObject resultJson = new JSONObject(s);
                            String info = resultJson.getString("info");
                            String error = resultJson.getString("error");
                            MyLogUtil.showLog("info" + info);
                            MyLogUtil.showLog(s);

                            if (error.equals("26")) {
                                myhandler.sendEmptyMessage(26);
                            } else if (error.equals("0")) {
                                myhandler.sendEmptyMessage(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Volley calls this on timeouts, HTTP errors and parse errors, so the
                        // Handler is never notified on this path.
                        Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("openid", id);
                map.put("loginType", loginType);
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                Response<String> resp = null;
                try {
                    // If the header is absent, get returns null, and putString with null removes
                    // the key, so a response without a cookie clears the stored sessionID.
                    String Cookies = response.headers.get("Set-Cookie");
                    SharedPreferences preferences = myContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("sessionID", Cookies);
                    // commit writes synchronously, so the stored session is on disk by the time
                    // the listener runs.
                    editor.commit();
                    // Decodes the body as UTF-8 whatever charset the headers declare, unlike the
                    // default StringRequest parsing.
                    parsed = new String(response.data, "UTF-8");
                    resp = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    resp = Response.error(new ParseError(e));
                }

                return resp;
            }
        };
        // The request runs asynchronously, so the log line below prints before any response
        // arrives.
        mQueue.add(stringRequest);
        MyLogUtil.showLog("加入请求队列");
    }

    /**
     * Posts the mobile number to checkMobileIsReg. An error of "25" sends 25 and "20" sends 20.
     * This request has no cookie handling, so the saved sessionID is not changed.
     */
    public void IsRegisted(final String mobile) {
        MyLogUtil.showLog("进入获取用户信息方法");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/checkMobileIsReg?_ajax_=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            MyLogUtil.showLog(s);
                            JSONObject resultJson = new JSONObject(s);
                            String error = resultJson.getString("error");
                            String info = resultJson.getString("info");
                            MyLogUtil.showLog("info" + info);
                            if (error.equals("25")) {
                                myhandler.sendEmptyMessage(25);
                            } else if (error.equals("20")) {
                                myhandler.sendEmptyMessage(20);
                            } else {
                                // Any other error code sends no message and shows the server's
                                // info text as a toast.
                                Toast.makeText(myContext, info, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("mobile", mobile);
                return map;
            }
        };
        mQueue.add(stringRequest);
        MyLogUtil.showLog("加入请求队列");
    }


    /**
     * Requests a verification code for the mobile number. For example, isyuyin true with a server
     * error of "0" posts type, mobile, voice and smsTag and sends message 36, while isyuyin false
     * sends 35. A non-zero error gives neither a message nor a toast.
     */
    public void SSOgetYZM(final String mobile, final boolean isyuyin) {

        MyLogUtil.showLog("进入获取用户信息方法");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/SendOtherRegisterMes?_ajax_=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            MyLogUtil.showLog(s);
                            JSONObject resultJson = new JSONObject(s);
                            String error = resultJson.getString("error");
                            String info = resultJson.getString("info");
                            MyLogUtil.showLog("info" + info);
                            if (error.equals("0")) {
                                if (isyuyin) {
                                    myhandler.sendEmptyMessage(36);
                                } else {
                                    myhandler.sendEmptyMessage(35);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("type", "1");
                map.put("mobile", mobile);
                if (isyuyin) {
                    map.put("voice", "1");
                }
                // smsTag carries the same value as mobile.
                map.put("smsTag", mobile);
                return map;
            }
        };
        mQueue.add(stringRequest);
        MyLogUtil.showLog("加入请求队列");
    }

    /**
     * Posts the binding data to addBindInfo. This uid parameter shadows the field of the same name
     * and is sent as openid. An error of "0" sends message 3.
     */
    public void SSOBand(final String uid, final String access_token, final String mobile, final String loginType, final String valicode, final String avatar_url, final String mobileCheck) {
        MyLogUtil.showLog("进入获取用户信息方法");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/addBindInfo?_ajax_=1",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            MyLogUtil.showLog(s);
                            JSONObject resultJson = new JSONObject(s);
                            String error = resultJson.getString("error");
                            String info = resultJson.getString("info");
                            MyLogUtil.showLog("info" + info);
                            MyLogUtil.showLog("error" + error);
                            if (error.equals("0")) {
                                myhandler.sendEmptyMessage(3);
                            }
                            // The info toast appears for every parsed response, after message 3 on
                            // success and alone on failure.
                            Toast.makeText(myContext, info, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The map carries eleven entries, and Volley URL-encodes each value when building
                // the body, so every argument must be non-null or encoding fails before sending.
                Map<String, String> map = new HashMap<>();
                MyLogUtil.showLog("loginType" + loginType);
                MyLogUtil.showLog("openid" + uid);
                MyLogUtil.showLog("mobile" + mobile);
                MyLogUtil.showLog("avatar_url" + avatar_url);
                map.put("type", "1");
                map.put("loginType", loginType);
                map.put("v", "1");
                map.put("openid", uid);
                map.put("token", access_token);
                map.put("mobile", mobile);
                map.put("valicode", valicode);
                // qudao is read from the string resource each time the body is built, so the value
                // comes from the installed build's resources.
                map.put("qudao", myContext.getResources().getString(R.string.qudao));
                map.put("avatar_url", avatar_url);
                map.put("smsTag", mobile);
                map.put("mobileCheck", mobileCheck);
                return map;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                Response<String> resp = null;
                try {
                    // The cookie handling matches IsSSOed, so a binding response also replaces or
                    // clears the saved sessionID.
                    String Cookies = response.headers.get("Set-Cookie");
                    SharedPreferences preferences = myContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("sessionID", Cookies);
                    editor.commit();
                    parsed = new String(response.data, "UTF-8");
                    resp = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    resp = Response.error(new ParseError(e));
                }
                return resp;
            }
        };
        // The request is queued only here, so the ten-argument call above just prepares it.
        mQueue.add(stringRequest);
        MyLogUtil.showLog("加入请求队列");
    }
}
