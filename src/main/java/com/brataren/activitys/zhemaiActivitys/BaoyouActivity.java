/*
 * Shows a two-column grid of goods from "/Goods/getCheaperGoodsList", filtered by one of eleven
 * category tabs and loaded page by page. Tab clicks and scrolling to the last item both call
 * loadGoods. loadGoods numbers each request so only the newest reply updates goodsList and reaches
 * showGoods. page, currentCateId and canLoadMore are the shared state: a tab switch resets page to
 * 1 and empties the list, and reaching the end increments page and appends. A back-to-top button
 * appears once the grid scrolls past its first five items.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brataren.activitys.Myadapter.BaoyouAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.aa_ui.activity.SearchInfoActivity;
import com.brataren.activitys.base.BaseActivity;
import com.brataren.activitys.callback.CallBack;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.lzy.okgo.model.HttpParams;

import java.util.List;

public class BaoyouActivity extends BaseActivity {
	private TextView tvKind0, tvKind1, tvKind2, tvKind3, tvKind4, tvKind5, tvKind6, tvKind7, tvKind8, tvKind9, tvKind10;
	private SuperSwipeRefreshLayout swipeRefresh;
	private RecyclerView recyclerView;
	private BaoyouAdapter adapter;
	private GridLayoutManager layoutManager;
	/**
	 * Page number sent as "p". It is reset to 1 on a tab switch and goes up by one each time the
	 * end of the list is reached.
	 */
	private int page = 1;
	/**
	 * False while a request is in flight, so scrolling cannot start a second page load. Only the
	 * success path sets it back to true.
	 */
	private boolean canLoadMore = true;
	// 回到顶部按钮
	private ImageView ivTop;
	/**
	 * Category sent as "cate_id". initData loads "0", and a tab whose tag equals this id is
	 * ignored.
	 */
	private String currentCateId = "0";
	/**
	 * Incremented per request; only the reply to the latest request is applied.
	 */
	private int requestSeq = 0;
	/**
	 * The tab currently drawn as selected, so the next tab click can restyle it back to normal.
	 */
	private TextView selectedTab;
	private List<GoodsBean> goodsList;
	private GifView gifLoading;
	private int textColorSelected;
	private int textColorNormal;
	private ImageView ivSearch;

	private void loadGoods(String cateId) {
		canLoadMore = false;
		final int seq = ++requestSeq;
		HttpParams httpParams = new HttpParams();
		httpParams.put("cate_id", cateId);
		httpParams.put("p", Integer.toString(page));
		NetUtils.requestGetNet(this, "/Goods/getCheaperGoodsList?_ajax_=1", httpParams, new CallBack() {
			@Override
			public void success(String content) {
				// A reply superseded by a later request (e.g. after a tab switch) is dropped.
				if (seq != requestSeq) {
					return;
				}
				// An empty list means a fresh category (tab clicks clear it), so the reply
				// replaces it. Otherwise the page is appended, e.g. with 20 items shown, page 2's
				// items follow them.
				if (goodsList == null || goodsList.isEmpty()) {
					goodsList = JSON.parseArray(content, GoodsBean.class);
				} else {
					goodsList.addAll(JSON.parseArray(content, GoodsBean.class));
				}
				showGoods();
				canLoadMore = true;
			}
		});
	}

	/**
	 * 显示商品列表
	 */
	private void showGoods() {
		// The first reply creates the adapter and only then installs the scroll listener, so
		// onScrolled always finds adapter set.
		if (adapter == null) {
			adapter = new BaoyouAdapter(this, goodsList);
			recyclerView.setAdapter(adapter);
			initScrollListener();
		} else {
			adapter.setNewData(goodsList);
			adapter.notifyDataSetChanged();
			// page 1 means a new category was chosen, so the grid jumps back to the top; appended
			// pages keep the scroll position.
			if (page == 1) {
				recyclerView.scrollToPosition(0);
			}
		}
		gifLoading.setVisibility(View.GONE);
	}

	private class CategoryClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each tab's tag holds its category id; a view without a tag does nothing.
			if (v.getTag() == null) {
				return;
			}
			String cateId = v.getTag().toString();
			if (currentCateId.equals(cateId)) {
				return;
			}
			currentCateId = cateId;
			page = 1;
			if (goodsList != null) {
				goodsList.clear();
			}
			// The new tab gets the focus background, selected color and fake bold, and the
			// previous tab is reset. The loading gif then shows until showGoods hides it.
			v.setBackgroundResource(R.drawable.shape_focus);
			TextView tv = (TextView) v;
			tv.setTextColor(textColorSelected);
			tv.getPaint().setFakeBoldText(true);
			selectedTab.setBackgroundResource(R.drawable.shape_null);
			selectedTab.setTextColor(textColorNormal);
			selectedTab.getPaint().setFakeBoldText(false);
			selectedTab = tv;
			gifLoading.setVisibility(View.VISIBLE);
			loadGoods(currentCateId);
		}
	}

	private void initViews() {
		CategoryClickListener categoryClickListener = new CategoryClickListener();
		textColorSelected = context.getResources().getColor(R.color.kind_red);
		textColorNormal = context.getResources().getColor(R.color.kind_black);
		// tvKind0 starts as the selected tab and is drawn bold; all eleven tabs share one
		// listener.
		selectedTab = tvKind0 = (TextView) findViewById(R.id.tv_kind0);
		tvKind0.getPaint().setFakeBoldText(true);
		tvKind1 = (TextView) findViewById(R.id.tv_kind1);
		tvKind2 = (TextView) findViewById(R.id.tv_kind2);
		tvKind3 = (TextView) findViewById(R.id.tv_kind3);
		tvKind4 = (TextView) findViewById(R.id.tv_kind4);
		tvKind5 = (TextView) findViewById(R.id.tv_kind5);
		tvKind6 = (TextView) findViewById(R.id.tv_kind6);
		tvKind7 = (TextView) findViewById(R.id.tv_kind7);
		ivSearch = (ImageView) findViewById(R.id.iv_search);

		tvKind8 = (TextView) findViewById(R.id.tv_kind8);
		tvKind9 = (TextView) findViewById(R.id.tv_kind9);
		tvKind10 = (TextView) findViewById(R.id.tv_kind10);

		tvKind0.setOnClickListener(categoryClickListener);
		tvKind1.setOnClickListener(categoryClickListener);
		tvKind2.setOnClickListener(categoryClickListener);
		tvKind3.setOnClickListener(categoryClickListener);
		tvKind4.setOnClickListener(categoryClickListener);
		tvKind5.setOnClickListener(categoryClickListener);
		tvKind6.setOnClickListener(categoryClickListener);
		tvKind7.setOnClickListener(categoryClickListener);
		tvKind8.setOnClickListener(categoryClickListener);
		tvKind9.setOnClickListener(categoryClickListener);
		tvKind10.setOnClickListener(categoryClickListener);

		swipeRefresh = (SuperSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		layoutManager = new GridLayoutManager(context, 2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);

		gifLoading = (GifView) findViewById(R.id.gif);
		gifLoading.setMovieResource(R.drawable.gif2);
		ivTop = (ImageView) findViewById(R.id.iv_top);

		// Header view for the pull-to-refresh layout, with its own animated gif.
		final View header = LinearLayout.inflate(context, R.layout.refresh_home, null);
		ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchInfoActivity.class);
				// SearchInfoActivity is opened with the extras "home" and "five".
				intent.putExtra("home", "home");
				intent.putExtra("five", "five");
				context.startActivity(intent);
			}
		});
		// 回到顶部
		ivTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ivTop.setVisibility(View.GONE);
				recyclerView.scrollToPosition(0);
			}
		});
		GifView gifView = (GifView) header.findViewById(R.id.gif);
		gifView.setMovieResource(R.drawable.gif);
		swipeRefresh.setHeaderView(header);
		swipeRefresh.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onPullEnable(boolean isDown) {
			}

			@Override
			public void onPullDistance(int progress) {
			}
		});
	}

	private void initScrollListener() {
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// 最后一个可见的ITEM
				int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
				layoutManager.findFirstVisibleItemPosition();
				// An index above 4 means the sixth item or a later one is visible, which shows the
				// back-to-top button.
				if (lastVisibleItemPosition > 4) {
					ivTop.setVisibility(View.VISIBLE);
				} else {
					ivTop.setVisibility(View.GONE);
				}
				// 滚动到最后一个Item时加载更多
				if (lastVisibleItemPosition == adapter.getItemCount() - 1 && canLoadMore) {
					canLoadMore = false;
					page++;
					loadGoods(currentCateId);
					MyLogUtil.showLog("加载更多1");
				}
			}
		});
	}

	@Override
	protected void initData() {
		loadGoods(currentCateId);
	}

	@Override
	protected void initListener() {
		initViews();
	}

	/**
	 * Closes the screen; the View argument is not used.
	 */
	public void previous(View view) {
		this.finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_jiukuaijiu;
	}
}
