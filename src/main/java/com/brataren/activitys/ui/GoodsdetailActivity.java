/*
 * Shows a shop product page in a WebView, with price and rebate figures taken from the launching
 * intent's string extras. onCreate sets up one of two modes. When ischaoji is "0", only the rebate
 * ratio appears in the header, and the bottom bar and shading are hidden. Otherwise a tip strip
 * collapses after three seconds, and a tappable bar slides a price breakdown panel up and down.
 * One handler carries both delayed hides, the tip strip and a loading cover removed two seconds
 * after each finished page load, and onDestroy clears them before destroying the WebView.
 */
package com.brataren.activitys.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class GoodsdetailActivity extends Activity {

	// ImageView 返回按钮
	private ImageView tv_back;
	// TextView 顶部头布局
	private TextView tv_h5_head;
	private WebView webView;

	private Test test;

	private TextView tv_fanli_bi, tv_privce, tv_fanli_money,
	// 实际价格
			tv_relly, tv_price2, tv_fanli_money_bottm, tv_fanli, tv_taobao_price;

	private TextView tv_shop_type;

	private LinearLayout lybottom;

	private Context context;

	// 超返类布局的点击动画
	private Animation animationtoup, animationtodown;

	private ScrollView chaofanl_scroll;

	// 商品网页地址
	private String url;
	// 底部浮层收起动画
	private Animation animationtodown2;
	// 底部浮层
	private LinearLayout bottom_tips;

	// 延时隐藏背景和底部浮层
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 0 removes the loading cover; any other code, here the 2 sent at creation,
			// plays the collapse animation on the tip strip and hides it together with the
			// shading.
			if (msg.what == 0) {
				ly_background.setVisibility(View.GONE);

			} else {
				bottom_tips.startAnimation(animationtodown2);
				bottom_tips.setVisibility(View.GONE);
				mybackgroungd.setVisibility(View.GONE);
			}
		};
	};

	// 背景
	private RelativeLayout ly_background;

	// 背景
	private View mybackgroungd;
	// 底部浮层状态切换按钮
	private ImageView iv_tips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.gooddetail2);
		} else {
			setContentView(R.layout.gooddetail);
		}

		test = new Test("在淘宝详情H5页面");
		context = this;

		// The loading cover stays visible until message 0 arrives after a page load.
		ly_background = (RelativeLayout) findViewById(R.id.ly_background);
	
		Bundle bundle = getIntent().getExtras();

		tv_shop_type = (TextView) findViewById(R.id.tv_shop_type);
		tv_taobao_price = (TextView) findViewById(R.id.tv_taobao_price);

		tv_fanli_money_bottm = (TextView) findViewById(R.id.tv_fanli_money_bottom);

		bottom_tips = (LinearLayout) findViewById(R.id.bottom_tips);
		tv_h5_head = (TextView) findViewById(R.id.tv_h5_head);

		tv_back = (ImageView) findViewById(R.id.tv_back);
		webView = (WebView) findViewById(R.id.webview);

		mybackgroungd = findViewById(R.id.mybackgroungd);

		// 返回
		tv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back(null);
			}
		});

		// 返利比
		tv_fanli = (TextView) findViewById(R.id.tv_h5_fanli);

		// shop_type "1" is labelled 天猫, and any other value is labelled 淘宝.
		if (bundle.getString("shop_type").equals("1")) {
			tv_shop_type.setText("天猫");
		} else {
			tv_shop_type.setText("淘宝");
		}

		tv_taobao_price.setText("￥" + bundle.getString("taobao_price"));

		tv_fanli_money_bottm.setText("￥" + bundle.getString("fanli_money"));

		lybottom = (LinearLayout) findViewById(R.id.bottom);
		// A missing ischaoji extra, or any value other than "0", takes the full-panel branch
		// below.
		if (bundle.getString("ischaoji") != null
				&& bundle.getString("ischaoji").equals("0")) {

			tv_fanli.setText("买后返" + bundle.getString("fanli_yjbl"));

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
			// animationtodown2 and animationtoup keep their final frame after playing, while
			// animationtodown does not.
			animationtodown2.setFillAfter(true);

			bottom_tips.setVisibility(View.VISIBLE);

			// The tip strip collapses 3000 ms after creation through message 2, whether or not the
			// page has loaded.
			handler.sendEmptyMessageDelayed(2, 3000);

			iv_tips = (ImageView) findViewById(R.id.iv_tips);

			animationtoup = AnimationUtils.loadAnimation(this,
					R.anim.down_to_up);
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

			lybottom.setOnClickListener(new View.OnClickListener() {
				@TargetApi(Build.VERSION_CODES.LOLLIPOP)
				@Override
				public void onClick(View v) {
					// A tag of down opens the panel; any other tag closes it, and each branch
					// writes the opposite tag so that taps alternate.
					if (v.getTag().equals("down")) {

						chaofanl_scroll.startAnimation(animationtoup);
						chaofanl_scroll.setVisibility(View.VISIBLE);
						mybackgroungd.setVisibility(View.VISIBLE);
						iv_tips.setImageResource(R.drawable.down);
						v.setTag("up");
					} else {
						// animationtodown does not fill after, so the scroll view plays its
						// closing animation and is then set to GONE.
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

			// The price after rebate is price minus rebate money shown with two decimals, e.g.
			// 99.9 minus 12.35 shows ￥87.55, and equal values show ￥0.00.
			DecimalFormat df = new DecimalFormat("######0.00");
			double really = Double.parseDouble(bundle.getString("taobao_price"))
					- Double.parseDouble(bundle.getString("fanli_money"));

			tv_relly.setText("￥" + df.format(really));
		}

		// The web view is configured and url is stored at creation; the page is loaded only when a
		// network is present at creation.
		initWebView();
		// The url is kept in a field so that relodad can load it again later.
		url = bundle.getString("url");
		if (isNetworkConnected(context)) {
			// 加载需要显示的网页
			webView.loadUrl(url);

		}

	}

	/**
	 * 返回
	 */
	public void back(View v) {

		test.showLog("点击了返回");
		finish();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {

		test.showLog("配置webview");

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning the default result keeps link navigation inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				test.showLog("加载完毕");

				// Each finished load, including reloads and in-page navigation, schedules the
				// cover to hide 2000 ms later.
				handler.sendEmptyMessageDelayed(0, 2000);

			}
		});
		webView.getSettings().setJavaScriptEnabled(true);// support Javascript

		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存加载
		webView.requestFocus();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);// 调用localStorage,sessionStorage
															// 必要条件之一
		webView.getSettings().setDatabaseEnabled(true);// 开启数据库 必要条件之一
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 允许JS自动打开窗口

	}

	/**
	 * webview回退
	 * 
	 */
	public void previous(View v) {
		// Steps back through the WebView history and closes the page only when no earlier entry
		// exists.
		if (webView == null) {
			initWebView();
		}
		if (webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
		} else {
			finish();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		test.showLog("执行onRestart");
	}

	/**
	 * 
	 * 方法描述：判断网络是否连接
	 */
	private boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise the
		// active network's availability decides.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				test.showLog("网络通");
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}




	public static byte[] readStream(InputStream inputStream) throws Exception {
		// Copies the stream in 1024-byte chunks until read returns -1, closes the input, and
		// returns the collected bytes.
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, len);
		}
		inputStream.close();
		byteArrayOutputStream.close();
		return byteArrayOutputStream.toByteArray();
	}

	public static String testGetHtml(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			// Uses a 6-second connect timeout. A 200 response body is decoded with the platform
			// default charset, any other status returns null, and the finally block disconnects in
			// every case, including when reading throws.
			conn.setConnectTimeout(6 * 1000);
			conn.setRequestMethod("GET");
			if (conn.getResponseCode() == 200) {
				InputStream inputStream = conn.getInputStream();
				byte[] data = readStream(inputStream);
				return new String(data);
			}
			return null;
		} finally {
			conn.disconnect();
		}
	}
	
	/**
	 * 重新加载
	 */
	public void relodad(View v){
		// Shows the loading cover again, which the next finished load hides after two seconds, and
		// loads the stored url without the connectivity check used at creation.
		ly_background.setVisibility(View.VISIBLE);
		if (webView == null) {
			initWebView();
		}
		webView.loadUrl(url);
		
	}

	@Override
	protected void onDestroy() {
		// Pending delayed messages are dropped first, so the scheduled hides no longer run after
		// the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}
}
