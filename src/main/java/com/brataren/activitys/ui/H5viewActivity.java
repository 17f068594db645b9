/*
 * Shows one web page inside a WebView, picked by the intent's "type" extra, and gives it a title
 * bar, a back button, a reload action and a progress bar. onCreate chooses the layout, wires the
 * views, configures the WebView through initWebView and then loads the URL for the chosen type.
 * Most types build the URL from URLAdd.geturl() and the current user's uid. The sign page also
 * gets a JavaScript bridge whose send method opens a goods detail screen or the login screen.
 * previous and back use lastpageid, read once at creation, to decide whether to open MainActivity
 * or finish.
 */
package com.brataren.activitys.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.user.UserMainInfor;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.URLAdd;

import java.util.HashMap;
import java.util.Map;

/**
 * The header text is either fixed per type or follows the page title, depending on settitle.
 */
public class H5viewActivity extends Activity {
	private MyApplication myApplication;
	private WebView webView;
	private Context context;
	private String id, typestr;
	private TextView tvhead;
	private ProgressBar progressBar;
	private Bundle bundle;
	private UserMainInfor userMainInfor;
	private Test test;
	/**
	 * Set to false by the scFanli, gtaobao and gtemai types, so gettitle never installs the
	 * title-following client and the header keeps the text set in onCreate.
	 */
	private boolean settitle = true;
	private ImageView tv_back;
	/**
	 * Snapshot of the application's last-page id taken in onCreate; later changes made through
	 * setLastpage are not seen here.
	 */
	private int lastpageid;

	@SuppressLint("JavascriptInterface")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When iscengqing() is true, the status bar is made translucent and the h5view2 layout is
		// used; otherwise the h5view layout is used.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

			setContentView(R.layout.h5view2);

		} else {
			setContentView(R.layout.h5view);
		}

		test = new Test("在H5页面");
		context = this;
		myApplication = MyApplication.getInstance();
		lastpageid = myApplication.getLastpage();

		webView = (WebView) findViewById(R.id.webview);
		tvhead = (TextView) findViewById(R.id.tv_h5_head);
		tv_back = (ImageView) findViewById(R.id.tv_back);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back(null);
			}
		});
		// Runs before any loadUrl below, so the client and JavaScript settings apply to the first
		// page.
		initWebView();

		userMainInfor = myApplication.getUserMainInfor();
		id = userMainInfor.getUid();
		bundle = getIntent().getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			test.showLog("type的值" + type);
			// Each case checks the network first and shows a toast instead of loading when
			// isNetworkConnected returns false; the header text is mostly set either way.
			switch (type) {
			case "help":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/Index/help");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("帮助中心");
				break;
			case "help2":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/Index/help");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("常见问题");
				break;
			case "sign":
				if (isNetworkConnected(context)) {

					Map<String, String> cookisMap = new HashMap<String, String>();
					// The saved session id is sent as a Cookie request header with this one load,
					// with an empty value when none is stored.
					SharedPreferences preferences = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
					String cookieId = preferences.getString("sessionID", "");
					cookisMap.put("Cookie", cookieId);
					webView.loadUrl("https://" + URLAdd.geturl() + "/User/sign2?uid=" + userMainInfor.getUid(), cookisMap);

					// Pages can reach the bridge as window.WebViewJavascriptBridge.send(...); it
					// is registered only for the sign type.
					webView.addJavascriptInterface(new WebViewJavaScriptBridge(), "WebViewJavascriptBridge");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("每日签到");
				break;
			case "tips":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/Index/tips");// 攻略页
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("攻略");
				break;
			case "xieyi":
				if (isNetworkConnected(context)) {
					webView.loadUrl(" http://" + URLAdd.geturl() + "/Index/agreement");// 协议
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("折买协议");
				break;
			case "order":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/User/order?uid=" + userMainInfor.getUid());// 订单页
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("返利订单");
				break;
			case "gg":

				if (isNetworkConnected(context)) {
					toTaoBao(bundle);// 根据广告打开相应的商品详情
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "scFanli":

				if (isNetworkConnected(context)) {
					// Appends "&euid=" plus the uid, so click_url is expected to already carry a
					// query string.
					String URL = bundle.getString("click_url") + "&euid=" + userMainInfor.getUid();
					webView.loadUrl(URL);
					settitle = false;
					tvhead.setText(bundle.getString("title"));
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}

				tvhead.setText(bundle.getString("title"));
				break;
			case "rebate":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/Index/rebate");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "862":
				if (isNetworkConnected(context)) {
					webView.loadUrl(bundle.getString("link") + "&unid=" + userMainInfor.getUid());
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "756":
				if (isNetworkConnected(context)) {
					// The result is click_url2 + "&unid=" + uid + "FAN" + encryptid; for uid 42
					// and encryptid abc the tail is "&unid=42FANabc".
					webView.loadUrl(bundle.getString("click_url2") + "&unid=" + myApplication.getUserMainInfor().getUid() + "FAN" + bundle.getString("encryptid"));
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "ad":
				if (isNetworkConnected(context)) {
					webView.loadUrl(bundle.getString("url"));
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "chat":
				if (isNetworkConnected(context)) {
					webView.loadUrl(ConfigManager.getServerUrl() + "/Index/WebChat");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("联系客服");
				break;
			case "taobao":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/mtb.htm");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("我的淘宝");
				break;
			case "gtaobao":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://ai.m.taobao.com/?pid=YOUR_TAOBAO_PID&;scm=20140618.1.02030003.2s12&unid=" + id);
					tvhead.setText("返利模式购物中");
					settitle = false;
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "gtemai":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://temai.taobao.com/index.htm?pid=YOUR_TAOBAO_PID&scm=20140618.1.02030003.2s12&qq-pf-to=pcqq.c2c&unid=" + id);
					tvhead.setText("返利模式购物中");
					settitle = false;
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				break;
			case "jifenbinfo":
				if (isNetworkConnected(context)) {
					webView.loadUrl("http://" + URLAdd.geturl() + "/Index/jifen");
				} else {
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				}
				tvhead.setText("集分宝");
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Loads click_url2 with "&unid=", the uid and encryptid appended directly after each other,
	 * for example "&unid=42abc".
	 */
	private void toTaoBao(Bundle bundle) {

		String encryptid = bundle.getString("encryptid");
		String click_url2 = bundle.getString("click_url2");

		String url = click_url2 + "&unid=" + id + encryptid;
		webView.loadUrl(url);
	}

	/**
	 * Steps back through the WebView history first. Once that history is empty it starts
	 * MainActivity when lastpageid is 862, leaving this screen on the stack, and finishes this
	 * screen for any other value.
	 */
	public void previous(View v) {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			switch (lastpageid) {
			case 862:
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				break;
			default:
				finish();
				break;
			}
		}
	}

	/**
	 * Called from shouldOverrideUrlLoading, so each in-page navigation installs a fresh
	 * WebChromeClient that copies the page title into the header.
	 */
	public void gettitle() {

		if (settitle) {
			WebChromeClient wvcc = new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					test.showLog("标题" + title);
					tvhead.setText(title);
				}
			};
			webView.setWebChromeClient(wvcc);
		}
	}

	/**
	 * Exposed to page scripts; send runs on a WebView-owned thread rather than the UI thread.
	 */
	public class WebViewJavaScriptBridge {


		@JavascriptInterface
		public void send(String data) {
			Intent intent;

			test.showLog("调用了本地" + data);
			// A payload of "0" means the user must log in: it records 463 as the last page and
			// opens LoginActivity.
			if (data.equals("0")) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				Intent intent2 = new Intent(context, LoginActivity.class);
				myApplication.setLastpage(463);
				startActivity(intent2);
				return;
			}

			// The payload is '@'-separated and needs at least three fields, URL, title and rebate
			// text; with fewer, the index lookups throw before the try block.
			String url = data.split("@")[0];
			String title = data.split("@")[1];
			String fanli = data.split("@")[2];
			intent = new Intent(context, GoodsdetailActivity.class);
			 Bundle params = new Bundle();
			 
				
				// The full form has eight fields (index 3 is not read), for example
				// "u@t@30%@x@99@30@5@1". Shorter payloads throw on index 4 or later and drop into
				// the catch.
				try {
					 params.putString("url", url);
					 
					 params.putString("ischaoji", "1");
					 
					 test.showLog("超级返true");
				
					 params.putString("taobao_price", data.split("@")[4]);
				
					 params.putString("fanli_yjbl", data.split("@")[5]);
				
					 params.putString("fanli_money", data.split("@")[6]);
				
					 params.putString("shop_type", data.split("@")[7]);
			
				        intent.putExtras(params);
						context.startActivity(intent);
				} catch (Exception e) {
					 // Short payload: fall back to the basic detail fields
					 params.remove("ischaoji");
					 params.putString("url", url);
					 test.showLog("超级返false");
					 params.putString("url", url);
					 params.putString("title", title);
					 params.putString("fanli_yjbl", fanli.split("%")[0]);
				
					 
						 intent.putExtras(params);
						context.startActivity(intent);
						test.showLog("超级返错误");
				}
			
		}
	}

	private void initWebView() {
		test.showLog("配置webview");
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				gettitle();
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the progress bar through the handler one second after each page finishes
				// loading.
				handler.sendEmptyMessageDelayed(0, 1000);
			}

		});
		// JavaScript must be enabled for the sign page bridge and most of the loaded pages.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存
		webView.requestFocus();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// Pages cannot read local files, while DOM storage, the database API and script-opened
		// windows are allowed.
		webView.getSettings().setAllowFileAccess(false);
		// 开启 DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

	}

	/**
	 * Every message hides the progress bar; only what onPageFinished and relodad send reaches it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
		};
	};

	/**
	 * Returns false for a null context or when there is no active network; otherwise it returns
	 * what isAvailable() reports for the active network.
	 */
	private boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				test.showLog("网络通");
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Shows the progress bar again; onPageFinished hides it after the reload completes.
	 */
	public void relodad(View v) {
		progressBar.setVisibility(View.VISIBLE);
		webView.reload();
	}

	/**
	 * Unlike previous, ignores the WebView history. Only lastpageid 862 opens MainActivity without
	 * finishing; other values finish this screen.
	 */
	public void back(View v) {
		test.showLog("点击了返回");
		switch (lastpageid) {
 
			case 756:
				finish();
			default:
				finish();
				break;
			case 862:
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				break;
		}
	}

}
