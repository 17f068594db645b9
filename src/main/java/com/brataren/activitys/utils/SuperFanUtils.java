/*
 * Wraps a set of shop-data endpoints in one-call methods that queue Volley GET requests on the
 * application-wide RequestQueue. Each method reports its result back through the Handler given at
 * construction. Each success listener parses the body as a JSON object and checks that its "error"
 * field equals "0"; if so, it hands the "rows" value as a string to the handler in a Bundle. A
 * non-zero error becomes a bare message code, and in some methods so do a parse failure and a
 * network failure. Seven of the nine calls report data as code 699 and failure as 999, while the
 * recommendation and discount calls use 599 and 99, so callers must switch on message.what and
 * read the Bundle key that belongs to the call they made.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.brataren.activitys.application.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络连接工具类！
 */
public class SuperFanUtils {
    /**
     * Not final because getShangxianPingpaiInfo rewrites it on every call; the brand id and then
     * "&p=" with the page are appended directly after the trailing "id=".
     */
    private String ShangxianPingpaiInfoContenUrl=ConfigManager.getServerUrl() + "/Goods/getGoodsByBrandIdForApp?_ajax_=1&type=0&id=";//从上线到品牌页面请求商品数据
    /**
     * Same endpoint as the brand-goods URL but fixed to type=1; gettemaiPingpaiInfo appends the
     * id, then "&p=" and the page.
     */
    private final String TemaiPingpaiInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getGoodsByBrandIdForApp?_ajax_=1&type=1&id=";//从特卖进去品牌到品牌页面请求商品数据

    /**
     * getlikeInfo appends the brand id here and then "&cate_id=" with the category, so id 8 and
     * category 3 give "...&id=8&cate_id=3".
     */
    private final String LikeInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getBrandsByCateIdForApp?_ajax_=1&id=";//从品牌页面推荐品牌

    /**
     * Takes no extra parameters; getHotSearchKey requests it exactly as built.
     */
    private final String HotSearchKeyUrl = ConfigManager.getServerUrl() + "/Taobao/hotSearchKeys?_ajax_=1";//请求热门搜索关键字

    private final String SearchResultUrl = ConfigManager.getServerUrl() + "/Taobao/SearchChao?k=";//请求搜索关键字商品列表

    /**
     * Ends at "_ajax_=1", so getZhemaimaiInfo adds its own "&cate_id=" and "&p=" pairs after it.
     */
    private final String zhemaimaiUrl = ConfigManager.getServerUrl() + "/Goods/getTemaiGoodsByCateId?_ajax_=1";//请求折买买推荐信息
    /**
     * getBaokuanInfo appends the id right after "id=" and then the page.
     */
    private final String BaokuanInfoContentUrl = ConfigManager.getServerUrl() + "/Goods/getGoodsBaokuanToIos?_ajax_=1&id=";//请求超级爆款信息
    /**
     * getShangxianInfo requests it with no query additions.
     */
    private final String ShangxianInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getWillStartBrandToIos?_ajax_=1";//即将上线数据字段

    /**
     * getTemaiInfo adds "&id=" and "&p=" after the fixed "_ajax_=1".
     */
    private final String TemaiInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getHotBrandToIos?_ajax_=1";//特卖信息字段

    /**
     * getfengQiangInfo requests it with no query additions.
     */
    private final String FengqiangInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getWindUpBrandToIos?_ajax_=1";//全网疯抢信息字段


    /**
     * Taken from MyApplication rather than created here; this class only adds requests to it and
     * never cancels them.
     */
    private RequestQueue mQueue;
    /**
     * Used only as the Context for the network-error toasts.
     */
    private Context context;
    /**
     * Receives every result message; none of the methods return data, so the caller's
     * handleMessage is where all results arrive.
     */
    private Handler handler;

    /**
     * Keeps the caller's context, which then backs the error toasts.
     */
    public SuperFanUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        mQueue = MyApplication.getInstance().getRequestQueue();
    }

    /**
     * Falls back to the application context from MyApplication for toasts, for callers that have
     * only a Handler.
     */
    public SuperFanUtils(Handler handler) {
        this.context = MyApplication.getInstance().getApplicationContext();
        this.handler = handler;
        mQueue = MyApplication.getInstance().getRequestQueue();
    }

    /**
     * Requests one page of items for the given id and posts the rows string as 699. A server error
     * flag, an unparsable body or a network failure each post 999. Example: id "12" and p "3" give
     * "...getGoodsBaokuanToIos?_ajax_=1&id=12&p=3".
     */
    public void getBaokuanInfo(String id, String p) {
        StringRequest stringRequest = new StringRequest(BaokuanInfoContentUrl + id + "&p=" + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // "rows" is read before "error", so a body lacking "rows" throws JSONException
                    // and lands in the catch even when error is non-zero; here both paths end in
                    // 999.
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    // Success is signalled only by the string "0"; Android's getString also
                    // coerces a numeric 0 to "0".
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Log.e("测试数据", contentrows);
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    // Parse failures are reported with the same 999 as a server error, so the
                    // handler cannot tell the two apart.
                    handler.sendEmptyMessage(999);
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures post 999 as well as showing a toast, so a handler waiting on
                // this call gets exactly one message on every path.
                handler.sendEmptyMessage(999);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        // The request only runs when the queue dispatches it; this method returns at once.
        mQueue.add(stringRequest);

    }

    /**
     * Fetches the hot search keywords and posts the raw rows text as 699 under the key "rows". A
     * non-zero error posts 999, but parse and network failures only log or toast, so no message
     * reaches the handler in those cases.
     */
    public void getHotSearchKey() {
        StringRequest stringRequest = new StringRequest(HotSearchKeyUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("响应数据-->", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Here "error" is read first, so a failed response without "rows" still
                    // produces 999 rather than an exception.
                    String error = jsonObject.getString("error");
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Message message = new Message();
                        // getString turns a JSON array into its text form, and the comma split
                        // below works on that text.
                        String rows = jsonObject.getString("rows");
                        //{"rows":"["鞋","女包","裙子","男装","耳环","音响","电脑","ipx","手机","空空如也"]"
                        String[] strs = rows.split(",");
                        // Each piece of the bracketed list is stripped of its quotes. With rows
                        // ["鞋","女包"], the first piece ["鞋" has its last quote at index 3, so
                        // substring(2,3) gives 鞋; the last piece "女包"] gives substring(1,3), which
                        // is 女包. The extracted words stay local to each branch, and the handler
                        // receives the whole rows string.
                        for (int i = 0; i < strs.length; i++) {
                            // Skips pieces whose last quote sits before index 2, including pieces
                            // with no quote at all (index -1), because the substring calls below
                            // would then get an end below their start and throw.
                            if (strs[i].lastIndexOf("\"") < 2) {
                                continue;
                            }
                            if (i == 0) {
                                String substring = strs[0].substring(2, strs[0].lastIndexOf("\""));
                            } else if (i == strs.length - 1) {
                                String substring = strs[i].substring(1, strs[i].lastIndexOf("\""));
                            } else {//中间的另外处理
                                String substring = strs[i].substring(1, strs[i].lastIndexOf("\""));

                            }

                        }
                        //将rows数据传递给handler
                        Bundle bundle = new Bundle();
                        bundle.putString("rows", rows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    // A parse failure here is only printed; the handler receives nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Unlike getBaokuanInfo, a network error here only shows a toast and posts no
                // message.
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

        mQueue.add(stringRequest);
    }

    /**
     * Handles replies like getBaokuanInfo: 699 with "allcontet", or 999 on any failure. Example:
     * id "4" and p "1" give "...getHotBrandToIos?_ajax_=1&id=4&p=1".
     */
    public void getTemaiInfo(String id, String p) {
        StringRequest stringRequest = new StringRequest(TemaiInfoContenUrl + "&id=" + id + "&p=" + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(999);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.sendEmptyMessage(999);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }

    /**
     * Takes no paging arguments. It posts 699 with "allcontet", or 999 when the error flag is
     * non-zero, while parse and network failures send no message.
     */
    public void getShangxianInfo() {
        StringRequest stringRequest = new StringRequest(ShangxianInfoContenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);
                    }

                } catch (JSONException e) {
                    // The handler receives nothing for an unparsable body.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }

    /**
     * Handles replies the same way as getShangxianInfo on its own endpoint, so parse and network
     * failures post nothing to the handler.
     */
    public void getfengQiangInfo() {
        StringRequest stringRequest = new StringRequest(FengqiangInfoContenUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });

        mQueue.add(stringRequest);

    }

    /**
     * load chooses the type query value: true sends type=1 and false sends type=0, with the id and
     * page after it. Replies are handled like getBaokuanInfo, with 699 or 999 on every path.
     */
    public void getShangxianPingpaiInfo(String id, String p, boolean load) {
        if (load) {
            // The field is rewritten before every use, so only this call's load flag decides the
            // type.
            ShangxianPingpaiInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getGoodsByBrandIdForApp?_ajax_=1&type=1&id=";
        } else {
            ShangxianPingpaiInfoContenUrl = ConfigManager.getServerUrl() + "/Goods/getGoodsByBrandIdForApp?_ajax_=1&type=0&id=";
        }
        StringRequest stringRequest = new StringRequest(ShangxianPingpaiInfoContenUrl + id + "&p=" + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("上线品牌商品数据", s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(999);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.sendEmptyMessage(999);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }

    /**
     * Builds the same URL as getShangxianPingpaiInfo with load set to true, and handles replies
     * the same way, with 699 or 999.
     */
    public void gettemaiPingpaiInfo(String id, String p) {

        StringRequest stringRequest = new StringRequest(TemaiPingpaiInfoContenUrl + id + "&p=" + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Log.e("特卖品牌商品数据", s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Message message = new Message();
                    if (!error.equals("0")) {
                        handler.sendEmptyMessage(999);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("allcontet", contentrows);
                        message.setData(bundle);
                        message.what = 699;
                        handler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(999);
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handler.sendEmptyMessage(999);
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }

    /**
     * Posts code 599 with the rows under "likeallcontet", which keeps its replies apart from the
     * 699 list calls on a shared handler. A non-zero error posts 99, and parse or network failures
     * send nothing.
     */
    public void getlikeInfo(String id, String cate_id) {
        StringRequest stringRequest = new StringRequest(LikeInfoContenUrl + id + "&cate_id=" + cate_id, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Log.e("推荐信息", s);
                    Message message = new Message();
                    if (!error.equals("0")) {
                        // Code 99, not 999, marks failure for this call.
                        handler.sendEmptyMessage(99);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("likeallcontet", contentrows);
                        message.setData(bundle);
                        // The key differs from the "allcontet" used by the list calls, so the
                        // handler must read "likeallcontet" for this code.
                        message.what = 599;
                        handler.sendMessage(message);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }

    //请求折买买 请求数据
    public void getZhemaimaiInfo(String id, String p) {
        // Both outcomes carry the requested id back in the Bundle, which lets a handler match a
        // reply to its category: 599 adds "contentrows", while 99 carries only "id". Example: id
        // "7" and p "2" give "...getTemaiGoodsByCateId?_ajax_=1&cate_id=7&p=2".
        StringRequest stringRequest = new StringRequest(zhemaimaiUrl + "&cate_id=" + id + "&p=" + p, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String contentrows = jsonObject.getString("rows");
                    String error = jsonObject.getString("error");
                    Log.e("折买买信息", s);
                    Message message = new Message();
                    // The Bundle is created before the branch so that both paths put the id into
                    // the same object.
                    Bundle bundle = new Bundle();
                    if (!error.equals("0")) {
                        bundle.putString("id", id);
                        message.setData(bundle);
                        message.what = 99;
                        handler.sendMessage(message);
                    } else {
                        bundle.putString("contentrows", contentrows);
                        bundle.putString("id", id);
                        message.setData(bundle);
                        message.what = 599;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network failure posts no message, so the handler hears nothing for that
                // category.
                Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
            }
        });
        mQueue.add(stringRequest);

    }
}
