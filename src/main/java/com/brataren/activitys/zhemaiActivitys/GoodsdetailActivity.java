/*
 * Shows a shop item's page in a WebView under a price and rebate panel, filled from the launching
 * Intent's extras (shop_type, taobao_price, fanli_money, fanli_yjbl, ischaoji, url). onCreate
 * builds the views and then checks the stored "ue" value and the user id: if either marks a
 * logout, it opens LoginActivity and closes; otherwise it sets up the WebView and loads the url
 * when a network is active. The shared handler runs the timed steps. Message 2 slides the tips
 * strip away three seconds after creation. Message 0, sent three seconds after each page finishes,
 * hides a page banner by script and removes the loading overlay. Link navigations are passed to
 * TracePayUrlUtil before the WebView follows them.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShareUtil;
import com.brataren.activitys.utils.TracePayUrlUtil;
import com.umeng.socialize.UMShareAPI;

import java.text.DecimalFormat;

public class GoodsdetailActivity extends Activity {

	private TextView tv_shop_type;
	private TextView tv_taobao_price;
	private TextView tv_fanli_money_bottm;
	private LinearLayout bottom_tips;
	private ImageView iv_tips;
	private Animation animationtoup;
	private Animation animationtodown;
	private Animation animationtodown2;
	private ScrollView chaofanl_scroll;
	private View mybackgroungd;
	private TextView tv_privce;
	private TextView tv_price2;
	private TextView tv_fanli_money;
	private TextView tv_relly;
	private TextView tv_fanli;
	private Bundle bundle;
	private Context context;
	private String url;
	private TextView tv_fanli_bi;
	private RelativeLayout ly_background;
	private MyApplication myApplication;
	private String uid;
	private String ue;
    private String order_flag;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApplication = MyApplication.getInstance();
		// With iscengqing set, the status bar is made translucent and the alternate layout is
		// used. Both layouts need the same view ids, since the lookups below don't branch on the
		// choice.
		if (myApplication.iscengqing()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.gooddetail2);
		} else {
			setContentView(R.layout.gooddetail);
		}
		context = this;
		new InfortUitl(context, handler).getUserInfo(4);
		uid = myApplication.getUserMainInfor().getUid();
		ly_background = (RelativeLayout) findViewById(R.id.ly_background);
		bundle = getIntent().getExtras();
		tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
		tv_taobao_price = (TextView) findViewById(R.id.tv_taobao_price);
		tv_fanli_money_bottm = (TextView) findViewById(R.id.tv_fanli_money_bottom);
		bottom_tips = (LinearLayout) findViewById(R.id.bottom_tips);
		tv_h5_head = (TextView) findViewById(R.id.tv_h5_head);
		// 初始化 webview
		webView = (WebView) findViewById(R.id.webview);
		mybackgroungd = findViewById(R.id.mybackgroungd);
		mybackgroungd.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						mybackgroungd.setVisibility(View.GONE);
						chaofanl_scroll.setVisibility(View.GONE);
					}
				});
        tv_fanli=(TextView)findViewById(R.id.tv_h5_fanli);
        order_flag=myApplication.getOrder_flag();
		// shop_type "1" shows 天猫 and any other value shows 淘宝. The extra must be present, as a
		// null string would throw on equals.
		if (bundle.getString("shop_type").equals("1")) {
			tv_shop_type.setText("天猫");
		} else {
			tv_shop_type.setText("淘宝");
		}

		tv_taobao_price.setText("￥" + bundle.getString("taobao_price"));
		tv_fanli_money_bottm.setText("￥" + bundle.getString("fanli_money"));

		lybottom = (LinearLayout) findViewById(R.id.bottom);
		// 如果超返为零则 隐藏 返利
		if (bundle.getString("ischaoji") != null
				&& bundle.getString("ischaoji").equals("0")) {
			tv_fanli.setText("宝贝详情");
			lybottom.setVisibility(View.GONE);
			mybackgroungd.setVisibility(View.GONE);
			if (bundle.getString("shop_type").equals("1")) {
				tv_h5_head.setText("天猫－");
			} else {
				tv_h5_head.setText("淘宝－");
			}
		} else {
			animationtodown2 = AnimationUtils.loadAnimation(this,
					R.anim.up_to_down2);
			animationtodown2.setFillAfter(true);
			bottom_tips.setVisibility(View.VISIBLE);

			// Message 2 reaches the handler's last branch, which plays animationtodown2 and hides
			// the tips strip and the overlay.
			handler.sendEmptyMessageDelayed(2, 3000);
			iv_tips = (ImageView) findViewById(R.id.iv_tips);
			animationtoup = AnimationUtils.loadAnimation(this, R.anim.down_to_up);
			animationtoup.setFillAfter(true);
			tv_privce = (TextView) findViewById(R.id.price);
			tv_fanli_money = (TextView) findViewById(R.id.fanli_money);
			tv_relly = (TextView) findViewById(R.id.really_price);
			tv_price2 = (TextView) findViewById(R.id.price2);
			tv_fanli_bi = (TextView) findViewById(R.id.tv_fanli_bi);
			animationtodown = AnimationUtils.loadAnimation(this,
					R.anim.up_to_down);
			animationtodown.setFillAfter(false);
			chaofanl_scroll = (ScrollView) findViewById(R.id.chaofanl_scroll);

			lybottom.setOnClickListener(new OnClickListener() {

				@TargetApi(21)
				@Override
				public void onClick(View v) {
					// The bar's tag holds the panel state, and "down" means collapsed. A tap then
					// slides the panel up, shows the overlay and sets the tag to "up"; any other
					// tag collapses the panel. The tag must be non-null before the first tap.
					if (v.getTag().equals("down")) {
						chaofanl_scroll.startAnimation(animationtoup);
						chaofanl_scroll.setVisibility(View.VISIBLE);
						mybackgroungd.setVisibility(View.VISIBLE);
						iv_tips.setImageResource(R.drawable.down);
						v.setTag("up");
					} else {
						mybackgroungd.setVisibility(View.GONE);
						chaofanl_scroll.startAnimation(animationtodown);
						chaofanl_scroll.setVisibility(View.GONE);
						iv_tips.setImageResource(R.drawable.up);
						v.setTag("down");
					}
				}
			});
			if (bundle.getString("shop_type").equals("1")) {
				tv_fanli.setText("天猫");
			} else {
				tv_fanli.setText("淘宝");
			}
			tv_fanli_bi.setText(bundle.getString("fanli_yjbl"));
			tv_privce.setText("￥" + bundle.getString("taobao_price"));
			tv_fanli_money.setText(bundle.getString("fanli_money"));
			tv_price2.setText("买后返" + bundle.getString("fanli_yjbl"));
			// Price after rebate is taobao_price minus fanli_money, with at least one integer
			// digit and two decimals. For example, "99.00" - "12.5" = 86.5, shown as ￥86.50. Both
			// extras must parse as numbers, or parseDouble throws.
			DecimalFormat df = new DecimalFormat("######0.00");
			double really = Double.parseDouble(bundle.getString("taobao_price"))
					- Double.parseDouble(bundle.getString("fanli_money"));
			tv_relly.setText("￥" + df.format(really));
		}
		// A missing ueid comes back as the text "null". The checks below treat that like a logout,
		// as they do ue "0" and uid "0", and every such path shows the same toast, opens
		// LoginActivity and finishes.
		ue = context.getSharedPreferences("ue", Context.MODE_PRIVATE)
				.getString("ueid", "null");
		MyLogUtil.showLog(ue);
		if (ue == null || uid.equals("0")) {
			Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();

			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			finish();

		} else {
			if (ue.equals("null")) {
				Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				finish();
			} else {
				if (ue.equals("0")) {
					Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
					finish();
				} else {
					url = (bundle.getString("url"));
					initWebView();
					// With no active network nothing is loaded here; relodad loads the same url
					// later.
					if (isNetworkConnected(context)) {

						MyLogUtil.showLog("商品链接====>" + url);
						webView.loadUrl(url);
					}
				}
			}
		}

	}

	/**
	 * Runs on the main thread. Message 0 defines and runs myFunction, which hides the smart-banner
	 * element and pads the content, and then hides ly_background. Message 444 closes the screen.
	 * Every other value, 2 included, hides the tips strip. This handler is also given to
	 * InfortUitl in onCreate.
	 */
	private Handler handler = new Handler() {
		@TargetApi(19) @Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// 隐藏页面中的 smart-banner
				webView.loadUrl("javascript:function myFunction(){javascript:document.getElementById('detail-base-smart-banner').style.display='none';document.getElementById('content').style.paddingTop='41px';}");
				webView.loadUrl("javascript:myFunction()");

				ly_background.setVisibility(View.GONE);
			} else {
				if (msg.what == 444) {
					finish();
				} else {
					bottom_tips.startAnimation(animationtodown2);
					bottom_tips.setVisibility(View.GONE);
					mybackgroungd.setVisibility(View.GONE);

				}
			}
		}
	};

	public void back(View v) {
		MyLogUtil.showLog("点击了返回");
		finish();
	}

	private LinearLayout lybottom;

	private WebView webView;
	private TextView tv_h5_head;

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				TracePayUrlUtil.trace(context,order_flag,url,ue,uid);
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				MyLogUtil.showLog("加载完毕");
				// The cookie is read only to log whether one exists for the page.
				CookieManager cookieManager = CookieManager.getInstance();
				String CookieStr = cookieManager.getCookie(url);

				// 只记录是否取到 cookie，不输出其内容
				MyLogUtil.showLog("cookie的值" + (CookieStr == null ? "null" : "***"));

				// Each finished page schedules its own message 0, so the banner script runs again
				// after every navigation.
				handler.sendEmptyMessageDelayed(0, 3000);

			}
		});
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true); 
		// LOAD_CACHE_ELSE_NETWORK serves cached copies even when stale and goes to the network
		// only when nothing is cached.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.requestFocus();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// 允许 JS 自动打开窗口
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	/**
	 * Steps back through the WebView history first; the screen closes only when there is no
	 * earlier page.
	 */
	public void previous(View v) {
		if (webView == null) {
			initWebView();
		}
		if (webView.canGoBack()) {
			webView.goBack();// 返回上一页面
		} else {

			finish();
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MyLogUtil.showLog("执行onRestart");
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise returns that
	 * network's availability.
	 */
	private boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				MyLogUtil.showLog("网络通");
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}

	/**
	 * Shows the loading overlay again and reloads the stored url; message 0 after the next page
	 * finish hides the overlay.
	 */
	public void relodad(View v) {
		ly_background.setVisibility(View.VISIBLE);
		if (webView == null) {
			initWebView();
		}
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		// Pending messages are dropped first, so a delayed 0 or 2 can't reach the WebView or the
		// views after destroy.
		handler.removeCallbacksAndMessages(null);
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	public void share(View v) {
		ShareUtil shareUtil = new ShareUtil(this, false);
		shareUtil.share(bundle);
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to UMShareAPI so that sharing started through ShareUtil gets its
		// callback.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
