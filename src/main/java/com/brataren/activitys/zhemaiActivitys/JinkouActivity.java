/*
 * Shows a paged two-column grid of goods for a chosen category, with pull-to-refresh, load-more on
 * scroll, a back-to-top button and a position counter. loadGoods sends the category, page and
 * optional goods id. The reply reaches a per-request handler, which passes it to the main handler
 * only if the category has not changed since. handleResponse then fills goods, and showGoods
 * creates or refreshes the adapter. The refresh, category-switch and paging paths share page,
 * needReset, canLoadMore, categoryId and requestGeneration.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.Myadapter.ShuiguoAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.GoodsBeanO;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.HeadSliper;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinkouActivity extends Activity {
	
	private Context context;
	
	private TextView titleView,totalCount,nowCount;
	private ImageView jingxuanIcon,shipinIcon,meizhuangIcon,jujiaIcon,muyinIcon,topButton;
	private HorizontalScrollView horizontalScroll;
	private LinearLayout refreshingView,beforeRefreshView,endRefreshView;
	private RelativeLayout countLayout;
	
	private RecyclerView recyclerView;
	
	private SuperSwipeRefreshLayout refreshLayout;
	
	private ImageLoader imageLoader;
	/**
	 * refreshState is 0 while pulling normally and 1 once the user has pulled past the threshold
	 * and started back; it chooses which header panel is shown.
	 */
	private int screenWidth,refreshState = 0;
	private GridLayoutManager layoutManager;
	private ArrayList<GoodsBean> goods;
	/**
	 * canLoadMore keeps a single bottom-of-list event from requesting the same page twice. It is
	 * cleared when load-more fires and set again in showGoods.
	 */
	private boolean loading = false,canLoadMore = true;
	private String categoryId = "0",lastCategoryId,extraData;
	private ShuiguoAdapter adapter;

	/**
	 * When true, the next successful reply clears goods before appending, so page 1 replaces the
	 * list instead of extending it.
	 */
	private boolean needReset = false;
	/**
	 * Category shown at the last showGoods, compared with categoryId to decide whether to jump
	 * back to the top.
	 */
	private String lastId = "0";
	private GoodsBeanO parser;
	private int page = 1,lastDistance = 0;
	private boolean refreshing = false;

	private int currentDistance = 0;
	/**
	 * Incremented on each category choice; replies tagged with an older value are dropped.
	 */
	private int requestGeneration = 0;
	
	private LinearLayout.LayoutParams headParams,itemParams; 
	private View headView;
	private MyApplication app;
	private GifView loadingGif;
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Only a parsed success reaches showGoods. On failure the loading gif stays up and
				// canLoadMore keeps its value.
				if(handleResponse(msg.getData())){
					MyLogUtil.showLog("执行点3");
					MyLogUtil.showLog("执行点6");
					showGoods();
				}
				break;
			// Pull-to-refresh: the spinner is hidden at once, and page 1 is reloaded with
			// needReset so the reply replaces the list.
			case 6:
				refreshLayout.setRefreshing(false);
				page = 1;
				refreshing = false;
				needReset = true;
				loadGoods();
				break;
			case 777:
				loadingGif.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Returns true only when "error" is "0". For "10" it switches an existing adapter into
	 * selectMode; any other code or a JSON failure returns false. The header view is built once,
	 * from "ads", on the first success. Its width uses integer division: a 1080 screen gives
	 * 1080/11 = 98, then ×2 = 196.
	 */
	private boolean handleResponse(Bundle data){
		try {
			JSONObject response = new JSONObject(data.getString("response"));
			String error = response.getString("error");
			if(error.equals("0")){
				if (headView == null) {
					String ads = response.getString("ads");
					
					headView = LinearLayout.inflate(context, R.layout.head_jujia_new, null);
					headParams = new LinearLayout.LayoutParams(screenWidth/11*2, LinearLayout.LayoutParams.MATCH_PARENT);
					HeadSliper sliper = (HeadSliper)headView.findViewById(R.id.view_jujia_head);
					sliper.initData(ads);
				}
				String nums = response.getString("nums");
				totalCount.setText(nums);
				JSONArray goodArray = response.getJSONArray("rows");
				// Clearing before appending makes a reset reply replace the old rows, while
				// ordinary pages append.
				if(needReset){
					goods.clear();
				}
			    for (int i = 0; i < goodArray.length(); i++) {
			    	GoodsBean bean = parser.initData(goodArray.getString(i));
					goods.add(bean);
				}
			    return true;
			}else if(error.equals("10")){
				if(adapter != null){
					adapter.selectMode = true;
					adapter.notifyDataSetChanged();
				}
				return false;
			}else{
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogUtil.showLog("数据戳错"+e.toString());
			return false;
		}
	}
	
	/**
	 * Resets the paging flags. The scroll listener is attached only together with the first
	 * adapter, so onScrolled can always call adapter.getItemCount.
	 */
	private void showGoods(){
		canLoadMore = true;
		needReset = false;
		MyLogUtil.showLog("执行点7");
		if(adapter == null){
			adapter = new ShuiguoAdapter(JinkouActivity.this, goods);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
			MyLogUtil.showLog("scrollView_gonglue3");
			setupScrollListener();
		}else{
			adapter.notifyDataSetChanged();
			// Jumps to the top only when the category differs from the one last shown, so loading
			// more pages of the same category keeps the scroll position.
			if(!lastId.equals(categoryId)){
				recyclerView.scrollToPosition(0);
			}
		}
		lastId = categoryId;
		loadingGif.setVisibility(View.GONE);
	}
	
	private void initViews(){
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview_jujia);
		titleView = (TextView)findViewById(R.id.tv_title);
		jingxuanIcon = (ImageView)findViewById(R.id.iv_jingxuan);
		shipinIcon = (ImageView)findViewById(R.id.iv_shipin);
		meizhuangIcon = (ImageView)findViewById(R.id.iv_meizhuang);
		jujiaIcon = (ImageView)findViewById(R.id.iv_jujia);
		muyinIcon = (ImageView)findViewById(R.id.iv_muyin);
		loadingGif = (GifView)findViewById(R.id.gif);
		loadingGif.setMovieResource(R.drawable.gif2);
		loadingGif.setVisibility(View.VISIBLE);
		
		View refreshView = LinearLayout.inflate(context, R.layout.refresh_home, null);
		refreshingView = (LinearLayout)refreshView.findViewById(R.id.lr_update_ing);
		beforeRefreshView = (LinearLayout)refreshView.findViewById(R.id.lr_update_befer);
		endRefreshView = (LinearLayout)refreshView.findViewById(R.id.lr_update_end);
		nowCount = (TextView) findViewById(R.id.tv_now_count);
		totalCount = (TextView) findViewById(R.id.tv_allNums);
		GifView refreshgif = (GifView)refreshView.findViewById(R.id.gif);
		refreshgif.setMovieResource(R.drawable.gif);
		refreshLayout = (SuperSwipeRefreshLayout)findViewById(R.id.swipeRefresh);
		refreshLayout.setHeaderView(refreshView);
		countLayout = (RelativeLayout) findViewById(R.id.ry_count);
		
		topButton = (ImageView) findViewById(R.id.iv_top);
		topButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				topButton.setVisibility(View.GONE);
				recyclerView.scrollToPosition(0);
			}
		});
		
		refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			
			@Override
			public void onRefresh() {
				handler.sendEmptyMessage(6);
				endRefreshView.setVisibility(View.VISIBLE);
				beforeRefreshView.setVisibility(View.GONE);
				refreshingView.setVisibility(View.GONE);
			}
			
			@Override
			public void onPullDistance(int currentDistance) {
				if(currentDistance<300){
					if(currentDistance == 0){
						lastDistance = 0;
						JinkouActivity.this.currentDistance = 0;
					    refreshState = 0;
					}
					if(refreshState == 0){
						MyLogUtil.showLog("下拉刷新"+currentDistance);
						beforeRefreshView.setVisibility(View.VISIBLE);
						endRefreshView.setVisibility(View.GONE);
						refreshingView.setVisibility(View.GONE);
					}else{
						endRefreshView.setVisibility(View.VISIBLE);
						beforeRefreshView.setVisibility(View.GONE);
						refreshingView.setVisibility(View.GONE);
					}
				}else{
					JinkouActivity.this.currentDistance = currentDistance;
					if(JinkouActivity.this.currentDistance<lastDistance){
						endRefreshView.setVisibility(View.VISIBLE);
						beforeRefreshView.setVisibility(View.GONE);
						refreshingView.setVisibility(View.GONE);
						refreshState = 1;
					}else{
						if(refreshState != 1){
							MyLogUtil.showLog("松开刷新"+currentDistance);
							refreshingView.setVisibility(View.VISIBLE);
							beforeRefreshView.setVisibility(View.GONE);
							endRefreshView.setVisibility(View.GONE);
						}
					}
					lastDistance = JinkouActivity.this.currentDistance;
				}
			}
			
			@Override
			public void onPullEnable(boolean isPullDown) {
				MyLogUtil.showLog("onPullEnable");
			}
		});
	}
	
	private void setupScrollListener()
	{
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
				{
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// The count panel hides when scrolling stops and appears during scrolling once the
				// last visible position passes 4.
				if(newState == RecyclerView.SCROLL_STATE_IDLE){
					MyLogUtil.showLog("不滚动状态");
					countLayout.setVisibility(View.GONE);
				}else{
					if(layoutManager.findLastVisibleItemPosition()>4){
						countLayout.setVisibility(View.VISIBLE);
					}
				}
			}
			
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// Shows the zero-based adapter position of the last visible item.
				nowCount.setText(Integer.toString(layoutManager.findLastVisibleItemPosition()));
				super.onScrolled(recyclerView, dx, dy);
				int lastPosition = layoutManager.findLastVisibleItemPosition();
				if(lastPosition > 4){
					topButton.setVisibility(View.VISIBLE);
				}else{
					topButton.setVisibility(View.GONE);
				}
				// Loads more only while scrolling down with the last item visible. Clearing
				// canLoadMore blocks repeat requests until showGoods runs.
				if (dy > 0) {
					if (lastPosition == adapter.getItemCount() - 1 && canLoadMore) {
						canLoadMore = false;
						page++;
						loadGoods();
						MyLogUtil.showLog("加载更多1");
					}
				}
			}
				});
	}
	
	public void loadGoods(){
		// loading is checked here; neither loadGoods nor the response path sets it to true.
		if(!loading){
			Map<String, String> params = new HashMap<String, String>();
			params.put("cate_id", "-3");
			params.put("i", "1");
			params.put("id", categoryId);
			if(extraData != null){
				params.put("goods_id", extraData);
			}
			params.put("p", Integer.toString(page));
			lastCategoryId = categoryId;
			// The generation is captured for this request. Because choice() increments
			// requestGeneration, a late reply for the previous category fails this comparison and
			// is discarded.
			final int generation = requestGeneration;
			InforAPIUtils.apiVolleyRequest(URLAPI.jujiaContentUrl, params, null, new Handler(){
				public void handleMessage(Message msg) {
					if(generation == requestGeneration){
						handler.handleMessage(msg);
					}
				}
			}, 1);
		}
	}
	
	public void back(View v){
		finish();
	}
	
	/**
	 * The tag is the category id. All five icons are reset, then the one matching "0", "4", "7",
	 * "5" or "9" is highlighted; any other id leaves none highlighted.
	 */
	public void choice(View view){
		categoryId = view.getTag().toString();
		loading = false;
		page = 1;
		jingxuanIcon.setImageResource(R.drawable.jingxuan);
		shipinIcon.setImageResource(R.drawable.shipin);
		meizhuangIcon.setImageResource(R.drawable.meizhuang);
		jujiaIcon.setImageResource(R.drawable.jujia);
		muyinIcon.setImageResource(R.drawable.muyin);
		if(categoryId.equals("0")){
			jingxuanIcon.setImageResource(R.drawable.jingxuan_ed);
		}else if(categoryId.equals("4")){
			shipinIcon.setImageResource(R.drawable.shipin_ed);
		}else if(categoryId.equals("7")){
			meizhuangIcon.setImageResource(R.drawable.meizhuang_ed);
		}else if(categoryId.equals("5")){
			jujiaIcon.setImageResource(R.drawable.jujia_ed);
		}else if(categoryId.equals("9")){
			muyinIcon.setImageResource(R.drawable.muyin_ed);
		}
		needReset = true;
		// Invalidates replies still in flight, so they cannot mix old-category rows into the reset
		// list.
		requestGeneration++;
		loadingGif.setVisibility(View.VISIBLE);
		loadGoods();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jinkou);
		context = this;
		extraData = getIntent().getStringExtra("data");
		app = com.brataren.activitys.application.MyApplication.getInstance();
		imageLoader = app.imageLoader;
		screenWidth = app.screenWidth;

		// Integer arithmetic: a 1080 screen gives 1080/7 = 154, ×5 = 770 wide and 385 high.
		itemParams = new LinearLayout.LayoutParams(screenWidth/7*5, screenWidth/7*5/2);
		itemParams.setMargins(10, 0, 10, 0);
		initViews();
		layoutManager = new GridLayoutManager(recyclerView.getContext(),2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		// goods and parser must exist before the first loadGoods, because handleResponse appends
		// to goods through parser.
		goods = new ArrayList<GoodsBean>();
		parser = GoodNewBeanFactory.createGoodsBean();
		loadGoods();
	}
	
}
