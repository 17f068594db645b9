/*
 * Static helpers that build and fire OkGo HTTP requests against a server root read from
 * ConfigManager, each overload pairing a verb (GET, POST, PUT or DELETE) with one callback type,
 * which receives the response. Most overloads prefix the relative path with URL_ROOT, tag the
 * request with an Activity or the global context, and add an Authorization header built from
 * MyApplication's accessToken at the moment of the call. Four GET overloads pass the full URL
 * through APIUtil.siginGetURL, and several attach fixed version, channel and platform parameters.
 * The class holds no state beyond its static URL strings.
 */
package com.brataren.activitys.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.Call2Back;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.callback.JsonCallback;
import com.brataren.activitys.callback.ZCallBack;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetUtils {
	/**
	 * Read once when the class is initialised, so a server URL that ConfigManager returns later is
	 * not seen by any request built here.
	 */
	public static final String URL_ROOT = ConfigManager.getServerUrl();
    /**
     * Relative paths that already carry a query string, so callers pass them as the url argument
     * and they are appended to URL_ROOT.
     */
    public static String Fuli = "/Fuli/index?_ajax_=1";
    public static String getMallListForApp = "/Index/getMallListForApp?_ajax_=1";
    public static String getCoupons = "/Fuli/fulicate?_ajax_=1";

	/** POST
	 * @param url
	 * @param json
	 * @param callback*/
	public static void requestPostNet(String url, String json,
			ZCallBack callback) {
		// Logs the full target URL, and logs the body only when one was given.
		MyLogUtil.showLog("连接  " + URL_ROOT + url);
		if(json!=null){
			MyLogUtil.showLog("参数  " +json);
		}
		// upJson sends the string as the request body with a JSON content type, and the callback
		// receives the result asynchronously.
		OkGo.post(URL_ROOT + url)
				.tag(ZUtil.getContext())
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.upJson(json).execute(callback);
	}

	/**
	 * POST
	 * 
	 * @param url
	 * @param callback
	 */
	public static void requestPostNet(String url, ZCallBack callback) {
		// Builds a fixed body holding only the channel and version fields; no caller data is sent
		// with this overload.
		JSONObject json = new JSONObject();
		json.put("qudao", ConfigManager.qudao);
		json.put("v", "9.0.0");
		json.put("va", "10.5.0");

		OkGo.post(URL_ROOT + url).tag(ZUtil.getContext())
				.upJson(json.toJSONString())
				.headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken).execute(callback);
	}

	/** POST
	 * @param url
	 * @param json
	 * @param callback*/
	public static void requestPostNet(String url, String json, JsonCallback callback) {
		MyLogUtil.showLog("连接  " + URL_ROOT + url);
		if (json != null) {
			MyLogUtil.showLog("参数  " + json);
		}
		// This JSON overload sends no Authorization header, unlike the ZCallBack variant with the
		// same arguments.
		OkGo.post(URL_ROOT + url)
				.tag(ZUtil.getContext())
				.upJson(json).execute(callback);
	}


	/**
	 * POST
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void requestPostNet(String url, HttpParams params,
			ZCallBack callback) {
		// Fixed channel and version form parameters are added before the caller's params, and all
		// of them are sent as form fields rather than a JSON body.
		OkGo.post(URL_ROOT + url)
				.tag(ZUtil.getContext())
				.params("qudao", ConfigManager.qudao)
				.params("v", "9.0.0")
				.params("va", "10.5.0")
				.headers("Authorization",
						"zhemai_token:" + MyApplication.getInstance().accessToken)
				.params(params).execute(callback);

	}

	public static void requestPostNet(Activity activity, String url, String json,
									  CallBackAllStr callback) {
		// Only the relative url is logged here, not the URL_ROOT prefix.
		MyLogUtil.showLog("连接    " + url);
		MyLogUtil.showLog("参数    " + json);
		OkGo.post(URL_ROOT + url)
				.tag(activity)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.upJson(json).execute(callback);
	}

	/** POST of a JSON body; the same as requestPostNet with a CallBackAllStr. */
	public static void requestPostJsonNet(Activity activity, String url, String json,
										  CallBackAllStr callback) {
		// Delegates unchanged, so behaviour and header match requestPostNet with a CallBackAllStr.
		requestPostNet(activity, url, json, callback);
	}

	public static void requestPostNet(Activity activity, String url, String json,
			StringCallback callback) {
		// The "&_ajax_=1" suffix appears only in this log line; the request itself goes to
		// URL_ROOT + url unchanged.
		MyLogUtil.showLog("连接    " + url +"&_ajax_=1");
		MyLogUtil.showLog("参数    " + json);
		OkGo.post(URL_ROOT + url)
				.tag(activity)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.upJson(json).execute(callback);
	}

	public static void requestPostNetNoAjax(Activity activity,String url,
			  String json,
			  CallBack callback) {
		MyLogUtil.showLog("连接    " + url);
		MyLogUtil.showLog("参数    " + json);
		// The url is used as given, with no URL_ROOT prefix, so callers must pass an absolute
		// address.
		OkGo.post(url)
				.tag(activity)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.upJson(json).execute(callback);
	}

	public static void requestPostNet(Activity activity, String url, String json,
			CallBack callback) {
		// The combined URL is kept in a local so that the log line and the request use the same
		// string.
		String connection =  URL_ROOT + url;
		MyLogUtil.showLog("连接  " + connection);
		if(json!=null){
			MyLogUtil.showLog("参数  " +json);
		}
		OkGo.post(connection)
				.tag(activity)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.upJson(json).execute(callback);
	}

	public static void requestGetNet(BaseActivity activity, String url,
			HttpParams params, Call2Back callback) {
		MyLogUtil.showLog("接口----" + url);
		// Plain GET with neither signing nor an Authorization header.
		OkGo.get(URL_ROOT + url).tag(activity).params(params).execute(callback);
	}

	public static void requestGetNet(FragmentActivity activity, String url,
			HttpParams params, CallBack callback) {
		MyLogUtil.showLog("接口----" + url);
		if(params!=null){
			MyLogUtil.showLog("参数" + params.toString());
		}
		// Like requestPostNetNoAjax, this uses the url as given without URL_ROOT.
		OkGo.get(url).tag(activity).params(params).execute(callback);
	}

	/**
	 * OkGo get请求、StringCallback回调
	 *
	 * @param url
	 * @param params
	 * @param callback
	 */
	public static void requestGetNet(String url, HttpParams params, StringCallback callback) {
		String connection = URL_ROOT + url;
		MyLogUtil.showLog("请求 连接     " + connection);
		if (params != null) {
			MyLogUtil.showLog("get请求 参数" + params.toString());
		}
		// Signing runs on URL_ROOT + url before any query parameter below is attached, so the
		// signer sees only the base address and path.
		connection = APIUtil.siginGetURL(connection);
		MyLogUtil.showLog("请求 签名连接" + connection);
		OkGo.get(connection)
				.params("va", "10.5.0")
				.params("vi", "9.0.0")
				.params("qudao", ConfigManager.qudao)
				.params("pf", 1)
				.params("appkey", "YOUR_APP_KEY")
				.headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken)
				.params(params).execute(callback);
	}

	/**
	 * OkGo get请求、ZCallback回调
	 *
	 * @param url
	 * @param json
	 * @param callback
	 */
	public static void requestGetNet(String url, HttpParams json, ZCallBack callback) {
		String connection = URL_ROOT + url;
		MyLogUtil.showLog("连接  " + connection);
		if (json != null) {
			MyLogUtil.showLog("参数  " + json);
		}
		try {
			// A timestamp in seconds is added alongside the fixed version, channel, platform and
			// appkey parameters; the try only catches exceptions thrown while the request is
			// built, since network failures reach the callback.
			OkGo.get(connection).tag(ZUtil.getContext())
					.params("va", "10.5.0")
					.params("vi", "9.0.0")
					.params("qudao", ConfigManager.qudao)
					.params("pf", 1)
					.params("appkey", "YOUR_APP_KEY")
					.params("timestamp", getNowTime())
					.params(json)
					.headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken)
					.execute(callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得当前时间（秒）
	 */
	private static String getNowTime() {
		// Integer division drops the milliseconds, e.g. 12345 ms gives "12".
		String str = Long.toString(System.currentTimeMillis() / 1000);
		return str;
	}

	/**
	 * OkGo get请求、ZCallback回调，先读缓存再请求
	 *
	 * @param url
	 * @param json
	 * @param callback
	 * @param isCache
	 */
	public static void requestGetNet(String url, HttpParams json, boolean isCache, ZCallBack callback) {
		String connection = URL_ROOT + url;
		MyLogUtil.showLog("连接  " + connection);
		if (json != null) {
			MyLogUtil.showLog("参数  " + json);
		}
		try {
			// The cache key is the fixed string "banner", so every call through this overload
			// shares one cache entry whatever the url or params; FIRST_CACHE_THEN_REQUEST delivers
			// any cached copy first and then the network result.
			OkGo.get(connection)
					.tag(ZUtil.getContext())
					.cacheKey("banner")
					.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
					.params("appkey", "YOUR_APP_KEY")
					.params("timestamp", getNowTime())
					.params(json)
					.headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken)
					.execute(callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void requestGetNet(Activity activity, String url, HttpParams params, StringCallback stringCallback) {
		String connection = URL_ROOT + url;
		MyLogUtil.showLog("请求 连接     " + connection);
		if(params!=null){
			MyLogUtil.showLog("get请求 参数" + params.toString());
		}
		connection = APIUtil.siginGetURL(connection);
		MyLogUtil.showLog("请求 签名连接" + connection);
		// Signed like the StringCallback overload without an Activity, but this one sends no
		// appkey parameter and is tagged with the Activity.
		OkGo.get(connection)
				.tag(activity)
				.params("va", "10.5.0")
				.params("vi", "9.0.0")
				.params("qudao", ConfigManager.qudao)
				.params("pf", 1)
				.headers("Authorization", "zhemai_token:" + MyApplication.getInstance().accessToken)
				.params(params)
				.execute(stringCallback);

	}

	public static void requestGetNet(Activity activity, String url,
									 HttpParams params, boolean isCache, CallBackAllStr callback) {
		String connection = URL_ROOT+ url;
		MyLogUtil.showLog("请求 连接     " + connection);
		if(params!=null){
			MyLogUtil.showLog("get请求 参数" + params.toString());
		}
		connection = APIUtil.siginGetURL(connection);
		MyLogUtil.showLog("请求 签名连接" + connection);
		// Also uses one fixed cache key for all urls, so a cached response from one call can be
		// shown for another before the network reply arrives.
		OkGo.get(connection)
				.tag(activity)
				.cacheKey("getIndexBrandsByCateIdForAppVer5")
				.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.params(params).execute(callback);

	}

	public static void requestGetNet(BaseActivity activity, String url,
			HttpParams params, CallBack callback) {
		String connection = URL_ROOT+ url;
		MyLogUtil.showLog("请求 连接" + connection);
		// The URL is signed before the params are logged or attached.
		connection = APIUtil.siginGetURL(connection);
		MyLogUtil.showLog("请求 签名连接" + connection);
		if(params!=null){
			MyLogUtil.showLog("参数  " + params.toString());
		}
		OkGo.get(connection)
				.tag(activity)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.params(params).execute(callback);

	}

	public static void requestFile(Activity activity, String url,
			HttpParams httpParams, CallBackAllStr callback) {
		MyLogUtil.showLog("连接    " + url);
		if(httpParams!=null){
			 MyLogUtil.showLog("参数    " + httpParams.toString());
		}
		// Sends the params as form fields rather than a JSON body.
		OkGo.post(URL_ROOT + url)
				.tag(activity)
				.params(httpParams)
				.headers(
						"Authorization",
						"zhemai_token:"
								+ MyApplication.getInstance().accessToken)
				.execute(callback);
	}

	public static void requestDeleteNet(BaseActivity activity, String url,
			HttpParams httpParams, CallBack callback) {
		// isSpliceUrl(true) makes OkGo place the params in the URL query string instead of a body;
		// no Authorization header is sent.
		OkGo.delete(URL_ROOT + url).tag(activity).params(httpParams)
				.isSpliceUrl(true).execute(callback);
	}

    public static void requestPostNet(Activity activity, String url,
                                      HttpParams params, CallBack callback) {
        String connection = URL_ROOT + url;
        MyLogUtil.showLog("post连接" + connection);
        // params.toString() is called without a null check, so params must not be null or a
        // NullPointerException is thrown before the request is sent.
        MyLogUtil.showLog("params 参数" + params.toString());
        OkGo.post(connection)
                .tag(activity)
                .headers(
                        "Authorization",
                        "zhemai_token:"
                                + MyApplication.getInstance().accessToken)
                .params(params)
                .execute(callback);

    }


	public static void requestGetNet(BaseActivity activity, String url,
			String key, String value, CallBack callback) {
		// Sends exactly one query parameter built from key and value.
		OkGo.get(URL_ROOT + url).tag(activity).params(key, value).execute(callback);

	}

	public static void requestPutNet(BaseActivity activity, String url,
			String json, CallBack callback) {
		// PUT with a JSON body and no Authorization header.
		OkGo.put(URL_ROOT + url).tag(activity).upJson(json).execute(callback);
	}

	/**
	 * 对固定密钥URL编码后做MD5
	 * 
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public static String sign() throws UnsupportedEncodingException {
		String str = "YOUR_SIGN_SECRET";
		// The fixed string is URL-encoded as UTF-8 before hashing, so the MD5 is computed over the
		// encoded form.
		String encode = URLEncoder.encode(str, "UTF-8");
		return MathUtils.MD5(encode);
	}

}
