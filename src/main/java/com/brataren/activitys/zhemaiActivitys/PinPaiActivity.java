/*
 * Shows one brand's page: a brand header, an optional coupon strip, a two-column grid of goods
 * and, once goods run out, a list of recommended brands. onCreate either builds the brand bean
 * from intent extras and binds the header at once, or asks the detail API to send the brand too,
 * so that the response builds the bean. API results come back through the handler, keyed by the
 * message code chosen at request time: 1 parses goods and refreshes the list, 4 refreshes only the
 * header, and 6 appends recommended brands. Every parsed item goes into the shared dataList that
 * the adapter renders. Tapping a coupon opens a panel holding a web view and a row of coupon tabs.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.PinpaiGoodsAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.data.QuanItemBean;
import com.brataren.activitys.utils.ConfigManager;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.HeadViewPinpai;
import com.brataren.activitys.widget.MyWebview;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.widget.View_quan_item_head;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects intent extras with brandsId, and optionally the full brand fields (logo, intro, image,
 * promotion and so on) so the header can show before the network answers.
 */
public class PinPaiActivity extends Activity {

	// 布局
	private SuperSwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerview;
	/**
	 * Built in code rather than found in the layout, and handed to the adapter when it is created.
	 */
	private HeadViewPinpai headView;

	private RelativeLayout rootLayout;
	/**
	 * List copy of the coupon header, rebuilt on every bindHeader and inserted as the first list
	 * item on page 1; quanItemHead is the pinned copy shown above the list while scrolled.
	 */
	private View_quan_item_head promotionHead;
	private MyWebview webView;
	private RelativeLayout quanContentLayout;
	/**
	 * Scrolled horizontally so the selected coupon tab stays in view when there are more than
	 * three tabs.
	 */
	private HorizontalScrollView scrollContent; // 券内容
	/**
	 * Its tag holds the index of the selected coupon tab, stored sometimes as an Integer and
	 * sometimes as a String; readers use toString and parseInt so both forms work.
	 */
	private LinearLayout quanListLayout;

	private TextView manjianPinpaiText; // 满减
	private TextView quanPinpaiText; // 券内容
	private TextView lingquanText; // 领券按钮
	private ImageView backToTopView;
	private View alphaMask;
	private View_quan_item_head quanItemHead;
	/**
	 * Its tag is "1" or "0" and mirrors the collected state that collect() reads.
	 */
	private ImageView collectIcon;

	private GifView gifLoading;

	private GridLayoutManager gridLayoutManager;
	private PinpaiGoodsAdapter adapter;
	/**
	 * Sent as the "p" parameter; the coupon header item is only added to the list when it is 1.
	 */
	private int page = 1;
	private PinPainNewInf pinpaiParser;
	private Bundle intentExtras;
	/**
	 * Null until it is filled either from intent extras in onCreate or from the rows2 object of a
	 * detail response.
	 */
	private PinpaiNewBean brandBean;
	private Context context;
	/**
	 * Holds mixed item types: the coupon header view, GoodsBean goods, PinpaiNewBean recommended
	 * brands, and Boolean true as the footer marker.
	 */
	private ArrayList<Object> dataList;
	/**
	 * Login state captured in onCreate; onRestart compares it with the current state.
	 */
	private boolean loggedIn = false;
	private int retryCount = 0;
	/**
	 * Defaults to "quan" and is replaced by the brand's own type; only "quan" brands get a coupon
	 * header.
	 */
	private String brandsType = "quan";
	private boolean needHeadLoad = false;
	private boolean loadingMore = true;

	/**
	 * Stays 0 until the detail API reports error "10", which starts recommendations at page 1.
	 */
	private int recommendPage = 0;
	/**
	 * Cleared when the brand has no coupon header to show; it gates both the list item and the
	 * pinned header.
	 */
	private boolean showQuanHead = true;


	/**
	 * Sends nothing when brandBean.cate_id is null; the reply arrives as handler message 6.
	 */
	private void requestRecommend() {
		Map<String, String> map = new HashMap<>();
		String id = brandBean.cate_id;
		if (id != null) {
			map.put("cate_id", id);
			map.put("brandsId", brandBean.id);
			map.put("p", Integer.toString(recommendPage));
			InforAPIUtils.apiRequest(URLAPI.pinPaiTuiJian, map, null, handler, 6);
		}
	}

	/**
	 * True gives the selected look (red background, arrow visible, white text) and false the
	 * unselected look (pink background, arrow gone, red text). The view must contain the
	 * ly_content, iv_sanjiao, tv_manjian, tv_quan and tv_tag children.
	 */
	private void setQuanItemStyle(boolean bgWhite, View itemView) {
		LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.ly_content);
		ImageView jianTouView = (ImageView) itemView.findViewById(R.id.iv_sanjiao);
		TextView youhuiText = (TextView) itemView.findViewById(R.id.tv_manjian);
		TextView quanText = (TextView) itemView.findViewById(R.id.tv_quan);
		TextView tagText = (TextView) itemView.findViewById(R.id.tv_tag);
		int textColorRed = context.getResources().getColor(R.color.zhemaired3);
		int textColorWhite = context.getResources().getColor(R.color.white);
		if (bgWhite) {
			linearLayout.setBackgroundResource(R.color.zhemaired3);
			jianTouView.setVisibility(View.VISIBLE);
			youhuiText.setTextColor(textColorWhite);
			quanText.setTextColor(textColorWhite);
			tagText.setTextColor(textColorWhite);
		} else {
			linearLayout.setBackgroundResource(R.color.prink);
			jianTouView.setVisibility(View.GONE);
			youhuiText.setTextColor(textColorRed);
			quanText.setTextColor(textColorRed);
			tagText.setTextColor(textColorRed);
		}
	}

	/**
	 * 解析品牌内容
	 */
	private boolean handleDetailResponse(String response, boolean onlyHead) {
		// Returns true only for error "0", which tells the caller to refresh the list. Error "10"
		// starts recommendations instead, and other codes or malformed JSON return false.
		try {
			JSONObject jsonObject = new JSONObject(response);
			String errorType = jsonObject.optString("error");
			if (errorType.equals("0")) {
				JSONArray rowsJsonArray = jsonObject.optJSONArray("rows");
				JSONObject rows2JsonObject = jsonObject.optJSONObject("rows2");
				// On the first response every brand field is read and the header bound; later
				// responses only refresh collected, e.g. after logging in.
				if (rows2JsonObject != null) {
					if (brandBean == null) {
						brandBean = new PinpaiNewBean();
						brandBean.id = rows2JsonObject.optString("id");
						brandBean.restTime = rows2JsonObject.optString("restTime");
						brandBean.intro = rows2JsonObject.optString("intro");
						brandBean.image = rows2JsonObject.optString("image");
						brandBean.brandsType = rows2JsonObject.optString("brandsType");
						// Copied so that bindHeader and the page-1 insert below use the server's
						// type.
						brandsType = brandBean.brandsType;
						brandBean.logo = rows2JsonObject.optString("logo");
						brandBean.collected = rows2JsonObject.optString("collected");
						brandBean.promotion = rows2JsonObject.optString("promotion");
						brandBean.quan_str = rows2JsonObject.optString("quan_str");

						brandBean.sharePic = rows2JsonObject.optString("shareImg");
						brandBean.shareTitle = rows2JsonObject.optString("shareTitle");
						brandBean.shareContent = rows2JsonObject.optString("shareText");
						brandBean.shareUrl = rows2JsonObject.optString("shareUrl");
						bindHeader();
					} else {
						MyLogUtil.showLog("pinpaiNewBean" + brandBean.shareContent);
						brandBean.collected = rows2JsonObject.optString("collected");
						bindHeader();
					}
				}

				// Header-only requests (message 4) skip this, so goods are never added twice.
				if (!onlyHead) {
					// The coupon header goes in before the goods so it takes position 0, the item
					// the scroll listener treats as the top.
					if (page == 1) {
						if (brandsType.equals("quan")) {
							if (promotionHead != null && showQuanHead) {
								dataList.add(promotionHead); // 头部的券数据
							}
						}
					}

					// Each row string is parsed by the factory-made parser and appended in server
					// order.
					GoodsBeanO goodsBeanO = ActivityFactory.createGoodsBean();
					for (int i = 0; i < rowsJsonArray.length(); i++) {
						GoodsBean goodsBean = goodsBeanO.initData(rowsJsonArray.optString(i));
						dataList.add(goodsBean);
					}
				}
				return true;
			} else if (errorType.equals("10")) {// 没数据啦
				// Starting at 1 makes handleRecommendResponse flag the first recommended brand.
				recommendPage = 1;
				if (brandBean != null) {
					requestRecommend(); // 获取推荐的品牌
				}
				return false;
			} else {
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("商品数据出错" + e.toString());
		}
		return false;
	}

	/**
	 * 绑定Header数据
	 */
	private void bindHeader() {
		// Anything other than "1" counts as not collected.
		if (brandBean.collected.equals("1")) {// 已经收藏
			collectIcon.setImageResource(R.drawable.collected);
			collectIcon.setTag("1");
		} else {
			collectIcon.setImageResource(R.drawable.no_collect);
			collectIcon.setTag("0");
		}

		headView.loadData(brandBean.image, brandBean.logo, brandBean.intro, brandBean.restTime, brandBean.quan_str);

		// For coupon brands a fresh list header shares the pinned header's click handler and both
		// load the same promotion string; when loading fails both are hidden and showQuanHead is
		// cleared.
		if (brandsType.equals("quan")) {
			if (brandBean != null) {
				promotionHead = new View_quan_item_head(context);
				promotionHead.openQuanContent = quanItemHead.openQuanContent;
				if (promotionHead.loadData(brandBean.promotion)) {
					quanItemHead.loadData(brandBean.promotion);
				} else {
					showQuanHead = false; // 不显示券头
					quanItemHead.setVisibility(View.GONE);
					promotionHead.setVisibility(View.GONE);
				}
			}
		} else {
			showQuanHead = false; // 不显示券头
			quanItemHead.setVisibility(View.GONE);
		}
	}

	/**
	 * The first call builds the adapter, span lookup and scroll listener; later calls only notify
	 * the adapter. The listener is attached here because it reads the adapter's item count.
	 */
	private void refreshList() {
		if (adapter == null) {
			MyLogUtil.showLog("显示");
			adapter = new PinpaiGoodsAdapter(PinPaiActivity.this,dataList,headView);
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int type = adapter.getItemViewType(position);
					// View types 1 and 2 take one of the two columns, so two fit per row; every
					// other type spans the full width.
					return (type == 1 || type == 2) ? 1 : 2;
				}
			});
			recyclerview.setLayoutManager(gridLayoutManager);
			recyclerview.setAdapter(adapter);
			setScrollListener();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 获取品牌推荐
	 */
	private boolean handleRecommendResponse(String response) {
		// Uses getString and getJSONArray, which throw on missing keys; that exception is caught
		// and returns false. Returns true only when the first row is present.
		try {
			JSONObject jsonObject = new JSONObject(response);
			String errorType = jsonObject.getString("error");
			if (errorType.equals("0")) {
				JSONArray brandsListJsonArray = jsonObject.getJSONArray("rows");
				if (!brandsListJsonArray.isNull(0)) {

					if (!dataList.isEmpty()) {
						dataList.remove(dataList.size() - 1);// 移除footview
					}

					// Example: on recommendPage 1 the item at m = 0 gets first = true and later
					// items do not; later pages set no flag.
					for (int m = 0; m < brandsListJsonArray.length(); m++) {
						PinpaiNewBean bean = pinpaiParser.getPinpaiNew(brandsListJsonArray.getString(m));
						MyLogUtil.showLog("tuijianP---->" + recommendPage);
						if (m == 0 && recommendPage == 1) {
							bean.first = true;
						}
						dataList.add(bean);

					}
					// Re-adding the footer marker after the brands keeps it as the last list item.
					dataList.add(true); // 添加footView 用于显示空白
					return true;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			MyLogUtil.showLog("推荐品牌出错" + e1.toString());
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// Needs context to be set first, because the header view, grid and inflated views are all
		// built from it.
		swipeRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
		headView = new HeadViewPinpai(context);
		gifLoading = (GifView) findViewById(R.id.gif); // 加载图片

		webView = (MyWebview) findViewById(R.id.webview); // 网站
		scrollContent = (HorizontalScrollView) findViewById(R.id.sc_content);
		// The web view shows coupon pages inside the panel, so JavaScript, DOM storage and
		// database support are switched on here.
		webView.setScrollContainer(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.requestFocus();
		webSettings.setAllowFileAccess(true); // 允许访问文件
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true); // 设置可以访问文件
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		gifLoading.setMovieResource(R.drawable.gif2);

		backToTopView = (ImageView) findViewById(R.id.iv_top);
		lingquanText = (TextView) findViewById(R.id.tv_lingquan); // 领券按钮
		quanPinpaiText = (TextView) findViewById(R.id.tv_quan_pinpai); // 券
																		// 内容
																		// 券的大小
		manjianPinpaiText = (TextView) findViewById(R.id.tv_manjian_pinpai);
		alphaMask = findViewById(R.id.view_alph);
		collectIcon = (ImageView) findViewById(R.id.iv_collect);
		quanItemHead = (View_quan_item_head) findViewById(R.id.quan_item);
		quanItemHead.openQuanContent = new QuanContentOpener();// 设置里面点击事件

		rootLayout = (RelativeLayout) findViewById(R.id.ly_root);
		quanContentLayout = (RelativeLayout) findViewById(R.id.ly_quan_content);
		quanListLayout = (LinearLayout) findViewById(R.id.ly_quan_list);

		// Devices that report this system feature get a fixed top padding on the root layout.
		boolean oppoRing = getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
		if (oppoRing) {
			rootLayout.setPadding(0, 80, 0, 0);
		}

		// Two spans per row; per-item widths come from the span lookup set in refreshList.
		gridLayoutManager = new GridLayoutManager(context, 2);
		gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerview.setLayoutManager(gridLayoutManager);
		View head = LinearLayout.inflate(context, R.layout.refresh_home, null);

		// Going back to the top also hides the pinned coupon header, since the list copy is then
		// visible again at position 0.
		backToTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				backToTopView.setVisibility(View.GONE);
				recyclerview.scrollToPosition(0);
				quanItemHead.setVisibility(View.GONE);
			}
		});

		swipeRefresh.setHeaderView(head);
		// This local variable shadows the field: the pull header animates gif, while the field
		// keeps the page loading animation gif2.
		GifView gifLoading = (GifView) head.findViewById(R.id.gif);
		gifLoading.setMovieResource(R.drawable.gif);
		swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				// Message 2 only stops the refreshing indicator; no data is requested again.
				handler.sendEmptyMessage(2); // 拉刷新
			}

			@Override
			public void onPullEnable(boolean enabled) {
			}

			@Override
			public void onPullDistance(int distance) {
			}
		});
	}

	/**
	 * The pinned coupon header shows once the first visible position is past 0 and showQuanHead is
	 * set. The back-to-top button shows when the last visible position exceeds 4, e.g. 5 shows it
	 * and 4 hides it.
	 */
	private void setScrollListener() {
		recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
				int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

				if (firstVisibleItemPosition > 0&&showQuanHead) {
					quanItemHead.setVisibility(View.VISIBLE);
				} else {
					quanItemHead.setVisibility(View.GONE);
				}

				if (lastVisibleItemPosition > 4) {
					backToTopView.setVisibility(View.VISIBLE);
				} else {
					backToTopView.setVisibility(View.GONE);
				}

				// Reaching four items before the end only writes a log line.
				if (lastVisibleItemPosition == adapter.getItemCount() - 4) {
					MyLogUtil.showLog("加载更多1" + loadingMore);
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}
		});
	}

	/**
	 * 进入淘宝界面
	 */
	private void openTaobaoUrl(String url) {
		// Returning true cancels web view navigation for URLs containing the click-redirect prefix
		// checked here; every other URL loads normally in the web view.
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				MyLogUtil.showLog("链接开" + url);
				if (url.contains("https://s.click.taobao.com")) {
					MyLogUtil.showLog("店铺链接");
					return true;
				}
				return false;
			}

		};
		webView.setWebViewClient(webViewClient);
		ShouTaoManager shouTaoManager = new ShouTaoManager(this);
		// A failure to open the external app only writes a log line.
		shouTaoManager.setUrl(url).openTaobaoByH5(new ShouTaoManager.FailEvent() {
			@Override
			public void onfail() {
				MyLogUtil.showLog("打开手机淘宝失败");
			}
		});
	}

	/**
	 * 请求品牌内容
	 */
	private void requestBrandDetail(String brandId, boolean head, Boolean handlediff) {
		// needBrands=1 asks the server to include the brand object, rows2. A null handlediff
		// routes the reply to message 1 (goods and list refresh); any value, e.g. true from
		// onRestart, routes it to message 4 (header only).
		Map<String, String> map = new HashMap<String, String>();
		map.put("brandsId", brandId);
		map.put("p", Integer.toString(page));
		if (head) {
			map.put("needBrands", "1");
		}
		InforAPIUtils.apiRequest(URLAPI.pinpaiDetail, map, null, handler, handlediff == null ? 1 : 4);
	}

	/**
	 * Handles a tap on the coupon at index selector: users who are not logged in go to the login
	 * screen, otherwise the coupon URL is opened and the panel, web view and mask are shown.
	 */
	private class QuanContentOpener implements View_quan_item_head.OpenQuanContent {
		@Override
		public void onItemClick(final int selector) {
			if (!LoginUtil.isLogin()) {
				Intent intent = new Intent(context, NewLoginActivity.class);
				context.startActivity(intent);
			} else {
				if (quanContentLayout != null && quanItemHead.quanItemBeans != null) {
					openTaobaoUrl(quanItemHead.quanItemBeans.get(selector).url);
					quanContentLayout.setVisibility(View.VISIBLE);
					webView.setVisibility(View.VISIBLE);
					alphaMask.setVisibility(View.VISIBLE);
					int screeWidth = MyApplication.getInstance().screenWidth;
					// The tab row is built only on the first open. Tab width is 300 px when there
					// are more than three coupons, otherwise the screen width divided by the
					// count, e.g. 1080 / 3 = 360.
					if (quanListLayout.getChildCount() == 0) {
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

						int itemNumb = quanItemHead.quanItemBeans.size();
						if (itemNumb > 3) {
							params.width = 300;
						} else {
							params.width = screeWidth / itemNumb;
						}

						for (int i = 0; i < quanItemHead.quanItemBeans.size(); i++) {
							final QuanItemBean quanItemBean = quanItemHead.quanItemBeans.get(i);
							View quanItem = LinearLayout.inflate(context, R.layout.view_quan_pinpai_quan3, null);
							TextView manjianText = (TextView) quanItem.findViewById(R.id.tv_manjian);
							TextView quanText = (TextView) quanItem.findViewById(R.id.tv_quan);
							String string = "满" + quanItemBean.max + "可用";
							manjianText.setText(string);
							quanText.setText(quanItemBean.min);
							quanItem.setTag(quanItemBean.url);
							// The tapped coupon starts selected, and its index, texts and claim
							// URL are stored for the panel.
							if (i == selector) {
								setQuanItemStyle(true, quanItem);
								quanListLayout.setTag(selector);
								MyLogUtil.showLog("券值" + quanItemBean.min);
								quanPinpaiText.setText(quanItemBean.min);
								manjianPinpaiText.setText("满" + quanItemBean.max + "可用");
								lingquanText.setTag(quanItemBean.url); // 保存立即领取url
							} else {
								setQuanItemStyle(false, quanItem);
							}
							quanItem.setLayoutParams(params);
							final int itemIndex = i;
							quanItem.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// A tab tap loads that coupon in the web view, unstyles the
									// previously selected tab (found by the tag index), styles
									// this one and updates the stored index and texts.
									webView.loadUrl(view.getTag().toString());
									String lastIndex = quanListLayout.getTag().toString();
									View lastView = quanListLayout.getChildAt(Integer.parseInt(lastIndex));
									setQuanItemStyle(false, lastView);
									setQuanItemStyle(true, view);
									view.setLayoutParams(params);
									lastView.setLayoutParams(params);
									quanListLayout.setTag(itemIndex);
									quanPinpaiText.setText(quanItemBean.min);
									manjianPinpaiText.setText("满" + quanItemBean.max + "可用");
									lingquanText.setTag(quanItemBean.url); // 保存立即领取url
								}
							});
							quanListLayout.addView(quanItem);
						}
					} else {
						// Later opens only move the selection between the existing tabs.
						String lastIndex = quanListLayout.getTag().toString();
						MyLogUtil.showLog("last"+lastIndex );
						View lastView = quanListLayout.getChildAt(Integer.parseInt(lastIndex));
						setQuanItemStyle(false, lastView);
						View nowView = quanListLayout.getChildAt(selector);
						setQuanItemStyle(true, nowView);
						quanListLayout.setTag(Integer.toString(selector));
						QuanItemBean selectedBean = quanItemHead.quanItemBeans.get(selector);
						quanPinpaiText.setText(selectedBean.min);
						manjianPinpaiText.setText("满" + selectedBean.max + "可用");
						lingquanText.setTag(selectedBean.url); // 保存立即领取url
					}
					// Posted so the scroll runs after layout; the offset matches the fixed tab
					// width, e.g. selector 2 scrolls to x = 600. Rows of three or fewer tabs fit
					// the screen and are not scrolled.
					scrollContent.post(new Runnable() {
						@Override
						public void run() {
							int iteamNumb = quanListLayout.getChildCount();
							if (iteamNumb > 3) {
								scrollContent.scrollTo(selector * 300, 0);
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Receives the API replies; each request passes the message code that picks the case below.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The loading animation is hidden whether or not parsing succeeded.
				if (handleDetailResponse(msg.getData().getString("response"), false)) {
					refreshList();
				}
				 loadingMore = true;
				gifLoading.setVisibility(View.GONE);
				break;
			case 2 :
				swipeRefresh.setRefreshing(false);
				MyLogUtil.showLog("收到刷新信息");
				break;
			case 4:
				// Refreshes the brand fields and header only; the list is not touched.
				handleDetailResponse(msg.getData().getString("response"), true);
				break;
			case 6:
				// When no brands come back, the adapter is marked as having reached the end and
				// redrawn.
				if(handleRecommendResponse(msg.getData().getString("response"))){
					refreshList();
				}else {
					if(adapter!=null){
						adapter.reachedEnd=true;
						adapter.notifyDataSetChanged();
					}
				}
				loadingMore = true;
				break;
			// Only resets loadingMore and hides the loading animation.
			case 404:
				loadingMore = true;
				gifLoading.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Hides the coupon panel and mask; the web view keeps its loaded page.
	 */
	public void close(View view) {
		if (quanContentLayout.getVisibility() == View.VISIBLE) {
			quanContentLayout.setVisibility(View.GONE);
			alphaMask.setVisibility(View.GONE);
		}
	}

	/**
	 * The icon and tag flip locally before the request is sent, and the same confirmCollect
	 * request with datatype "2" goes out in both directions, with no handler for the reply. A
	 * toast shows only when the brand becomes collected.
	 */
	public void collect(View view) {
		if (!LoginUtil.isLogin()) {
			Intent intent = new Intent(this, NewLoginActivity.class);
			startActivity(intent);
		} else if (brandBean != null) {
			if (collectIcon.getTag().toString().equals("1")) {
				collectIcon.setImageResource(R.drawable.no_collect);
				collectIcon.setTag("0");
			} else {
				Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
				collectIcon.setImageResource(R.drawable.collected);
				collectIcon.setTag("1");
			}
			// 通知收藏成功
			MyLogUtil.showLog("gooid" + brandBean.id);
			MyLogUtil.showLog("title" + brandBean.intro);
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", brandBean.id);
			map.put("datatype", "2");
			InforAPIUtils.apiRequest(URLAPI.confirmCollect, map, null, null);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initViews looks up views, and dataList must exist before
		// any reply arrives.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pinpai_new);
		context = this;
		dataList = new ArrayList<>();
		initViews();
		if (LoginUtil.isLogin()) {
			loggedIn = true;
		} else {
			loggedIn = false;
		}

		pinpaiParser = ActivityFactory.createPinPainNew();
		intentExtras = getIntent().getExtras();
		if (intentExtras.getString("brandsId") != null) {
			// A logo in the extras means the full brand was passed, so the header binds at once
			// and goods are requested without needBrands. Otherwise the request asks for the brand
			// too, and the reply builds the bean.
			if (intentExtras.getString("logo") != null) { // 传递大于首页具体数据
				MyLogUtil.showLog("shareUrl---------->" + intentExtras.getString("shareUrl"));
				brandBean = new PinpaiNewBean();
				brandBean.intro = intentExtras.getString("intro");
				brandBean.logo = intentExtras.getString("logo");
				brandBean.image = intentExtras.getString("image");
				brandBean.id = intentExtras.getString("brandsId");
				brandBean.brandsType = intentExtras.getString("brandsType");
				brandsType = brandBean.brandsType;
				brandBean.promotion = intentExtras.getString("promotion");
				brandBean.collected = intentExtras.getString("collected");
				brandBean.promotion = intentExtras.getString("promotion");
				brandBean.restTime = intentExtras.getString("time");
				brandBean.shareUrl = intentExtras.getString("shareUrl");
				brandBean.shareTitle = intentExtras.getString("shareTitle");
				brandBean.shareContent = intentExtras.getString("shareContent");
				brandBean.sharePic = intentExtras.getString("sharePic");
				brandBean.cate_id = intentExtras.getString("cate_id");
				brandBean.quan_str = intentExtras.getString("quan_str");
				bindHeader();
				requestBrandDetail(brandBean.id, false, null);
			} else {
				needHeadLoad = true;
				requestBrandDetail(intentExtras.getString("brandsId"), true, null);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (!loggedIn) {// 进入时未登录，返回后已登录则重新加载
			if (LoginUtil.isLogin() && brandBean != null) {
				requestBrandDetail(brandBean.id, true, true);
			}
		}
	}

	public void previous(View view) {
		finish();
	}

	/**
	 * Share URLs and images without "http" are prefixed with the server base URL, e.g. "/s/1"
	 * becomes the base URL followed by "/s/1".
	 */
	public void share(View view) {
		MyLogUtil.showLog("2邀请码" + SharePrefrenceUtil.get(context, "invitedCode"));
		Intent intent = new Intent(context, ShareActivity.class);
		if (brandBean.shareUrl.contains("http")) {
			intent.putExtra("url", brandBean.shareUrl);
		} else {
			intent.putExtra("url", ConfigManager.getServerUrl() + brandBean.shareUrl);
		}

		if (brandBean.sharePic.contains("http")) {
			intent.putExtra("pic", brandBean.sharePic);
		} else {
			intent.putExtra("pic", ConfigManager.getServerUrl() + brandBean.sharePic);
		}
		intent.putExtra("title", brandBean.shareTitle);// 链接标题
		intent.putExtra("text", brandBean.shareContent);
		intent.putExtra("haveCallBack", true);
		context.startActivity(intent);
	}

	/**
	 * Only logs the tag, which the coupon panel sets to the selected coupon's claim URL.
	 */
	public void toQuan(View view) {
		if (view.getTag() != null) {
			MyLogUtil.showLog("url-------" + view.getTag().toString());
		}
	}

	// 阻止事件放下点击
	public void nothing(View v) {
	}

}
