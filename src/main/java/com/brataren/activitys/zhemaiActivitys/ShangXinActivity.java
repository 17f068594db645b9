/*
 * Shows a two-column grid of newly added goods filtered by category tabs, with pull-to-refresh and
 * load-on-scroll paging. onCreate builds the views and requests categories, and every network
 * reply arrives at the shared handler. There, what 1 builds the tabs and starts the first goods
 * request, what 2 parses a goods page and refreshes the grid, and what 6 (posted by a pull
 * refresh) reloads page 1. The fields page, cateId and canLoadMore are shared by the tab listener,
 * the scroll listener and the handler, and together decide which page is asked for next. The
 * server's update time is saved to preferences after each goods reply and sent back with the next
 * request.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brataren.activitys.Myadapter.GoodAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SharePrefrenceUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上新
 */
public class ShangXinActivity extends Activity {
	private Context context;
	private GridLayoutManager layoutManager;
	/**
	 * Holds parsed goods beans followed, after each successful parse, by one trailing Boolean true
	 * that parseGoods removes before appending another page.
	 */
	private ArrayList<Object> goods;
	/**
	 * 1-based page number sent as "p"; reset to 1 by a tab click or pull refresh and incremented
	 * when the list is scrolled to its last item.
	 */
	private int page = 1;
	/**
	 * Replaced by the first tab's id once categories arrive, so "0" is only kept when the category
	 * reply has no rows.
	 */
	private String cateId = "0";// 分类
	private GoodAdapter goodAdapter;
	private LinearLayout menuLayout;
	private HorizontalScrollView categoryScrollView;
	private RecyclerView recyclerView;
	private TextView updateText;
	private SuperSwipeRefreshLayout refreshLayout;
	private GifView loadingGif;
	/**
	 * The click listener dereferences this, which works because the first tab assigns it in
	 * addCategoryTabs before any tab can be clicked.
	 */
	private TextView selectedTab;
	private int lastDistance = 0;// 上次的刷新距离
	/**
	 * Cleared by the scroll listener and the refresh message before they request goods, and set
	 * again in updateGoodsView after any goods reply.
	 */
	private boolean canLoadMore = true;// 是否可加载更多
	private int pullState = 0;// 拉动刷新的状态（上次还是下拉为0或者上拉为1）
	private int currentDistance = 0;// 当前的刷新距离

	// 上下拉刷新的图层
	private LinearLayout updatingLayout;
	private LinearLayout endLayout;
	private LinearLayout beforeLayout;
	private ImageView backToTopButton;

	public void back(View v) {
		finish();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_shangxin);
		context = this;
		goods = new ArrayList<>();
		initViews();
		loadCategories();
	}

	/**
	 * Requests page page of category cateId; the reply returns to the handler as what 2, and
	 * updateGoodsView hides the loading GIF again.
	 */
	private void loadGoods() {
		//显示进度条
		loadingGif.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		params.put("p", Integer.toString(page));
		params.put("cate_id", cateId);
		// Sends the time stored from the previous goods reply, so the server can count goods added
		// since then.
		params.put("time_int", SharePrefrenceUtil.get(context, "time_int"));
		InforAPIUtils.apiVolleyRequest(URLAPI.getNewAddGoodsList, params, null, handler, 2);
	}

	private void loadCategories() {
		Map<String, String> params = new HashMap<>();
		params.put("address", "2");
		SharedPreferences share = context.getSharedPreferences("sex", Context.MODE_PRIVATE);
		// The "sex" preference falls back to "1" when nothing is saved; the reply returns to the
		// handler as what 1.
		String sex = share.getString("sex", "1");
		params.put("sex", sex);
		InforAPIUtils.apiVolleyRequest(URLAPI.getCatesForCategoryList, params, null, handler, 1);
	}

	//更新
	private void updateGoodsView() {
		MyLogUtil.showLog("执行点7");
		// Adapter, span lookup and scroll listener are set up once, on the first goods reply;
		// later replies only notify, because the adapter was given the same goods list that
		// parseGoods edits in place.
		if (goodAdapter == null) {
			goodAdapter = new GoodAdapter(this, goods);
			layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// View types 1 and 2 take one of the two columns, so they sit side by side;
					// any other type fills the whole row.
					if (goodAdapter.getItemViewType(position) == 1) {
						return 1;
					} else if (goodAdapter.getItemViewType(position) == 2) {
						return 1;
					} else {
						return 2;
					}
				}
			});
			recyclerView.setAdapter(goodAdapter);
			// Bound here rather than in initViews because onScrolled calls
			// goodAdapter.getItemCount, which needs the adapter to exist.
			bindScrollListener();
		} else {
			goodAdapter.notifyDataSetChanged();
		}

		// Re-enabled after every goods reply, even one whose error is not "0", so a failed page
		// does not block later load-more attempts.
		canLoadMore = true;
		loadingGif.setVisibility(View.GONE);

	}

	//解析 datas_goods
	private void parseGoods(String str) {
		try {
			JSONObject rs = new JSONObject(str);
			String error = rs.optString("error");
			// Any other error value leaves the list untouched, yet the caller still refreshes the
			// view.
			if (error.equals("0")) {
				//提示
				JSONArray rows = rs.optJSONArray("rows");
				// The reply's time replaces the stored "time_int" that the next loadGoods sends.
				String time = rs.getString("time");
				SharePrefrenceUtil.save(context, "time_int", time);
				String num = rs.getString("num");
				// A non-empty count other than "0" clears the list on the first page only, so a
				// later page keeps the goods already loaded.
				if (!(num.equals("") || num.equals("0"))) {
					updateText.setText("已为您更新" + num + "件商品");
					if (page == 1) {
						goods.clear();
					}
					//开启动画，并且text上移到最顶端，然后消失
					startUpdateAnimation();
				}
				// Later pages drop the previous trailing Boolean so new rows continue the list,
				// while page 1 starts empty. Example: 10 beans plus the marker (11 entries) and 8
				// new rows end as 10 + 8 + 1 = 19 entries.
				if (page != 1) {
					if (!goods.isEmpty()) {
						goods.remove(goods.size() - 1);
					}
				} else {
					goods.clear();
				}
				// One factory bean turns each row string into a list item through initData.
				GoodsBeanO modal = ActivityFactory.createGoodsBean();

				for (int i = 0; i < rows.length(); i++) {

					String tiem = rows.getString(i);
					goods.add(modal.initData(tiem));
				}
				goods.add(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog(e.toString());
		}
	}

	//解析分类
	private boolean addCategoryTabs(String reponse) {
		// True only when error is "0" and every row was read without a JSON error; the handler
		// requests goods only then.
		boolean haveCategory = false;
		try {
			JSONObject rs = new JSONObject(reponse);
			String error = rs.optString("error");
			if (error.equals("0")) {
				JSONArray rows = rs.optJSONArray("rows");
				CategoryClickListener listener = new CategoryClickListener();
				//循环每个分类
				for (int i = 0; i < rows.length(); i++) {
					JSONObject catobj = rows.optJSONObject(i);
					String catId = catobj.optString("id");
					String cate_name = catobj.optString("cate_name");
					View item;
					// The first category uses the selected layout and becomes selectedTab and
					// cateId, so the first goods request is for it.
					if (i == 0) {
						item = LinearLayout.inflate(context, R.layout.view_shangxin_on, null);
						TextView tv = (TextView) item.findViewById(R.id.tv);
						selectedTab = tv;
						cateId = catId;
						tv.setText(cate_name);
						// Each tab carries its category id under tv_tag and its index under tv;
						// the click listener reads both back.
						tv.setTag(R.id.tv_tag, catId);
						tv.setTag(R.id.tv, i);
						tv.setOnClickListener(listener);

					} else {
						item = LinearLayout.inflate(context, R.layout.view_shangxin_un, null);
						TextView tv = (TextView) item.findViewById(R.id.tv);
						tv.setText(cate_name);
						tv.setTag(R.id.tv_tag, catId);
						tv.setTag(R.id.tv, i);
						tv.setOnClickListener(listener);
					}
					menuLayout.addView(item);
				}
				haveCategory = true;
			} else {
				// The server's "info" text is shown and no goods are requested.
				String info = rs.optString("info");
				Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog(e.toString());
		}
		return haveCategory;
	}

	//点击事件
	private class CategoryClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (v.getTag(R.id.tv_tag) != null) {
				String catId = v.getTag(R.id.tv_tag).toString();
				// A click on any tab, the selected one included, resets to page 1 and reloads.
				int position = (int) v.getTag(R.id.tv);
				cateId = catId;
				page = 1;
				//刷新数据
				loadGoods();

				//添加背景渐变
				TextView currentTab = (TextView) v;
				//选中样式
				currentTab.setBackgroundResource(R.drawable.shape_jianbian_red5);
				//取消之前的
				if (selectedTab != currentTab) {
					// The old tab gets a plain color and the new one the gradient shape; clicking
					// the selected tab again keeps its highlight.
					selectedTab.setBackgroundResource(R.color.c_888888);
				}
				//执行替换
				selectedTab = currentTab;
				// The scroll offset is the index times the clicked tab's width, so it lines up
				// only while tabs share one width: index 3 with a 120-pixel tab scrolls to 360.
				MyLogUtil.showLog("点击举例" + position);
				//滑动到点击位置
				categoryScrollView.scrollTo(position * currentTab.getWidth(), 0);
			}
		}
	}

	private void initViews() {
		menuLayout = (LinearLayout) findViewById(R.id.ly_menu);
		updateText = (TextView) findViewById(R.id.tv_anima);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		categoryScrollView = (HorizontalScrollView) findViewById(R.id.sc_content);
		refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		layoutManager = new GridLayoutManager(recyclerView.getContext(), 2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		View headView = LinearLayout.inflate(context, R.layout.refresh_home, null);
		GifView gif = (GifView) headView.findViewById(R.id.gif);
		gif.setMovieResource(R.drawable.gif);

		// 初始加载时的进度条
		loadingGif = (GifView) findViewById(R.id.gif);
		// Page-level loading GIF, shown until updateGoodsView hides it; the header GIF above
		// animates inside the pull-down header.
		loadingGif.setMovieResource(R.drawable.gif2);
		loadingGif.setVisibility(View.VISIBLE);

		// Of the header's three sub-layouts, the pull callbacks make exactly one visible at a
		// time.
		refreshLayout.setHeaderView(headView);

		updatingLayout = (LinearLayout) headView.findViewById(R.id.lr_update_ing);
		beforeLayout = (LinearLayout) headView.findViewById(R.id.lr_update_befer);
		endLayout = (LinearLayout) headView.findViewById(R.id.lr_update_end);

		backToTopButton = (ImageView) findViewById(R.id.iv_top);
		backToTopButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				backToTopButton.setVisibility(View.GONE);
				recyclerView.scrollToPosition(0);
			}
		});

		//监听滑动刷新动画时布局的滑动与动画更新
		refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			// 监听刷新事件
			@Override
			public void onRefresh() {
				// 刷新监听
				handler.sendEmptyMessage(6);
				// 更换刷新布局2 释放刷新
				endLayout.setVisibility(View.VISIBLE);
				beforeLayout.setVisibility(View.GONE);
				updatingLayout.setVisibility(View.GONE);
			}

			// 状态变化监听
			@Override
			public void onPullEnable(boolean enable) {
				MyLogUtil.showLog("onPullEnable");
			}

			// 监听滑动事件
			@Override
			public void onPullDistance(int dy) {
				//得到的距离判断超出最大刷新距离则切换为刷新图层3，并告诉用户松开刷新
				//小于最大刷新距离切换为等待刷新布局1，并告诉用户下拉刷新
				if (dy < 300) {
					MyLogUtil.showLog("加载更新");
					// Distance 0 means the header is back at rest, so the tracking state resets
					// for the next pull.
					if (dy == 0) {
						lastDistance = 0;
						currentDistance = 0;
						pullState = 0;
					}
					// Below 300, pullState 0 shows the pull-down layout, while 1 (set after easing
					// back from past 300) keeps the release layout.
					if (pullState == 0) {
						MyLogUtil.showLog("下拉刷新" + dy);
						//更换刷新布局1 下拉刷新
						beforeLayout.setVisibility(View.VISIBLE);
						endLayout.setVisibility(View.GONE);
						updatingLayout.setVisibility(View.GONE);
					} else {
						//更换刷新布局2 释放刷新
						endLayout.setVisibility(View.VISIBLE);
						beforeLayout.setVisibility(View.GONE);
						updatingLayout.setVisibility(View.GONE);
					}
				} else {
					currentDistance = dy;
					// At or past 300, pulling farther shows the release-to-refresh layout, while
					// any drop from the last distance switches to the end layout and latches
					// pullState to 1 until the distance returns to 0. Example: 320 then 350 shows
					// the updating layout, 340 flips to the end layout, 200 keeps it and 0 resets.
					if (currentDistance < lastDistance) {
						//更换刷新布局2 释放刷新
						endLayout.setVisibility(View.VISIBLE);
						beforeLayout.setVisibility(View.GONE);
						updatingLayout.setVisibility(View.GONE);
						pullState = 1;
					} else if (pullState != 1) {
						MyLogUtil.showLog("松开刷新" + dy);
						//更换刷新布局3 松开刷新
						updatingLayout.setVisibility(View.VISIBLE);
						beforeLayout.setVisibility(View.GONE);
						endLayout.setVisibility(View.GONE);
					}
					lastDistance = currentDistance;
				}
			}
		});
	}

	/**
	 * 处理加载更多、返回顶部
	 */
	private void bindScrollListener() {
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					MyLogUtil.showLog("不滚动状态");
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
				layoutManager.findFirstVisibleItemPosition();
				//显示和隐藏返回顶部的按钮
				if (lastVisibleItemPosition > 6) {
					// Shown once the last visible position is 7 or more.
					backToTopButton.setVisibility(View.VISIBLE);
				} else {
					backToTopButton.setVisibility(View.GONE);
				}

				//加载更多，当位于倒数第一位的时候dy>0是判断上下滑动
				if (dy > 0 && lastVisibleItemPosition == goodAdapter.getItemCount() - 1) {
					// Fires only on a downward scroll that reveals the adapter's last item;
					// clearing the flag first stops further scroll events from asking for the same
					// page before the reply. Example: with 19 items, showing position 18 while dy
					// is above 0 requests the next page.
					if (canLoadMore) {
						canLoadMore = false;
						page++;
						//刷新数据
						loadGoods();
						MyLogUtil.showLog("加载更多1");
					}
				}

			}
		});
	}

	/**
	 * 开启更新动画
	 */
	private void startUpdateAnimation() {
		Animation animationEnd = AnimationUtils.loadAnimation(context, R.anim.up_to_down);
		updateText.startAnimation(animationEnd);
		// Fill-after is turned off, so the update text returns to its layout position when the
		// animation ends.
		animationEnd.setFillAfter(false);
		animationEnd.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				MyLogUtil.showLog("1动画结束");
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	//消息处理
	private Handler handler = new Handler() {
		// Network replies and the refresh listener's message are dispatched here by their what
		// code and handled one at a time on the thread this handler was created on.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//分类信息请求回来之后
				String response = msg.getData().getString("response");
				boolean isHaveCategory = addCategoryTabs(response);
				if (isHaveCategory) {
					loadGoods();
				}
				break;
			case 2:
				//商品信息请求回来之后
				String response2 = msg.getData().getString("response");
				parseGoods(response2);
				updateGoodsView();
				break;
			case 6:
				// The header spinner stops at once rather than after the reply; loadGoods shows
				// the loading GIF instead.
				refreshLayout.setRefreshing(false);
				page = 1;
				// Loading more stays blocked until a goods reply comes through updateGoodsView.
				// The selected category reloads here.
				canLoadMore = false;
				loadGoods();
				break;

			default:
				break;
			}
		}
	};

}
