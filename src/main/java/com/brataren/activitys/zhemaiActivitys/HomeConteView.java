/*
 * Builds and drives one tab of the home screen: a grid of goods with a header holding a slideshow,
 * a guide panel, four center ads and up to three header or footer ad images, inside a
 * pull-to-refresh layout. Goods pages are requested through InfortUitl, and the replies come back
 * into the shared handler, which parses them into goodinfos, the same list the adapter displays.
 * Ads are read from MyApplication.getHomePageInfo(), and their images are fetched with Volley. The
 * constructor only prepares objects; showContetn() builds the UI and sends the first request once,
 * and showView() returns the root view for the host to attach.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.brataren.activitys.Myadapter.HomeContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.Goodsinfo;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers construct it, add showView() to their layout and call showContetn() when the tab is
 * shown; nothing in the header exists until that first showContetn() call runs initView().
 */
public class HomeConteView {

	/**
	 * Used to inflate layouts, start activities and read system services and preferences; every
	 * Intent here is started from this context.
	 */
	private Context context;
	/**
	 * Both ad containers are found in initAd() and only get a fixed 280 px height once their image
	 * has loaded, so a failed download leaves the layout's own size.
	 */
	private LinearLayout adHeadLayout;
	private LinearLayout adFootLayout;
	// 要添加的view
	private View view;
	// 顶部添加的view
	private View headView;
	// 底部添加的view
	private View footView;
	// 保存商品各种信息的list
	private ArrayList<Map<String, String>> goodinfos;
	// 接受首页传值
	private String id;
	// gridview
	public GridViewWithHeaderAndFooter gridView;
	/**
	 * One Volley queue for this page, created in the constructor; the ad and center-ad image
	 * requests are all added to it.
	 */
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	// 商品内容适配器
	private HomeContentAdapter homeContentAdapter;
	// 广告图片id
	private ImageView ivad1, ivad2, ivad3;
	// 宽度和高度
	private int with, heght;
	// 是否初始化
	private boolean isInitEd = false;
	/**
	 * Disk cache keyed by image URL, so center-ad images load from storage on later visits instead
	 * of the network.
	 */
	private ACache aCache;
	/**
	 * Its header is the update_top layout, whose three children below show one pull state at a
	 * time.
	 */
	private SuperSwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Shown while the pull is past 300 px and still growing.
	 */
	private LinearLayout linearLayout2;
	/**
	 * Shown while the pull is under 300 px and no retreat has been seen.
	 */
	private LinearLayout linearLayout1;
	/**
	 * Shown after refresh fires, or once the pull shrinks while past 300 px.
	 */
	private LinearLayout linearLayout3;
	// 网页地址
	private String taobaoUrl;
	// 更新商品数量
	private TextView tv_update_num;
	// 保存共享参数
	private MyApplication myApplication;
	// 商品详情地址后面的加密id
	private String data;
	// 保存广告信息
	private Map<String, Map<String, String>> adinfos;
	// 中间广告信息
	private ArrayList<Map<String, String>> centerAdInfos;
	// 滑动状态
	private int state = 0;

	// 网络请求工具类
	private InfortUitl homeContentInfoInfortUitl;
	// 请求标识
	private final int INFO_TYPE_HOME_CONTENT_INFO = 699;

	// 商品总数
	private String goodsTotal;
	// 更新商品数量
	private int updatenum = 0;
	// 该页面iamgloader图片请求的Cache类
	private BitmapCache bitmapCache;
	// 日志工具
	private Test test;
	// 显示和隐藏top组件的imageview
	private ImageView iv_top;
	// 当前请求页面
	private int nowpage = 1;
	/**
	 * Pull distance from the previous onPullDistance call past 300 px, compared with the new one
	 * to detect the finger moving back.
	 */
	private int lastdistance = 0;
	/**
	 * Latest pull distance past 300 px; reset with lastdistance and state when the pull returns to
	 * 0.
	 */
	private int mydistance = 0;
	/**
	 * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
	 * constructing this object, and every reply below runs on that thread and can touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 刷新标识
			if (msg.what == 1) {
				// Message 1 comes from onRefresh and only hides the refresh spinner.
				swipeRefreshLayout.setRefreshing(false);
				// 加载商品内容信息
			} else if (msg.what == INFO_TYPE_HOME_CONTENT_INFO) {
				// InfortUitl is built with this handler and code 699; the page's JSON array is
				// read from the "allcontet" key.
				String info = msg.getData().getString("allcontet");
				firstLoad(info);
				// 更新商品内容
			} else if (msg.what == 333) {
				// A message with what 333 carries a JSON object under "upinfo" whose rows are
				// prepended to the list.
				if (msg.getData() != null) {
					String upinfo = msg.getData().getString("upinfo");
					updategoods(upinfo);
				}
				// 获取商品编码成功后跳转淘宝界面
			} else {
				// Any other code is treated as the reply for a type-2 center ad, because that
				// click passes this handler to Goodsinfo.getcenteridInfo; taobaoUrl and data must
				// already have been set by that click.
				String infos = msg.getData().getString("adGoodsInfos");
				JSONObject infosJson;
				try {
					infosJson = new JSONObject(infos);
					String status = infosJson.getString("error");
					// Only error "0" opens the detail page; any other value drops the reply with
					// no message to the user.
					if (status.equals("0")) {
						JSONObject rowsJson = infosJson.getJSONObject("rows");
						Intent intent = new Intent(context,
								GoodsdetailActivity.class);
						Bundle taobaobundle = new Bundle();
						taobaobundle.putString("fanli_yjbl",
								rowsJson.getString("fanli_yjbl") + "%");
						taobaobundle.putString("taobao_price",
								rowsJson.getString("taobao_price"));
						taobaobundle.putString("fanli_money",
								rowsJson.getString("fanli_money"));
						taobaobundle.putString("shop_type",
								rowsJson.getString("shop_type"));
						// The detail URL is the ad's link, then "&unid=" with the user's uid, then
						// the ad's data string, e.g. link "a?x=1", uid "42", data "&e=9" gives
						// "a?x=1&unid=42&e=9".
						taobaobundle.putString("url", taobaoUrl + "&unid="
								+ myApplication.getUserMainInfor().getUid()
								+ data);
						intent.putExtras(taobaobundle);
						context.startActivity(intent);
					}
				} catch (JSONException e) {
					// A missing key or non-JSON reply is only printed; no page opens.
					e.printStackTrace();
				}
			}
		};
	};

	// 更新商品
	private void updategoods(String upinfo) {
		try {
			// Prepends new goods: row i is inserted at position i, so the rows keep their order
			// above the existing items, e.g. list [A,B] and rows [X,Y] become [X,Y,A,B].
			JSONObject upinfojson = new JSONObject(upinfo);
			if (upinfojson.getString("error").equals("0")) {
				JSONArray rowsArray = upinfojson.getJSONArray("rows");
				for (int i = 0; i < rowsArray.length(); i++) {
					// 这个map用于存储每一个商品中个部分详细信息,循环赋值给goodinfos
					Map<String, String> map = new HashMap<String, String>();
					JSONObject goodsjson = (JSONObject) rowsArray
							.getJSONObject(i);
					map.put("pict_url", goodsjson.getString("pict_url"));
					map.put("id", goodsjson.getString("id"));
					map.put("click_url2", goodsjson.getString("click_url2"));
					map.put("title", goodsjson.getString("title"));
					map.put("logo", goodsjson.getString("logo"));
					map.put("appbrand", goodsjson.getString("appbrand"));
					map.put("end_day", goodsjson.getString("end_day"));
					map.put("price", goodsjson.getString("price"));
					map.put("taobao_price", goodsjson.getString("taobao_price"));
					map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
					map.put("shop_name", goodsjson.getString("shop_name"));
					map.put("shop_type", goodsjson.getString("shop_type"));
					map.put("fanli_money", goodsjson.getString("fanli_money"));
					map.put("encryptid", goodsjson.getString("encryptid"));
					map.put("zhekou", goodsjson.getString("zhekou"));
					map.put("baokuan_url", goodsjson.getString("pict_url"));
					map.put("is_baokuan", goodsjson.getString("is_baokuan"));
					// These maps carry no "fanli" or "flag" keys, unlike getgoodcontent's maps, so
					// item clicks read null for those two.
					goodinfos.add(i, map);
				}
				homeContentAdapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any failure, a missing key included, is only logged; rows inserted before it stay in
			// the list.
			test.showLog("更新商品信息解析出粗");
		}
	};

	/**
	 * Creates only non-view helpers and the root layout; header views, listeners and requests wait
	 * for initView(), so this can run before the tab is shown.
	 */
	public HomeConteView(Context context, String id) {
		// 初始化
		this.context = context;
		mQueue = Volley.newRequestQueue(context);
		// 接受首页传值
		this.id = id;
		test = new Test("在首页的内容页面");
		// 初始化imaloder
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		// Root layout that showView() returns; initView() finds the grid and refresh layout inside
		// it.
		view = LinearLayout.inflate(context, R.layout.home_first_page, null);
		goodinfos = new ArrayList<Map<String, String>>();
		// The InfortUitl built next gets the handler and code 699, which is how page replies reach
		// firstLoad().
		aCache = ACache.get(context);
		// 初始化网络工具
		homeContentInfoInfortUitl = new InfortUitl(context, handler,
				INFO_TYPE_HOME_CONTENT_INFO);
	}

	/**
	 * Order matters: the grid and header must exist before getInfo(), getadInfo(), initCenterAd(),
	 * initAd() and showguide(), which all look up views in headView or set its text.
	 */
	private void initView() {
		// 获取gridview
		gridView = (GridViewWithHeaderAndFooter) view
				.findViewById(R.id.griview);
		// 回到顶部按钮
		iv_top = (ImageView) view.findViewById(R.id.iv_top);
		// The footer is added at once but hidden; loadMore() shows it only when a page came back
		// empty.
		footView = LinearLayout.inflate(context, R.layout.foot_view, null);
		gridView.addFooterView(footView);
		footView.setVisibility(View.GONE);
		// 获取屏幕尺寸
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, used only to size the slideshow.
		with = wm.getDefaultDisplay().getWidth();
		heght = wm.getDefaultDisplay().getHeight();

		// 初始化下拉刷新
		swipeRefreshLayout = (SuperSwipeRefreshLayout) view
				.findViewById(R.id.swipeRefresh);
		// Custom refresh header; its three children are swapped by the listener below.
		View upheadview = LinearLayout.inflate(context, R.layout.update_top,
				null);
		linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
		linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
		linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
		// 设置刷新头部
		swipeRefreshLayout.setHeaderView(upheadview);
		swipeRefreshLayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

					// onRefresh posts message 1, which turns the spinner straight off; it shows
					// the end state and requests no new page.
					@Override
					public void onRefresh() {
						// 下拉的距离>预设距离
						handler.sendEmptyMessage(1);
						linearLayout3.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
						linearLayout2.setVisibility(View.GONE);
					}

					@Override
					public void onPullDistance(int distance) {

						// 300 px is the threshold. Example: pulling to 350 from 0 shows
						// linearLayout2; moving back to 340 shows linearLayout3 and sets state 1;
						// below 300 state 1 keeps linearLayout3 until the distance returns to 0.
						if (distance < 300) {
							// /反复拉动
								if (distance == 0) {
									// Distance 0 means the header is fully back, so the next pull
									// starts fresh in state 0.
									lastdistance = 0;
									mydistance = 0;
								  state = 0;
								}
						    // State 0 shows the pull prompt; state 1 means this pull already went
						    // past the threshold and retreated, so the end view stays.
						    if (state == 0) {
								// 下拉刷新
								test.showLog("下拉刷新" + distance);
								linearLayout1.setVisibility(View.VISIBLE);
								linearLayout3.setVisibility(View.GONE);
								linearLayout2.setVisibility(View.GONE);
							} else {
								linearLayout3.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout2.setVisibility(View.GONE);
							}
							
							
						} else {
							// Past the threshold the new distance is compared with the last one to
							// see whether the finger moved back.
							mydistance = distance;
							// A shrinking distance marks state 1, so later growth in the same pull
							// does not bring back the release prompt.
							if (mydistance < lastdistance) {
								linearLayout3.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout2.setVisibility(View.GONE);
							    state = 1;
							} else {
								// The release prompt is shown only while state is 0.
								if (state != 1) {
									// 松开刷新
									test.showLog("松开刷新" + distance);
									linearLayout2.setVisibility(View.VISIBLE);
									linearLayout1.setVisibility(View.GONE);
									linearLayout3.setVisibility(View.GONE);
						        }
							}
							lastdistance = mydistance;
							
						}
					}

					@Override
					public void onPullEnable(boolean enable) {
						test.showLog("onPullEnable");
					}
				});

		// Scrolling back to position 0 shows the header again; the button is visible only once the
		// first visible item is past 9.
		iv_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳到第一个条目
				gridView.setSelection(0);
			}
		});
		// 加载顶部头部viiew
		headView = LinearLayout.inflate(context, R.layout.home_page1_head, null);
		// getadInfo() writes the goods total into this view, so it must be found before that call.
		tv_update_num = (TextView) headView.findViewById(R.id.update_num);
		// 添加顶部view
		gridView.addHeaderView(headView);
		// 添加广告
		final SlideShowView slideShowView = (SlideShowView) headView
				.findViewById(R.id.slideShowView);

		// 轮播图适应屏幕宽度
		int withs = (int) (with * 0.37);
		// The slideshow keeps a fixed height of 37% of screen width, e.g. 1080 px wide gives (int)
		// 399.6 = 399 px.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) slideShowView
				.getLayoutParams();
		layoutParams.height = withs;
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		slideShowView.setLayoutParams(layoutParams);

		// Sends the page-1 request; its reply arrives later through the handler and builds the
		// adapter there.
		getInfo();
		showguide();

		TextView gonglue = (TextView) headView.findViewById(R.id.tv_gonglue);
		gonglue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				test.showLog("点击了攻略2");
				Intent intent = new Intent(context, H5viewActivity.class);
				Bundle mybundle = new Bundle();
				mybundle.putString("type", "tips");
				intent.putExtras(mybundle);
				context.startActivity(intent);
			}
		});

		// 初始化中间部分ui
		getCenterAdinfo();
		// Must follow getCenterAdinfo(), which fills centerAdInfos with the entries this wires up.
		initCenterAd();
		// 如果有广告就初始化ui
		try {
			// getadInfo() returns the count of failed blocks; 2 means neither the header nor the
			// footer ad parsed, so nothing is set up.
			if (getadInfo() == 2) {
				test.showLog("没有中间广告");
			} else {
				initAd();
			}
		} catch (Exception e1) {
			test.showLog("广告信息解析出错");
		}
	}

	// 初始化底部和头部广告
	private void initAd() {
		// Fills up to three image slots from adinfos: key "0" is the header ad, keys "1" and "2"
		// the two footer ads.
		adFootLayout = (LinearLayout) headView
				.findViewById(R.id.ly_homepage1_adfoot);
		adHeadLayout = (LinearLayout) headView
				.findViewById(R.id.ly_homepage1_adhead);
		// Height 280 px with zero margins, applied to the head or foot container when an image
		// arrives.
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 280);
		
		layoutParam.setMargins(0, 0, 0, 0);

		ivad1 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad1);
		ivad2 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad2);
		ivad3 = (ImageView) headView.findViewById(R.id.iv_home_page1_ad3);
		final ImageView[] ivads = new ImageView[] { ivad1, ivad2, ivad3 };

		// Keys missing from adinfos leave that slot with no click and no image, e.g. a footer with
		// one entry leaves slot 2 empty.
		for (int i = 0; i < 3; i++) {
			final int index = i;
			Map<String, String> map = adinfos.get(Integer.toString(i));
			test.showLog("循环" + i);
			if (map != null) {
				test.showLog("有广告" + i);
				ivads[i].setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						test.showLog("点击了广告");
						Intent intent;
						String id = MyApplication.getInstance()
								.getUserMainInfor().getUid();
						String needLogin = adinfos.get(Integer.toString(index))
								.get("need_login");
						// Case 0 and default share one body, so every slot behaves the same.
						switch (index) {

						case 0:
						default:

							// A uid of "0" is treated as logged out; only ads flagged need_login
							// "1" send such users to login instead of the link.
							if (id.equals("0") && needLogin.equals("1")) {
								intent = new Intent(context, LoginActivity.class);
								MyApplication.getInstance().setLastpage(564);
								context.startActivity(intent);
								break;
							}

							intent = new Intent(context,
									H5viewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", "ad");
							bundle.putString("url", adinfos.get(
									Integer.toString(index)).get("link"));
							intent.putExtras(bundle);
							context.startActivity(intent);
							break;
						}

					}
				});
				String imgurl = adinfos.get(Integer.toString(index)).get(
						"img_url");

				// Width and height 0 ask Volley for the image at full size; RGB_565 uses 2 bytes
				// per pixel.
				ImageRequest imageRequest = new ImageRequest(imgurl,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap response) {
								// Slot 0 lives in the head container; slots 1 and 2 share the foot
								// container.
								if(index == 0){
									adHeadLayout.setLayoutParams(layoutParam);
								}else{
									adFootLayout.setLayoutParams(layoutParam);
								}
								ivads[index].setImageBitmap(response);
							}
						}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								test.showLog("网络错误");
							}
						});
				// 添加进请求队列
				mQueue.add(imageRequest);
			}
		}
	}

	// 加载下一页
	private void loadMore() {
		// Installed once, from firstLoad() after the first successful page, so paging starts only
		// after page 1 arrived.
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Fires only when scrolling stops with the last row, footer included, visible.
					if (view.getLastVisiblePosition() == (view.getCount() - 1)) {

						test.showLog("正在加载");
						// updatenum holds the row count of the last parsed page; 0 means that page
						// was empty, so no further page is asked for.
						if (updatenum != 0) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("id", id);
							map.put("p", Integer.toString(nowpage + 1));
							homeContentInfoInfortUitl.getInfo(map);
							// Example: after page 1 returned 20 rows, hitting the bottom requests
							// p=2 and nowpage becomes 2; the page number advances before the reply
							// arrives.
							nowpage++;
						} else {
							Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT)
							.show();
							footView.setVisibility(View.VISIBLE);
						}

					}
				}

			}

			// 滑动监听
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// 如果滑动首条目大于9
				if (firstVisibleItem > 9) {

					// Shows the back-to-top button once more than the first ten positions have
					// scrolled past.
					iv_top.setVisibility(View.VISIBLE);
				} else {
					iv_top.setVisibility(View.GONE);
				}
			}
		});
	}

	// 返回显示的view
	public View showView() {
		// Available right after construction, though its content is built only by showContetn().
		return view;
	}

	// 显示内容
	public void showContetn() {
		// isInitEd makes repeated calls build the UI and send the page-1 request only once.
		if (!isInitEd) {
			initView();
			isInitEd = true;

		}
	}

	// 初始化中间广告信息
	private void getCenterAdinfo() {
		// Reads the first entry of the baokuan, new, feng and guang arrays, in that order, into
		// indices 0 to 3, which AdCenterListener maps to img1 to img4.
		centerAdInfos = new ArrayList<Map<String, String>>();
		myApplication = MyApplication.getInstance();
		String homeinforows = myApplication.getHomePageInfo();
		try {
			JSONObject rowsJson = new JSONObject(homeinforows);
			// 根据分类获取数据
			JSONArray baokuan = rowsJson.getJSONArray("baokuan");
			JSONArray newjson = rowsJson.getJSONArray("new");
			JSONArray fengjson = rowsJson.getJSONArray("feng");
			JSONArray guangjson = rowsJson.getJSONArray("guang");

			// Each entry must have img_url, need_login, link, type, data and title, or parsing
			// stops there.
			String img_url = baokuan.getJSONObject(0).getString("img_url");
			String need_login = baokuan.getJSONObject(0)
					.getString("need_login");
			String link = baokuan.getJSONObject(0).getString("link");
			String type = baokuan.getJSONObject(0).getString("type");
			String data = baokuan.getJSONObject(0).getString("data");
			String title = baokuan.getJSONObject(0).getString("title");
			Map<String, String> map0 = new HashMap<String, String>();
			map0.put("img_url", img_url);
			map0.put("need_login", need_login);
			map0.put("link", link);
			map0.put("type", type);
			map0.put("data", data);
			map0.put("title", title);
			centerAdInfos.add(map0);

			Map<String, String> map1 = new HashMap<String, String>();
			img_url = newjson.getJSONObject(0).getString("img_url");
			need_login = newjson.getJSONObject(0).getString("need_login");
			link = newjson.getJSONObject(0).getString("link");
			type = newjson.getJSONObject(0).getString("type");
			data = newjson.getJSONObject(0).getString("data");
			title = newjson.getJSONObject(0).getString("title");

			map1.put("img_url", img_url);
			map1.put("title", title);
			map1.put("need_login", need_login);
			map1.put("link", link);
			map1.put("type", type);
			map1.put("data", data);
			centerAdInfos.add(map1);

			Map<String, String> map2 = new HashMap<String, String>();
			img_url = fengjson.getJSONObject(0).getString("img_url");
			need_login = fengjson.getJSONObject(0).getString("need_login");
			link = fengjson.getJSONObject(0).getString("link");
			type = fengjson.getJSONObject(0).getString("type");
			data = fengjson.getJSONObject(0).getString("data");
			title = fengjson.getJSONObject(0).getString("title");

			map2.put("img_url", img_url);
			map2.put("title", title);
			map2.put("need_login", need_login);
			map2.put("link", link);
			map2.put("type", type);
			map2.put("data", data);
			centerAdInfos.add(map2);

			Map<String, String> map3 = new HashMap<String, String>();
			img_url = guangjson.getJSONObject(0).getString("img_url");
			need_login = guangjson.getJSONObject(0).getString("need_login");
			link = guangjson.getJSONObject(0).getString("link");
			type = guangjson.getJSONObject(0).getString("type");
			data = guangjson.getJSONObject(0).getString("data");
			title = guangjson.getJSONObject(0).getString("title");

			map3.put("img_url", img_url);
			map3.put("title", title);
			map3.put("need_login", need_login);
			map3.put("link", link);
			map3.put("type", type);
			map3.put("data", data);
			centerAdInfos.add(map3);
		} catch (JSONException e) {
			// Entries added before the failure stay, so centerAdInfos may hold fewer than four
			// maps; initCenterAd() wires only that many views.
			e.printStackTrace();
			test.showLog("中间广告解析出粗");
		}
	}

	// 初始化中间部分ui
	private void initCenterAd() {

		// 设置每一个ImageView的点击事件
		final ImageView iv1, iv2, iv3, iv4;
		iv1 = (ImageView) headView.findViewById(R.id.home_lv_h_img1);
		iv2 = (ImageView) headView.findViewById(R.id.home_lv_h_img2);
		iv3 = (ImageView) headView.findViewById(R.id.home_lv_h_img3);
		iv4 = (ImageView) headView.findViewById(R.id.home_lv_h_img4);
		// The loop runs over centerAdInfos.size(), so views past the parsed entries get no
		// listener and no image.
		final ImageView[] headivs = new ImageView[] { iv1, iv2, iv3, iv4 };
		// 点击事件

		AdCenterListener adlistener = new AdCenterListener();
		// 设置图片资源
		for (int i = 0; i < centerAdInfos.size(); i++) {
			// All four views share one listener, which picks its entry by the view's id.
			headivs[i].setOnClickListener(adlistener);
			final int index = i;
			final String url = centerAdInfos.get(i).get("img_url");
			// Cache hit shows the stored bitmap; a miss downloads it and stores it for next time.
			Bitmap bitmap = aCache.getAsBitmap(url);
			if (bitmap == null) {
				ImageRequest imageRequest = new ImageRequest(url,
						new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap response) {
								headivs[index].setImageBitmap(response);
								// The write to the disk cache runs on its own thread, off the
								// thread the response is delivered on.
								final Bitmap bitp = response;
								// 开启线程把该图片缓存
								new Thread(new Runnable() {
									@Override
									public void run() {
										// 把bitmap保存进cache
										aCache.put(url, bitp);
									}
								}).start();
							}
						}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
							}
						});
				// 添加进请求队列
				mQueue.add(imageRequest);

			} else {
				// Reads the cache again rather than reusing the bitmap fetched above.
				headivs[index].setImageBitmap(aCache.getAsBitmap(url));
			}
		}
	}

	// 请求第一页商品内容
	private void getInfo() {
		// Always page 1; later pages come from loadMore() with the running nowpage.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("p", "1");
		homeContentInfoInfortUitl.getInfo(map);
	}

	// 第一次加载内容
	private void firstLoad(String info) {

		// Nothing happens unless the page parsed fully with at least one row.
		if (getgoodcontent(info)) {
			// The adapter is made on the first successful page; later pages were already appended
			// to the shared list and only need a redraw.
			if (homeContentAdapter == null) {
				// 初始化GridView的内容

				homeContentAdapter = new HomeContentAdapter(context, goodinfos);
				// The adapter gets goodinfos itself, so appends and inserts into that list show
				// after notifyDataSetChanged().
				gridView.setAdapter(homeContentAdapter);
				// 设置点击事件
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 实例化map
						Map<String, String> map = new HashMap<String, String>();
						// 获取相应的map值
						map = goodinfos.get(position);
						test.showLog("点击项目" + position);

						String isbaokuan = map.get("is_baokuan");

						final MyApplication myApplication = MyApplication
								.getInstance();
						// is_baokuan "1" opens the brand page; other items need a logged-in user.
						if (isbaokuan.equals("1")) {

							String uid = myApplication.getUserMainInfor()
									.getUid();
							Intent intent = new Intent(context,
									PingPaiContentActivity.class);
							Bundle bundle = new Bundle();
							String pingpaiid = map.get("id");
							bundle.putString("appbrand", map.get("appbrand"));
							bundle.putString("from", "0");
							bundle.putString("uid", uid);
							bundle.putString("type", "gg");
							bundle.putString("logo", map.get("logo"));
							bundle.putString("id", pingpaiid);
							bundle.putString("shop_name", map.get("shop_name"));
							bundle.putString("end_day", map.get("end_day"));
							// fanli and flag exist only on rows from getgoodcontent; rows
							// prepended by updategoods pass null here.
							bundle.putString("fanli", map.get("fanli"));
							bundle.putString("fanli_yjbl",
									map.get("fanli_yjbl"));
							bundle.putString("zhekou", map.get("zhekou"));
							bundle.putString("flag", map.get("flag"));
							intent.putExtras(bundle);
							test.showLog("到品牌商品页面");
							context.startActivity(intent);

						} else {
							String status = myApplication.getUserMainInfor()
									.getUid();
							// A uid of "0" counts as logged out and goes to the login screen.
							if (status.equals("0")) {
								myApplication.setLastpage(463);
								Intent intent = new Intent(context,
										LoginActivity.class);
								context.startActivity(intent);
							} else {
								String click_url2 = map.get("click_url2");
								String encryptid = map.get("encryptid");
								String title = map.get("title");
								String fanli_yjbl = map.get("fanli_yjbl");
								String taobao_price = map
										.get("taobao_price");
								String fanli_money = map.get("fanli_money");
								Bundle bundle = new Bundle();
								// Same pattern as the ad URLs: click_url2, then "&unid=" and the
								// uid, then the item's encryptid.
								bundle.putString("url", click_url2
										+ "&unid="
										+ myApplication
												.getUserMainInfor()
												.getUid() + encryptid);
								bundle.putString("title", title);
								bundle.putString("fanli_yjbl", fanli_yjbl
										+ "%");
								bundle.putString("taobao_price",
										taobao_price);
								bundle.putString("fanli_money", fanli_money);
								bundle.putString("shop_type",
										map.get("shop_type"));
								// The dialog gets the bundle instead of an activity being started
								// from here.
								TotaobaoDialog.showDialog(context, bundle);
							}
						}
					}
				});

				// Paging is only enabled once the grid has an adapter.
				loadMore();

			} else {
				// Reached by later pages, whose rows getgoodcontent already appended.
				homeContentAdapter.notifyDataSetChanged();
			}
		}
	}

	// 处理商品内容
	private boolean getgoodcontent(String contentrows) {
		// Returns true only when the whole array parsed and was not empty.
		boolean status = false;
		try {
			JSONArray rowsArray = new JSONArray(contentrows);
			// Stored before the empty check, so an empty page sets updatenum to 0 and stops
			// further paging in loadMore().
			updatenum = rowsArray.length();
			if (updatenum == 0) {
				return false;
			}
			for (int i = 0; i < rowsArray.length(); i++) {
				// 这个map用于存储每一个商品中个部分详细信息,循环赋值给goodinfos
				Map<String, String> map = new HashMap<String, String>();
				JSONObject goodsjson = (JSONObject) rowsArray.getJSONObject(i);
				map.put("fanli", goodsjson.getString("fanli"));
				map.put("pict_url", goodsjson.getString("pict_url"));
				map.put("id", goodsjson.getString("id"));
				map.put("click_url2", goodsjson.getString("click_url2"));
				map.put("title", goodsjson.getString("title"));
				map.put("logo", goodsjson.getString("logo"));
				map.put("appbrand", goodsjson.getString("appbrand"));
				map.put("flag", goodsjson.getString("flag"));
				map.put("end_day", goodsjson.getString("end_day"));
				map.put("price", goodsjson.getString("price"));
				map.put("taobao_price", goodsjson.getString("taobao_price"));
				map.put("fanli_yjbl", goodsjson.getString("fanli_yjbl"));
				map.put("shop_name", goodsjson.getString("shop_name"));
				map.put("shop_type", goodsjson.getString("shop_type"));
				map.put("fanli_money", goodsjson.getString("fanli_money"));
				map.put("encryptid", goodsjson.getString("encryptid"));
				map.put("zhekou", goodsjson.getString("zhekou"));
				map.put("baokuan_url", goodsjson.getString("pict_url"));
				map.put("is_baokuan", goodsjson.getString("is_baokuan"));
				// Rows are appended one by one, so if a later row lacks a key, earlier rows of the
				// same page stay in the list while the method returns false.
				goodinfos.add(map);
			}
			status = true;
		} catch (Exception e) {
			test.showLog("商品信息解析出粗");
		}
		// On false firstLoad() neither builds the adapter nor redraws, even if some rows were
		// appended.
		return status;
	}

	// 获取广告信息
	private int getadInfo() {
		// Header and footer are parsed in separate try blocks so one failing does not drop the
		// other.
		myApplication = MyApplication.getInstance();
		String homeinforows = myApplication.getHomePageInfo();
		// 创建广告信息小集合
		adinfos = new HashMap<String, Map<String, String>>();
		int error = 0;
		try {
			JSONObject infoJson = new JSONObject(homeinforows);
			JSONArray headarray = infoJson.getJSONArray("header");
			goodsTotal = infoJson.getString("goodsTotal");
			// Shows the goods total in the header; needs tv_update_num from initView().
			tv_update_num.setText(goodsTotal);
			Map<String, String> headmap = new HashMap<String, String>();
			headmap.put("img_url", headarray.getJSONObject(0)
					.getString("img_url"));
			headmap.put("need_login", headarray.getJSONObject(0)
					.getString("need_login"));
			headmap.put("link", headarray.getJSONObject(0).getString("link"));
			// Only the first header entry is used.
			adinfos.put("0", headmap);
		} catch (Exception e) {
			test.showLog("头部广告错误");
			error++;
		}

		try {
			JSONObject infoJson = new JSONObject(homeinforows);
			// 获取底部广告
			JSONArray footarray = infoJson.getJSONArray("footer");
			Map<String, String> footleftmap = new HashMap<String, String>();
			footleftmap.put("img_url", footarray.getJSONObject(0).getString(
					"img_url"));
			footleftmap.put("need_login", footarray.getJSONObject(0).getString(
					"need_login"));
			footleftmap.put("link", footarray.getJSONObject(0)
					.getString("link"));
			// Stored before the second footer entry is read, so a footer with one entry keeps key
			// "1", lacks key "2" and counts one error.
			adinfos.put("1", footleftmap);

			Map<String, String> footrightmap = new HashMap<String, String>();
			footrightmap.put("img_url", footarray.getJSONObject(1).getString(
					"img_url"));
			footrightmap.put("need_login", footarray.getJSONObject(1).getString(
					"need_login"));
			footrightmap
					.put("link", footarray.getJSONObject(1).getString("link"));
			adinfos.put("2", footrightmap);
		} catch (Exception e) {
			test.showLog("底部右边广告错误");
			error++;
		}

		// 0 means both parsed, 1 one failed, 2 both failed; initView() skips initAd() only on 2.
		return error;
	}

	// 中间广告的点击事件
	private class AdCenterListener implements View.OnClickListener {

		/**
		 * Each case repeats one pattern with the entry for its view: img1 0, img2 1, img3 2, img4
		 * 3.
		 */
		@Override
		public void onClick(View v) {
			myApplication = MyApplication.getInstance();
			// The login check comes first in each case and its break ends the click, so no link
			// opens for logged-out users on need_login ads.
			switch (v.getId()) {
			case R.id.home_lv_h_img1:
				if (myApplication.getUserMainInfor().getUid().equals("0")
						&& centerAdInfos.get(0).get("need_login").equals("1")) {
					Intent intent = new Intent(context, LoginActivity.class);
					MyApplication.getInstance().setLastpage(564);
					context.startActivity(intent);
					break;
				}
				Map<String, String> map = centerAdInfos.get(0);
				// Type "2" stores link and data in fields and asks Goodsinfo for details; the
				// handler's fallback branch later reads those fields to build the detail URL.
				if (map.get("type").equals("2")) {
					test.showLog("data" + map.get("data"));
					taobaoUrl = map.get("link");
					data = map.get("data");

					Goodsinfo.getcenteridInfo(context, handler, map.get("data"));
					// 跳转品牌商家页面
				} else if (map.get("type").equals("1")) {
					// Type "1" opens the brand page with from "6" and the entry's data as id.
					Intent intent = new Intent(context,
							PingPaiContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("from", "6");
					bundle.putString("id", map.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					// Any other type opens the link in the web view, with "&unid=", uid and data
					// appended.
					Intent intent = new Intent(context, H5viewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "ad");
					bundle.putString("url", map.get("link")
							+ "&unid="
							+ myApplication.getUserMainInfor().getUid()
							+ map.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				break;
			// Same steps as img1, using entry 3.
			case R.id.home_lv_h_img4:
				if (myApplication.getUserMainInfor().getUid().equals("0")
						&& centerAdInfos.get(3).get("need_login").equals("1")) {
					Intent intent = new Intent(context, LoginActivity.class);
					MyApplication.getInstance().setLastpage(564);
					context.startActivity(intent);
					break;
				}
				Map<String, String> map3 = centerAdInfos.get(3);
				if (map3.get("type").equals("2")) {
					taobaoUrl = map3.get("link");
					data = map3.get("data");
					Goodsinfo
							.getcenteridInfo(context, handler, map3.get("data"));
				} else if (map3.get("type").equals("1")) {
					Intent intent = new Intent(context,
							PingPaiContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("from", "6");
					bundle.putString("id", map3.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, H5viewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "ad");
					bundle.putString("url", map3.get("link")
							+ "&unid="
							+ myApplication.getUserMainInfor().getUid()
							+ map3.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				break;
			// Same steps as img1, using entry 1; "&unid" + "=" yields the same text as above.
			case R.id.home_lv_h_img2:
				if (myApplication.getUserMainInfor().getUid().equals("0")
						&& centerAdInfos.get(1).get("need_login").equals("1")) {
					Intent intent = new Intent(context, LoginActivity.class);
					MyApplication.getInstance().setLastpage(564);
					context.startActivity(intent);
					break;
				}
				Map<String, String> map1 = centerAdInfos.get(1);
				if (map1.get("type").equals("2")) {
					taobaoUrl = map1.get("link");
					data = map1.get("data");
					Goodsinfo
							.getcenteridInfo(context, handler, map1.get("data"));
				} else if (map1.get("type").equals("1")) {
					Intent intent = new Intent(context,
							PingPaiContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("from", "6");
					bundle.putString("id", map1.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, H5viewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "ad");
					bundle.putString("url", map1.get("link")
							+ "&unid"
							+ "="
							+ myApplication.getUserMainInfor().getUid()
							+ map1.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				break;
			case R.id.home_lv_h_img3:
				if (myApplication.getUserMainInfor().getUid().equals("0")
						&& centerAdInfos.get(2).get("need_login").equals("1")) {
					Intent intent = new Intent(context, LoginActivity.class);
					MyApplication.getInstance().setLastpage(564);
					context.startActivity(intent);
					break;
				}
				Map<String, String> map2 = centerAdInfos.get(2);
				if (map2.get("type").equals("2")) {
					taobaoUrl = map2.get("link");
					data = map2.get("data");
					Goodsinfo
							.getcenteridInfo(context, handler, map2.get("data"));
				} else if (map2.get("type").equals("1")) {
					Intent intent = new Intent(context,
							PingPaiContentActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("from", "6");
					bundle.putString("id", map2.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				} else {
					Intent intent = new Intent(context, H5viewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("type", "ad");
					bundle.putString("url", map2.get("link")
							+ "&unid"
							+ "="
							+ myApplication.getUserMainInfor().getUid()
							+ map2.get("data"));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
				break;
			default:
				break;

			}
		}

	}

	// 新手介绍
	public void showguide() {
		// The panel's visibility depends on the "isfirstad" flag, which defaults to true; this
		// code only reads it and never writes it.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"isfirstad", Context.MODE_PRIVATE);
		// With no stored value the guide panel shows, with links to the tutorial and to
		// registration.
		boolean isfirstad = sharedPreferences.getBoolean("isfirstad", true);

		if (isfirstad) {
			LinearLayout linearLayout = (LinearLayout) headView
					.findViewById(R.id.ly_center);
			linearLayout.setVisibility(View.VISIBLE);
			RelativeLayout left = (RelativeLayout) headView
					.findViewById(R.id.view_fanli_jiaoc);
			RelativeLayout right = (RelativeLayout) headView
					.findViewById(R.id.view_to_regist);

			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, JiaochengActivity.class);
					context.startActivity(intent);
				}
			});

			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, RegisterActivity.class);
					MyApplication.getInstance().setLastpage(565);
					context.startActivity(intent);
				}
			});

		} else {
			// When the flag is false the panel is hidden and its buttons get no listeners.
			LinearLayout linearLayout = (LinearLayout) headView
					.findViewById(R.id.ly_center);
			linearLayout.setVisibility(View.GONE);
		}
	}

}
