/*
 * Hosts web pages in a WebView, choosing the URL, the title and which JavaScript bridge to attach
 * from the "type" extra read in onCreate. initWebView runs first. It installs the chrome client
 * for titles, progress and file choosers, and the navigation client, which hands app-scheme links
 * to other apps and posts messages to mHandler after each page load. Pages call back through
 * WebJsBridge.send, whose "tag@payload" strings either open other screens directly or go through
 * mHandler, which runs UI work and network replies on the main thread. On order-detail pages,
 * TaobaoJsBridge and mHandler form a chain that scrapes the page, posts it to the server and
 * returns a Reload result so the opening page refreshes. Login-dependent pages set needRefresh so
 * onRestart can rebuild the signed URL once the user id changes.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.ADbeans;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.LipeiResponseBean;
import com.brataren.activitys.data.UserInfor;
import com.brataren.activitys.utils.APIUtil;
import com.brataren.activitys.utils.AdManager;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.JSWebViewBridge;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NativeBridgeWebUtil;
import com.brataren.activitys.utils.PayResult;
import com.brataren.activitys.utils.ResponseUtil;
import com.brataren.activitys.utils.SaveImageUtils;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.utils.UserInforUtil;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.CustomDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用的H5容器，根据type加载不同的页面
 */
public class H5viewActivity extends Activity {
	
	/**
	 * Type value for the group-buy share page; the switch in onCreate matches the same literal
	 * "tuanGoods".
	 */
	public static final String TUAN_GOODS_TYPE = "tuanGoods";
	
	/**
	 * Request code for the array-callback chooser started by onShowFileChooser; onActivityResult
	 * hands its result to filePathCallback.
	 */
	public final static int FILE_CHOOSER_REQUEST_CODE = 100;
	
	//上传图片
	private static  final  int  FILE_PICK_REQUEST_CODE = 2;
	
	/**
	 * Page address; for Mytuan it keeps the unsigned base link, so onRestart can append the new
	 * ticket and sign it again after login.
	 */
	private String url;
	
	private GoodsBean goodsBean;
	
	/**
	 * Rebuilt each time a share or openGoodsDetail message is handled, always bound to this
	 * activity's WebView.
	 */
	private JSWebViewBridge mJsWebViewBridge;
	
	private WebViewClient webViewClient;
	
	private String goodsId;
	
	private TextView backButton;
	
	private Message message;
	
	//客服
	private Button kefuButton;
	
	/**
	 * Address given by the TaobaoOrderInfoList type; handler message 131 reads the cookies stored
	 * for it.
	 */
	private String taobaoOrderUrl;
	
	/**
	 * Null whenever no spinner is showing; showLoading and dismissLoading both rely on this so
	 * dialogs never stack.
	 */
	private ProgressDialog loadingDialog; // 加载中图标
	
	/**
	 * Set from the order_id extra or by openOrderPage, and sent to the server with the scraped
	 * order info in message 30.
	 */
	private String orderId;
	
	private String taobaoRequestUrl;
	
	private RelativeLayout ly_root;
	
	/**
	 * Pending single-file callback from openFileChooser; onActivityResult answers and clears it
	 * under FILE_PICK_REQUEST_CODE.
	 */
	private ValueCallback<Uri> uploadCallback;
	
	/**
	 * Pending multi-file callback from onShowFileChooser; a new request first completes any older
	 * one with null before replacing it.
	 */
	public ValueCallback<Uri[]> filePathCallback;
	
	private UserInfor userInfor;
	
	private WebView webView;
	
	private String currentUserId;
	
	private TextView titleView;
	
	private ItemClickEvent itemClickEvent;
	
	private Context context;
	
	/**
	 * Intent extras; message 30 replaces this with the scraped-order bundle, which has no url, so
	 * a later onRestart falls back to the url field.
	 */
	private Bundle extras;
	// 标记是否需要登陆后重新刷新页面，登陆成功后跳回此页面时会刷新
	private boolean needRefresh=false;
	
	/**
	 * The "type" extra that chose the page in onCreate; onRestart reloads only when it is set.
	 */
	private  String pageType; 
	
	/**
	 * Headers sent with most loads: an Authorization token from MyApplication and an empty
	 * X-Requested-With; onRestart clears it and puts back only Authorization.
	 */
	private Map<String, String> header;
	
	private GifView gif;
	/**
	 * 刷新页面的结果码
	 */
	private final int Reload=200;
	
	private String defaultValue = "0";
	// 标记是否用网页标题作为页面标题
	private boolean showTitle = true;
	// 用户ue
	private String userTicket = "0";
	
	/**
	 * Current user id, "0" when logged out; onRestart updates it after login, unlike
	 * currentUserId, which keeps the value read in onCreate.
	 */
	private String loginUserId;
	
	private MyApplication app;
	
	private ProgressBar bar;
	
	private boolean special = false;
	
	/**
	 * True while an order-detail page should be scraped: onPageFinished then schedules message 5,
	 * and getIfno clears it once the body has been read.
	 */
	private boolean fromOrderPage = false;
	
	private  boolean canGoBackVisible = true;
	
	/**
	 * Dismisses the spinner if one is showing and clears the field; with no dialog it does
	 * nothing, so DownloadFileTask can call it without checking.
	 */
	private void dismissLoading() {
		ProgressDialog dialog = loadingDialog;
		if (dialog != null) {
			dialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Reads the user's id and ticket, defaulting the id to "0" and the ticket to "", sets up the
	 * views and the WebView, then loads the page chosen by "type"; when there are no extras
	 * nothing is loaded.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        System.out.print("h5打开了");
		setContentView(R.layout.h5view);
		context = this;
		app = MyApplication.getInstance();
		userInfor = UserInforUtil.getUserInfo();
		itemClickEvent = new ItemClickEvent(this);
		loginUserId = UserInforUtil.getUserInfo().id;
		
		if (loginUserId == null) {
			loginUserId = "0";
		}
		
		//传当前用户的id
		currentUserId = UserInforUtil.getUserInfo().id;
		
		if (currentUserId == null) {
			currentUserId = "0";
		}
		
		userTicket = UserInforUtil.getUserInfo().ue;
		
		if (userTicket == null) {
			userTicket = "";
		}
		
		webView = (WebView) findViewById(R.id.webview);
		
		titleView=(TextView) findViewById(R.id.tv_h5_head);
		
		//客服
		kefuButton = (Button) findViewById(R.id.btn_kefu);
		
		//返回
		backButton=(TextView) findViewById(R.id.btn_close);
		
		ly_root = (RelativeLayout) findViewById(R.id.ly_root);
		
		// 设置状态栏
		BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
		// Adds a top margin equal to the status bar height so the header is laid out below the
		// status bar.
		BarUtils.addMarginTopEqualStatusBarHeight(ly_root);
		BarUtils.setStatusBarLightMode(this, true);
		
		if (getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {//如果是OPPO的异形屏手机，留出顶部距离
			ly_root.setPadding(0, 80, 0, 0);
		}
		//创建一个Message对象
		message = new Message();
		//设置message对象的what属性
		message.what = 10;
		
		gif = (GifView)findViewById(R.id.gif);
		
		// The GIF stays visible until mHandler's default branch hides it after the first page
		// finishes.
		gif.setMovieResource(R.drawable.gif2);
		
		gif.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(v);
			}
		});
		
		MyLogUtil.showLog("ue的值"+userTicket);
		header = new HashMap<String, String>();
		
		// The token is read once here; onRestart rebuilds this entry after a login changes the
		// user.
		header.put("Authorization", "zhemai_token:" + app.accessToken);
		
		header.put("X-Requested-With","");
		// Must run before any loadUrl in the switch below, so the clients and settings apply to
		// the first page.
		initWebView();
		
		// 得到从父页面传过来的Intent
		Intent i = getIntent();

		extras = i.getExtras();
		
		if (extras != null) {
			pageType = extras.getString("type");
			MyLogUtil.showLog("type的值"+pageType);
			// When extras exist, a "type" extra is required, because switching on a null String
			// throws NullPointerException.
			switch (pageType) {
			case "scFanli":
				if (isNetworkAvailable(context)) {
					// click_url must already carry a query string, because the user id is appended
					// with "&euid=" rather than "?".
					String goods_id = this.extras.getString("click_url") + "&euid=" + loginUserId;
					webView.loadUrl(goods_id,header);
					showTitle = false;
					titleView.setText(extras.getString("title"));
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				titleView.setText(extras.getString("title"));
				break;
			case "FanliTaoao":
				// 淘宝返利
				if (isNetworkAvailable(context)) {
					String fanli_url = "https://ai.m.taobao.com?pid=YOUR_TAOBAO_PID_1";
					webView.loadUrl(fanli_url);
					titleView.setText("淘宝返利-最高返50%");
					showTitle = false;
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "TaobaoOrderInfoList":
				// 淘宝订单 打开的是淘宝的页面
				taobaoOrderUrl = extras.getString("url");
				webView.loadUrl(taobaoOrderUrl);
				titleView.setText("淘宝订单");
				break;
			case "TaobaoOrderInfo":
				// 淘宝订单详情 打开的是淘宝的页面
				fromOrderPage = true;
				// The bridge is registered as MyJSBridge before loading, because the scripts
				// injected by mHandler cases 5 to 7 call MyJSBridge methods.
				webView.addJavascriptInterface(new TaobaoJsBridge(), "MyJSBridge");
				webView.loadUrl(extras.getString("url"));
				orderId = extras.getString("order_id");
				titleView.setText("订单详情");
				break;
				// 抢红包
				case "hongbao":
					 url = URLAPI.qianghongbao+"ue="+userTicket;
					 webView.loadUrl(url);
					 titleView.setText("抢红包");
					 break;
				// 集分宝页面
				case "jifenbinfo":
				if (isNetworkAvailable(context)) {
					webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
					String mUrl_index ="";
					// Signed through APIUtil.siginGetURL and then loaded with the auth header.
					mUrl_index = APIUtil.siginGetURL(ConfigManager.getServerUrl()+"/Index/jifen");
					webView.loadUrl(mUrl_index,header);
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				titleView.setText("集分宝");
				break;
				// 我的积分
			case "jifen":
				if (isNetworkAvailable(context)) {
					webView.loadUrl(APIUtil.siginGetURL(URLAPI.MyjifenURL+userTicket), header);
					webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
				}
				titleView.setText("我的积分");
				break;
			case "tuijian":
				// 未登陆时标记登陆后需要刷新
				if (loginUserId.equals("0")) {
					needRefresh=true;
				}
				if (isNetworkAvailable(context)) {
					// 如果传进来的值中包含了title则显示出
					if (this.extras.getString("title") != null) {
						String title = this.extras.getString("title");
						titleView.setText(title);
						// The cash page needs both a user id and a ticket; if either is missing or
						// "0", the login screen opens and this activity is finished.
						if (title.equals("领现金")) {
							if (loginUserId.equals("") || loginUserId.equals("0") || userTicket.equals("") || userTicket.equals("0")) {
								LoginUtil.tologin(context);
								finish();
							}	
						}
						showTitle = false;
					} else {
						showTitle = true;
					}
					special = true;
					url = extras.getString("url");
					
					// 传进来的url已经带签名，不用再处理
					if (extras.getString("sign") != null) {
						webView.loadUrl(url);
					} else {
						// Addresses without "http" are treated as server-relative, e.g. "/Index/x"
						// becomes the server URL followed by "/Index/x".
						if (!url.contains("http")) {
							url = ConfigManager.getServerUrl() + url;
						}
						if (extras.getString("login") != null) {
							// Returns before loading; needRefresh is already true for a logged-out
							// user, so onRestart loads the page after login.
							if (loginUserId.equals("0")) {
								Intent intent = new Intent(context, NewLoginActivity.class);
								context.startActivity(intent);
								return;
							}
						}
						// Appends ue and unid with the right separator: "a?" gives
						// "a?ue=T&unid=U", "a?b=1" gives "a?b=1&ue=T&unid=U", and "a" gives
						// "a?ue=T&unid=U"; the result is then signed.
						if (url.endsWith("&")) {
							url=APIUtil.siginGetURL(url+"ue="+userTicket+"&unid="+loginUserId);
						} else if(url.endsWith("?")) {
							url = APIUtil.siginGetURL(url+"ue="+userTicket+"&unid="+loginUserId);
						} else if (url.contains("?")){
							url=APIUtil.siginGetURL(url+"&ue="+userTicket+"&unid="+loginUserId);
						} else {
							url=APIUtil.siginGetURL(url+"?ue="+userTicket+"&unid="+loginUserId);
						}
						webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
						webView.loadUrl(url, header);
					}
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			case "Mytuan": {
				// 我的拼团
				showTitle = false;
				// 标记登陆后返回需要刷新
				 needRefresh = true;
				titleView.setText("好友福利购");
				url = URLAPI.MyTuanURL;
				// Returns before loading, but url already holds MyTuanURL; since Mytuan extras
				// carry no url, onRestart appends the new ticket to this field and signs it after
				// login.
				if (loginUserId.equals("0")) {
					// 跳到登陆界面
					Intent intent =new Intent(context, NewLoginActivity.class);
					context.startActivity(intent);
					return;
				}
				 // MyTuanURL is expected to contain a query already, since the ticket is added
				 // with "&".
				 String tuanUrl = url+"&ue="+userTicket;
				 webView.loadUrl(APIUtil.siginH5URL(tuanUrl),header);
				 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
				break;
			}
				// 广告点击地址
				case "gg":
					if (isNetworkAvailable(context)) {
						loadClickUrl(extras);
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case "openLink":
					url = this.extras.getString("url");
					MyLogUtil.showLog("链接    "+url);
					try {
						// Links in this custom scheme go to the external app; when nothing handles
						// them, startActivity throws and the catch shows a toast.
						if(url.startsWith("pinduoduo://")){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						}else{
							webView.loadUrl(url,header);
						}
					} catch (Exception e) {
						Toast.makeText(context, "需要安装拼多多客户端", Toast.LENGTH_SHORT).show();
					}
					break;
					// 广告页
				case "ad":
					if (isNetworkAvailable(context)) {
						url = this.extras.getString("url");
						 webView.loadUrl(APIUtil.siginGetURL(url),header);
						 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
					// 签到
				case "sign":
					if (isNetworkAvailable(context)) {
						 webView.loadUrl(APIUtil.siginGetURL(URLAPI.newSignURL+"uid="+loginUserId+"&ue="+userTicket),header);
						 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					showTitle = false;
					titleView.setText("签到");
					break;
				case "756":
					if (isNetworkAvailable(context)) {
						webView.loadUrl(APIUtil.siginGetURL(extras.getString("click_url2")+"&unid="+userInfor.id));
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case "862":
					if (isNetworkAvailable(context)) {
						 webView.loadUrl(APIUtil.siginGetURL(extras.getString("link")+"&unid="+loginUserId));
						 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
					// 常见问题
				case "help2":
					if (isNetworkAvailable(context)) {
						 webView.loadUrl(ConfigManager.getServerUrl() + "/Index/help");
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					titleView.setText("常见问题");
					break;
					// 超返攻略
				case "tips":
					if (isNetworkAvailable(context)) {
						webView.loadUrl(APIUtil.siginGetURL(ConfigManager.getServerUrl()+"/Index/tips"));
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					titleView.setText("超返攻略");
					break;
					// 折买协议
				case "xieyi":
					if (isNetworkAvailable(context)) {
						webView.loadUrl(APIUtil.siginGetURL(ConfigManager.getServerUrl()+"/Index/agreement"));
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					titleView.setText("折买协议");
					break;
				case "qingdangonelue":
					if (isNetworkAvailable(context)) {
						url = APIUtil.siginGetURL(this.extras.getString("url"));
						webView.loadUrl(url,header);
						 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
						if (this.extras.getString("title") != null) {
							titleView.setText(this.extras.getString("title") );
						}
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case "gtaobao":
					if (isNetworkAvailable(context)) {
						String str_url = "http://ai.m.taobao.com/?pid=YOUR_TAOBAO_PID_2&;scm=20140618.1.02030003.2s12&unid="+currentUserId;
						webView.loadUrl(str_url);
						titleView.setText("返利模式购物中");
						showTitle = false;
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case "gtemai":
					if (isNetworkAvailable(context)) {
						String temaiUrl = "http://temai.taobao.com/index.htm?pid=YOUR_TAOBAO_PID_2&scm=20140618.1.02030003.2s12&qq-pf-to=pcqq.c2c&unid="+currentUserId;
						webView.loadUrl(temaiUrl);
						titleView.setText("返利模式购物中");
						showTitle = false;
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					break;
				case "yaoqing":
					showTitle = false;
					if (isNetworkAvailable(context)) {
						webView.loadUrl(APIUtil.siginGetURL(ConfigManager.getServerUrl()+"/Index/invite?ue="+userTicket), header);
						 webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
						 
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					}
					titleView.setText("邀请好友");
					break;
					// 我的淘宝
				case "taobao":
					if (isNetworkAvailable(context)) {
						showTitle = false;
						special = true;
						webView.loadUrl("https://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/mtb.htm",header);
					} else {
						Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
								.show();
					}
					titleView.setText("我的淘宝");
					break;
					// 淘宝返利页面
				case "itaobao":
					showTitle = false;
						MyLogUtil.showLog(userTicket);
						if (isNetworkAvailable(context)) {
							String str_url = "http://ai.m.taobao.com?pid=YOUR_TAOBAO_PID_3";
							webView.loadUrl(str_url);
						}else{
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
						}
						titleView.setText("淘宝返利-最高返50%");
						break;
				case "tuanGoods": {//拼团
					showTitle = false;
					// 标记登陆后返回需要刷新
					 needRefresh = true;
					titleView.setText("拼团");
					// Without a tuan_id nothing is loaded, although the title and needRefresh are
					// already set.
					if (this.extras.getString("tuan_id") != null) {
						url = ConfigManager.getServerUrl()+"/Tuan/shareTuan?tuan_id=" + this.extras.getString("tuan_id");
					} else {
						MyLogUtil.showLog("团ID为空");
						return;
					}
					if (loginUserId.equals("0")) {
						// 跳到登陆界面
						Intent tuanIntent =new Intent(context, NewLoginActivity.class);
						context.startActivity(tuanIntent);
						return;
					}
					 // The ticket is joined with "&" because the share URL already has the tuan_id
					 // query.
					 String shareTuanUrl = APIUtil.siginGetURL(url+"&ue="+userTicket);
					 webView.loadUrl(shareTuanUrl,header);
					break; 
				}
				default:
					break;
			}
		}
	}
	
	/**
	 * Downloads a URL into the external storage root on a worker thread, then opens the file in an
	 * app matching its MIME type; onPreExecute shows the spinner and onPostExecute dismisses it.
	 */
	private class DownloadFileTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = params[0];

			// The file name is the URL-decoded text after the last slash, e.g.
			// ".../files/a%20b.pdf" gives "a b.pdf"; a URL ending in "/" gives an empty name.
			int pos = url.lastIndexOf("/");
			String fileName = url.substring(pos + 1);
			fileName = URLDecoder.decode(fileName);
			MyLogUtil.showLog("fileName=" + fileName);

			String Sdcard = Environment.getExternalStorageDirectory().toString();
			File file = new File(Sdcard, fileName);
			// A file that already has that name is not downloaded again, and onPostExecute still
			// opens it.
			if (file.exists()) {
				MyLogUtil.showLog("The file has already exists.");
				return fileName;
			}

			try {
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response = client.execute(get);
				// Only a 200 response is saved; any other status, or an exception, falls through
				// to return null, which onPostExecute reports as a connection error.
				if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
					HttpEntity entity = response.getEntity();
					InputStream input = entity.getContent();

					saveStreamToSdcard(fileName, input);
					input.close();

					return fileName;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissLoading();
			if (result == null) {
				Toast toast = Toast.makeText(context, "连接错误！请稍后再试！",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else {
				Toast toast = Toast.makeText(context, "已保存到SD卡。",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				String Sdcard = Environment.getExternalStorageDirectory().toString();
				File file = new File(Sdcard, result);
				
				Log.i("tag", "Path=" + file.getAbsolutePath());
				// Opened through createOpenFileIntent, with a type from getMimeType.
				Intent i = createOpenFileIntent(file);
				startActivity(i);
			}
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showLoading();
		}
	}
	
	/**
	 * Creates and shows the spinner only when none is showing; the dismiss listener nulls the
	 * field, so after dismissal by back key or by dismissLoading a later call shows a new one.
	 */
	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(context);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setMessage("正在加载 ，请等待...");
			loadingDialog.setIndeterminate(false);
			// 设置ProgressDialog 是否可以按退回按键取消
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					loadingDialog = null;
				}
			});
			loadingDialog.show();
		}
	}
	
	// 根据扩展名取得打开文件用的MimeType
	private String getMimeType(File f) {
		String type = "";
		String fName = f.getName();
		/* 取得扩展名 */
		String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();

		/* 依扩展名的类型决定MimeType */
		if (end.equals("pdf")) {
			type = "application/pdf";
		} else if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video/*";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image/*";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}
		return type;
	}
	
	/**
	 * Configures the WebView once: clears cache and history, installs the chrome client for
	 * progress, titles and file choosers, installs the navigation client, and enables JavaScript,
	 * DOM storage, databases and file access.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initWebView(){
		MyLogUtil.showLog("配置webview");
		bar = (ProgressBar) findViewById(R.id.myProgressBar);
		
		webView.clearCache(true);

		webView.clearHistory();
		
		bar.setVisibility(View.VISIBLE);
		
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; earlier values are doubled before being set on the
				// bar.
				if (newProgress == 100) {
					bar.setVisibility(View.GONE);
				} else {
					bar.setProgress(newProgress * 2);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				MyLogUtil.showLog("title---=------->"+title);
				// These page titles always replace the header; any other title shows only while
				// showTitle is true, so types that set their own header keep it.
				if ("邀请记录".equals(title)||"我的积分".equals(title) || "我的兑换".equals(title)||"兑换返利翻倍卡".equals(title) || "兑换现金".equals(title) || "兑换红包".equals(title) || "签到规则".equals(title)) {
					titleView.setText(title);
				} else {
					if(showTitle){
						titleView.setText(title);
					}
				}
			}	

			// 图片上传
			protected void openFileChooser(ValueCallback uploadFile, String acceptType) {

				// Every openFileChooser overload stores the callback and opens an image picker
				// under FILE_PICK_REQUEST_CODE; onActivityResult answers it with the picked Uri or
				// with null.
				uploadCallback = uploadFile;

				Intent i = new Intent(Intent.ACTION_GET_CONTENT);

				i.addCategory(Intent.CATEGORY_OPENABLE);

				i.setType("image/*");

				startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_PICK_REQUEST_CODE);

			}

			/***
			 * 图片上传
			 */
			@Override
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

				uploadCallback = uploadMsg;
				// 调起相册操作的Intent
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				// 过滤，只显示可打开的文件
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// 文件类型为图片
				i.setType("image/*");
				// 开启，（打开文件夹）
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_PICK_REQUEST_CODE);

			}

			/***
			 * 图片上传
			 */
			protected void openFileChooser(ValueCallback<Uri> uploadFile) {

				uploadCallback = uploadFile;
				// 调起相册操作的Intent
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				// 过滤，只显示可打开的文件
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// 文件类型为图片
				i.setType("image/*");
				// 开启，（打开文件夹）
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_PICK_REQUEST_CODE);

			}
			
			@Override
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback2, WebChromeClient.FileChooserParams fileChooserParams) {
	            // A callback that is still pending is answered with null first, so the page's
	            // earlier request ends before the new one is stored.
	            if (filePathCallback != null) {  
	                filePathCallback.onReceiveValue(null);  
	                filePathCallback = null;  
	            }   
	            filePathCallback = filePathCallback2;

	            // createIntent builds the picker from the page's accept types; if no activity can
	            // handle it, the callback is dropped and false tells the WebView that no chooser
	            // was shown.
	            Intent intent = fileChooserParams.createIntent();
	            try    {
	                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
	            } catch (ActivityNotFoundException e) {   
	                filePathCallback = null; 
	                Toast.makeText(H5viewActivity.this.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
	                return false;
	            }      
	            return true;
	        }
		});
		// 设置webViewClient处理页面跳转等
		webViewClient =  new WebViewClient() {

			// After each page finishes, either passes the address to the system viewer or updates
			// the back button and posts messages to mHandler.
			@Override
			// 连接完毕
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MyLogUtil.showLog("连接完毕" + url);
				String download_url = url;
				// 地址含apk时交给系统打开
				if (download_url.contains("apk")) {
					MyLogUtil.showLog("下载东西");
					Uri uri = Uri.parse(download_url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} else {
					// 能后退时显示返回按钮
					if (canGoBackVisible && webView.canGoBack()) {
						MyLogUtil.showLog("可以退");
						backButton.setVisibility(View.VISIBLE);
					} else {
						MyLogUtil.showLog("不可以退");
						backButton.setVisibility(View.GONE);
					}
					if (fromOrderPage) {
						// 订单页延时读取商品标题
						mHandler.sendEmptyMessageDelayed(5, 1000);
						mHandler.sendEmptyMessageAtTime(0, 1000);
					} else {
						mHandler.sendEmptyMessageAtTime(0, 1000);
					}
				}
			}

			// Returns true to consume a link and false to let the WebView load it; app-scheme
			// links are passed to other apps through ACTION_VIEW intents.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLogUtil.showLog("连接+++>" + url);
				MyLogUtil.showLog("渠道+++>"+ConfigManager.qudao);
				Calendar cal = Calendar.getInstance();
				int month = cal.get(Calendar.MONTH)+1;
				int day = cal.get(Calendar.DAY_OF_MONTH);
				int year = cal.get(Calendar.YEAR);
				// A non-http link is left to the WebView, skipping every check below, only when
				// the channel value and the current calendar day both match this fixed window.
				if (!url.startsWith("http") && ConfigManager.qudao.equals("huawei") && (year == 2021 && month == 10) && (day == 13 || day == 14 || day == 15)) {
					MyLogUtil.showLog("过滤华为 审核");
					return false;
				} else {
					// 拦截in  tent形式的跳转
					if (url.contains("in  tent")) {
						return true;
					}
					// Links containing "cn21" open externally, and if that fails a fixed apk
					// address is viewed instead; this branch does not return, so the checks below
					// still run.
					if (url.contains("cn21")) {
						MyLogUtil.showLog("有cn21>" + url);
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							Uri content_url = Uri.parse(url);
							intent.setData(content_url);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);

						} catch (Exception e) {
							// 打不开时改为下载应用
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");    
							Uri content_url = Uri.parse("http://dl.800.21cn.com/liulianglaile_v2.1.1_home" + ".apk");   
							intent.setData(content_url);  
							try {
								context.startActivity(intent);
							} catch (Exception e2) {
								MyLogUtil.showLog("没有安装错误" + e2.toString());
							}
						}
					}
					// getLaunchIntentForPackage returns null when the app is not installed;
					// startActivity then throws, and the catch only logs.
					if(url.startsWith("tbopen")&&url.contains("action=ali.open.nav")&&url.contains("h5Url=taobao")){
						// 打开淘宝
						try {
							Intent taobaoIntent= context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
							context.startActivity(taobaoIntent);
						} catch (Exception e) {
							MyLogUtil.showLog("跳转淘宝失败");
						}
					}
					//单独过滤微信
		            if(url.startsWith("weixin:")){
		             	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		              	context.startActivity(intent);
		              	return true;
		            }
					try {
						//拼多多链接交给拼多多客户端打开
						if(url.startsWith("pinduoduo://")){
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
							return true;
						}else{
							return false;
						}	
					} catch (Exception e) {
						// After the toast, the false below hands the link back to the WebView.
						Toast.makeText(context, "需要安装拼多多客户端", Toast.LENGTH_SHORT).show();
					}	
					return false;
				}
			}
		};
		
		// 设置WebViewClient对象
		webView.setWebViewClient(webViewClient);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setCacheMode(0);

		webView.requestFocus();
		
		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setLoadWithOverviewMode(false);

		webView.getSettings().setUseWebViewBackgroundForOverscrollBackground(false);

		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setDomStorageEnabled(true);

		webView.getSettings().setDatabaseEnabled(true);
		
		// Compatibility mode lets https pages load some http subresources; the setting exists only
		// from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {  
		   webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  
		}	
	}

	/**
	 * Passes the result to the share SDK first, then answers whichever file chooser is waiting;
	 * the switch then treats the result code, where Reload from a child order page reloads this
	 * WebView.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// 友盟分享回调
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

		// 5.0+的回调
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    
			if (requestCode == FILE_CHOOSER_REQUEST_CODE) {    
				if (null == filePathCallback) {
			            return;
		         } 

		        // parseResult yields null on cancel, so the page always gets an answer before the
		        // callback is cleared.
		        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));     
		        filePathCallback = null;    
		    }
		}
		// the older openFileChooser path, which the X5 view takes on 5.0+ too
		if (requestCode == FILE_PICK_REQUEST_CODE) {    

				if (null == uploadCallback) {
					return;
		         }   

				// A cancelled pick or missing data gives null, so the page's upload ends instead
				// of waiting.
				Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();   

				uploadCallback.onReceiveValue(result);
		        uploadCallback = null; 
		        return;
		}
		switch (resultCode) {
		case 2:
			if (null == uploadCallback) {
				return;
	         } 
			Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();  
			uploadCallback.onReceiveValue(result);
	        uploadCallback = null; 
			break;
		case FILE_CHOOSER_REQUEST_CODE:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    
				if (null == filePathCallback) {
			            return;   
			    }  
					
			    filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));     
			    filePathCallback = null;    
			} 
			break;

		// Reload is set by an order page opened through openOrderPage, from its message 200 or 212
		// handling.
		case Reload:
			// 要求刷新页面
			webView.reload();
			MyLogUtil.showLog("刷新订单页面");
			break;
		}
	}

	/**
	 * 判断网络是否连接
	 *
	 * @param context
	 * @return
	 */
	private boolean isNetworkAvailable(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// returns the active network's isAvailable().
		if (context != null) {
			// 获得一个连接状态管理器
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获得一个网络信息实体类
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				MyLogUtil.showLog("网络通");
				return info.isAvailable();
			}
		}
		return false;
	}

	//打开订单页
	private void openOrderPage(String orderId){
		// Opens the order-detail page in a new instance of this activity with request code 99;
		// that instance scrapes the page and may return Reload, which makes this page refresh.
		MyLogUtil.showLog("打开淘宝订单页--->"+orderId);
		this.orderId = orderId;
    	String url ="https://h5.m.taobao.com/mlapp/odetail.html?bizOrderId="+this.orderId+"&archive=false&spm=a2141.7631731.0.i1";
		 Intent intent = new Intent(context, H5viewActivity.class);  
         Bundle bundle = new Bundle(); 
         bundle.putString("url", url);
         bundle.putString("type", "TaobaoOrderInfo");
         bundle.putString("order_id", orderId);
         intent.putExtras(bundle); 
         startActivityForResult(intent, 99);
         
         MyLogUtil.showLog("打开淘宝网页2");
	}
	
	// 加载广告点击地址
	private void loadClickUrl(Bundle bundle) {
		// click_url2 must already contain a query, since the user id is appended with "&unid=";
		// currentUserId is "0" when logged out.
		String clickUrl = bundle.getString("click_url2") + "&unid=" + currentUserId;
		webView.loadUrl(clickUrl);
	}
	
	// 供H5调用的JS接口
	public class WebJsBridge{
		
		/**
		 * Bridge methods run off the main thread, so the dialog is built here but shown through
		 * mHandler.post; confirming it calls the page's functionByAndriodCall.
		 */
		@JavascriptInterface
		public void openAlert(String content){
			MyLogUtil.showLog("执行了"+content);
			
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setMessage(content);
			builder.setConfirmButton("好的", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					if (webView != null) {
						webView.loadUrl("javascript:functionByAndriodCall()");
					} else {
						Toast.makeText(context, "webView为空", Toast.LENGTH_SHORT).show();
					}
				}
			});
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					builder.create().show();
				}
			});
		}
		
		/**
		 * Opens the order list page in a new instance of this activity.
		 */
		@JavascriptInterface
		public void openTaobaoOrder(){
			Intent intent = new Intent(context, H5viewActivity.class);  
			Bundle bundle = new Bundle(); 
			bundle.putString("type", "TaobaoOrderInfoList");
			bundle.putString("url", "https://h5.m.taobao.com/mlapp/olist.html");
			bundle.putString("title", "淘宝订单");
			intent.putExtras(bundle); 
			context.startActivity(intent);
		}
			
		/**
		 * Routes messages of the form "tag@payload@extra" by the text before the first "@", and
		 * "0" alone means the page found no login. Payloads are split on "@" as well, so they must
		 * not contain "@".
		 */
		@JavascriptInterface
		public void send(String msg){
			MyLogUtil.showLog("交互字符串--->"+msg);
			// 未登陆
			if (msg.equals("0")) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				Intent  intent = new Intent(H5viewActivity.this.context, NewLoginActivity.class);
				H5viewActivity.this.context.startActivity(intent);
				return;
			}
			String tab = msg.split("@")[0];
			if (tab.equals("yaoqinghaoyoufenxiang")) {
				// Sends the whole message, tag included, as message 9, which shares it with the
				// user's ticket; the share callback API is also notified.
				if(LoginUtil.isLogin()){
					
					Bundle bundle = new Bundle();
					Message msg_msg = new Message();
					msg_msg.what = 9;
					bundle.putString("share", msg);
					msg_msg.setData(bundle);
					mHandler.sendMessage(msg_msg);
					InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null,null);
					
				}else{
					Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(H5viewActivity.this.context, NewLoginActivity.class);
					H5viewActivity.this.context.startActivity(i);
				}
			} else if(tab.equals("miniprogram")){
				Intent intent = new Intent(H5viewActivity.this.context, ShareActivity.class);
				// The payload is JSON whose fields are passed to ShareActivity with type 2;
				// invalid JSON is only logged.
				msg = msg.split("@")[1];
				JSONObject jsb = null;
				try {
					jsb = new JSONObject(msg);
					String url = jsb.optString("webpageUrl");
					String title  = jsb.optString("title");
					String goods_id  = jsb.optString("goods_id");
					String tkl  = jsb.optString("tkl");
					String pic  = jsb.optString("pic");
					String text  = jsb.optString("text");
					
					intent.putExtra("url", url);
					intent.putExtra("title", title);
					intent.putExtra("goods_id", goods_id);
					intent.putExtra("tkl", tkl);
					intent.putExtra("pic", pic);
					intent.putExtra("haveCallBack", true);
					intent.putExtra("type", 2);
					intent.putExtra("text", text);
					H5viewActivity.this.context.startActivity(intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (tab.equals("productId")) {
				// 未登陆时跳到登陆界面
				if (!LoginUtil.isLogin()) {
					Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
					Intent i = new Intent(H5viewActivity.this.context, NewLoginActivity.class);
					H5viewActivity.this.context.startActivity(i);
					return;
				}
				goodsBean = null;
				goodsBean = new GoodsBean();
				Map<String, String> map2 = new HashMap<String, String>();
				// For "productId@123@5" the id is 123 and both goodsId and flag are 5; the reply
				// arrives as message 123, which builds a GoodsBean and passes it to
				// itemClickEvent.
				if (msg.split("@").length > 2) {
					goodsId = msg.split("@")[2];
					MyLogUtil.showLog("请求数据id"+goodsId);
				}
				if (msg.split("@").length > 2) {
					map2.put("flag", msg.split("@")[2]);
				}
				map2.put("id", msg.split("@")[1]);	
				InforAPIUtils.apiRequest(URLAPI.getGoodsDetail, map2, null, mHandler, 123);
				
			} else if (tab.equals("order_id")) {
				// Posted to the main thread as message 20, which opens the order-detail page;
				// fromOrderPage is set first.
				Message message = new Message();
				message.what=20;
				fromOrderPage = true;
				Bundle bundle = new Bundle();
				String str = msg.split("@")[1];
				bundle.putString("id", str);
				message.setData(bundle);
				mHandler.sendMessage(message);
			} else if (tab.equals("share")) {
				// Handled as message 3, where a fresh JSWebViewBridge shares the payload; the
				// share callback API is notified right away.
				Message message = new Message();
				message.what=3;
				Bundle bundle = new Bundle();
				bundle.putString("share", msg.split("@")[1]);
				message.setData(bundle);
				mHandler.sendMessage(message);
				InforAPIUtils.apiVolleyRequest(URLAPI.shareCallback, null, null, null,null);
			} else if(tab.equals("openGoodsDetail")) {
				MyLogUtil.showLog("openGoodsDetail------>");
				mJsWebViewBridge = new JSWebViewBridge(H5viewActivity.this, context, webView);
				mJsWebViewBridge.mItemClickEvent = new ItemClickEvent(H5viewActivity.this);
				mJsWebViewBridge.openGoodsDetail(msg.split("@")[1]);
			} else if(tab.equals("toPinTuan")){
				finish();
			}else if(tab.equals("html")){
				//跳转到其他的H5界面里面去
				String title = msg.split("@")[1];
				String str = msg.split("@")[2];
				MyLogUtil.showLog("跳转页面"+str);
				Intent intent = new Intent(H5viewActivity.this.context, H5viewActivity.class);
		        Bundle bundle = new Bundle(); 
		        bundle.putString("type", "tuijian");
		        bundle.putString("url", ConfigManager.getServerUrl()+str);
		        bundle.putString("title", title);
		        intent.putExtras(bundle); 
		        H5viewActivity.this.context.startActivity(intent); 
			} else if(tab.equals("openKefu")) {
				MyLogUtil.showLog("打开客服");
				// Views may only change on the main thread, so the button is shown through
				// mHandler.post.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						kefuButton.setVisibility(View.VISIBLE);
					}
				});
			} else if (tab.equals("copy")) {
				// Copies only when a payload follows the tag.
				if(msg.split("@").length>1){
					
					String value = msg.split("@")[1];
					ClipboardManager cmb = (ClipboardManager) H5viewActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(value);
					Toast.makeText(H5viewActivity.this.context, "复制成功", Toast.LENGTH_LONG).show();
				}
			} else if (tab.equals("openAd")) {
				// Only click_type is read and logged; no ad is opened here.
				com.alibaba.fastjson.JSONObject ad = JSON.parseObject(msg.split("@")[1]);
				if (ad.getInteger("click_type") == 0) {
					MyLogUtil.showLog("加载 广告0");
				} else if (ad.getInteger("click_type") == 1) {
					MyLogUtil.showLog("加载 广告1");
				} else {
					ad.getInteger("click_type");
				}
			} else if (tab.equals("pic")) {
				// Handled as message 666, which stores the picture in preferences under "savePic"
				// and opens ShareActivity with type 3.
				Message message = new Message();
				message.what=666;
				Bundle bundle = new Bundle();
				bundle.putString("pic", msg.split("@")[1]);
				message.setData(bundle);
				mHandler.sendMessage(message);
			}else if(tab.equals("saveImageToLocal")) {
				String base64Img = msg.split("@")[1];
				byte[] bitmapArray;
				// The payload is a data URL such as "data:image/png;base64,AAAA"; the text after
				// the first comma is Base64-decoded into a Bitmap and saved by SaveImageUtils.
				String[] call = base64Img.split(",");
				base64Img = call[1];
				bitmapArray = Base64.decode(base64Img, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
				new SaveImageUtils(H5viewActivity.this, null, null).execute(new Bitmap[] { bitmap });
			
			} else if (tab.equals("alipay_vipLevel")) {
				// 不做处理
			} else if (tab.equals("wodezichan")) {
				Intent intent = new Intent(H5viewActivity.this.context, WelcomeActivity.class);  
				H5viewActivity.this.context.startActivity(intent);
			} else if (tab.equals("openHomeAds")) {
				//打开首页广告
				ADbeans adData = JSON.parseObject(msg.split("@")[1], ADbeans.class);
				AdManager mAdManager = new AdManager();
				mAdManager.adInit(H5viewActivity.this.context, adData);
			} else if (tab.equals("openByTaobao")) {
				//用淘宝打开地址
				new ShouTaoManager(H5viewActivity.this).setUrl(msg.split("@")[1]).openTaobaoByUrl();
			}else if (tab.equals("myMoney")) {
				// Opens URLAPI.fanbei as a tuijian page, which appends ue and unid and signs the
				// address.
				Intent intent = new Intent(H5viewActivity.this.context, H5viewActivity.class);
		        Bundle bundle = new Bundle();
		        bundle.putString("type", "tuijian");
		        String money = URLAPI.fanbei;
		        bundle.putString("url", money);
		        intent.putExtras(bundle);
		        H5viewActivity.this.context.startActivity(intent);
			}
		}
	}
	
	//保存流到本地
	public void saveStreamToSdcard(String fileName, InputStream input) {
		// Copies the stream into the external storage root in 2 KB chunks; when storage is not
		// mounted it only logs. The caller closes the input stream.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String Sdcard = Environment.getExternalStorageDirectory().toString();

			File file = new File(Sdcard, fileName);
			try {
				FileOutputStream output = new FileOutputStream(file);

				byte[] buffer = new byte[2 * 1024];
				int length = 0;
				while ((length = input.read(buffer)) != -1) {
					output.write(buffer, 0, length);
				}
				output.flush();
				output.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Log.i("tag", "NO SDCard.");
		}
	}

	public Intent createOpenFileIntent(File file) {
		Uri uri = Uri.fromFile(file);

		String mime_type = getMimeType(file);
		Log.i("tag", "type=" + mime_type);
		Intent i = new Intent("android.intent.action.VIEW");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(uri, mime_type);

		return i;
	}
	
	// 网页下载监听，下载文件到SD卡
	private class H5DownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(final String url, final String userAgent,
				final String contentDisposition, final String mimetype,
				final long contentLength) {

			// Downloads need mounted external storage; otherwise a toast is shown and no task
			// starts.
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Toast toast = Toast.makeText(context, "需要SD卡。", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}

			DownloadFileTask task = new DownloadFileTask();
			task.execute(new String[] { url });
		}
	}
	
	/**
	 * 点击返回
	 * 
	 * @param v
	 */
	public void back(View v) {
		MyLogUtil.showLog("点击了返回");
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler messages are removed first so none of them touches the WebView destroyed
		// below; the view is detached from its parent before destroy.
		mHandler.removeCallbacksAndMessages(null);
		((ViewGroup) webView.getParent()).removeView(webView);

		webView.setVisibility(View.GONE);

		webView.clearCache(false);

		webView.removeAllViews();

		webView.destroy();

		webView = null;
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key is always consumed here: previous steps back in page history or closes the
		// page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// 拦截返回键，交给previous处理
			previous(null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		MyLogUtil.showLog("onRestart");
		// Reloads only when needRefresh is set and the id on userInfor, the object read in
		// onCreate, differs from loginUserId, as after a login or a change of user.
		if (webView != null) {
			if (pageType != null) {
				if (needRefresh) {
					app = MyApplication.getInstance();
					UserInfor user = userInfor;
					String id2 = user.id;
					// 用户id变化时重新加载页面
					if (!loginUserId.equals(id2)) {
						if (extras == null) {
							return;
						}
						userTicket = user.ue;
						loginUserId = user.id;
						// With a url extra, the address is rebuilt with the same separator rules
						// as in tuijian; without one, as for Mytuan, the url field gets "&ue=" and
						// siginH5URL.
						if (extras.getString("url") != null) {
							url = extras.getString("url");
							MyLogUtil.showLog("登陆后刷新----->"+url);
							if (url.endsWith("&")) {
								url=APIUtil.siginGetURL(url+"ue="+userTicket+"&unid="+loginUserId);
							} else if(url.endsWith("?")) {
			                    url = APIUtil.siginGetURL(url+"ue="+userTicket+"&unid="+loginUserId);
							} else if (url.contains("?")){
								url=APIUtil.siginGetURL(url+"&ue="+userTicket+"&unid="+loginUserId);
							} else {
								url = APIUtil.siginGetURL(url + "?ue=" + userTicket + "&unid=" + loginUserId);
							}
						} else {
							url = APIUtil.siginH5URL(url + "&ue=" + userTicket);
							MyLogUtil.showLog("登陆后url----->"+url);
						}
						// The header is rebuilt so the reload sends the current access token.
						header.clear();
						header.put("Authorization",
								"zhemai_token:" + app.accessToken);
						webView.loadUrl(url, header);
						webView.addJavascriptInterface(new WebJsBridge(), "WebViewJavascriptBridge");
					}
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void previous(View v) {
		// 返回键的处理：网页能后退就后退，否则关闭页面
		if (webView.canGoBack()) {
			webView.goBack();
			// The support button shown by openKefu is hidden again when stepping back.
			if (kefuButton.getVisibility() == View.VISIBLE) {
				kefuButton.setVisibility(View.GONE);
			}
		} else {
			// When MainActivity reports that it is not alive, this page finishes and starts it.
			if (MainActivity.isActivityAlive()) {
				finish();
			} else {
				// 主页面未开启时打开主页面
				Intent intent = new Intent(H5viewActivity.this, MainActivity.class);
				finish();
				startActivity(intent);
			}
		}
	}

	public void toKefu(View v) {
		// Opens H5SimpleActivity with type 10.
		Intent intent = new Intent(context, H5SimpleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 10);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 读取淘宝订单页内容的JS接口
	 */
	public class TaobaoJsBridge{
		@JavascriptInterface
		public void gettitle(String msg){
			MyLogUtil.showLog("商品标题"+msg);
			mHandler.sendEmptyMessage(7);
		}
		@JavascriptInterface
		public void getstatus(String msg){
			MyLogUtil.showLog("交易状态"+msg);
			mHandler.sendEmptyMessage(6);
		}
		
		@JavascriptInterface
		public void goService(String msg){
			MyLogUtil.showLog("goService"+msg);
		}
		
		@JavascriptInterface
		public void getIfno(String msg){
			// Receives the page body from message 7, logs its raw and URL-encoded lengths, clears
			// fromOrderPage so later loads do not scrape again, and posts the body with orderId as
			// message 30.
			int encolde = 0;
			int messagelegth = msg.length();
			try {
				encolde = URLEncoder.encode(msg, "UTF-8").length();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			MyLogUtil.showLog("body交互字符串encolde--->"+encolde);
			MyLogUtil.showLog("body交互字符串--->"+messagelegth);
			fromOrderPage = false;
			Message message = new Message();
			Bundle bundle = new Bundle();
			 bundle.putString("orderInfo_str", msg);
			 bundle.putString("order_id", orderId);
			 message.setData(bundle);
			 message.what = 30;
			mHandler.sendMessage(message);
		}
		
		@JavascriptInterface
		public void  openTaobaoOrder() {
		    // Same as WebJsBridge.openTaobaoOrder, exposed to order pages under the MyJSBridge
		    // name.
		    Intent intent = new Intent(H5viewActivity.this.context, H5viewActivity.class);  
	        Bundle bundle = new Bundle(); 
	        bundle.putString("type", "TaobaoOrderInfoList");
	        bundle.putString("url", "https://h5.m.taobao.com/mlapp/olist.html");
	        bundle.putString("title", "淘宝订单");
	        intent.putExtras(bundle); 
	        H5viewActivity.this.context.startActivity(intent); 
		}
		
	}
	
	/**
	 * 处理页面和网络请求的消息
	 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread; codes come from the bridges, onPageFinished and InforAPIUtils
		// replies. For order pages: 5 or 6 run the title script, 7 sends the body to getIfno, 30
		// posts it to liPeiURl, and 200 shows the reply.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 3:
				mJsWebViewBridge = new JSWebViewBridge(H5viewActivity.this, context, webView);
				mJsWebViewBridge.share(msg.getData().getString("share"));
				break;
			// The script takes the third element with class "title" and passes its HTML to
			// MyJSBridge.gettitle.
			case 5:
				//获取商品标题
				webView.loadUrl("javascript:"
						+ "  var str3= document.getElementsByClassName(\"title\")[2].innerHTML;"
						+ "MyJSBridge.gettitle(str3)");
				break;
			case 6:
				webView.loadUrl("javascript:"
						+ "  var str3= document.getElementsByClassName(\"title\")[2].innerHTML;"
						+ "MyJSBridge.gettitle(str3)");
				break;
			case 7:
				//获取订单信息
				webView.loadUrl("javascript:"
						+ "  var str5= document.body.innerHTML;"
						+ "MyJSBridge.getIfno(str5)");
				break;
			case 9:
				String share = msg.getData().getString("share");
				NativeBridgeWebUtil.share(H5viewActivity.this, share,userTicket);
				break;
			case 10:
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultInfo = payResult.getResult();
				String resultStatus = payResult.getResultStatus();

				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					MyLogUtil.showLog("1支付结果"+payResult);
					MyLogUtil.showLog("2支付结果"+resultInfo);
					Map<String,String> aliparm = new HashMap<String,String>();
					aliparm.put("info", resultInfo);
					InforAPIUtils.apiVolleyRequest(URLAPI.confirmPayResult, null, null, null,null);
					Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					MyLogUtil.showLog("1支付结果"+payResult);
					MyLogUtil.showLog("2支付结果"+resultInfo);
					Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case 131://拿到url cook值
				MyLogUtil.showLog("cook值进入------>");
				// Cookies stored for the order-list address are sent with taobaoRequestUrl; the
				// reply comes back as 132, and an empty cookie ends the chain.
				String CookieStr = CookieManager.getInstance().getCookie(taobaoOrderUrl);
				MyLogUtil.showLog("cook值------>"+(CookieStr != null ? CookieStr.length() : 0));
				if (CookieStr != null&&!CookieStr.equals("")) {
					if (taobaoRequestUrl != null) {
						InforAPIUtils.apiRequestTaobao(taobaoRequestUrl, mHandler, CookieStr, 132);
					}
				} else {
					MyLogUtil.showLog("cook值空------>");
				}
				break;
			case 132:
				String str  = msg.getData().getString("response");
				// submitTaobaoOrder strips the callback prefix and posts the order; the reply is
				// message 212.
				submitTaobaoOrder(str);
				break;

			case 404:
				Toast.makeText(context, "啊哦~网络好像走丢了/(ㄒoㄒ)/", Toast.LENGTH_SHORT).show();
				break;
			case 212:
				// A null response ends here; otherwise error "0" with is_reload "1" sets Reload
				// for the opener, and in every case that gets past the null check the page closes
				// through back.
				LipeiResponseBean loginResponse2 = ResponseUtil.getLiPeiResponseBean(msg.getData());

				if (loginResponse2 == null) {
					MyLogUtil.showLog("理赔响应为空");
					return;
				}
				
				String error2 = loginResponse2.getError();

				final String action2 = loginResponse2.getIs_reload();

				String info2 = loginResponse2.getInfo();

				if (error2.equals("0")) {
					if (action2.equals("1")) {
						MyLogUtil.showLog("刷新");
						//提交成功
						Intent mIntent = new Intent().setClass(context, H5viewActivity.class);
						setResult(Reload, mIntent);
					}
				} else {
					MyLogUtil.showLog("理赔接口错误响应信息"+info2);
				}
				
				back(null);
				
				break;
			case 200:
				// Same checks as 212, but the server's info is shown in a dialog, and the Reload
				// result and finish happen only once it is confirmed.
				LipeiResponseBean loginResponse = ResponseUtil.getLiPeiResponseBean(msg.getData());

				if (loginResponse == null) {
					MyLogUtil.showLog("理赔响应为空");
					return;
				}

				String error = loginResponse.getError();

				final String action = loginResponse.getIs_reload();

				String info = loginResponse.getInfo();

				if (error.equals("0")) {
					if (action.equals("1")) {
						MyLogUtil.showLog("刷新");
					}
				} else {
					MyLogUtil.showLog("理赔接口错误响应信息"+info);
				}

				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("温馨提示");
				builder.setMessage(loginResponse.getInfo());
				builder.setConfirmButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (loginResponse.getIs_reload().equals("1")) {
							MyLogUtil.showLog("刷新");
							//提交成功
							Intent mIntent = new Intent().setClass(context, H5viewActivity.class);
							setResult(Reload, mIntent);
						}
						H5viewActivity.this.finish();
					}
				});
				builder.create().show();
				break;
			case 123:
				JSONObject js;
				try {
					// A non-"0" error stops here and unparseable JSON breaks out; otherwise rows
					// becomes a GoodsBean that itemClickEvent opens.
					js = new JSONObject(msg.getData().getString("response"));
					if (!js.getString("error").equals("0")) {
						MyLogUtil.showLog(js.toString());
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
				try {
					 String goods_info = js.getString("rows");
					 goodsBean = (ActivityFactory.createGoodsBean()).initData(goods_info);
					 if (itemClickEvent != null) {
						 itemClickEvent.onClick(goodsBean);
					}
				} catch (Exception e) {
					MyLogUtil.showLog("商品信息解析出错"+e.toString());
				}
				break;
			case 30:
				Map<String,String> param_order = new HashMap<String,String>();
				Bundle b = msg.getData();
				// Replacing extras means onRestart later sees this bundle, which has no url.
				extras = b;
				param_order.put("orderInfo_str", extras.getString("orderInfo_str"));
				param_order.put("getOrderId",orderId);
				param_order.put("orderInfo_str_ignore", "1");
				// The reply arrives as message 200, which shows the server's info and may set
				// Reload.
				InforAPIUtils.apiRequestNoSign(URLAPI.liPeiURl, null, param_order, mHandler, 200, "orderInfo_str");
				break;
				
			case 20:
				Bundle b_id = msg.getData();
				String orderId = b_id.getString("id");
				openOrderPage(orderId);
				break;
			case 666:
				Intent intent = new Intent(H5viewActivity.this.context, ShareActivity.class);
				String pic  = msg.getData().getString("pic");
				MyLogUtil.showLog("图片二进制----------->"+pic);
				SharePrefrenceUtil.save(context, "savePic", pic);
				intent.putExtra("haveCallBack", true);
				intent.putExtra("type", 3);
				MyLogUtil.showLog("跳转");
				H5viewActivity.this.context.startActivity(intent);
				break;
			// These codes do nothing.
			case 8:
			case 300:
			case 400:
				break;
			// Any other code, including the 0 posted after each page load, hides the GIF and the
			// progress bar.
			default:
				// 隐藏加载动画和进度条
				gif.setVisibility(View.GONE);
				bar.setVisibility(View.GONE);
				break;
			} 
		}
	};

	/**
	 * 提交淘宝订单信息
	 */
	private void submitTaobaoOrder(String str) {
		// Drops everything up to and including the first "(", e.g. "cb({...})" gives "{...})";
		// with no "(", indexOf gives -1 and the whole string is kept. Posts it with type "2", and
		// the reply arrives as message 212.
		str = str.substring(str.indexOf("(")+1, str.length());
		Map<String,String> param = new HashMap<String,String>();
		param.put("orderInfo_str", str);
		param.put("type", "2");
		InforAPIUtils.apiRequestNoSign(URLAPI.liPeiURl, null, param, mHandler, 212, "orderInfo_str");
	}
}
