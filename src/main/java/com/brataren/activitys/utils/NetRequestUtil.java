/*
 * Wraps one HTTP request per instance and delivers the response text to an Android Handler. The
 * constructor resolves the URL and captures the access token. Callers then chain query, JSON-body,
 * form or header setters and finish with get, post (OkHttp) or finalPost (afinal's FinalHttp).
 * Every send appends the fixed client fields plus the shared static userid, nickname and idfa to
 * the URL. On success the body is posted as a Message whose what is the given tag or 200, with the
 * body under RESPONSE_KEY. post needs setPostParam called at least once first, since the JSON body
 * is only created there.
 */
package com.brataren.activitys.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brataren.activitys.application.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequestUtil {


    /**
     * These statics are shared by every instance and start as the text "null", which is what
     * requests carry until something assigns them.
     */
    public static String userid="null";

    public static String nickname="null";
    public static String idfa="null";
    /**
     * 请求地址
     */
    private String url;
    /**
     * postForm 请求
     */
    private AjaxParams params;
    /**
     * postJosn 请求
     */
    private JSONObject bodyParam;

    /**
     * Built from bodyParam on the first post and reused by later posts on this instance, so
     * parameters added after that first send never reach the body.
     */
    private RequestBody strBody;

    /**
     * Read once in the constructor and sent only by post, in the Authorization header after a
     * fixed prefix.
     */
    private String authorization ="";


    /**
     * This is the bundle key for the body in every success message; handlers read it back with
     * getData().getString("response").
     */
    public final static String RESPONSE_KEY="response";

    /**
     * url地址: a full URL, or an action path ("/Controller/Action?..") on the app's server
     */
    public NetRequestUtil(String url) {
        // "/User/Info?id=1" becomes the configured server URL followed by that path, while a full
        // URL is kept as is. A null URL stays null, and get and post then return without sending.
        this.url = url != null && url.startsWith("/") ? ConfigManager.getServerUrl() + url : url;
        authorization= MyApplication.getInstance().accessToken;
    }

    /**
     * The first call seeds v, va, i and a snapshot of nickname, idfa and userid. A null param
     * still creates the body but adds no key. Putting a key that already exists replaces it, so
     * setPostParam("userid", "42") overrides the seeded userid.
     */
    public NetRequestUtil setPostParam(String key,String param){
        if(bodyParam==null){
            bodyParam=new JSONObject();
            try {
                bodyParam.put("v", "9.0.0");
                bodyParam.put("va", "10.5.0");
                bodyParam.put("i","1");
                bodyParam.put("nickname",nickname);
                bodyParam.put("idfa", idfa);
                bodyParam.put("userid",userid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if(param==null){
            return  this;
        }
        try {
            bodyParam.put(key,param);
            MyLogUtil.showLog("添加参数---------->"+key+"------------------>"+param);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }

        return this;
    }

    /**
     * Key and value are appended unencoded. "a?" becomes "a?k=v", "a?x=1" becomes "a?x=1&k=v", and
     * "a" becomes "a?k=v". A null key or param leaves the URL unchanged.
     */
    public NetRequestUtil setGetParam(String key,String param){
        if(key!=null&&param!=null){
            if(url.endsWith("?")){
                this.url+=key+"="+param;
            }else if(url.contains("?")){
                this.url+="&"+key+"="+param;
            }else{
                this.url+="?"+key+"="+param;
            }
        }
        return this;
    }

    public NetRequestUtil setFinalPostParam(String key,String param){
        if(params==null){
            params=new AjaxParams();
        }
        MyLogUtil.showLog("添加参数----"+key+"---------->"+param);
        if(param!=null){

            params.put(key, param);
        }

        return this;
    }

    /**
     * A FileNotFoundException is only printed, so a missing file is left out while the builder
     * carries on.
     */
    public NetRequestUtil setFinalPostFile(String key,File param){
        if(params==null){
            params=new AjaxParams();
        }
        if(param!=null){
            try {
                params.put(key, param);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        MyLogUtil.showLog("添加文件参数----"+key+"---------->");

        return this;
    }

    /**
     * The fixed fields are appended starting with "&", which presumes the URL already has a query.
     * nickname is URL-encoded, but idfa and userid are not.
     */
    public void finalPost(final Handler handler,final Integer tag){
        try {
            FinalHttp finalHttp=new FinalHttp();
            finalHttp.configTimeout(10000);
            finalHttp.configSSLSocketFactory(SSLSocketFactory.getSocketFactory());
            if(params==null){
                params=new AjaxParams();
            }
            url+="&_ajax_=1&v=9.0.0&va=10.5.0&i=1&nickname="+APIUtil.encodeUrlValue(nickname)+"&idfa="+idfa+"&userid="+userid;
            MyLogUtil.showLog("最终链接--------->"+url);
            MyLogUtil.showLog("最终参数--------->"+params.toString());
            finalHttp.post(url, params,new AjaxCallBack<String>() {
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    MyLogUtil.showLog("网络出错"+strMsg);
                }

                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    MyLogUtil.showLog(response);
                    // Without a handler the response is logged and dropped.
                    if(handler!=null){
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        if(tag==null){
                            msg.what=200;
                        }else{
                            msg.what=tag; 	 }
                        MyLogUtil.showLog("");
                        bundle.putString(RESPONSE_KEY, response);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }


            });
        } catch (Exception e1) {
            e1.printStackTrace();
            MyLogUtil.showLog("上传失败error");
        }
    }

    /**
     * Headers are applied by get and post only, not by finalPost; the same key given twice keeps
     * the later value.
     */
    public NetRequestUtil withHeaders(String key,String value){
        if(headers==null){
            headers=new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    private Map<String, String> headers;

    /** Adds the headers given through withHeaders. */
    private void addHeaders(Request.Builder requestBuilder){
        if(headers!=null){
            for(Map.Entry<String, String> entry : headers.entrySet()){
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
    public void get(final Handler handler, final Integer tag){
        if(url==null){
            return;
        }
        OkHttpClient client = new OkHttpClient();


       url+="&_ajax_=1&v=9.0.0&va=10.5.0&i=1&nickname="+APIUtil.encodeUrlValue(nickname)+"&idfa="+idfa+"&userid="+userid;
        MyLogUtil.showLog("最终请求----->"+url);
        Request.Builder requestBuilder = new Request.Builder().url(url);
        addHeaders(requestBuilder);
        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // sendMessage hands the result from OkHttp's callback thread to the thread that owns the
        // handler's Looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtil.showLog("网络失败");
                // A network failure arrives as an empty message with what 404, whatever tag was
                // given.
                handler.sendEmptyMessage(404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) { //回调的方法执行在子线程。
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    String result = new String(response.body().bytes(), "UTF-8");
                    MyLogUtil.showLog("响应结果------>"+result);
                    if(handler!=null){
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putString(RESPONSE_KEY, result);
                        msg.setData(bundle);
                        if(tag!=null){
                            msg.what=tag;
                        }else{
                            msg.what=200;
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    // A non-2xx status is logged and closed, so the handler gets neither a success
                    // message nor 404.
                    MyLogUtil.showLog("响应失败-------->"+response.headers().toString());
                    response.close();
                }
            }
        });
    }

    public void post(final Handler handler, final Integer tag){
        MyLogUtil.showLog("开始请求----->");
        if(url==null){
            MyLogUtil.showLog("没有连接");
            return;
        }
        OkHttpClient client = new OkHttpClient();
        url+="&v=9.0.0&_ajax_=1&va=10.5.0&i=1&nickname="+APIUtil.encodeUrlValue(nickname)+"&idfa="+idfa+"&userid="+userid;
        MyLogUtil.showLog("最终请求地址----->"+url);
        // This line dereferences bodyParam, so calling post without a prior setPostParam throws
        // NullPointerException here.
        MyLogUtil.showLog("最终请求body----->"+bodyParam.toString());

        if(strBody==null){
            strBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyParam.toString());
        }
        Request.Builder requestBuilder = new Request.Builder().url(url);
        // addHeader appends rather than replaces, so an Authorization entry given through
        // withHeaders is sent as a second value.
        requestBuilder.addHeader("Authorization","zhemai_token:"+authorization);
        addHeaders(requestBuilder);
        Request request = requestBuilder.post(strBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLogUtil.showLog("网络失败");
                handler.sendEmptyMessage(404);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) { //回调的方法执行在子线程。
                    String result = new String(response.body().bytes(), "UTF-8");
                    MyLogUtil.showLog("响应结果------>"+result);
                    if(handler!=null){
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putString(RESPONSE_KEY, result);
                        msg.setData(bundle);
                        if(tag!=null){
                            msg.what=tag;
                        }else{
                            msg.what=200;
                        }
                        handler.sendMessage(msg);
                    }
                } else {
                    MyLogUtil.showLog("响应失败-------->"+response.headers().toString());
                    response.close();
                }
            }
        });
    }

}
