/*
 * Shows one shop's detail page. onCreate requests the detail using the id from the launching
 * intent, and the reply arrives on handler. getMarketInfoJson copies the fields of its rows object
 * into this activity's fields, and setView then fills the views. Two web views hold content and
 * content_care and are toggled by left and right, with atleft tracking which one is visible.
 * toMarket forwards the loaded fields, inside the launching bundle, to H5viewActivity, first
 * showing a rule dialog unless the user chose never to see it again.
 */
package com.brataren.activitys.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商城的详情页面
 */
public class MarketDetailActivity extends Activity {
	private TextView tv_title, tv_fanli, tv_left, tv_right;
	private ImageView iv_logo;
	private WebView webView, webViewr;
	/**
	 * All except title are set only by getMarketInfoJson and stay null until a reply is parsed.
	 */
	private String content, content_care, title, img, fan, desc, fan_max, click_url, title_short;
	private Bundle bundle;
	/**
	 * True while the content web view is shown; it matches the initial layout state.
	 */
	private boolean atleft = true;
	private RequestQueue mQueue;
	private Context context;
	private View view_left, view_right;
	private int pageId = 1203;
	/**
	 * Request type passed to InfortUitl so that its reply reaches handler.
	 */
	private final int INFO_TYPE_MARKET_DETAIL = 653;
	private Test test;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag also selects the layout variant.
		if (MyApplication.getInstance().iscengqing()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.market_detail_view2);
		} else {
			setContentView(R.layout.market_detail_view);
		}
		context = this;
		mQueue = MyApplication.getInstance().getRequestQueue();
		initView();
		test = new Test("在商城详情页面");
		Intent intent = getIntent();

		bundle = intent.getExtras();
		// The extras are expected to carry "id"; the title shown comes from the extras, not from
		// the reply.
		String id = bundle.getString("id");

		title = bundle.getString("title");
		InfortUitl market_detail_infortuitl = new InfortUitl(context, handler, INFO_TYPE_MARKET_DETAIL);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		// The request is asynchronous, so the views stay empty until handler parses the reply.
		market_detail_infortuitl.getInfo(params);
	}

	private void setView() {
		// Max width and height of 0 decode the logo at full size in RGB_565. The error listener
		// does nothing, so a failed load leaves the logo blank.
		ImageRequest imageRequest = new ImageRequest(img, new Response.Listener<Bitmap>() {
			@Override
			public void onResponse(Bitmap response) {
				iv_logo.setImageBitmap(response);
			}
		}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		});
		// The tag lets onDestroy cancel this request with cancelAll(this).
		imageRequest.setTag(MarketDetailActivity.this);
		mQueue.add(imageRequest);
		tv_title.setText(title);
		tv_fanli.setText("返 " + fan);
		tv_right.setText(title_short + "注意事项");
		// The HTML strings are loaded with an about:blank base URL as UTF-8 text/html.
		webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
		webViewr.loadDataWithBaseURL("about:blank", content_care, "text/html", "utf-8", null);
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title);
		tv_fanli = (TextView) findViewById(R.id.tv_fanli_bi);
		iv_logo = (ImageView) findViewById(R.id.iv_market_logo);
		webView = (WebView) findViewById(R.id.webview);
		webViewr = (WebView) findViewById(R.id.webviewr);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);
		view_left = (View) findViewById(R.id.view_left);
		view_right = (View) findViewById(R.id.view_right);
	}

	public void toMarket(View view) {
		// A uid of "0" opens LoginActivity instead of the shop page.
		if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			SharedPreferences preferences = context.getSharedPreferences("tomarket", Context.MODE_PRIVATE);
			// The "tomarket" preference is false until "不再提示" is chosen, so the dialog appears on
			// each tap until then.
			boolean tomarket = preferences.getBoolean("tomarket", false);
			if (!tomarket) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setTitle("返利规则提示");
				builder.setMessage("为确保返利正常，请下单后先不要付款，等1-20分钟左右跟踪到返利订单后再进行支付");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(MarketDetailActivity.this, H5viewActivity.class);
						// The launching bundle is reused, so its id and title also go to
						// H5viewActivity along with the parsed fields.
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
				builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This button saves the flag before opening the page, so later taps go
						// straight to the else branch.
						SharedPreferences preferences = context.getSharedPreferences("tomarket", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = preferences.edit();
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
				builder.create().show();
			} else {
				Intent intent = new Intent(this, H5viewActivity.class);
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mQueue != null) {
			// Cancels every request tagged with this activity, including the logo image request.
			mQueue.cancelAll(this);
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The view is filled right after parsing, only when parsing completes.
			Bundle bundle = msg.getData();
			String json_response_string = bundle.getString("response");
			getMarketInfoJson(json_response_string);
		}
	};

	private void getMarketInfoJson(String json) {
		// The reply must hold a "rows" object with every key read below. A missing key throws, the
		// exception is only printed, and setView is never called, so the page stays empty.
		try {
			JSONObject jsonObject = new JSONObject(json);
			JSONObject rows = jsonObject.getJSONObject("rows");

			fan = rows.getString("fan");
			desc = rows.getString("desc");
			fan_max = rows.getString("fan_max");
			content = rows.getString("content");
			click_url = rows.getString("click_url");
			title_short = rows.getString("title_short");
			content_care = rows.getString("content_care");
			img = rows.getString("img");
			setView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void left(View v) {
		// Does nothing when the content view is already shown; otherwise it swaps the views and
		// the red and black tab highlights.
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
		// Mirror of left: acts only when the content view is showing, then switches to the
		// precautions view.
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

	public void sc(View v) {
		Intent intent = new Intent(this, ShangchengfanliActivity.class);
		startActivity(intent);
	}
}
