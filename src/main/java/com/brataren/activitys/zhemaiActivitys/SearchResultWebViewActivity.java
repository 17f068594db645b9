/*
 * Shows search results in a WebView for a keyword passed in the intent extras, with a bar for
 * running new searches. The type extra picks one of two server search paths, 0 or 2. Every load
 * adds the URL-encoded keyword and the current user's uid. onCreate wires up the bar, then calls
 * initWebView before loadurl, so the client and settings are in place before the first page loads.
 * The page calls back through WebViewJavaScriptBridge, whose send method opens either the login
 * screen or the goods detail screen. onPageFinished posts a delayed message to handler, which
 * hides the background layer.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.ConfigManager;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SearchResultWebViewActivity extends Activity {
	private WebView webView;
	private ImageView back,iv_delete_icon;
	private EditText etsearch;
	private TextView tvsearch;
	private Bundle bundle;
	private int type;//搜索类型（0代表首页，2代表逛逛）
	private String searchstr;//搜索的关键字
	private Context context;
	/**
	 * Text read from the bar when the user searches again. The first load in loadurl uses
	 * searchstr instead.
	 */
	private String researchstr;
	private String uid;
	/**
	 * Holds the fourth @-separated field from the last bridge call.
	 */
	private String  typestr;
	/**
	 * Background layer over the WebView. It is hidden one second after a page finishes, and a type
	 * 0 keyboard search shows it again.
	 */
	private RelativeLayout ry;
	private Test test;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar layout is chosen when the application flag is set.
		if (MyApplication.getInstance().iscengqing()){
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.search_webview_layout2);

		}else {
			setContentView(R.layout.search_webview_layout);
		}

		test=new Test("在搜索结果页面");
		context = this;
		// Read here and read again in onRestart, because every search URL adds it.
		uid=MyApplication.getInstance().getUserMainInfor().getUid();
		bundle = getIntent().getExtras();
		type = bundle.getInt("type");

        test.showLog("type的值"+type);

		// For type 0, loadurl keeps only the part inside 【】 brackets when the text has them.
		searchstr = bundle.getString("url");
        test.showLog("url的值"+searchstr);
		
		// 初始化控件
		webView = (WebView) findViewById(R.id.webview);
		back = (ImageView) findViewById(R.id.back);
		iv_delete_icon=(ImageView)findViewById(R.id.iv_delete_icon);
		tvsearch =(TextView)findViewById(R.id.tv_websearch);
		etsearch = (EditText)findViewById(R.id.et_web_search22);
		ry = (RelativeLayout)findViewById(R.id.ly_background);

		etsearch.setText(searchstr);
		
		// 搜索文字清空键
		iv_delete_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				etsearch.setText("");
				iv_delete_icon.setVisibility(View.GONE);
			}
		});
		
		// 开始编辑时叉号出现
		etsearch.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field gains focus, the cross appears only if the field already holds
				// text.
				if (hasFocus) {
					if(!etsearch.getText().toString().equals(""))
						iv_delete_icon.setVisibility(View.VISIBLE);
				}
			}
		});


		
		// 根据输入内容显示或隐藏叉号
		etsearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// count is the number of characters just inserted, so any deletion hides the cross
				// even if text remains. For example, deleting one of three letters gives count 0.
				if(count==0){
					iv_delete_icon.setVisibility(View.GONE);
				}else{
					iv_delete_icon.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		// 搜索跳转
		etsearch.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 判断是否按下回车建
				boolean back = false;
				// Accepts the keyboard search action or any Enter key event. Returning true tells
				// the editor the action was handled.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					back = true;
					researchstr = etsearch.getText().toString();
					// A type other than 0 or 2 loads nothing.
					switch (type) {
					// 按搜索类型加载结果页
					case 0:
						// 首页的搜索条
					test.showLog("首页搜索"+researchstr);

							webView.loadUrl(ConfigManager.getServerUrl()
									+ "/Taobao/Search?&k=" + encodeParam(researchstr) + "&uid="+uid);
					// Only this path shows the background layer again; the handler hides it one
					// second after the page finishes.
					ry.setVisibility(View.VISIBLE);
						
						break;
					case 2:// 逛逛
					test.showLog("逛逛搜索");

						webView.loadUrl(ConfigManager.getServerUrl()
								+ "/Taobao/SearchGuang?k=" + encodeParam(researchstr)
								+ "&uid="+uid);
						break;
					default:
						break;
					}
				}

				return back;
			}
		});
		
		// The search button makes the same loads as the keyboard action, but it does not show the
		// background layer.
		tvsearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				researchstr = etsearch.getText().toString();
				switch (type) {
				case 0:// 首页
					
					webView.loadUrl(ConfigManager.getServerUrl()
							+ "/Taobao/Search?k=" + encodeParam(researchstr)+ "&uid="+uid);
					break;
				case 2:// 逛逛
				test.showLog("逛逛搜索");

					webView.loadUrl(ConfigManager.getServerUrl()
							+ "/Taobao/SearchGuang?k=" + encodeParam(researchstr) + "&uid="+uid);
					break;
				default:
					break;
				}
			}
		});
		
		
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchResultWebViewActivity.this.finish();
			}
		});

		// 初始化webview
		initWebView();
		// 加载界面
		loadurl();

	}

	private void initWebView() {
	test.showLog("配置webview");

		// 在应用内打开url
		webView.setWebViewClient(new WebViewClient() {
			

			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {//页面加载完成
				super.onPageFinished(view, url);
				test.showLog("加载完毕");

				// what 1 tells the handler to hide the background layer, and the 1000 ms delay
				// puts that off by one second.
				Message qrmsg = new Message();
				qrmsg.what = 1;
				handler.sendMessageDelayed(qrmsg, 1000);
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);

				test.showLog("无网络");
			}
			 

		});


		

		webView.getSettings().setJavaScriptEnabled(true);

		// Uses cached content whenever it exists, even if stale, and goes to the network only when
		// nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.requestFocus();

		webView.getSettings().setAllowFileAccess(true);

		// 设置可以支持缩放
		webView.getSettings().setSupportZoom(true);
		// 设置出现缩放工具
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setDomStorageEnabled(true);// H5启用localStorage
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	/**
	 * type=0首页搜索，type=2逛逛内搜索
	 */
	private void loadurl() {
		// false clears only the in-memory cache before loading and keeps cached files on disk.
		webView.clearCache(false);
		switch (type) {
		case 0:// 首页传值时
			test.showLog("首页搜索"+researchstr);

			// jiequStr cuts the text down to the bracketed keyword before it is encoded.
			webView.loadUrl(ConfigManager.getServerUrl()
					+ "/Taobao/Search?&k=" + encodeParam(jiequStr(searchstr)) + "&uid="+uid);

			// Page script reaches send through the name WebViewJavascriptBridge.
			webView.addJavascriptInterface(new WebViewJavaScriptBridge(),
					"WebViewJavascriptBridge");

			break;

		case 2:// 逛逛传值时
		test.showLog("逛逛搜索");

			// The guang search sends the raw extra without cutting out a bracketed keyword.
			webView.loadUrl(ConfigManager.getServerUrl()
					+ "/Taobao/SearchGuang?k=" + encodeParam(bundle.getString("url"))
					+ "&uid="+uid);
			webView.addJavascriptInterface(new WebViewJavaScriptBridge(),
					"WebViewJavascriptBridge");

			break;
		default:
			break;
		}

	}
	/**
	 * 提取出关键字
	 * @param resultstr
	 * @return
	 */
	private String jiequStr(String resultstr) {
		test.showLog("关键字"+resultstr);
        String str;
		try {
			// indexOf gives -1 when a bracket is missing. For example, 'ab【shoe】x' gives start 3
			// and end 7, so the result is 'shoe'. Text with no 【 starts at 0. A missing 】, or one
			// placed before 【, makes substring throw, and then the whole text is returned.
			int start = resultstr.indexOf("【")+1;//截取括号里面的关键字
			int end = resultstr.indexOf("】");
			str = resultstr.substring(start, end);
		} catch (Exception e) {
			str = resultstr;
		}
		return str;
	}

	/**
	 * Percent-encodes with UTF-8 so spaces and non-ASCII keywords survive in the query string; for
	 * example, 'a b' becomes 'a+b'. A null input returns null.
	 */
	private String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history first, and leaves the activity only when there is
		// no page to go back to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onRestart() {
		// Reads uid again so later URLs carry the current user. It reloads only when the
		// application's last-page marker is 1, then sets the marker to 965 so the reload happens
		// once.
		super.onRestart();
		MyApplication app=MyApplication.getInstance();
		uid=app.getUserMainInfor().getUid();
		if (app.getLastpage()==1){
			loadurl();
			app.setLastpage(965);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public class WebViewJavaScriptBridge {

		/**
		 * 网页回调：未登录时跳转登录页面，否则跳转商品详情
		 */
		@JavascriptInterface
		public void send(String json) {
		test.showLog("调用了本地" + json);
			if (json.equals("0")) {
				Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
				Intent loginIntent = new Intent(context, LoginActivity.class);
				MyApplication.getInstance().setLastpage(463);
				startActivity(loginIntent);
			} else {
				String id = json.split("@")[0];
				String title = json.split("@")[1];
				String fan = json.split("@")[2];

				Bundle bundle = new Bundle();
				Intent intent = new Intent(context, GoodsdetailActivity.class);

				try {
					typestr=json.split("@")[3];
					if (json.split("@")[3]!=null&& !json.split("@")[3].equals("0")) {
						bundle.putString("url", id+typestr);
					bundle.putString("ischaoji", "1");
						test.showLog("超级返true");
					}else {
						bundle.putString("ischaoji", "0");
					test.showLog("超级返false");
						bundle.putString("url", id);
					}
					
					bundle.putString("taobao_price", json.split("@")[4]);
					bundle.putString("fanli_yjbl", json.split("@")[5]);
					bundle.putString("fanli_money", json.split("@")[6]);
					bundle.putString("shop_type", json.split("@")[7]);
					intent.putExtras(bundle);
					context.startActivity(intent);
				} catch (Exception e) {
					bundle.putString("url", id);
				test.showLog("超级返false");

					bundle.putString("url", id);
					bundle.putString("title", title);
					bundle.putString("fanli_yjbl",
							fan.split("%")[0]);
					intent.putExtras(bundle);
					context.startActivity(intent);
				test.showLog("超级返错误");
				}
							}
		}
		

	}
	/**
	 * 页面加载完成后延迟隐藏背景层
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			
			if (msg.what == 0) {
				webView.loadUrl("javascript:setValuesJson('你好你好')");

					new Thread(new Runnable() {//又创建了一个线程

						@Override
						public void run() {

							Message message = new Message();
							message.what = 2;
							handler.sendMessage(message);
						}
					}).start();

			} 
			else if (msg.what == 1) {
				// 隐藏背景层
				ry.setVisibility(View.GONE);

			}
			

		}
	};
	
}
