/*
 * Shows one market entry in detail. onCreate reads "id" and "title" from the launch extras and
 * hands a request map, the handler and code 653 to InfortUitl. The handler passes each message's
 * "response" string to getMarketInfoJson, which fills the string fields from the "rows" object and
 * calls setView. setView loads the logo through Volley and the two HTML bodies into two WebViews,
 * and left() and right() switch between those WebViews as tabs, tracked by atleft. toMarket()
 * sends a user whose uid is "0" to login and otherwise forwards the parsed fields to
 * H5viewActivity with type "scFanli", first showing a notice until the user chooses the button
 * that stores a flag in SharedPreferences. onDestroy cancels queued Volley requests tagged with
 * this activity.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MarketDetailActivity extends Activity {
	private TextView tv_title, tv_fanli;
	private RequestQueue mQueue;
	private ImageView iv_logo;
	/**
	 * These stay null until a reply is parsed, so toMarket forwards nulls if it is tapped before
	 * then.
	 */
	private String fan, desc, fan_max, content, title_short,
			content_care, img, click_url;
	private MyLogUtil MyLogUtil;
	/**
	 * Launch extras. toMarket adds its values into this same object, so the original "id" and
	 * "title" are forwarded as well.
	 */
	private Bundle bundle;
	private Context context;
	private String title;
	/**
	 * True while webView (content) is visible and false while webViewr (content_care) is visible;
	 * left() and right() change the views only when this flag says a switch is needed.
	 */
	private boolean atleft = true;// 当前是否显示左侧页签

	private TextView tv_left, tv_right;
	private View view_left, view_right;
	
	private WebView webView, webViewr;

	private int pageId = 1203;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.market_detail_view2);
		} else {
			setContentView(R.layout.market_detail_view);
		}
		context = this;
		mQueue = MyApplication.getInstance().getRequestQueue();
		initView();
		Intent intent = this.getIntent();
		bundle = intent.getExtras();
		String id = bundle.getString("id");
		title = bundle.getString("title");
		// The handler given here parses every message it receives as this detail reply.
		final int INFO_TYPE_MARKET_DETAIL = 653;
		InfortUitl marketDetailInfortUitl = new InfortUitl(context, handler,
				INFO_TYPE_MARKET_DETAIL);
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		marketDetailInfortUitl.getInfo(map);

	}

	private void setView() {
		// Max width and height of 0 decode the image at full size, and RGB_565 uses 2 bytes per
		// pixel; the empty error callback leaves the logo view as the layout set it.
		ImageRequest request = new ImageRequest(img,
				new Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						iv_logo.setImageBitmap(bitmap);
					}
				}, 0, 0, Config.RGB_565, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});

		// Tagging with the activity lets onDestroy's cancelAll(this) drop this request if the
		// screen closes before the image arrives.
		request.setTag(MarketDetailActivity.this);
		mQueue.add(request);

		tv_title.setText(title);
		tv_fanli.setText("返 " + fan);
		// For example, title_short "X" labels the right tab "X注意事项".
		tv_right.setText(title_short + "注意事项");

		// The base URL about:blank renders the HTML strings directly: content goes in the left tab
		// and content_care in the right.
		webView.loadDataWithBaseURL("about:blank", content, "text/html",
				"utf-8", null);
		webViewr.loadDataWithBaseURL("about:blank", content_care, "text/html",
				"utf-8", null);

	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_fanli = (TextView) findViewById(R.id.tv_fanli_bi);
		iv_logo = (ImageView) findViewById(R.id.iv_market_logo);
		webView = (WebView) findViewById(R.id.webview);
		webViewr = (WebView) findViewById(R.id.webviewr);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		view_left = findViewById(R.id.view_left);
		view_right = findViewById(R.id.view_right);
	}

	public void toMarket(View v) {
		MyApplication myApplication = MyApplication.getInstance();
		// A uid of "0" is treated as signed out, so the login screen opens instead.
		if (myApplication.getUserMainInfor().getUid().equals("0")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			// File and key are both "tomarket". The value defaults to false, so the notice appears
			// until the negative button stores true.
			SharedPreferences prf = context.getSharedPreferences("tomarket", Activity.MODE_PRIVATE);
			boolean hasclicked = prf.getBoolean("tomarket", false);
			if (!hasclicked) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("返利规则提示");
				builder.setMessage("为确保返利正常，请下单后先不要付款，等1-20分钟左右跟踪到返利订单后再进行支付");
				// This button goes on without storing anything, so the notice shows again on the
				// next tap.
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
//						接着跳
						dialog.dismiss();
						Intent intent = new Intent(MarketDetailActivity.this, H5viewActivity.class);
						bundle.putString("fan", fan);
						bundle.putString("desc", desc);
						bundle.putString("fan_max", fan_max);
						bundle.putString("title", title);
						bundle.putString("content", content);
						bundle.putString("click_url", click_url);
						bundle.putString("img", img);
						bundle.putString("type", "scFanli");
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});
				// The flag is committed before leaving, so later taps take the else branch
				// straight to H5viewActivity.
				builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences prf = context.getSharedPreferences("tomarket", Activity.MODE_PRIVATE);
						SharedPreferences.Editor editor = prf.edit();
						editor.putBoolean("tomarket", true);
						editor.commit();
						dialog.dismiss();
						Intent intent = new Intent(MarketDetailActivity.this, H5viewActivity.class);
						bundle.putString("fan", fan);
						bundle.putString("desc", desc);
						bundle.putString("fan_max", fan_max);
						bundle.putString("content", content);
						bundle.putString("click_url", click_url);
						bundle.putString("img", img);
						bundle.putString("type", "scFanli");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
				Dialog dialog = builder.create();
				dialog.show();
			} else {
//					接着跳
				Intent intent = new Intent(MarketDetailActivity.this, H5viewActivity.class);
				bundle.putString("fan", fan);
				bundle.putString("desc", desc);
				bundle.putString("fan_max", fan_max);
				bundle.putString("content", content);
				bundle.putString("click_url", click_url);
				bundle.putString("img", img);
				bundle.putString("type", "scFanli");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	public void back(View v) {
		finish();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread creating the activity, the main
	 * thread, so setView can touch views from here.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// The reply text is read from the "response" key of the message data.
			String response = b.getString("response");
			getMarketInfoJson(response);
		}
	};

	/**
	 * getString throws on any missing key, and the catch then skips setView, so the screen keeps
	 * its layout defaults.
	 */
	private void getMarketInfoJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jsonObject2 = jsonObject.getJSONObject("rows");
			fan = jsonObject2.getString("fan");
			desc = jsonObject2.getString("desc");
			fan_max = jsonObject2.getString("fan_max");
			content = jsonObject2.getString("content");
			click_url = jsonObject2.getString("click_url");
			title_short = jsonObject2.getString("title_short");
			content_care = jsonObject2.getString("content_care");
			img = jsonObject2.getString("img");
			setView();
		} catch (Exception e) {

		}
	}

	/**
	 * Red marks the active tab's label and underline, while the inactive one gets black text and a
	 * white underline.
	 */
	public void left(View v) {
		if (!atleft) {
			webView.setVisibility(View.VISIBLE);
			webViewr.setVisibility(View.GONE);
			tv_left.setTextColor(Color.RED);
			tv_right.setTextColor(Color.BLACK);
			view_left.setBackgroundColor(Color.RED);
			view_right.setBackgroundColor(Color.WHITE);
			atleft = true;
		}
	}

	public void right(View v) {
		if (atleft) {
			webViewr.setVisibility(View.VISIBLE);
			webView.setVisibility(View.GONE);
			tv_right.setTextColor(Color.RED);
			tv_left.setTextColor(Color.BLACK);
			view_right.setBackgroundColor(Color.RED);
			view_left.setBackgroundColor(Color.WHITE);
			atleft = false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The queue comes from the application and may hold other requests, so only those tagged
		// with this activity are cancelled.
		if (mQueue != null) {
			mQueue.cancelAll(this);
		}
	}
	
	public void sc(View v) {
		Intent intent = new Intent(this, ShangchengfanliActivity.class);
		startActivity(intent);
	}
}
