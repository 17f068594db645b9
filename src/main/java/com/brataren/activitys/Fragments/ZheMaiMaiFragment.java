/*
 * Shows a paged, pull-to-refresh grid of goods parsed from JSON and lets the user switch between
 * four fixed top tabs and a panel of category buttons. A tab or category click calls initbtn or
 * KindListener to reset the UI, sets reload, and asks SuperFanUtils for page "1" of an id: "0",
 * "-1", "-2", "-3", or a category button's tag. Results come back through the Handler. Message 599
 * feeds initDate and then ininListView, and records the confirmed id in nowid. Message 99 marks
 * the last page. Scrolling to the bottom requests the next page with reload off, so new rows are
 * appended to goodsInfos.
 */
package com.brataren.activitys.Fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.Myadapter.ZhemmmAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.BuyCarH5Activity;
import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.SearchNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZheMaiMaiFragment extends Fragment {
	private GridView gridView;
	private TextView kind_tv;
	private RelativeLayout ly_kind, ly_background;
	private ImageView iv_top, iv_kind, iv_buycar, iv_good;
	private Button btn_jingxuan, btn_9k9, btn_29k9,
			latButton,nowButton;
	private Button button0, button1, button2, button3, button4, button5, button6,
			button7, button9, button10, button12;
	private LinearLayout linearLayout1, linearLayout2, linearLayout3,
			ly_search;
	private Context context;
	private SuperFanUtils superFanUtils;
	private SuperSwipeRefreshLayout ly_refresh;
	/**
	 * Id of the list now shown. It changes only when a 599 message carrying an id parses
	 * successfully, so the "already showing" checks in the click handlers compare against the last
	 * loaded id, not the last clicked one.
	 */
	private String nowid = "0";
	private View zheMaiMaiView;
	private ZhemmmAdapter adapter;
	/**
	 * When true, initDate clears goodsInfos before adding rows and ininListView scrolls back to
	 * the top. Paging sets it false so rows are appended instead.
	 */
	private boolean reload = false;
	private String nowKindstr;
	/**
	 * Pull-header tracking for onPullDistance: the current and previous pull distances, and state
	 * 1 once the pull has started shrinking past 300.
	 */
	private int mydistance = 0, lastdistance = 0, state = 0;
	private ArrayList<Map<String, String>> goodsInfos;
	/**
	 * Last page requested for nowid. It is reset to 1 on every tab or category switch and
	 * incremented right after each next-page request.
	 */
	private int page = 1;
	/**
	 * Set by message 99 when the returned id equals nowid. Cleared on each switch so paging
	 * resumes for the new id.
	 */
	private boolean end = false;// 是否到达底部
	/**
	 * Blocks a second next-page request until a 599 or 99 message clears it.
	 */
	private boolean loading = false;

	//是否进来就打开9块9
	public boolean is9ks=false;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 599:
				String contentrows = msg.getData().getString("contentrows");
				// loading is cleared before the null check, so a response with no rows still
				// unblocks paging.
				loading = false;
				if (contentrows == null)
					return;
				// If parsing fails, ininListView is skipped and nowid is left unchanged, so the
				// grid and the loading overlay stay as they were.
				if (initDate(contentrows)) {
					ininListView();
					if (msg.getData().getString("id") != null) {
						nowid = msg.getData().getString("id");
						if (kind_tv != null && nowKindstr != null) {
							// A kind_tv tag of "0" is set only by KindListener, so the category
							// label is highlighted only when the load came from a category button.
							// initbtn sets the tag to "1" for the top tabs.
							if (kind_tv.getTag().equals("0")) {
								iv_kind.setImageResource(R.drawable.kinds_icon_ed);
								kind_tv.setText(nowKindstr);
								kind_tv.setTextColor(getResources().getColor(
										R.color.kind_red));
								// The old selection is dimmed before latButton is moved to
								// nowButton. Swapping the order would dim the newly chosen button
								// instead.
								latButton.setTextColor(getResources().getColor(
										R.color.lastkindColor));
								nowButton.setTextColor(getResources().getColor(
										R.color.nowkindColor));

								latButton = nowButton;
							}
						}
					}
				}
				break;

			// Sent by onRefresh, so the spinner stops at once and no data is reloaded.
			case 1:
				ly_refresh.setRefreshing(false);
				break;
			// Only a matching id ends paging. A 99 message for another id just clears loading.
			case 99:
				loading = false;
				if (msg.getData().getString("id") != null) {
					String lastid = msg.getData().getString("id");
					MyLogUtil.showLog("lastid" + lastid);
					MyLogUtil.showLog("nowid" + nowid);
					if (lastid.equals(nowid)) {// 判断是不是最后一页
						end = true;
					}
					break;
				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		context = getActivity();
		zheMaiMaiView = inflater.inflate(R.layout.zhemm_fragment, container,
				false);
		initView();
		goodsInfos = new ArrayList<Map<String, String>>();
		superFanUtils = new SuperFanUtils(handler);

		// is9ks is read only here, so it must be set before the view is created for the 9.9 tab to
		// open first. The request mirrors the btn_9k9 branch of ZheMaimaiListener.
		if(is9ks) {
			initbtn(R.id.btn_9k9);
			if (!nowid.equals("-1")) {
				reload = true;
				end = false;
				page = 1;
				superFanUtils.getZhemaimaiInfo("-1", "1");
			}
		}
		else {
			// The default start is the "0" list, which matches nowid's initial value.
			superFanUtils.getZhemaimaiInfo("0", "1");
		}



		return zheMaiMaiView;
	}



	/**
	 * Looks up every view and attaches listeners. The four top tabs, the search bar, the cart, the
	 * back-to-top and the kind toggles go to one ZheMaimaiListener. Every category button goes to
	 * one KindListener, which reads the button's tag as the id to load.
	 */
	private void initView() {
		ZheMaimaiListener listener = new ZheMaimaiListener();
		KindListener kindListener = new KindListener();
		View upheadview = LinearLayout.inflate(context,
				R.layout.update_top_zhmm, null);
		ly_background = (RelativeLayout) zheMaiMaiView
				.findViewById(R.id.ly_background);
		kind_tv = (TextView) zheMaiMaiView.findViewById(R.id.tv_kind);
		kind_tv.setOnClickListener(listener);
		iv_top = (ImageView) zheMaiMaiView.findViewById(R.id.iv_top);
		iv_top.setOnClickListener(listener);
		ly_refresh = (SuperSwipeRefreshLayout) zheMaiMaiView
				.findViewById(R.id.ly_refresh);
		iv_buycar = (ImageView) zheMaiMaiView.findViewById(R.id.iv_buycar);
		ly_refresh.setHeaderView(upheadview);
		btn_jingxuan = (Button) zheMaiMaiView.findViewById(R.id.btn_jingxuan);
		btn_jingxuan.setOnClickListener(listener);
		btn_9k9 = (Button) zheMaiMaiView.findViewById(R.id.btn_9k9);
		btn_9k9.setOnClickListener(listener);
		iv_buycar.setOnClickListener(listener);
		btn_29k9 = (Button) zheMaiMaiView.findViewById(R.id.btn_29k9);
		btn_29k9.setOnClickListener(listener);
		iv_good = (ImageView) zheMaiMaiView.findViewById(R.id.iv_good);
		iv_good.setOnClickListener(listener);
		button0 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_0);
		button0.setOnClickListener(kindListener);
		// Both selection pointers start on button0, so the first category switch dims button0.
		nowButton=button0;
		latButton = button0;
		button1 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_1);
		button1.setOnClickListener(kindListener);
		button5 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_5);
		button5.setOnClickListener(kindListener);
		button2 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_2);
		button2.setOnClickListener(kindListener);
		button12 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_12);
		button12.setOnClickListener(kindListener);
		button4 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_4);
		button4.setOnClickListener(kindListener);
		button3 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_3);
		button3.setOnClickListener(kindListener);
		button9 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_9);
		button9.setOnClickListener(kindListener);
		button7 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_7);
		button7.setOnClickListener(kindListener);
		button6 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_6);
		button6.setOnClickListener(kindListener);
		button10 = (Button) zheMaiMaiView.findViewById(R.id.btn_kind_10);
		button10.setOnClickListener(kindListener);
		ly_search = (LinearLayout) zheMaiMaiView.findViewById(R.id.ly_search);
		ly_search.setOnClickListener(listener);
		ly_kind = (RelativeLayout) zheMaiMaiView.findViewById(R.id.ry_kind);
		gridView = (GridView) zheMaiMaiView.findViewById(R.id.zhemmgridview);
		iv_kind = (ImageView) zheMaiMaiView.findViewById(R.id.iv_kind);
		iv_kind.setOnClickListener(listener);

		linearLayout2 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_ing);
		linearLayout1 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_befer);
		linearLayout3 = (LinearLayout) upheadview
				.findViewById(R.id.lr_update_end);
		ly_refresh
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

					@Override
					public void onRefresh() {
						// The completed-state row (linearLayout3) is shown together with the
						// spinner stop.
						handler.sendEmptyMessage(1);
						linearLayout3.setVisibility(View.VISIBLE);
						linearLayout1.setVisibility(View.GONE);
						linearLayout2.setVisibility(View.GONE);
					}

					@Override
					public void onPullDistance(int distance) {
						// Example: 100 shows linearLayout1. 320 shows linearLayout2, since 320 is
						// not less than the last value 0. 310 is less than 320, so it shows
						// linearLayout3 and sets state to 1. 200 keeps linearLayout3 because state
						// is 1. 0 resets everything to state 0.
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
							// Above 300, a shrinking distance counts as a release and latches
							// state 1. A growing distance shows linearLayout2 only while state is
							// not yet 1.
							mydistance = distance;
							if (mydistance < lastdistance) {
								linearLayout3.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout2.setVisibility(View.GONE);
								state = 1;
							} else if (state != 1) {
								linearLayout2.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout3.setVisibility(View.GONE);
							}
							lastdistance = mydistance;
						}
					}

					@Override
					public void onPullEnable(boolean enable) {
						MyLogUtil.showLog("onPullEnable");

					}
				});
	}

	/**
	 * Parses a JSON array of goods into string maps appended to goodsInfos. It returns false on
	 * any JSONException, including a missing key. Rows added before the failing item stay in the
	 * list.
	 */
	private boolean initDate(String json) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			// The clear happens only after the array has parsed, so malformed input leaves the old
			// list intact.
			if (reload) {
				goodsInfos.clear();
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject goodjson = jsonArray.getJSONObject(i);
				map.put("click_url2", goodjson.getString("click_url2"));
				map.put("title", goodjson.getString("title"));
				MyLogUtil.showLog("title" + goodjson.getString("title"));
				map.put("appbrand", goodjson.getString("appbrand"));
				map.put("pict_url", goodjson.getString("pict_url"));
				map.put("taobao_reserve_price",
						goodjson.getString("taobao_reserve_price"));
				// A price that parses is normalised through Double.toString, so "9.90" becomes
				// "9.9" and "10" becomes "10.0". A value that does not parse is stored as is.
				String taobao_price = goodjson.getString("taobao_price");
				try {
					Double taobao_pricedouble = Double
							.parseDouble(taobao_price);
					String taobao_pricestr = Double
							.toString(taobao_pricedouble);
					map.put("taobao_price", taobao_pricestr);
				} catch (Exception ex) {
					map.put("taobao_price", taobao_price);
				}

				map.put("shop_type", goodjson.getString("shop_type"));
				map.put("encryptid", goodjson.getString("encryptid"));
				map.put("goods_id", goodjson.getString("goods_id"));
				map.put("baokuan_url", goodjson.getString("baokuan_url"));
				map.put("is_haohuo", goodjson.getString("is_haohuo"));

				// A numeric volume of 3 or less leaves the "volume" key out of the map, so it
				// reads as null later. A non-numeric value is kept as is.
				String volume = goodjson.getString("volume");
				try {
					int volumeInt = Integer.parseInt(volume);
					if (volumeInt > 3) {
						map.put("volume", volume);
					}
				} catch (Exception exception) {
					map.put("volume", volume);
				}
				// The share image reuses pict_url.
				map.put("sharePic", goodjson.getString("pict_url"));
				map.put("shareText", goodjson.getString("shareText"));
				map.put("shareTitle", goodjson.getString("shareTitle"));
				map.put("num_iid", goodjson.getString("num_iid"));

				goodsInfos.add(map);
			}
			return true;

		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("折买买信息解析出错");
		}
		return false;
	}

	/**
	 * Attaches the adapter and listeners on the first successful load. Later calls only refresh
	 * the adapter, and every call hides the loading overlay.
	 */
	private void ininListView() {

		if (adapter == null) {
			// goodsInfos is never reassigned after onCreateView, so the notify calls below refer
			// to the list passed here.
			adapter = new ZhemmmAdapter(context, goodsInfos);
			gridView.setAdapter(adapter);
			ly_background.setVisibility(View.GONE);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A uid of "0" is treated as logged out, so the user is sent to LoginActivity
					// instead of the detail page.
					if (MyApplication.getInstance().getUserMainInfor()
							.getUid().equals("0")) {
						Intent intent = new Intent(context, LoginActivity.class);
						context.startActivity(intent);
						Toast.makeText(context, "请登录", Toast.LENGTH_SHORT)
								.show();
					} else {
						Map<String, String> map = goodsInfos.get(position);

						Intent intent = new Intent(context,
								GoodsdetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("ischaoji", "0");
						MyLogUtil.showLog("商品链接" + map.get("click_url2"));
						// The link is click_url2 followed by "&unid=", the uid and encryptid with
						// no separator. For example, uid "123" and encryptid "ab" give
						// "...&unid=123ab".
						bundle.putString("url", map.get("click_url2") + "&unid=" + MyApplication.getInstance().getUserMainInfor()
                                .getUid() +  map.get("encryptid"));
						bundle.putString("sharePic", map.get("sharePic"));
						bundle.putString("shareTitle", map.get("shareTitle"));
						bundle.putString("shareText", map.get("shareText"));
						bundle.putString("num_iid", map.get("num_iid"));
						bundle.putString("shop_type", map.get("shop_type"));
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				}
			});
			// 为GridView绑定滚动监听
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Paging fires only when scrolling stops on the last item, the list has not
					// ended, no request is pending and the overlay is hidden.
					if (scrollState == SCROLL_STATE_IDLE) {
						// 判断滚动到底部
						if (view.getLastVisiblePosition() == (view.getCount() - 1) && !end
								&& !loading && ly_background.getVisibility() != View.VISIBLE) {
							MyLogUtil.showLog("正在加载");
							reload = false;
							loading = true;
							// Example: with page 1 shown, this requests "2" and page becomes 2.
							// reload was set false above, so the rows are appended.
							superFanUtils.getZhemaimaiInfo(nowid, Integer.toString(page + 1));
							page++;
						}
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					// The back-to-top icon appears past the eighth row. It is hidden only by its
					// own click or a reload.
					if (firstVisibleItem > 7) {
						iv_top.setVisibility(View.VISIBLE);
					}
				}
			});
		} else {
			// After a switch the list was cleared and refilled, so the grid returns to the top and
			// the adapter is invalidated. A page append only notifies a change.
			if (reload) {
				MyLogUtil.showLog("到顶部");
				gridView.scrollTo(0, 0);
				iv_top.setVisibility(View.GONE);
				adapter.notifyDataSetInvalidated();
			} else {
				adapter.notifyDataSetChanged();
			}
			ly_background.setVisibility(View.GONE);
		}

	}



	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Shared reset before a top-tab load. It shows the overlay, collapses the category panel,
	 * restores the "分类" label, moves the category selection back to button0, and then highlights
	 * only the chosen tab.
	 */
	private void initbtn(int id) {
		ly_background.setVisibility(View.VISIBLE);
		this.handler.sendEmptyMessageAtTime(0, 2000);
		kind_tv.setText("分类");
		ly_kind.setVisibility(View.GONE);
		iv_kind.setTag("0");

		nowButton.setTextColor(getResources().getColor(
				R.color.lastkindColor));
		button0.setTextColor(getResources().getColor(
				R.color.nowkindColor));
		latButton = button0;
		// A tag of "1" keeps the 599 handler from relabelling kind_tv after this tab's data
		// arrives.
		kind_tv.setTag("1");
		kind_tv.setTextColor(getResources().getColor(
				R.color.kind_black));
		iv_kind.setImageResource(R.drawable.kinds_icon);
		switch (id) {
		case R.id.iv_good:
			iv_good.setBackgroundResource(R.drawable.test);
			btn_29k9.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_29k9.setBackgroundResource(R.drawable.shape_null);
			btn_jingxuan.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_jingxuan.setBackgroundResource(R.drawable.shape_null);
			btn_9k9.setTextColor(getResources().getColor(R.color.kind_black));
			btn_9k9.setBackgroundResource(R.drawable.shape_null);
			break;
		case R.id.btn_jingxuan:
			btn_jingxuan.setTextColor(getResources().getColor(
					R.color.kind_red));
			btn_jingxuan.setBackgroundResource(R.drawable.test);
			btn_9k9.setTextColor(getResources().getColor(R.color.kind_black));
			btn_9k9.setBackgroundResource(R.drawable.shape_null);
			btn_29k9.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_29k9.setBackgroundResource(R.drawable.shape_null);
			iv_good.setBackgroundResource(R.drawable.shape_null);
			break;
		case R.id.btn_9k9:
			btn_9k9.setTextColor(getResources().getColor(R.color.kind_red));
			btn_9k9.setBackgroundResource(R.drawable.test);
			btn_jingxuan.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_jingxuan.setBackgroundResource(R.drawable.shape_null);
			btn_29k9.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_29k9.setBackgroundResource(R.drawable.shape_null);
			iv_good.setBackgroundResource(R.drawable.shape_null);
			break;
		case R.id.btn_29k9:

			btn_29k9.setTextColor(getResources().getColor(R.color.kind_red));
			btn_29k9.setBackgroundResource(R.drawable.test);
			btn_jingxuan.setTextColor(getResources().getColor(
					R.color.kind_black));
			btn_jingxuan.setBackgroundResource(R.drawable.shape_null);
			btn_9k9.setTextColor(getResources().getColor(R.color.kind_black));
			btn_9k9.setBackgroundResource(R.drawable.shape_null);
			iv_good.setBackgroundResource(R.drawable.shape_null);
			break;

		}

	}

	/**
	 * Handles the top tabs and the toolbar icons. Each tab reloads its fixed id only when that id
	 * differs from nowid. Otherwise it just hides the overlay that initbtn showed.
	 */
	private class ZheMaimaiListener implements View.OnClickListener {
		public void onClick(View v) {

			switch (v.getId()) {
			// The label and the icon share iv_kind's tag as the open/closed flag for the category
			// panel, so either one toggles the same state.
			case R.id.tv_kind:
				if (iv_kind.getTag().equals("0")) {
					ly_kind.setVisibility(View.VISIBLE);
					iv_kind.setTag("1");
				} else {
					ly_kind.setVisibility(View.GONE);
					iv_kind.setTag("0");
				}
				break;
			case R.id.iv_top:
				if (gridView != null) {
					gridView.setSelection(1);
					iv_top.setVisibility(View.GONE);
				}
				break;
			// "-3" is the id this image requests.
			case R.id.iv_good:
				initbtn(R.id.iv_good);
				if (!nowid.equals("-3")) {
					reload = true;
					end = false;
					page = 1;
					superFanUtils.getZhemaimaiInfo("-3", "1");
				} else {
					ly_background.setVisibility(View.GONE);
				}

				break;
			case R.id.btn_jingxuan:
				initbtn(R.id.btn_jingxuan);
				if (!nowid.equals("0")) {
					reload = true;
					end = false;
					page = 1;
					superFanUtils.getZhemaimaiInfo("0", "1");
				} else {
					ly_background.setVisibility(View.GONE);
				}

				break;

			case R.id.btn_9k9:
				initbtn(R.id.btn_9k9);
				if (!nowid.equals("-1")) {
					reload = true;
					end = false;
					page = 1;
					superFanUtils.getZhemaimaiInfo("-1", "1");
				} else {
					ly_background.setVisibility(View.GONE);
				}
				break;
			case R.id.btn_29k9:
				initbtn(R.id.btn_29k9);
				if (!nowid.equals("-2")) {
					reload = true;
					end = false;
					page = 1;
					superFanUtils.getZhemaimaiInfo("-2", "1");
				} else {
					ly_background.setVisibility(View.GONE);
				}
				break;
			case R.id.iv_kind:
				if (iv_kind.getTag().equals("0")) {
					ly_kind.setVisibility(View.VISIBLE);
					iv_kind.setTag("1");
				} else {
					ly_kind.setVisibility(View.GONE);
					iv_kind.setTag("0");
				}
				break;
			case R.id.ly_search:
				MyLogUtil.showLog("点击了搜索栏");
				Intent intent = new Intent(context, SearchNewActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putInt("type", 1);
				bundle2.putBoolean("taobao", false);
				intent.putExtras(bundle2);
				context.startActivity(intent);
				break;
			case R.id.iv_buycar:
				Intent intenttocar = new Intent(context,BuyCarH5Activity.class);
				context.startActivity(intenttocar);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Loads the category whose id is the clicked button's tag, unless that id is already nowid. In
	 * that case nothing changes, not even the panel.
	 */
	private class KindListener implements View.OnClickListener {
		public void onClick(View v) {

			String tag = (String) v.getTag();
			if (!nowid.equals(tag)) {
				ly_background.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageAtTime(0, 2000);

				// Marks this as a category load so the 599 handler applies nowKindstr and swaps
				// the button colours.
				kind_tv.setTag("0");
				btn_29k9.setTextColor(getResources().getColor(
						R.color.kind_black));
				btn_29k9.setBackgroundResource(R.drawable.shape_null);
				btn_jingxuan.setTextColor(getResources().getColor(
						R.color.kind_black));
				btn_jingxuan.setBackgroundResource(R.drawable.shape_null);
				btn_9k9.setTextColor(getResources().getColor(R.color.kind_black));
				btn_9k9.setBackgroundResource(R.drawable.shape_null);
				iv_good.setBackgroundResource(R.drawable.shape_null);

				page = 1;
				// The button text and reference are stored now but applied only when data arrives.
				// A failed load therefore leaves the label and colours unchanged.
				nowKindstr = ((Button) v).getText().toString();

				nowButton = (Button) v;
				ly_kind.setVisibility(View.GONE);
				reload = true;
				end = false;
				superFanUtils.getZhemaimaiInfo(tag, "1");
			}
		}
	}

}
