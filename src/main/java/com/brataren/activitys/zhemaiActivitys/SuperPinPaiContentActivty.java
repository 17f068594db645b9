/*
 * Shows a brand detail page: a header with the brand's logo, banner, discount and rebate, then a
 * paged list of the brand's goods, then recommended brands. onCreate starts a brand-info request
 * and the first goods request, passing them the shared handler, and the handler parses each reply
 * into goodContents or likeContents. The list is built only after two successful parses, and later
 * goods pages are appended through the adapter. Scrolling to the last goods row asks for the next
 * page, and page and nowpage allow only one such request at a time.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.Myadapter.SuperPingpaigoodAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.superfanActivity.SuperTemaiPinpaiActivity;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShareUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 品牌详情页面(折卖)
public class SuperPinPaiContentActivty extends Activity {

	private Context context;
	private ListView listView;
	private Bundle bundle;
	/**
	 * The adapter is given this same list instance, so rows appended by initgoodDate show up after
	 * adapter.updata.
	 */
	private ArrayList<Map<String, String>> goodContents; // 过滤商品总列表
	private ArrayList<Map<String, String>> likeContents; // 推荐
	private SuperPingpaigoodAdapter adapter;
	/**
	 * page is the highest goods page requested and nowpage the number of pages applied to the
	 * adapter; a new page is requested only while they are equal.
	 */
	private int page = 1;
	private RequestQueue mQueue;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	private LinearLayout linearLayout1;// 刷新头布局
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	/**
	 * mydistance, lastdistance and state track the pull gesture so the header can tell a pull
	 * still growing (state 0) from one being released (state 1).
	 */
	private int mydistance = 00;
	private int lastdistance = 0;
	private int state = 0;// 0下拉，1上拉
	private int nowpage = 1;
	private String logo;
	private String id;
	private String pcbrand;
	private RelativeLayout ly_top;
	private SuperSwipeRefreshLayout refreshLayout;
	private View headView;
	private SuperFanUtils utils;
	/**
	 * Counts successful parses of goods and recommendation replies; the list is built only once
	 * this exceeds 1.
	 */
	private int getdata = 0;
	private String sharePic;
	private ImageView iv_top;
	private String shareTitle;
	private String shareText;
	private String brandFlag;
	private String shop_name;
	private String fanli;
	private String zhekou;
	private TextView tv_pingpai_titl;
	private TextView ivendday;
	private Context appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application-wide flag picks which of two layouts is used; both must contain the ids
		// that initView looks up.
		if (MyApplication.getInstance().iscengqing()) {
			setContentView(R.layout.super_pingpai2);
		} else {
			setContentView(R.layout.super_pingpai);
		}
		context = this;
		appContext = MyApplication.getInstance().getApplicationContext();
		goodContents = new ArrayList<Map<String, String>>();
		likeContents = new ArrayList<Map<String, String>>();
		// The launch intent must carry extras with "id", otherwise getString is called on null and
		// throws.
		bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		MyLogUtil.showLog("品牌ID" + id);
		initView();
		utils = new SuperFanUtils(appContext, handler);
		InfortUitl u = new InfortUitl(appContext, handler);
		u.getpingpaiInfo(bundle.getString("id"));
		// The header is inflated here, before the list exists, so the brand-info reply can already
		// write the end-day text into ivendday.
		headView = LinearLayout.inflate(context, R.layout.super_pingpai_head,
				null);
		ivendday = (TextView) headView.findViewById(R.id.tvendDay);
		bundle.getString("end_day");
		bundle.getString("is_new");

		// Page "1" matches the initial value of page and nowpage, so the scroll listener's first
		// request asks for page 2.
		utils.gettemaiPingpaiInfo(id, "1");
	}

	/** 控件初始化 **/
	private void initView() {
		tv_pingpai_titl = (TextView) findViewById(R.id.tv_pingpai_titl);
		ly_top = (RelativeLayout) findViewById(R.id.ly_top);
		listView = (ListView) findViewById(R.id.listView);
		refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
		// The pull-to-refresh header holds three states with ids lr_update_befer, lr_update_ing
		// and lr_update_end, kept in linearLayout1, 2 and 3.
		View upheadview = LinearLayout.inflate(context, R.layout.update_top,
				null);
		linearLayout2 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_ing);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		linearLayout1 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_befer);
		linearLayout3 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_end);
		refreshLayout.setHeaderView(upheadview);
	}

	/**
	 * Runs on the main thread: 6 carries the brand info under "response", 699 a goods page under
	 * "allcontet", 599 recommendations under "likeallcontet", and 1 ends the refresh animation.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 6:
				// 获取品牌详情
				String response1 = msg.getData().getString("response");
				try {
					JSONObject response1OBJ = new JSONObject(response1);
					String error = response1OBJ.getString("error");
					// An "error" of "0" means success; any other value leaves the header fields
					// null.
					if (error.equals("0")) {
						JSONObject respJSONObject = response1OBJ
								.getJSONObject("rows");
						logo = respJSONObject.getString("logo");

						pcbrand = respJSONObject.getString("appbrand");

						ivendday.setText("超返仅剩" + respJSONObject.getString("end_day")
								+ "天");
						sharePic = respJSONObject.getString("sharePic");
						shareTitle = respJSONObject.getString("shareTitle");
						shareText = respJSONObject.getString("shareText");
						brandFlag = respJSONObject.getString("flag");
						shop_name = respJSONObject.getString("shop_name");// 品牌名
						fanli = respJSONObject.getString("fanli");// 返利
						zhekou = respJSONObject.getString("zhekou");
						String cate_id = respJSONObject.getString("cate_id");

						// A new SuperFanUtils with the activity context sends the recommendation
						// reply to the same handler, so recommendations are only requested after
						// the brand info arrives.
						SuperFanUtils utils = new SuperFanUtils(
								context, handler);
						utils.getlikeInfo(id, cate_id);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 699:
				String info = msg.getData().getString("allcontet");
				boolean dataisOk = initgoodDate(info);
				// Once the adapter exists, even a failed parse still reaches initListView, which
				// refreshes the list and increments nowpage so paging can go on.
				if (dataisOk || adapter != null) {
					// Example: goods page 1 parses (getdata 1, nothing shown), then
					// recommendations parse (getdata 2) and the list is built; each later goods
					// page raises getdata and is appended.
					if (getdata > 1) {
						initListView();

					}
				}
				break;
			case 599:
				String likeinfo = msg.getData().getString("likeallcontet");
				boolean dataisOklike = initlikeDate(likeinfo);
				if (dataisOklike) {
					if (getdata > 1) {
						initListView();

					}
				}
				break;
			case 1:
				// 停止刷新
				refreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}
		};
	};

	/** 解析商品列表 **/
	private boolean initgoodDate(String info) {
		boolean isOk = false;
		// Remembers where this page starts so the catch block can drop only the rows this call
		// added.
		int start = goodContents.size();
		try {
			JSONArray rows = new JSONArray(info);

			for (int m = 0; m < rows.length(); m++) {
				JSONObject whichgood = rows.getJSONObject(m);
				Map<String, String> map = new HashMap<String, String>();
				map.put("volume", whichgood.getString("volume"));
				map.put("click_url2", whichgood.getString("click_url2"));
				map.put("title", whichgood.getString("title"));
				map.put("pict_url", whichgood.getString("pict_url"));
				map.put("price", whichgood.getString("price"));
				map.put("taobao_price", whichgood.getString("taobao_price"));
				map.put("fanli_yjbl", whichgood.getString("fanli_yjbl"));
				map.put("zhekou", whichgood.getString("zhekou"));
				map.put("shop_type", whichgood.getString("shop_type"));
				map.put("is_new", whichgood.getString("is_new"));
				map.put("fanli_money", whichgood.getString("fanli_money"));
				map.put("status", whichgood.getString("status"));
				map.put("encryptid", whichgood.getString("encryptid"));
				map.put("sharePic", whichgood.getString("pict_url"));
				map.put("shareTitle", whichgood.getString("shareTitle"));
				map.put("shareText", whichgood.getString("shareText"));
				// Only one of "goods_id" and "num_iid" ends up in the map; the other reads back as
				// null when a click builds the detail bundle.
				if (whichgood.isNull("goods_id")) {
					map.put("num_iid", whichgood.getString("num_iid"));
				} else {
					map.put("goods_id", whichgood.getString("goods_id"));
				}

				// If any key is missing, the JSONException stops the loop. Rows already added from
				// this page are removed, and getdata is not incremented.
				goodContents.add(map);
			}
			getdata += 1;

			isOk = true;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("上线", "商品解析出粗");
			goodContents.subList(start, goodContents.size()).clear();
			isOk = false;
		}
		return isOk;

	}

	/** 解析推荐列表 **/
	private boolean initlikeDate(String info) {
		boolean isOk = false;
		try {
			JSONArray rows = new JSONArray(info);

			// Unlike the goods parser, rows added before a failure stay in likeContents.
			for (int m = 0; m < rows.length(); m++) {
				JSONObject whichgood = rows.getJSONObject(m);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", whichgood.getString("id"));
				map.put("logo", whichgood.getString("logo"));
				map.put("cate_id", whichgood.getString("cate_id"));
				map.put("pcbrand", whichgood.getString("pcbrand"));
				map.put("brandname", whichgood.getString("brandname"));
				map.put("shop_name", whichgood.getString("shop_name"));
				map.put("brandFlag", whichgood.getString("brandFlag"));
				map.put("zhekou", whichgood.getString("zhekou"));
				map.put("fanli", whichgood.getString("fanli"));
				map.put("min_flbl", whichgood.getString("min_flbl"));
				map.put("max_flbl", whichgood.getString("max_flbl"));
				map.put("is_new", whichgood.getString("is_new"));
				map.put("end_day", whichgood.getString("end_day"));
				map.put("sharePic", whichgood.getString("sharePic"));
				map.put("shareTitle", whichgood.getString("shareTitle"));
				map.put("shareText", whichgood.getString("shareText"));

				likeContents.add(map);
			}
			getdata += 1;
			isOk = true;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("上线", "推荐解析出粗");
			isOk = false;
		}
		return isOk;

	}

	private void initListView() {
		// The first call wires the header, footer, adapter and listeners; each later call only
		// pushes the grown goods list to the adapter.
		if (adapter == null) {
			Log.e("上线", "设置listview" + goodContents.toString());
			inithead(headView);
			listView.addHeaderView(headView);
			View foot = LinearLayout.inflate(context, R.layout.super_foot, null);
			listView.addFooterView(foot);

			adapter = new SuperPingpaigoodAdapter(context, goodContents,
					likeContents);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is the header, positions 1 to goodContents.size() are goods at
					// index position - 1, and higher positions are recommendations.
					if (position > 0) {
						if (position <= goodContents.size()) {

							Intent intent;

							// A uid of "0" sends the user to the login screen instead of the goods
							// detail.
							if (MyApplication.getInstance().getUserMainInfor()
									.getUid().equals("0")) {
								intent = new Intent(context, LoginActivity.class);
							} else {
								intent = new Intent(context,
										GoodsdetailActivity.class);
								Bundle bundle = new Bundle();
								// The user's uid and the row's encryptid are appended to the click
								// URL, e.g. "u?a=1" with uid "42" and encryptid "e" gives
								// "u?a=1&unid=42e".
								bundle.putString(
										"url",
										goodContents.get(position - 1).get(
												"click_url2")
												+ "&unid="
												+ MyApplication
														.getInstance()
														.getUserMainInfor()
														.getUid()
												+ goodContents
														.get(position - 1).get(
																"encryptid"));
								bundle.putString("title", goodContents.get(
										position - 1).get("title"));
								// The rebate rate is passed already formatted as a percentage,
								// e.g. "5" becomes "5%".
								bundle.putString("fanli_yjbl", goodContents.get(
										position - 1).get("fanli_yjbl")
										+ "%");
								bundle.putString("taobao_price", goodContents
										.get(position - 1).get("taobao_price"));
								bundle.putString("fanli_money", goodContents
										.get(position - 1).get("fanli_money"));
								bundle.putString("shop_type", goodContents.get(
										position - 1).get("shop_type"));

								bundle.putString("sharePic", goodContents.get(
										position - 1).get("sharePic"));
								bundle.putString("shareTitle", goodContents
										.get(position - 1).get("shareTitle"));
								bundle.putString("shareText", goodContents.get(
										position - 1).get("shareText"));
								bundle.putString("num_iid", goodContents.get(
										position - 1).get("num_iid"));
								bundle.putString("id", goodContents.get(
										position - 1).get("goods_id"));
								intent.putExtras(bundle);
							}

							startActivity(intent);
						} else {
							// 推荐
							Intent intent = new Intent(context,
									SuperTemaiPinpaiActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("id",
									likeContents.get(
											position - goodContents.size() - 1)
											.get("id"));
							bundle.putString("cate_id",
									likeContents.get(
											position - goodContents.size() - 1)
											.get("cate_id"));
							bundle.putString("logo",
									likeContents.get(
											position - goodContents.size() - 1)
											.get("logo"));
							bundle.putString("is_new", likeContents.get(
									position - goodContents.size() - 1).get(
									"is_new"));
							bundle.putString("pcbrand", likeContents.get(
									position - goodContents.size() - 1).get(
									"pcbrand"));
							bundle.putString("brandname", likeContents.get(
									position - goodContents.size() - 1).get(
									"brandname"));
							bundle.putString("zhekou", likeContents.get(
									position - goodContents.size() - 1).get(
									"zhekou"));
							bundle.putString("end_day", likeContents.get(
									position - goodContents.size() - 1).get(
									"end_day"));
							bundle.putString("fanli", likeContents.get(
									position - goodContents.size() - 1).get(
									"fanli"));
							bundle.putString(
									"brandFlag",
									likeContents.get(
											position - goodContents.size() - 1)
											.get("brandFlag"));
							bundle.putString("sharePic", likeContents.get(
									position - goodContents.size() - 1).get(
									"sharePic"));
							bundle.putString("shareTitle", likeContents.get(
									position - goodContents.size() - 1).get(
									"shareTitle"));
							bundle.putString("shareText", likeContents.get(
									position - goodContents.size() - 1).get(
									"shareText"));
							intent.putExtras(bundle);
							context.startActivity(intent);
							// This page is closed, so opening a recommended brand replaces it
							// rather than stacking on it.
							finish();
						}
					}

				}
			});
			iv_top.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Jumps back to the header and hides the button until the user scrolls down to
					// the last goods row again.
					listView.setSelection(0);
					iv_top.setVisibility(View.GONE);
				}
			});

			listView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// Goods end at position goodContents.size() because of the header at 0, so
					// this fires when the last goods row is the last visible one.
					if (view.getLastVisiblePosition() == goodContents.size()) {
						if (view.getFirstVisiblePosition() > 1) {
							iv_top.setVisibility(View.VISIBLE);

						} else {
							iv_top.setVisibility(View.GONE);
						}

						// Example: page 1 and nowpage 1 request page 2; page is then 2 against
						// nowpage 1, so no further request until that page is applied and nowpage
						// becomes 2.
						if (page + 1 - nowpage == 1) {
							page += 1;

							utils.gettemaiPingpaiInfo(id,
									Integer.toString(page));
						}
					}
					// 滚动到底部滚动状态改变
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1) {

					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// The title bar fades in with the header: hidden at item 0, 30% opaque at item
					// 1, fully opaque from item 2 on.
					if (firstVisibleItem > 0 && firstVisibleItem < 2) {
						ly_top.setVisibility(View.VISIBLE);
						ly_top.setAlpha((float) (firstVisibleItem * 0.3));
					} else if (firstVisibleItem == 0) {
						ly_top.setVisibility(View.INVISIBLE);
					} else {
						ly_top.setAlpha(1);
					}
				}
			});
			refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

				@Override
				public void onRefresh() {
					// The refresh ends through message 1 straight away and the header shows its
					// end state; no data is reloaded.
					handler.sendEmptyMessage(1);
					linearLayout3.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);

				}

				@Override
				public void onPullEnable(boolean enable) {
				}

				@Override
				public void onPullDistance(int distance) {
					// Below 300 pixels the header shows the "before" state, or the end state once
					// a release was seen; a distance of 0 resets the tracking.
					if (distance < 300) {

						if (distance == 0) {

							lastdistance = 0;
							mydistance = 0;
							state = 0;
						}
						if (state == 0) {

							linearLayout1.setVisibility(View.VISIBLE);
							linearLayout3.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						} else {

							linearLayout3.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}
					} else {
						mydistance = distance;
						// Past 300 pixels, a distance smaller than the previous one counts as
						// releasing and switches to the end state; a growing distance shows the
						// "in progress" state only while state is still 0.
						if (mydistance < lastdistance) {

							linearLayout3.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);

							state = 1;

						} else {
							if (state == 1) {

							} else {

								linearLayout2.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout3.setVisibility(View.GONE);
							}

						}
						lastdistance = mydistance;
					}
				}
			});

		} else {

			// Appending a goods page moves nowpage up to page, which lets the scroll listener
			// request the next page.
			adapter.updata(goodContents);
			nowpage++;
		}

	}

	private void inithead(View headView) {

		// Called once, when the adapter is first built; images go through the application's Volley
		// queue with a fresh BitmapCache.
		mQueue = MyApplication.getInstance().getRequestQueue();

		bitmapCache = new BitmapCache();

		mImageLoader = new ImageLoader(mQueue, bitmapCache);

		ImageView pingpaiImg = (ImageView) headView
				.findViewById(R.id.pingpaiImg);
		ImageView logoimg = (ImageView) headView.findViewById(R.id.logo);
		TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
		TextView zhekou_min = (TextView) headView
				.findViewById(R.id.zhekou_min);
		TextView tv_max_bili = (TextView) headView
				.findViewById(R.id.tv_max_bili);

		// These values come from the brand-info reply; if it has not been parsed by the time the
		// list is built they are still null.
		tv_name.setText(brandFlag);
		zhekou_min.setText(zhekou);
		tv_max_bili.setText(fanli);
		tv_pingpai_titl.setText(shop_name);
		// A resource id of 0 sets no placeholder or error image; the logo is requested at up to
		// 200x200 and the banner from "appbrand" at up to 500x300.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoimg, 0, 0);
		mImageLoader.get(logo, listener, 200, 200);

		ImageLoader.ImageListener listener1 = ImageLoader.getImageListener(pingpaiImg, 0,
				0);
		mImageLoader.get(pcbrand, listener1, 500, 300);

	}

	public void back(View v) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void share(View v) {

		ShareUtil share = new ShareUtil(this, true);

		MyLogUtil.showLog("sharePic" + sharePic);
		MyLogUtil.showLog("shareTitle" + shareTitle);
		MyLogUtil.showLog("shareText" + shareText);
		// The share values are written into the launch extras bundle and passed to ShareUtil with
		// it; before the brand-info reply they are null.
		bundle.putString("sharePic", sharePic);
		bundle.putString("shareTitle", shareTitle);
		bundle.putString("shareText", shareText);
		share.share(bundle);
	}

	/**
	 * Results from share screens started by ShareUtil are handed to the Umeng share API so its
	 * callbacks complete.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/** 注意：使用任意单个组件（分享平台）时的回调处理 **/
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
