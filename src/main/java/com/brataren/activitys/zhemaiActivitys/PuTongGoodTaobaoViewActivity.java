/*
 * Shows a goods page in a WebView with a bottom bar for shop type and price, after checking login
 * state. onCreate fills the bar from the extras and schedules hiding the bottom tip after 3
 * seconds. It then either sends the user to login or, when a network is available, loads the "url"
 * extra. The handler serves both delayed jobs: message 0, sent 3 seconds after each page finishes,
 * hides a page banner and the loading cover, and any other message slides the tip away. Link
 * navigations are first passed to TracePayUrlUtil.trace with the order flag, ue and uid.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShareUtil;
import com.brataren.activitys.utils.TracePayUrlUtil;
import com.umeng.socialize.UMShareAPI;

public class PuTongGoodTaobaoViewActivity extends Activity {

	private WebView webView;
	private Context context;
	private String uid;
	private String ue;
	private String url;
	private RelativeLayout ly_background;
	private TextView tv_fanli;
	private TextView tv_taobao_price;
	private TextView tv_shop_type;
	private TextView tv_fanli_money_bottm;
	private LinearLayout bottom_tips;
	
	//headmenu展开动画
	private Animation animationtoup;
	private Animation animationtodown;
	private ImageView iv_tips;
	private LinearLayout lybottom;
	private ScrollView chaofanl_scroll;
	//滑出动画
	private Animation animationtodown2;
	
	private View mybackgroungd;
	private  MyApplication myApplication;
	private  Bundle bundle;
	private  String order_flag;
	private LinearLayout ly_menu;
	
	private Handler handler=new Handler(){
		@TargetApi(Build.VERSION_CODES.KITKAT)
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if(msg.what==0){
				// The function is defined in the page by a first loadUrl and then called by a
				// second, so the call only runs once the definition exists.
				webView.loadUrl("javascript:"+"function myFunction(){javascript:document.getElementById('detail-base-smart-banner').style.display='none';document.getElementById('content').style.paddingTop='41px';}");
				webView.loadUrl("javascript:myFunction()");
				// Hides the loading cover; relodad shows it again until the next message 0.
				ly_background.setVisibility(View.GONE);
			}else{
				// animationtodown2 has fillAfter set, so the tip keeps its final slid-out frame.
				bottom_tips.startAnimation(animationtodown2);;
				bottom_tips.setVisibility(View.GONE);
				mybackgroungd.setVisibility(View.GONE);
			}
			
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		myApplication =MyApplication.getInstance();
		setContentView(R.layout.no_fanli_goods_taobao);
		
		context=PuTongGoodTaobaoViewActivity.this;
		
		uid=myApplication.getUserMainInfor().getUid();
		
		ly_background=(RelativeLayout) findViewById(R.id.ly_background);
		
		bundle=getIntent().getExtras();
		
		tv_shop_type=(TextView) findViewById(R.id.tv_shop_type);
		tv_taobao_price=(TextView) findViewById(R.id.tv_taobao_price);
		tv_fanli_money_bottm=(TextView) findViewById(R.id.tv_fanli_money_bottom);
		bottom_tips=(LinearLayout) findViewById(R.id.bottom_tips);
		webView=(WebView) findViewById(R.id.webview);
		mybackgroungd=findViewById(R.id.mybackgroungd);
		tv_fanli=(TextView) findViewById(R.id.tv_h5_fanli);
		
		order_flag=myApplication.getOrder_flag();

		// shop_type "1" shows 天猫, and any other value shows 淘宝; the same rule fills tv_fanli
		// below.
		if (bundle.getString("shop_type").equals("1")) {
			tv_shop_type.setText("天猫");
		}else {
			tv_shop_type.setText("淘宝");
		}
		tv_taobao_price.setText("￥"+bundle.getString("taobao_price"));
		
		//赚头部分
		lybottom=(LinearLayout) findViewById(R.id.bottom);
		animationtodown2=AnimationUtils.loadAnimation(this,R.anim.up_to_down2);
		animationtodown2.setFillAfter(true);
		bottom_tips.setVisibility(View.VISIBLE);
		
		// Message 2 reaches the handler's else branch, which slides the bottom tip away.
		handler.sendEmptyMessageDelayed(2, 3000);
		
		iv_tips=(ImageView) findViewById(R.id.iv_tips);
		animationtoup=AnimationUtils.loadAnimation(this,R.anim.down_to_up);
		animationtoup.setFillAfter(true);
		
		animationtodown=AnimationUtils.loadAnimation(this,R.anim.up_to_down);
		// fillAfter is false here so that, after sliding down, the panel's GONE visibility takes
		// effect.
		animationtodown.setFillAfter(false);
		
		chaofanl_scroll=(ScrollView) findViewById(R.id.chaofanl_scroll);
		lybottom.setOnClickListener(new OnClickListener() {
			
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onClick(View v) {
				
				// The bar's tag toggles between "down" and "up", so a tag must already be set
				// before the first click because getTag().equals is called on it.
				if (v.getTag().equals("down")) {
					chaofanl_scroll.startAnimation(animationtoup);
					chaofanl_scroll.setVisibility(View.VISIBLE);
					mybackgroungd.setVisibility(View.VISIBLE);
					iv_tips.setImageResource(R.drawable.down);
					v.setTag("up");
				}else {
					mybackgroungd.setVisibility(View.GONE);
					chaofanl_scroll.setVisibility(View.GONE);
					chaofanl_scroll.startAnimation(animationtodown);
					iv_tips.setImageResource(R.drawable.up);
					v.setTag("down");

				}

			}
		});
		
		if (bundle.getString("shop_type").equals("1")) {
			tv_fanli.setText("天猫");
		}else {
			tv_fanli.setText("淘宝");
		}
		
		// A missing key yields the string "null", which takes the second branch. When uid is "0",
		// login starts without finish(), so this activity stays underneath.
		ue=context.getSharedPreferences("ue", context.MODE_PRIVATE).getString("ueid", "null");
		if (ue==null||uid.equals("0")) {
			Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent(context,LoginActivity.class);
			context.startActivity(intent);
		} else if (ue.equals("null")) {
			Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			finish();
		}else if(ue.equals("0")){
			Toast.makeText(context, "登录失效，请重新登录", Toast.LENGTH_SHORT).show();
			Intent intent=new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			finish();
		}else {
			
			// With no network nothing loads and url stays null; relodad checks for that null and
			// sets up the WebView then.
			if (isNetworkConnected(context)) {
				
				initWebView();
				url=bundle.getString("url");
				webView.loadUrl(url);
			}
			
		}
		
	}
	
	public void  back(View v) {
		MyLogUtil.showLog("点击了返回");
		finish();
	}
	
	/**
	 * Returning the superclass result lets the WebView load each link itself after tracing.
	 * LOAD_CACHE_ELSE_NETWORK serves cached copies, even expired ones, before going to the
	 * network.
	 */
	private void initWebView() {
		
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				
				TracePayUrlUtil.trace(context, order_flag, url, ue, uid);
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				MyLogUtil.showLog("加载完毕");
				// Each finished page queues its own message 0, so several finishes within 3
				// seconds run the banner script several times.
				handler.sendEmptyMessageDelayed(0, 3000);
				
			};
			
		});
		webView.setWebChromeClient(new WebChromeClient());
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.requestFocus();
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}

	/**
	 * Steps back through WebView history and closes the activity once there is none left.
	 */
	public void previous(View v) {
		
		if (webView==null) {
			initWebView();
		}
		if (webView.canGoBack()) {
			
			webView.goBack();
		}else {
			finish();
		}
		
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		MyLogUtil.showLog("执行onRestart");
		
	}
	
	/**
	 * Returns the active network's availability; it is false when there is no active network or
	 * context is null.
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
	 * Shows the cover again, which the message 0 after the next finished page hides. When the
	 * first load was skipped, this sets up the WebView and reads the url first.
	 */
	public void relodad(View v ) {
		
		ly_background.setVisibility(View.VISIBLE);
		if (url==null) {
			initWebView();
			url=bundle.getString("url");
		}
		webView.loadUrl(url);
	}
	
	@Override
	protected void onDestroy() {
		// Pending delayed messages are dropped before the WebView is destroyed, so a late message
		// 0 cannot call loadUrl on it.
		handler.removeCallbacksAndMessages(null);
		webView.destroy();
		
		super.onDestroy();
	}
	
	public void share(View v) {
		
		ShareUtil shareUtil=new ShareUtil(this, false);
		MyLogUtil.showLog("sharePic"+bundle.getString("sharePic"));
		MyLogUtil.showLog("shareTitle"+bundle.getString("shareTitle"));
		MyLogUtil.showLog("shareText"+bundle.getString("shareText"));
		shareUtil.share(bundle);
		
	}
	
	/**
	 * The menu is looked up lazily on the first tap and shown. After that, tag "1" means visible
	 * and "0" means hidden, and each tap flips it.
	 */
	public void more_menu(View v) {
		MyLogUtil.showLog("点了更多按钮");
		if (ly_menu==null) {
			
			ly_menu=(LinearLayout) findViewById(R.id.ly_menu);
			ly_menu.setVisibility(View.VISIBLE);
			ly_menu.setTag("1");
		}else {
			
			if (ly_menu.getTag().equals("1")) {
				ly_menu.setVisibility(View.INVISIBLE);
				ly_menu.setTag("0");
			}else {
				ly_menu.setVisibility(View.VISIBLE);
				ly_menu.setTag("1");
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to UMShareAPI so share flows started by ShareUtil receive
		// their results.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
	
}
