/*
 * Wraps the app's HTTP calls to its server for accounts and content. Covered calls include login,
 * registration, verification codes, password reset, profile and payout-account changes,
 * withdrawals, messages, feedback, and mall, brand, home-page and ad listings. Each public method
 * builds a Volley request, adds it to the application-wide queue and returns at once. The response
 * listener reads the JSON "error" field, where "0" is success, and reports to the caller by
 * sending Message objects to the Handler passed to the constructor. The login methods store the
 * Set-Cookie header in SharedPreferences, and getCookie sends it back as a Cookie header on later
 * calls. Instance fields carry state between calls: uid and access_token link the three
 * password-reset steps, and type, id, pcache and url link getInfo to makeInfoByJson and to its
 * ACache key.
 */
package com.brataren.activitys.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.dadabase.DBManager;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.widget.CustomDialog;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is tied to one Context and, except for the one-argument constructor, one Handler.
 * The constructor used decides which later calls can deliver their results. The message codes each
 * method sends are the only contract with the caller.
 */
public class InfortUitl {
	/**
	 * Defaults to "0" unless the four-argument constructor sets it. getInfo overwrites it for
	 * types 659, 699 and 964, and makeInfoByJson reads it both for the cache key and for the
	 * message of type 964.
	 */
	private String id="0";
	/**
	 * These base URLs for getInfo are built once, when the instance is constructed, from
	 * ConfigManager.getServerUrl(). A server URL changed after construction is therefore not seen
	 * by this instance; getInfo only appends query parameters to them.
	 */
	private final String maketKindurl=ConfigManager.getServerUrl() + "/Mall/getMallCateOnline?_ajax_=1";
	private final String maketUrl=ConfigManager.getServerUrl() + "/Mall/getMallsByCateId?_ajax_=1";
	private final String marketDetail = ConfigManager.getServerUrl() + "/Mall/getMallDetail?_ajax_=1";
	private final String homePage1Url = ConfigManager.getServerUrl() + "/Index/getIndexInfo?_ajax_=1&type=1";
	private final String homeContentUrl = ConfigManager.getServerUrl() + "/Goods/getIndexBrandsByCateId?_ajax_=1";
	private final String PinpaiUrl = ConfigManager.getServerUrl() + "/Goods/getGoodsByBrandId?_ajax_=1";
	/**
	 * Holds the URL built most recently by getInfo or updateGoodsInfo. getInfo's listener reads
	 * this field when the response arrives, not the value it had when the request was built, so a
	 * second call in between changes what it sees.
	 */
	private String url;
	/**
	 * Holds the page part of getInfo's cache key and starts at "1". Only types 321 and 699 update
	 * it. Every other type reuses whatever page value was left from an earlier call on this
	 * instance.
	 */
	private String pcache = "1";
	/**
	 * Selects both the URL in getInfo and the branch in makeInfoByJson. It is 0 unless one of the
	 * constructors that take a type sets it, and 0 matches no case in either switch.
	 * makeInfoByJson changes 690 into 689 after the first successful response.
	 */
	private int type;
	private Context myContext;
	private Handler myhandler;
	/**
	 * The queue is fetched from the application singleton when the field is initialised. Every
	 * request built here, except deltereadinfo's, goes through this same shared queue.
	 */
	private RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
	/**
	 * Several response paths share these two fields and replace them with fresh objects before
	 * use: makeInfoByJson, updateGoodsInfo and getUserInfoJson's type 0 branch. The objects the
	 * constructors create are therefore never the ones that get sent.
	 */
	private Bundle bundle;
	private Message message;
	/**
	 * Set only by findpwdGetYZM's SMS branch from the server reply. It is then posted by findpwd
	 * and findpwdlogin, so the three reset steps must run in order on the same instance.
	 */
	private String uid;
	/**
	 * Set by findpwd using optString, which gives an empty string rather than throwing when the
	 * key is missing. findpwdlogin then posts it.
	 */
	private String access_token;
	/**
	 * getUserMainInforByJson replaces this with a new bean on each call. The bean is returned even
	 * when parsing stopped partway, so later fields may be unset.
	 */
	private UserMainInfor userMainInfor;
	private MyLogUtil myLogUtil;
	/**
	 * Disk cache for replaying content when the network fails. It holds entries under "ggkind",
	 * under "ggcontent" plus id plus page, and under getInfo's key of type plus id plus page.
	 */
	private ACache aCache;
	/**
	 * The version-check endpoint, with a fixed client version in its query. update compares the
	 * server's answer against a separate literal rather than against this parameter.
	 */
	private final String updateUrl = ConfigManager.getServerUrl() + "/System/GetLastestVersion?_ajax_=1&t=a&v=3.1.0";
	/**
	 * Only getUserInfoByJSon uses this field. Every other method opens a local DBManager and
	 * closes it right after its update.
	 */
	private DBManager dbManager;
	/**
	 * Leaves myhandler, message and bundle null. Any response path that sends to the handler
	 * therefore needs one of the other constructors.
	 */
	public InfortUitl(Context context) {
		this.myContext = context;
		aCache = ACache.get(myContext);
	}
	/**
	 * type stays 0 here, so getInfo and makeInfoByJson match no case. Use this constructor for the
	 * account and profile calls, which do not read type.
	 */
	public InfortUitl(Context context,Handler handler) {
		this.myContext = context;
		this.myhandler = handler;
		aCache = ACache.get(myContext);
		message = new Message();
		bundle = new Bundle();

	}
	/**
	 * Sets the type that getInfo switches on; id keeps its default "0". This is the usual
	 * constructor for listing screens.
	 */
	public InfortUitl(Context context,Handler handler,int type) {
		this.myContext = context;
		this.myhandler = handler;
		bundle = new Bundle();
		message = new Message();
		aCache = ACache.get(myContext);
		this.type = type;
	}
	/**
	 * The id passed here feeds the cache key and the message of type 964 until getInfo overwrites
	 * it from its map for types 659, 699 and 964.
	 */
	public InfortUitl(Context context,Handler handler,int type,String id) {
		this.myContext = context;
		aCache = ACache.get(myContext);
		this.id = id;
		this.myhandler = handler;
		bundle = new Bundle();
		message = new Message();
		this.type = type;
	}
	/**
	 * Fetches the logged-in profile with the stored session cookie and passes the body and
	 * usertype to getUserInfoJson. That method decides what the handler receives: usertype 0 and 1
	 * send data bundles, 3 and 4 send nothing on success. A network failure only shows a toast.
	 */
	public void getUserInfo(final int usertype){
		myLogUtil.showLog("进入获取用户信息方法");
		StringRequest stringRequest = new StringRequest(ConfigManager.getServerUrl() + "/User/GetUserInfo?_ajax_=1",
				new Listener<String>() {

			@Override
			public void onResponse(String response) {
				getUserInfoJson(response, usertype);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}) {
			// Volley calls getHeaders when it dispatches the request, not when the request is
			// built. The cookie is therefore read from preferences at send time, after any login
			// that finished in between.
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				// getCookie returns an empty string when no login has stored a session. The
				// request is still sent, just with an empty Cookie header.
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Uses the same profile endpoint, but stores the result through getUserInfoByJSon with type 2,
	 * so no info toast appears. Success stores the user and sends empty message 6. A non-zero
	 * error makes getUserInfoByJSon itself send 233.
	 */
	public void getUserInfoSSO(){
		myLogUtil.showLog("进入获取用户信息方法");
		StringRequest stringRequest = new StringRequest(ConfigManager.getServerUrl() + "/User/GetUserInfo?_ajax_=1",
				new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if(getUserInfoByJSon(response,2)){
					myhandler.sendEmptyMessage(6);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Loads the user's messages into MyApplication's unread list and sends what 1 when the list is
	 * replaced. A non-zero error sends nothing to the handler.
	 */
	public void getReadInfo(){
		myLogUtil.showLog("开始联网2");
		myLogUtil.showLog("联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigManager.getServerUrl() + "/UserInfo/GetMessages?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					// rows is read before error is checked. A reply without rows therefore throws,
					// and the user sees the response-error toast even when the server reported a
					// plain error.
					JSONArray jsonArray = jsonObject1.getJSONArray("rows");
					if(error.equals("0")){
						ArrayList<Map<String, String>> infos = new ArrayList<Map<String,String>>();
						// Every row must carry title, content, addtime, read and id. A missing key
						// in any row aborts the whole loop, so nothing is stored and no message is
						// sent.
						for(int i=0;i<jsonArray.length();i++){
							Map<String, String> infomap = new HashMap<String, String>();
							String title = jsonArray.getJSONObject(i).getString("title");
							String content = jsonArray.getJSONObject(i).getString("content");
							String time = jsonArray.getJSONObject(i).getString("addtime");
							String read = jsonArray.getJSONObject(i).getString("read");
							String id = jsonArray.getJSONObject(i).getString("id");
							myLogUtil.showLog("title的值"+title);
							myLogUtil.showLog("content的值"+content);
							myLogUtil.showLog("time的值"+time);
							myLogUtil.showLog("read的值"+read);
							infomap.put("title", title);
							infomap.put("id", id);
							infomap.put("content", content);
							infomap.put("time", time);
							infomap.put("read", read);
							infos.add(infomap);
						}			
						MyApplication instance = MyApplication.getInstance();
						// The stored list is replaced as a whole. A reply with zero rows therefore
						// clears it.
						instance.setUnReadInfos(infos);
						Message message = new Message();
						message.what = 1;
						myhandler.sendMessage(message);
					}
					myLogUtil.showLog("响应结果>" + result);
				} catch (JSONException e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			// For a GET request Volley does not send getParams as a body, so this empty map adds
			// nothing to the request.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}			
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}

	/**
	 * Posts name and password. Every outcome sends exactly one of two codes: what 2 when
	 * getUserInfoByJSon returns true, and 233 on a false return, a JSON failure or a network
	 * error. getUserInfoByJSon does not send 233 itself for type 0, so the code is not sent twice.
	 */
	public void pwdLogin(final String name,final String pwd){
		myLogUtil.showLog("进入登录方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/Login?_ajax_=1",
				new Listener<String>() {

			@Override
			public void onResponse(String response) {
				//登录成功
				if(getUserInfoByJSon(response,0)){
					Message msgMessage = new Message();
					msgMessage.what = 2;
					myhandler.sendMessage(msgMessage);
				}
				//登录异常
				else{
					Message msgMessage = new Message();
					msgMessage.what = 233;
					myhandler.sendMessage(msgMessage);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				Message msgMessage = new Message();
				msgMessage.what = 233;
				myhandler.sendMessage(msgMessage);
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user", name);
				params.put("password", pwd);
				params.put("type", "1");	
				return params;
			}
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					Map<String, String> responseHeaders = response.headers;//获取header
					// When the reply has no Set-Cookie header this is null. Passing null to
					// putString removes the key, so getCookie then returns an empty string.
					String Cookies = responseHeaders.get("Set-Cookie");
					SharedPreferences preferences = myContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("sessionID",Cookies);
					myLogUtil.showLog("保存个人session");
					// commit writes synchronously, so the cookie is on disk before the body is
					// handed to the listener.
					editor.commit();
					// Decodes the body as UTF-8 whatever charset the Content-Type names, where the
					// default StringRequest parse would follow the header's charset.
					parsed = new String(response.data, "UTF-8");
					return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				}
			}		
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Shared parser for replies that carry user_info. Type 0 toasts the server's info text. On
	 * error "0" it builds the user bean, stores it in MyApplication and the database, sets the
	 * IsRegisted flag and returns true. Otherwise it returns false, sending 233 unless the type is
	 * 0.
	 */
	private boolean getUserInfoByJSon(String response,int type) {
		boolean boolresult = false;
		try {
			myLogUtil.showLog("响应JSON信息>" + response);
			JSONObject jsonObject1 = new JSONObject(response);
			// Both info and error must be present; if either is missing, the JSONException path
			// shows a toast and returns false.
			String result = jsonObject1.getString("info");
			String error = jsonObject1.getString("error");
			myLogUtil.showLog("响应结果>" + result);
			//登录请求时提示返回信息
			if(type==0){
				Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
			}
			if(error.equals("0")){
				myLogUtil.showLog("登录成功");
				MyApplication myApplication = MyApplication.getInstance();
				// getUserMainInforByJson catches its own exceptions. A bean with only some fields
				// filled can therefore still be stored here and written to the database.
				UserMainInfor userMainInfor = getUserMainInforByJson(response);
				myApplication.setUserMainInfor(userMainInfor);
				myLogUtil.showLog("存到数据库");
				// A fresh DBManager is opened and closed around the single update, so no database
				// handle stays open between calls.
				dbManager = new DBManager(myContext);
				dbManager.update(userMainInfor);
				dbManager.closeDB();
				boolresult=true;
				// The flag is set on every successful parse, including the profile refreshes with
				// types 1, 2 and 3, not only on login.
				SharedPreferences preferences = myContext.getSharedPreferences("IsRegisted", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("IsRegisted", true);					
				editor.commit();
			}
			else{
				myLogUtil.showLog("登录失败");
				Message msgMessage = new Message();
				msgMessage.what = 233;
				//登录请求由调用方发送失败消息
				if(type != 0){
					myhandler.sendMessage(msgMessage);
				}
			}              
		} catch (JSONException e) {
			Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return boolresult;

	}
	/**
	 * Asks the server to send a registration code: by SMS, or by voice call when isyuyin adds
	 * voice=1. On success the voice branch sends what 5 and opens the call dialog. The SMS branch
	 * sends what 4 and shows two toasts. A non-zero error only toasts the server's text.
	 */
	public void getRegisterYZM(final String mobile, final boolean isyuyin){
		myLogUtil.showLog("手机号码>"+mobile);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				ConfigManager.getServerUrl() + "/User/SendRegisterMes?_ajax_=1",
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject1 = new JSONObject(response);
							myLogUtil.showLog("发送验证码返回JSON结果>" + response.toString());
							String result = jsonObject1.getString("info");
							String resultnumber = jsonObject1.getString("error");
							myLogUtil.showLog("获取验证码响应结果>" + result);
							if(resultnumber.equals("0")){
								if(isyuyin){
									Message message = new Message();
									message.what = 5;
									myhandler.sendMessage(message);
									dialog(myContext, true);
								}
								else{
									// isyuyin is false in this branch, so dialog only shows its
									// SMS-sent toast, and the server's info toast follows it.
									dialog(myContext, isyuyin);
									Message message = new Message();
									message.what = 4;
									myhandler.sendMessage(message);
									Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
								}
							}
							else{
								Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(myContext, "网络不佳，请稍后尝试",Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				myLogUtil.showLog("请求参数手机号>"+mobile);
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", mobile);
				params.put("type", "1");
				params.put("smsTag", "register_new");
				if(isyuyin){
					params.put("voice", "1");
				}
				return params;
			}
		};
		myLogUtil.showLog("加入请求队列");
		mQueue.add(stringRequest);
	}

	/**
	 * Checks the registration code without registering. It sends empty message 9 on success and
	 * only a toast otherwise.
	 */
	public void RegisterCheckYZM(final String mobile, final String YZM){
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				ConfigManager.getServerUrl() + "/User/checkValicode?_ajax_=1",
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject1 = new JSONObject(response);
							myLogUtil.showLog("发送验证码返回JSON结果>" + response.toString());
							String result = jsonObject1.getString("info");
							String resultnumber = jsonObject1.getString("error");
							myLogUtil.showLog("获取验证码响应结果>" + result);
							if(resultnumber.equals("0")){
								myhandler.sendEmptyMessage(9);
							}
							else{
								Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络不佳，请稍后尝试",Toast.LENGTH_SHORT).show();

			}
		}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				myLogUtil.showLog("请求参数手机号>"+mobile);
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", mobile);
				params.put("type", "1");
				params.put("smsTag", "register_new");
				params.put("valicode", YZM);
				return params;
			}
		};
		myLogUtil.showLog("加入请求队列");
		mQueue.add(stringRequest);

	}
	/**
	 * First password-reset step. It sends the number as contact, not mobile, plus voice=1 for a
	 * call. Only the SMS branch reads uid from the reply, so after a voice request uid keeps its
	 * earlier value, or null on a fresh instance.
	 */
	public void findpwdGetYZM(final String mobile, final boolean isVoice){
		myLogUtil.showLog("开始联网");
		myLogUtil.showLog("请求参数mobile>"+mobile);
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/IForgotSendValicode?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					myLogUtil.showLog("找回密码发送短息json"+response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("找回密码发送短息结果"+result);
					if(error.equals("0")){
						if(isVoice){
							dialog(myContext, true);
							Message message2 = new Message();
							message2.what = 5;
							myhandler.sendMessage(message2);
						}
						else{
							// On an SMS success without uid this throws, so the catch shows the
							// response-error toast and what 4 is not sent.
							uid = jsonObject1.getString("uid");
							Message message3 = new Message();
							message3.what = 4;
							myhandler.sendMessage(message3);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result+"1", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				myLogUtil.showLog("网络地址出错");	        	

			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("contact", mobile);
				params.put("type", "1");
				if(isVoice)
					params.put("voice", "1");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		myLogUtil.showLog("加入请求响应队列");
		mQueue.add(stringRequest);
	}
	/**
	 * Second reset step. It posts the uid saved by findpwdGetYZM with the code, stores
	 * access_token for findpwdlogin, shows the info text on both outcomes, and sends what 6 only
	 * on error "0".
	 */
	public void findpwd(final String YZM){
		myLogUtil.showLog("开始联网");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/IForgotValidate?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					myLogUtil.showLog("找回密码发送短息json"+response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					access_token = jsonObject1.optString("access_token");
					myLogUtil.showLog("找回密码发送短息结果"+result);
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					if(error.equals("0")){
						Message message = new Message();
						message.what = 6;
						myhandler.sendMessage(message);
					}
				} catch (Exception e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常2", Toast.LENGTH_SHORT).show();
				myLogUtil.showLog("网络地址出错");	        	

			}
		}){

			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				// Reads the field at send time. findpwdGetYZM must already have succeeded on this
				// same instance, or the value posted is whatever uid currently holds.
				params.put("uid", uid);
				params.put("valicode", YZM);
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		myLogUtil.showLog("加入请求响应队列");
		mQueue.add(stringRequest);
	}
	/**
	 * Final reset step. It posts uid, the new password twice and access_token, and sends what 7 on
	 * success. A non-zero error produces neither a toast nor a handler message.
	 */
	public void findpwdlogin(final String pwd){
		myLogUtil.showLog("开始联网");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/IForgotChangePw?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					myLogUtil.showLog("找回密码发送短息json"+response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("找回密码发送短息结果"+result);
					if(error.equals("0")){
						Message message = new Message();
						message.what = 7;
						myhandler.sendMessage(message);
					}
				} catch (Exception e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "3网络异常3", Toast.LENGTH_SHORT).show();
				myLogUtil.showLog("网络地址出错3");	        	

			}
		}){

			// Unlike the two earlier steps, this request adds no Cookie header, so only uid and
			// access_token tie it to them.
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				myLogUtil.showLog("uid的值"+uid);
				params.put("password", pwd);
				params.put("password_repeat", pwd);
				params.put("access_token", access_token);
				params.put("type", "1");
				return params;
			}
		};
		myLogUtil.showLog("加入请求响应队列");
		mQueue.add(stringRequest);
	}
	/**
	 * Requests a login code. The context and handler parameters shadow the fields, so messages go
	 * to the handler passed in, not the constructor's. Success sends 5 or 4 as in registration,
	 * error "20" sends empty message 20, and other errors toast.
	 */
	public void YZMloginGETYZM(final Context context, final Handler myhandler, final String mobile, final boolean isyuyin){
		myLogUtil.showLog("手机号码>"+mobile);
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				ConfigManager.getServerUrl() + "/User/SendLoginMes?_ajax_=1",
				new Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject jsonObject1 = new JSONObject(response);
							myLogUtil.showLog("登录获取验证码返回JSON结果>" + response);
							String result = jsonObject1.getString("info");
							String resultnumber = jsonObject1.getString("error");
							myLogUtil.showLog("获取验证码响应结果>" + result);
							if(resultnumber.equals("0")){
								if(isyuyin){
									Message message = new Message();
									message.what = 5;
									myhandler.sendMessage(message);
									// dialog and the exception toast use the constructor's
									// context, while the other toasts use the context passed in.
									dialog(myContext, true);
								}
								else{
									Message message = new Message();
									message.what = 4;
									myhandler.sendMessage(message);
									Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
								}
							}
							else if(resultnumber.equals("20")){
								myhandler.sendEmptyMessage(20);
							}
							else{
								Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Toast.makeText(context, "网络不佳，请稍后尝试",Toast.LENGTH_SHORT).show();
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				myLogUtil.showLog("请求参数手机号>"+mobile);
				Map<String, String> params = new HashMap<String, String>();
				params.put("mobile", mobile);
				params.put("type", "1");
				params.put("smsTag", "LoginByValicode");
				if(isyuyin){
					params.put("voice", "1");
				}
				return params;
			}
		};
		myLogUtil.showLog("加入请求队列");
		mQueue.add(stringRequest);
	}
	/**
	 * 注册
	 * @param mobile
	 * @param password
	 * @param valicode
	 */
	public void regist(final String mobile ,final String password,final String valicode ){
		// Posts mobile, password and code to register. The info text is toasted on both outcomes,
		// and what 1 is sent when error is "0". parseNetworkResponse is not overridden, so
		// registering does not store a session cookie.
		myLogUtil.showLog("开始联网");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/RegisterNew?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					myLogUtil.showLog(response);
					String result = jsonObject.getString("info");
					String resultNumber = jsonObject.getString("error");
					myLogUtil.showLog(result);
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					if(resultNumber.equals("0")){
						Message message = new Message();
						message.what = 1;
						myhandler.sendMessage(message);
					}
				} catch (Exception e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(myContext, "注册网络请求失败", Toast.LENGTH_SHORT).show();

			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				myLogUtil.showLog("参数");
				map.put("smsTag","register_new" );
				map.put("mobile",mobile );
				map.put("type", "1");
				map.put("valicode", valicode);
				map.put("v", "1");
				// The value is read from the app's string resources when Volley builds the form
				// body.
				map.put("qudao", myContext.getResources().getString(R.string.qudao));
				map.put("password", password);
				return map;
			}
		};
		mQueue.add(stringRequest);
	}
	/**
	 * Code-based login with the same shape as pwdLogin. It captures Set-Cookie before the listener
	 * runs, and every outcome sends exactly one of what 2 or 233.
	 */
	public void YZMlogin(final String mobile ,final String YZM ){
		myLogUtil.showLog("进入登录方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/User/LoginByValicode?_ajax_=1",
				new Listener<String>() {

			@Override
			public void onResponse(String response) {
				if(getUserInfoByJSon(response, 0)){
					Message message = new Message();
					message.what = 2;
					myhandler.sendMessage(message);
				}
				else{
					Message message = new Message();
					message.what = 233;
					myhandler.sendMessage(message);
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				Message message = new Message();
				message.what = 233;
				myhandler.sendMessage(message);
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("smsTag", "LoginByValicode");
				params.put("mobile", mobile);
				params.put("valicode", YZM);
				params.put("type", "1");
				return params;
			}
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String parsed;
				try {
					Map<String, String> responseHeaders = response.headers;//获取header
					// A reply without this header removes any stored session, as in pwdLogin.
					String Cookies = responseHeaders.get("Set-Cookie");
					SharedPreferences preferences = myContext.getSharedPreferences("cookie", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("sessionID",Cookies);
					editor.commit();
					parsed = new String(response.data, "UTF-8");
					return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				}
			}
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * 
	 * @param json
	 * @return 返回bean
	 */
	private UserMainInfor getUserMainInforByJson(String json) {
		// Builds a new bean from the nested user_info object, in setter order. The first missing
		// key jumps to the catch, so fields set before it keep their values, the rest stay unset,
		// and the partly filled bean is still returned after a data-error toast.
		try {
			userMainInfor = new UserMainInfor();
			// getString on a nested JSONObject returns its JSON text, so re-parsing it works
			// whether the server sends user_info as an object or as a JSON string.
			String userInforstr = new JSONObject(json).getString("user_info");
			JSONObject jsonUserInfor = new JSONObject(userInforstr);
			userMainInfor.setUid(jsonUserInfor.getString("id"));
			userMainInfor.setLevel(jsonUserInfor.getString("level"));
			userMainInfor.setAlipay(jsonUserInfor.getString("alipay"));
			userMainInfor.setMobile(jsonUserInfor.getString("mobile"));
			userMainInfor.setEmail(jsonUserInfor.getString("email"));
			userMainInfor.setUe(jsonUserInfor.getString("ue"));
			String jifenbstr = jsonUserInfor.getString("jifenbao");
			try{
				// Keeps the part before the first dot: "12.50" becomes "12". Without a dot,
				// indexOf gives -1, substring throws, and the catch keeps the raw value, so "30"
				// stays "30".
				int leng = jifenbstr.indexOf(".");
				String result = jifenbstr.substring(0, leng);
				myLogUtil.showLog(result);
				userMainInfor.setJifenbao(result);
				myLogUtil.showLog("OK");
			}catch(Exception e){
				myLogUtil.showLog("转型出错");
				userMainInfor.setJifenbao(jifenbstr);
			}
			userMainInfor.setLasttixian(jsonUserInfor.getString("lasttixian"));
			userMainInfor.setMoney(jsonUserInfor.getString("money"));
			try{
				// Formats to two decimals: "5" becomes "5.00" and "3.456" becomes "3.46". A value
				// that does not parse as a double is stored as sent.
				Double d = Double.parseDouble(jsonUserInfor.getString("money_sum"));
				DecimalFormat df = new DecimalFormat("#0.00");
				userMainInfor.setMoney_sum(df.format(d));
			}catch(Exception e){
				userMainInfor.setMoney_sum(jsonUserInfor.getString("money_sum"));
			}
			userMainInfor.setJifen(jsonUserInfor.getString("jifen"));
			userMainInfor.setUsername_change(jsonUserInfor.getString("username_change"));
			userMainInfor.setYitixian(jsonUserInfor.getString("yitixian"));
			userMainInfor.setUsername(jsonUserInfor.getString("ddusername"));
			// ue is also copied to the "ue" preferences under "ueid" so that it survives outside
			// the bean. getUserInfoJson's type 4 branch reads that key back.
			SharedPreferences preferencesue = myContext.getSharedPreferences("ue",Context.MODE_PRIVATE);
			SharedPreferences.Editor editorue = preferencesue.edit();
			myLogUtil.showLog("ue的值为"+jsonUserInfor.getString("ue"));
			editorue.putString("ueid", jsonUserInfor.getString("ue"));
			editorue.commit();
			myLogUtil.showLog("用户ID"+jsonUserInfor.getString("id"));
			myLogUtil.showLog("等级"+jsonUserInfor.getString("level"));
			myLogUtil.showLog("支付宝"+jsonUserInfor.getString("alipay"));
			myLogUtil.showLog("手机"+jsonUserInfor.getString("mobile"));
			myLogUtil.showLog("邮箱"+jsonUserInfor.getString("email"));
			myLogUtil.showLog("集分宝"+jsonUserInfor.getString("jifenbao"));
			myLogUtil.showLog("上次提现"+jsonUserInfor.getString("lasttixian"));
			myLogUtil.showLog("余额"+jsonUserInfor.getString("money"));
			myLogUtil.showLog("总额"+jsonUserInfor.getString("money_sum"));
			myLogUtil.showLog("积分"+jsonUserInfor.getString("jifen"));
			myLogUtil.showLog("更改次数"+jsonUserInfor.getString("username_change"));
			myLogUtil.showLog("已经提现"+jsonUserInfor.getString("yitixian"));
			myLogUtil.showLog("用户名"+jsonUserInfor.getString("ddusername"));
		} catch (Exception e) {
			Toast.makeText(myContext, "数据异常", Toast.LENGTH_SHORT).show();
			myLogUtil.showLog("解析数据失败");
		}
		return userMainInfor;
	}
	/**
	 * 改变 名字
	 */
	public void changeNameByNet(final String name) {
		// Posts the new username. On error "0" it updates the in-memory bean, setting
		// username_change to "0", persists it and sends an empty message (what 0). The info text
		// is toasted on both outcomes.
		myLogUtil.showLog("联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/UserInfo/ModifyUserName?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					if(error.equals("0")){
						MyApplication myApplication = MyApplication.getInstance();
						// Assumes MyApplication already holds a user bean, which login or a
						// profile fetch sets earlier.
						myApplication.getUserMainInfor().setUsername(name);
						myApplication.getUserMainInfor().setUsername_change("0");
						DBManager dbManager = new DBManager(myContext);
						dbManager.update(myApplication.getUserMainInfor());
						dbManager.closeDB();
						Message message = new Message();
						myhandler.sendMessage(message);
					}
					myLogUtil.showLog("响应结果>" + result);
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("username", name);
				params.put("type", "1");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Logs out on the server, but the local reset also runs when the request fails. Both paths
	 * rebuild the database with initDb, load what query then returns into MyApplication and send
	 * what 0. The stored session cookie is not touched here.
	 */
	public void logout() {
		myLogUtil.showLog("进入退出方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigManager.getServerUrl() + "/User/Logout?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				// The local reset runs before the body is parsed, so a malformed reply still
				// clears the user. Only the toast and the message depend on valid JSON.
				DBManager dbManager = new DBManager(myContext);
				dbManager.initDb();
				MyApplication myApplication = MyApplication.getInstance();
				myApplication.setUserMainInfor(dbManager.query());
				dbManager.closeDB();
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					myLogUtil.showLog("响应结果>" + result);	
					Message msgMessage = new Message();
					msgMessage.what = 0;
					myhandler.sendMessage(msgMessage);
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Message msgMessage = new Message();
				DBManager dbManager = new DBManager(myContext);
				dbManager.initDb();
				MyApplication myApplication = MyApplication.getInstance();
				myApplication.setUserMainInfor(dbManager.query());
				dbManager.closeDB();
				msgMessage.what = 0;
				myhandler.sendMessage(msgMessage);
			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				myLogUtil.showLog("传递session值");
				HashMap<String, String> cookie = new HashMap<String, String>();
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");

	}
	/**
	 * Requests a code for changing the payout account. It sets one Message's what per branch, 5
	 * for voice with the call dialog and 6 for SMS with the info toast, and sends it once. A
	 * non-zero error only toasts.
	 */
	public void bandAlipayGetYZM(final boolean isVoice){
		myLogUtil.showLog("进入登录方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/SendModifyAlipayMes?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应JSON信息>" + response);
					myLogUtil.showLog("响应结果>" + result);	
					myLogUtil.showLog("响应代码" + error);	
					if(error.equals("0")){
						Message msg = new Message();
						if(isVoice){
							msg.what = 5;
							dialog(myContext, true);
						}
						else{
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
							msg.what = 6;
						}
						myhandler.sendMessage(msg);
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "modify_alipay");
				if(isVoice){
					params.put("voice", "1");
				}
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * 绑定支付宝
	 * @param valicode  验证码
	 * @param alipay      支付宝
	 */
	public void bangAlipay(final String valicode, final String alipay){
		// Posts the code with the new account. On error "0" it writes the account into the
		// in-memory bean, persists the bean and sends what 986. The info text is toasted on both
		// outcomes.
		myLogUtil.showLog("进入绑定方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/ModifyAliPay?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					if(error.equals("0")){
						MyApplication myApplication = MyApplication.getInstance();
						myApplication.getUserMainInfor().setAlipay(alipay);
						UserMainInfor userMainInfor = myApplication.getUserMainInfor();
						DBManager dbManager = new DBManager(myContext);
						dbManager.update(userMainInfor);
						dbManager.closeDB();
						Message message3 = new Message();
						message3.what = 986;
						myhandler.sendMessage(message3);
					}
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "modify_alipay");
				params.put("alipay", alipay);
				params.put("valicode", valicode);
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Loads feedback history into MyApplication.setInfos and sends an empty message (what 0). A
	 * JSON failure is only logged, with no toast and no message.
	 */
	public void getSendInfo() {
		myLogUtil.showLog("进入方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigManager.getServerUrl() + "/UserInfo/GetFeedbacks?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jsonObject1 = new JSONObject(response);
					myLogUtil.showLog("响应JSON信息>" + response);
					String error = jsonObject1.getString("error");
					if (error.equals("0")) {
						myLogUtil.showLog("获取成功");
						JSONArray jsonArray = jsonObject1.getJSONArray("rows");
						ArrayList<Map<String, String>> infos = new ArrayList<Map<String,String>>();
						// Each row needs title, content and addtime. A missing key in any row
						// aborts the loop before the list is stored.
						for(int i=0;i<jsonArray.length();i++){
							Map<String, String> infomap = new HashMap<String, String>();
							String title = jsonArray.getJSONObject(i).getString("title");
							String content = jsonArray.getJSONObject(i).getString("content");
							String time = jsonArray.getJSONObject(i).getString("addtime");
							myLogUtil.showLog("title的值"+title);
							myLogUtil.showLog("content的值"+content);
							myLogUtil.showLog("time的值"+time);
							infomap.put("title", title);
							infomap.put("content", content);
							infomap.put("time", time);
							infos.add(infomap);
						}			
						MyApplication instance = MyApplication.getInstance();
						instance.setInfos(infos);
						Message msgMessage = new Message();
						myhandler.sendMessage(msgMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();

			}
		}){
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递session值");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");

	}
	/**
	 * Posts a feedback message. error is never read, so what 123 is sent whenever the reply parses
	 * and contains info, whether the server accepted the feedback or not.
	 */
	public void sendInfo(final String info) {
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/UserInfo/CreateFeedback?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					myLogUtil.showLog("响应结果>" + result);	
					Message msgMessage = new Message();
					msgMessage.what = 123;
					myhandler.sendMessage(msgMessage);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				myLogUtil.showLog("传递参数info"+info);
				Map<String, String> params = new HashMap<String, String>();
				params.put("message", info);
				params.put("type", "1");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * 已读删除
	 * @param id
	 */
	public void deltereadinfo(final String[] id) {
		// Sends a JSON body of the form {"msg_ids": [...]} through JsonObjectRequest instead of
		// form parameters. Volley parses the reply into a JSONObject before onResponse runs. Error
		// "0" sends empty message 2, error "99" shows a fixed prompt, and any other error shows
		// the info text.
		RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
		JSONObject jsonObject = new JSONObject();
		JSONArray idjsonArray = new JSONArray();
		// The ids keep the order of the array, and a zero-length array produces an empty msg_ids
		// list.
		for(int i=0;i<id.length;i++){
			idjsonArray.put(id[i]);
		}
		try {
			jsonObject.put("msg_ids", idjsonArray);
		} catch (JSONException e1) {
			myLogUtil.showLog("错处");
		}
		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/UserInfo/DeleteMessage?_ajax_=1",jsonObject,new Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = response;
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);
					if(error.equals("0")){
						Toast.makeText(myContext, "删除成功", Toast.LENGTH_SHORT).show();	
						myhandler.sendEmptyMessage(2);
					}
					else if(error.equals("99")){
						Toast.makeText(myContext, "请选择删除项目", Toast.LENGTH_SHORT).show();	
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();	
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		},new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				myLogUtil.showLog("网络错误");
				Toast.makeText(myContext, "网路故障", Toast.LENGTH_SHORT).show();
			}
		}){
			public Map<String, String> getHeaders() {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		requestQueue.add(jsonRequest);
	}
	/**
	 * Checks the code sent to the current phone before the number is changed. It sends an empty
	 * message on error "0" and shows the info text on both outcomes.
	 */
	public void changeMobileGetYZMNext(final String valicode) {
		myLogUtil.showLog("进入校验方法");
		myLogUtil.showLog("联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, ConfigManager.getServerUrl() + "/UserInfo/CheckModifyMobileStepOne?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						Message msgMessage = new Message();
						myhandler.sendMessage(msgMessage);
					}
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "modify_alipay");
				params.put("valicode", valicode);
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Sends a code to the current phone. Voice sends what 5 and opens the call dialog. SMS toasts
	 * twice and sends what 6.
	 */
	public void changeMobileGetYZM(final boolean isVoice) {
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/SendModifyUserMobileOne?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						if(isVoice){
							Message msgMessage = new Message();
							msgMessage.what = 5;
							myhandler.sendMessage(msgMessage);
							dialog(myContext, true);
						}
						else{
							dialog(myContext, isVoice);
							Message msgMessage = new Message();
							msgMessage.what = 6;
							myhandler.sendMessage(msgMessage);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "modify_alipay");
				if(isVoice)
					params.put("voice", "1");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Sends a code to the new number. This method uses its own codes, 500 for voice and 536 for
	 * SMS, and its SMS branch skips dialog, so only the server's text is toasted.
	 */
	public void changeMobileNewgetYZM(final String mobile, final boolean isVoice) {
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/SendModifyUserMobileTwo?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					if(error.equals("0")){
						if(isVoice){
							Message msgMessage = new Message();
							msgMessage.what = 500;
							myhandler.sendMessage(msgMessage);
							dialog(myContext, true);
						}
						else{
							Message msgMessage = new Message();
							msgMessage.what = 536;
							myhandler.sendMessage(msgMessage);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
					myLogUtil.showLog("响应结果>" + result);	
					myLogUtil.showLog("响应结果>" + result);	
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("mobile", mobile);
				params.put("smsTag", "modify_alipay");
				if(isVoice)
					params.put("voice", "1");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	
	/**
	 * Commits the new number. On error "0" it starts getUserInfo(3) to refresh the stored profile
	 * and sends an empty message at once, without waiting for that refresh to finish.
	 */
	public void changeMobileNew(final String mobile,final String valicode) {
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/ModifyUserMobile?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						Message msgMessage = new Message();
						getUserInfo(3);
						myhandler.sendMessage(msgMessage);
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("mobile", mobile);
				params.put("valicode", valicode);
				params.put("smsTag", "modify_alipay");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Requests a code for changing the password. The mapping here is what 6 for voice and what 5
	 * for SMS, so a handler shared with other code requests must not assume their numbering.
	 */
	public void ChangePwdGetYZM(final String mobile, final boolean isVoice){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/sendModifyPw?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						if(isVoice){
							Message msgMessage = new Message();
							msgMessage.what = 6;
							myhandler.sendMessage(msgMessage);
							dialog(myContext, true);
						}
						else{
							dialog(myContext, isVoice);
							Message msgMessage = new Message();
							msgMessage.what = 5;
							myhandler.sendMessage(msgMessage);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("mobile", mobile);
				params.put("smsTag", "modify_alipay");
				if(isVoice){
					params.put("voice", "1");
				}
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Posts mobile, code and new password. The info text is toasted on both outcomes, and what 0
	 * is sent only when error is "0".
	 */
	public void ChangePwd(final String mobile, final String valicode, final String pwd){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/UserInfo/ModifyPw?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					if(error.equals("0")){
						Message msgMessage = new Message();
						msgMessage.what = 0;
						myhandler.sendMessage(msgMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("mobile", mobile);
				params.put("smsTag", "modify_alipay");
				params.put("valicode", valicode);
				params.put("password", pwd);
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * 获取资产明细信息
	 * @param pageint
	 */
	public void getMoneyInfo(final int pageint){
		// The page number is appended as the p query parameter. On success the raw body goes to
		// the handler under "info" with what 1, and the caller parses it; a non-zero error sends
		// nothing.
		String page = Integer.toString(pageint);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigManager.getServerUrl() + "/Account/GetIncomeJournalBook?_ajax_=1&p="+page,
				new Listener<String> () {

			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("资产响应JSON信息>"+response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					if(error.equals("0")){
						Bundle bundle = new Bundle();
						bundle.putString("info", response);
						Message message = new Message();
						message.what=1;
						message.setData(bundle);
						myhandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();	
			}
		}){
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求列队");
	}
	/**
	 * Returns the text of the last stored Set-Cookie header exactly as saved, or an empty string
	 * if none is saved. Every authenticated request in this class sends it as its Cookie header.
	 */
	private String getCookie(){
		SharedPreferences preferences = myContext.getSharedPreferences("cookie",Context.MODE_PRIVATE);
		String cookieId = preferences.getString("sessionID", "");
		return cookieId;
	}
	public void getTixianInfo(final int pageint){
		String page = Integer.toString(pageint);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, ConfigManager.getServerUrl() + "/Account/GetTixianRecord?_ajax_=1&p="+page,
				new Listener<String> () {

			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>"+response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>"+result);
					if(error.equals("0")){
						Message message = new Message();
						message.what = 2;
						Bundle bundletixian = new Bundle();
						bundletixian.putString("info", response);
						message.setData(bundletixian);
						// The full body is sent with what 2 before the rows are read, so a
						// malformed row cannot stop the handler from getting the page.
						myhandler.sendMessage(message);
						JSONArray jsonArray = jsonObject1.getJSONArray("rows");
						ArrayList<Map<String, String>> infos = new ArrayList<Map<String,String>>();
						for(int i=0;i<jsonArray.length();i++){
							Map<String, String> infomap = new HashMap<String, String>();	
							String money = jsonArray.getJSONObject(i).getString("money");
							String time = jsonArray.getJSONObject(i).getString("addtime");
							String status = jsonArray.getJSONObject(i).getString("status");
							String type = jsonArray.getJSONObject(i).getString("type");
							// Adds one of two unit suffixes to the amount, depending on whether
							// the row's type is "1".
							if(type.equals("1")){
								money = money +"集分宝";
							}
							else{
								money = money+"元";
							}
							infomap.put("money", money);
							infomap.put("addtime", time);
							infomap.put("status", status);
							infos.add(infomap);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();	
			}
		}){
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		};
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求列队");
	}
	/**
	 * Requests a withdrawal code for this flow. Voice sends what 9 and opens the call dialog; SMS
	 * sends what 6 with toasts.
	 */
	public void SendDrawJifbMes(final boolean isVoice){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/Account/SendDrawJifbMes?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						if(isVoice){
							Message msgMessage = new Message();
							msgMessage.what = 9;
							myhandler.sendMessage(msgMessage);
							dialog(myContext, true);
						}
						else{
							dialog(myContext, isVoice);
							Message msgMessage = new Message();
							msgMessage.what = 6;
							myhandler.sendMessage(msgMessage);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "draw_jifenbao");
				if(isVoice){
					params.put("voice", "1");
				}
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Posts the amount and code. It sends what 3 on error "0" and toasts the server's text
	 * otherwise.
	 */
	public void getjifenb(final String money, final String YZM){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/Account/DrawJifb?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						Message msgMessage = new Message();
						msgMessage.what = 3;
						myhandler.sendMessage(msgMessage);
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("money", money);
				params.put("valicode", YZM);
				params.put("smsTag", "draw_jifenbao");

				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * Requests the cash-withdrawal code, with voice mapped to what 6 and SMS to what 5, the same
	 * way as ChangePwdGetYZM.
	 */
	public void tixianGetYZM(final boolean isVoice){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/Account/SendDrawMoneyMes?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						if(isVoice){
							Message msgMessage = new Message();
							msgMessage.what = 6;
							myhandler.sendMessage(msgMessage);
							dialog(myContext, true);
						}
						else{
							dialog(myContext, isVoice);
							Message msgMessage = new Message();
							msgMessage.what = 5;
							myhandler.sendMessage(msgMessage);
							Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
						}
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("smsTag", "draw_money_new");
				if(isVoice){
					params.put("voice", "1");
				}
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * A null context falls back to the constructor's context. false shows only a toast. true
	 * builds a CustomDialog telling the user to expect a call, with one button that dismisses it.
	 */
	private void dialog(Context context, boolean yuyin){
		if(context == null){
			context = myContext;
		}
		if(!yuyin){
			Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
		}
		else{
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle("温馨提醒");
			if(yuyin){
				builder.setMessage("您将收到电话");
			}
			else{
				builder.setMessage("您将收到短信");

			}
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			builder.create().show();
		}
	}
	/**
	 * Posts the amount and code. On error "0" it sends what 3 and shows a fixed success toast;
	 * otherwise it shows the server's text.
	 */
	public void tixian(final String money, final String YZM){
		myLogUtil.showLog("进入发送方法");
		myLogUtil.showLog("登录联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.POST, 
				ConfigManager.getServerUrl() + "/Account/DrawMoneyForNew?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("响应JSON信息>" + response);
					JSONObject jsonObject1 = new JSONObject(response);
					String result = jsonObject1.getString("info");
					String error = jsonObject1.getString("error");
					myLogUtil.showLog("响应结果>" + result);	
					if(error.equals("0")){
						Message msgMessage = new Message();
						msgMessage.what = 3;
						myhandler.sendMessage(msgMessage);
						Toast.makeText(myContext, "提现成功", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(myContext, result, Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		}){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("type", "1");
				params.put("money", money);
				params.put("valicode", YZM);
				params.put("smsTag", "draw_money_new");
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> cookie = new HashMap<String, String>();
				myLogUtil.showLog("传递cookie");
				cookie.put("Cookie", getCookie());
				return cookie;
			}	
		}
		;
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");
	}
	/**
	 * 广告栏内容
	 * @param id
	 * @param p
	 */
	public void GGkindInfo(final String id, final String p){
		// Sends the raw body with what 7 without checking error, so failed replies reach the
		// handler too. Only page "1" is written to the cache, on a background thread, under
		// "ggcontent" plus id plus p; for example, id "4" with page "1" gives "ggcontent41".
		aCache = ACache.get(myContext);
		myLogUtil.showLog("进入发送方法");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, 
				ConfigManager.getServerUrl() + "/Guang/getGuangg?_ajax_=1&id="+id+"&p="+p,
				new Listener<String>() {
			@Override
			public void onResponse(final String response) {
				Message msgMessage = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("response", response);
				msgMessage.what=7;
				msgMessage.setData(bundle);
				myhandler.sendMessage(msgMessage);
				if(p.equals("1")){
					//开启线程写缓存
					new Thread(new Runnable() {
						@Override
						public void run() {
							aCache.put("ggcontent"+id+p, response);
						}
					}).start();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				String cacheResponse = aCache.getAsString("ggcontent"+id+p);
				// The cached copy is replayed with the same what 7 only when id is "1" and a
				// cached entry exists. The handler cannot tell replayed data from live data.
				if(id.equals("1") && cacheResponse!=null){
					Message msgMessage = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("response", cacheResponse);
					msgMessage.what=7;
					msgMessage.setData(bundle);
					myhandler.sendMessage(msgMessage);
				}
			}
		});
		mQueue.add(stringRequest);
	}
	/**
	 * 获取广告专区分类信息
	 */
	public void GGkind(){
		// Sends the category list with what 6 and caches it under one fixed key on a background
		// thread. On failure it replays that cached copy with the same what 6 when one exists.
		myLogUtil.showLog("进入发送方法");
		aCache = ACache.get(myContext);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, 
				ConfigManager.getServerUrl() + "/Guang/getCates?_ajax_=1",
				new Listener<String>() {
			@Override
			public void onResponse(final String response) {
					Message msgMessage = new Message();
					Bundle bundlegg = new Bundle();
					bundlegg.putString("response", response);
					msgMessage.what=6;
					msgMessage.setData(bundlegg);
					myhandler.sendMessage(msgMessage);
					//开启线程写缓存
					new Thread(new Runnable() {
						@Override
						public void run() {
							aCache.put("ggkind", response);
						}
					}).start();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				//读取缓存
				String cacheRespon = aCache.getAsString("ggkind");
				if(cacheRespon != null){
					Message msgMessage = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("response", cacheRespon);
					msgMessage.what=6;
					msgMessage.setData(bundle);
					myhandler.sendMessage(msgMessage);
				}
			}
		});
		mQueue.add(stringRequest);
	}
	/**
	 * 品牌汇
	 * @param id
	 */
	public void getpingpaiInfo(final String id){
		// Sends the brand detail body with what 6. There is no caching and no fallback, so a
		// network failure only toasts.
		myLogUtil.showLog("进入发送方法");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, 
				ConfigManager.getServerUrl() + "/Goods/getBrandDetail?_ajax_=1&id="+id,
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				Message msgMessage = new Message();
				Bundle bundle = new Bundle();
				bundle.putString("response", response);
				msgMessage.what=6;
				msgMessage.setData(bundle);
				myhandler.sendMessage(msgMessage);	 	
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
		mQueue.add(stringRequest);
	}
	/**
	 * 
	 * @param response
	 * @param userinfotype 请求类型
	 */
	private void getUserInfoJson(String response, int userinfotype) {
		// Dispatches a profile reply on userinfotype. Error "0" first stores the user through
		// getUserInfoByJSon, then type 1 or 0 sends a bundle with what 0; type 3 and type 4 send
		// nothing. Error "9999" sends 444 for type 4, then every type toasts and opens the login
		// screen.
		try {
			myLogUtil.showLog("响应JSON个人信息信息>" + response);
			JSONObject jsonObject1 = new JSONObject(response);
			String result = jsonObject1.getString("info");
			String error = jsonObject1.getString("error");
			myLogUtil.showLog("error的值"+error);
			if (error.equals("0")) {
				// Passing type 1 suppresses the info toast. This branch runs only when error is
				// "0", so getUserInfoByJSon's failure message cannot fire here.
				getUserInfoByJSon(response, 1);
				myLogUtil.showLog("返回结果成功2");
				JSONObject user_info = jsonObject1.getJSONObject("user_info");				
				myLogUtil.showLog("个人信息Json"+jsonObject1.getJSONObject("user_info"));
				// unread_msg_count is read for every type. A reply without it aborts all branches,
				// including 3 and 4, with the response-error toast.
				String msg_count = user_info.getString("unread_msg_count");
				if(userinfotype==1){
					String moeny = user_info.getString("money");		
					String jifenbao = user_info.getString("jifenbao");
					String money_sum ;
					try{
						Double d = Double.parseDouble(user_info.getString("money_sum"));
						DecimalFormat df = new DecimalFormat("#0.00");
						money_sum = df.format(d);
					}catch(Exception e){
						money_sum = user_info.getString("money_sum");
					}
					String redPacket_1 = user_info.getString("redPacket_1");
					try{
						// Normalises an integer string: "007" becomes "7". A value that does not
						// parse as an int, such as "1.5", stays as it was.
						Integer i = Integer.parseInt(redPacket_1);
						redPacket_1 = Integer.toString(i);
					}catch(Exception e){
					}
					String redPacket_2 = user_info.getString("redPacket_2");
					int index = jifenbao.indexOf(".");
					// Cuts at the first dot when there is one: "12.8" becomes "12" and "30" stays
					// "30".
					String jifenb = index >= 0 ? jifenbao.substring(0, index) : jifenbao;	
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("moeny", moeny);
					bundle.putString("jifenbao", jifenb);
					bundle.putString("money_sum", money_sum);
					try{
						Integer i = Integer.parseInt(redPacket_1);
						redPacket_1 = Integer.toString(i);
					}catch(Exception e){
					}
					bundle.putString("redPacket_1", redPacket_1);
					bundle.putString("redPacket_2", redPacket_2);
					bundle.putString("zsye_status", user_info.getString("zsye_status"));
					bundle.putString("wdhb_status", user_info.getString("wdhb_status"));
					message.setData(bundle);
					myhandler.sendMessage(message);
				}
				// Type 4 returns here on success, before the type 0 and 3 branches and the final
				// log, so its only effect is the profile store above.
				if(userinfotype==4){
					String ueid = user_info.getString("ue");
					SharedPreferences preferencesue = myContext.getSharedPreferences("ue",Context.MODE_PRIVATE);
					String ueid2 = preferencesue.getString("ueid","null");
					return;
				}
				if(userinfotype==0){
					// Reassigns the shared bundle and message fields, so makeInfoByJson or
					// updateGoodsInfo running on this instance also reuse these fields.
					bundle = new Bundle();
					bundle.putString("order_status", user_info.getString("order_status"));
					String avatar_url = user_info.getString("avatar_url");
					String txstatus = user_info.getString("txstatus");
					String tbtxstatus = user_info.getString("tbtxstatus");
					String jifen = user_info.getString("jifen");
					bundle.putString("jifen",jifen);
					String name = user_info.getString("ddusername");
					String growup = user_info.getString("growup");
					bundle.putString("name", name);
					bundle.putString("growup", growup);
					bundle.putString("regtime", user_info.getString("regtime"));
					try{
						Double d = Double.parseDouble(user_info.getString("money_sum"));
						DecimalFormat df = new DecimalFormat("#0.00");
						bundle.putString("money_sum",df.format(d));
					}catch(Exception e){
						bundle.putString("money_sum", user_info.getString("money_sum"));
					}
					String redPacket_1;
					try{
						Integer i = Integer.parseInt(user_info.getString("redPacket_1"));
						redPacket_1 = Integer.toString(i);
					}catch(Exception e){
						redPacket_1 = user_info.getString("redPacket_1");
					}
					bundle.putString("redPacket_1", redPacket_1);
					bundle.putString("redPacket_2", user_info.getString("redPacket_2"));
					bundle.putString("zsye_status", user_info.getString("zsye_status"));
					bundle.putString("wdhb_status", user_info.getString("wdhb_status"));
					// The flag is true if either status is "1": "0" and "1" give true, and "0" and
					// "0" give false.
					if(txstatus.equals("1") || tbtxstatus.equals("1")){
						bundle.putBoolean("stutas", true);
					}	else{
							bundle.putBoolean("stutas", false);
						}				
					bundle.putString("avatar_url",avatar_url);
					myLogUtil.showLog("头像"+avatar_url);
					bundle.putString("unread", msg_count);
					message = new Message();
					message.setData(bundle);
					myhandler.sendMessage(message);
				}
				else if(userinfotype==3){
					// For type 3 the handler receives nothing; the only result is the stored
					// profile.
					getUserInfoByJSon(response, 1);
				}
				myLogUtil.showLog("获取已读信息");
			}
			else if(error.equals("9999")){
				if(userinfotype == 4){
					myhandler.sendEmptyMessage(444);
				}
				Toast.makeText(myContext, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
				Loindialog();
			}
			myLogUtil.showLog("响应结果>" + result);
		} catch (JSONException e) {
			myLogUtil.showLog("数据异常");
			Toast.makeText(myContext, "响应异常", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
	/**
	 * Builds the URL from type and the map, then fetches it. A live reply goes to makeInfoByJson
	 * with caching on. On network failure the cached copy for type plus id plus pcache is replayed
	 * without re-caching; with no cached copy, empty message 1010 is sent.
	 */
	public void getInfo(Map<String, String> map) {
		String p;
		myLogUtil.showLog("种类" + type);
		switch (type) {
		case 123:
			url = maketKindurl;
			break;
		case 321:
			p = map.get("p");	
			if(map.get("id") == null){
				// Only the name value is URL-encoded; id and p are appended as given. For type 321
				// with id "5", p "2" and the default id field "0", the URL ends in "&id=5&p=2" and
				// the cache key becomes "32102".
				url = maketUrl+"&name="+APIUtil.encodeUrlValue(map.get("name"))+"&p="+p;
				pcache = p;
			}
			else{
				url = maketUrl+"&id="+map.get("id")+"&p="+p;
				pcache = p;
			}
			break;
		case 653:
			url = marketDetail+"&id="+map.get("id");
			break;
		case 659:
			// id and p come from the map, but pcache is not updated. With id "8" and pcache still
			// "1", page "3" is cached under "65981", the same key as every other page of that id.
			id = map.get("id");
			String pingpaip = map.get("p");	
			url = PinpaiUrl+"&id="+id+"&p="+pingpaip;		
			break;
		case 689:
		case 690:
			url = homePage1Url;
			break;
		case 699:
			// Both id and pcache come from the map, so each page gets its own key: id "2" and p
			// "3" give "69923".
			id = map.get("id");
			url = homeContentUrl+"&id="+map.get("id")+"&p="+map.get("p");
			pcache = map.get("p");
			break;
		case 964:
			id = map.get("id");			
			String otherp = map.get("p");	
			url = homeContentUrl+"&id="+map.get("id")+"&p="+otherp;				
			break;
		default:
			break;
		}
		StringRequest request = new StringRequest(url,
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				myLogUtil.showLog("收到种类" + response);
				makeInfoByJson(true, response);
				mQueue.getCache().get(url);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
				// The key is built from the field values at failure time, so it matches what
				// makeInfoByJson wrote only if no later getInfo call on this instance changed
				// them.
				String cache = aCache.getAsString(Integer.toString(type)+id+pcache);
				if(cache != null){
					makeInfoByJson(false, cache);
				}
				else{
					myhandler.sendEmptyMessage(1010);
				}
			}
		});
		mQueue.add(request);
	}
	/**
	 * Overwrites the shared url field and sends the raw body under "upinfo" with what 333, using
	 * the shared bundle and message fields.
	 */
	public void updateGoodsInfo(String id, String num){
		url = ConfigManager.getServerUrl() + "/Goods/getIndexBrandsByCateId?_ajax_=1&id="+id +"&num="+num;
		StringRequest request = new StringRequest(url,
				new Listener<String>() {
			@Override
			public void onResponse(String response) {
				bundle = new Bundle();
				bundle.putString("upinfo", response);
				message = new Message();
				message.what = 333;
				message.setData(bundle);
				myhandler.sendMessage(message);
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(myContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
		mQueue.add(request);
	}
	/**
	 * Does nothing for a non-zero error: no message and no 1010. Any exception, such as a missing
	 * rows key, sends empty message 1010. iscache is true only for live replies, so a replayed
	 * cache entry is never written back.
	 */
	private void makeInfoByJson(boolean iscache, final String response) {
		try {
			JSONObject responseJson = new JSONObject(response);
			String error = responseJson.getString("error");

			if (error.equals("0")) {
				bundle = new Bundle();
				message = new Message();
				switch (type) {
				case 123:
					bundle.putString("response", response);
					message.setData(bundle);
					message.what = type;
					myhandler.sendMessage(message);
					break;
				case 321:
					bundle.putString("response", response);
					message.setData(bundle);
					message.what = type;
					myhandler.sendMessage(message);
					break;
				case 653:					
					bundle.putString("response", response);
					message.setData(bundle);
					message.what = type;
					myhandler.sendMessage(message);
					break;
				// The rows text goes out under "info" in a new Message whose what stays 0, unlike
				// the other cases, which send their type code.
				case 659: {
					String info = responseJson.getString("rows");
					Bundle infoBundle = new Bundle();
					infoBundle.putString("info", info);
					Message infoMessage = new Message();
					infoMessage.setData(infoBundle);
					myhandler.sendMessage(infoMessage);
					break;
				}
				case 689: {
					String rows = responseJson.getString("rows");
					bundle.putString("rows", rows);
					message.setData(bundle);
					message.what = 689;
					MyApplication.getInstance().setHomePageInfo(rows);
					myhandler.sendMessage(message);
					break;
				}
				case 690: {
					// Changes type to 689 before caching, so the key uses 689. With id "0" and
					// pcache "1" the reply is stored under "68901", and later getInfo calls on
					// this instance use the 689 branch. The message sent here keeps what 0.
					String rerows = responseJson.getString("rows");
					type = 689;
					bundle.putString("rows", rerows);
					message.setData(bundle);
					myhandler.sendMessage(message);
					MyApplication.getInstance().setHomePageInfo(rerows);
					break;
				}
				case 699: {
					String contentrows = responseJson.getString("rows");
					bundle = new Bundle();
					bundle.putString("allcontet", contentrows);
					message = new Message();
					message.setData(bundle);
					message.what = 699;
					myhandler.sendMessage(message);
					break;
				}
				case 964: {
					String othercontetn = responseJson.getString("rows");
					// Reads the id that getInfo stored from its map and sends it with the content,
					// so the handler can tell which category the rows belong to.
					String id = this.id;
					bundle.putString("info", othercontetn);
					bundle.putString("id", id);
					message.setData(bundle);
					message.what = 964;
					myhandler.sendMessage(message);
					break;
				}
				default:
					break;
				}
				if(iscache){
					// The key is fixed on this thread before the write starts. The log line inside
					// the thread reads the fields later and may show newer values.
					final String cacheKey = Integer.toString(type)+id+pcache;
					new Thread(new Runnable() {
						@Override
						public void run() {
							myLogUtil.showLog("缓存数据"+type + "id" + id +"页数"+pcache );	
							aCache.put(cacheKey, response);
						}
					}).start();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			myhandler.sendEmptyMessage(1010);
		}
	}

	/**
	 * Opens the login screen from the constructor's context. getUserInfoJson uses it when the
	 * server answers with the session-expired code.
	 */
	private void Loindialog() {
		Intent intent = new Intent(myContext, LoginActivity.class);
		myContext.startActivity(intent);
	}
	/**
	 * Checks for a newer app version. error, version and apk must all be present before error is
	 * tested. A network failure is silent.
	 */
	public void update(final boolean haveInfo){
		myLogUtil.showLog("联网开始");
		StringRequest stringRequest = new StringRequest(Request.Method.GET, updateUrl,
				new Listener<String> () {

			@Override
			public void onResponse(String response) {
				try {
					myLogUtil.showLog("版本更新响应JSON信息>"+response);
					JSONObject jsonObject1 = new JSONObject(response);
					String error = jsonObject1.getString("error");
					String version = jsonObject1.getString("version");
					String apk = jsonObject1.getString("apk");
					if(error.equals("0")){
						// The comparison is exact string equality with the literal here, so any
						// other version string, higher or lower, sends what 7629 with apk and
						// desc. An equal version toasts only when haveInfo is true.
						if(!version.equals("4.2.0")){
							//弹出升级提示
							myLogUtil.showLog("更新");
							Message message = new Message();
							Bundle bundle = new Bundle();
							bundle.putString("apk", apk);
							bundle.putString("desc", jsonObject1.getString("desc"));
							message.setData(bundle);
							message.what=7629;
							myhandler.sendMessage(message);
						}
						else if(haveInfo){
							Toast.makeText(myContext, "当前为最新版本", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
			}
		});
		mQueue.add(stringRequest);
		myLogUtil.showLog("加入请求队列");	
	}
}
