/*
 * Shows one category's goods in a two-column grid under a HeadHomeOther header, loading more pages
 * from the server as the user nears the end of the list. getContent sends the category id, page
 * number and sort order; its callback fills the header from rows2 once and adds rows to
 * mGoodsBeans, replacing the list when page is 1. Scroll callbacks toggle the back-to-top icon and
 * the sort bar and trigger the next page, while setSort and updateContent restart from page 1. The
 * caller must set the public fields iv_top and mSortSelectView before any scrolling or page-1
 * response, because the listeners use them directly.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.HomeContentAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.callback.CallBackAllStr;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.data.HomeContentBean;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.NetUtils;
import com.brataren.activitys.utils.ZUtil;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class HomeOtherPager extends LinearLayout{

	/**
	 * 头部控件
	 */
	private HeadHomeOther headView;

	private RecyclerView recyclerView;

	private GifView loadingView;

	private LoadMoreView loadMoreView;

	public LinearLayout ly_head;
	public ImageView iv_top;

	private PinPainNewInf pinpaiParser;

	private int firstVisiblePosition;


	public SelectViewHome mSortSelectView;

	private HomePager.OnScrollEnent scrollListener;

	public String mKindId;

	public String mKindname;

	private Activity activity;

	private GridLayoutManager  layoutManager;

	/**
	 * 头部是否打开
	 */
	private boolean headOpen = false;

	/**
	 * 正在加载的页面
	 */
	private int page = 1;

	private boolean loading = false;

	private int requestSeq = 0;

	/**
	 * 头部高度
	 */
	private int headHeight = 0;

	private Context context;

	private int scrollOffset = 0;

	private HomeContentAdapter adapter;

	private String sort = "1";

	private SelectViewHome.ClicEvent clickEvent;

	public List<GoodsBean> mGoodsBeans = new ArrayList<>();

	public HomeOtherPager(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(final Context c){
		context = c;
		headHeight = ZUtil.dip2px(c, 30);
		inflate(c, R.layout.home_other_page, this);
		pinpaiParser = ActivityFactory.createPinPainNew();
		recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

		// Only the Activity constructor sets activity, mKindId, mKindname and clickEvent before
		// this runs; the other constructors pass nulls to the header and adapter.
		headView = new HeadHomeOther(activity,mKindId,mKindname);
		headView.setSelectClickEvent(clickEvent);




		layoutManager = new GridLayoutManager (recyclerView.getContext(), 2);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);


		recyclerView.setLayoutManager(layoutManager);


		loadingView = (GifView) findViewById(R.id.gif);


		loadingView.setVisibility(VISIBLE);

		loadingView.setMovieResource(R.drawable.gif2);



		adapter = new HomeContentAdapter(activity,mGoodsBeans);

		// The header is part of the adapter, so it scrolls with the grid, and its height feeds the
		// sort-bar check in onScrolled.
		adapter.addHeaderView(headView);

		recyclerView.setAdapter(adapter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				int last =	layoutManager.findLastVisibleItemPosition();

				int first = layoutManager.findFirstVisibleItemPosition();

				MyLogUtil.showLog("顶部  "+first);
				MyLogUtil.showLog("底部  "+last);


				// The back-to-top icon shows once the first visible position is past 6.
				if(first>6){
					iv_top.setVisibility(VISIBLE);
				}else{
					iv_top.setVisibility(GONE);
				}

				firstVisiblePosition = first;

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {

					// Loads the next page when scrolling stops within 4 items of the end, e.g. 40
					// goods with last visible 37 gives 3, which requests page plus one; the
					// loading flag blocks a second request while one is pending.
					if (!loading && mGoodsBeans.size() - last < 4) {
						page++;
						getContent();
					}

				}

				if(scrollListener != null) {
					scrollListener.onScroll(first,last);
				}

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				int headViewHight = headView.getHeight();

				// A running sum of vertical deltas since the last reset, used as the distance
				// scrolled from the top.
				scrollOffset = scrollOffset + dy;

				MyLogUtil.showLog("头部高度  "+headHeight);
				MyLogUtil.showLog("滑动高度  "+scrollOffset);
				MyLogUtil.showLog("head高度  "+headViewHight);

				// The sort bar appears once the header has scrolled to within headHeight of its
				// bottom, e.g. a 600 px header with a headHeight of 90 px shows it after more than
				// 510 px.
				if(scrollOffset > headViewHight - headHeight){

					headOpen = true;
					mSortSelectView.setVisibility(VISIBLE);


				}else {

					headOpen = false;
					mSortSelectView.setVisibility(GONE);

				}

			}
		});

	}

	/**
	 * Once loadMoreView exists, no further requests are made until updateContent clears it for a
	 * reload from page 1.
	 */
	public void getContent(){
		if (loadMoreView != null){
			return;
		}
		loading = true;
		// Each request gets a new number, and the callbacks compare it with requestSeq, so a reply
		// overtaken by a newer request, such as one after a sort change, is dropped.
		final int seq = ++requestSeq;
		HttpParams params=new HttpParams();


		MyLogUtil.showLog("分类 id"+mKindId);


		params.put("id", mKindId);
		loadingView.setVisibility(VISIBLE);

		params.put("p", page);

		params.put("type", "1");

		params.put("order", sort);

		MyLogUtil.showLog("监控1");
		NetUtils.requestGetNet(activity, "/Goods/getIndexBrandsByCateIdForAppVer5?_ajax_=1", params,
				new CallBackAllStr() {
					@Override
					public void success(String s) {
						if (seq != requestSeq) {
							return;
						}
						loading = false;
						JSONObject object = JSON.parseObject(s);
						loadingView.setVisibility(View.GONE);
						// A non-zero error code is taken as the end of the data: an end footer is
						// added and later calls return early.
						if (object.getInteger("error") != 0) {
							loadMoreView = new LoadMoreView(context);
							loadMoreView.setStatus(LoadMoreView.STATUS_END);
							adapter.addFooterView(loadMoreView);
							return;
						}

						// Page 1 replaces the list instead of adding to it.
						if(page == 1){
							if(!mGoodsBeans.isEmpty()) {
								mGoodsBeans.clear();
							}
						}

						JSONArray array = object.getJSONArray("rows");
						MyLogUtil.showLog("商品数据  "+object.getString("rows"));
						HomeContentBean bean;
						// The brand rows fill the header only while it is empty, so later pages do
						// not add them again.
						if(!headView.haveContent()) {

							JSONArray array2 = object.getJSONArray("rows2");
							MyLogUtil.showLog("品牌数据  "+array2.toJSONString());
							for (int i = 0; i < array2.size(); i++) {
								bean = new HomeContentBean(1);
								bean.mPinpaiNewBean = pinpaiParser.getPinpaiNew(array2.getString(i));
								headView.addContent(bean.mPinpaiNewBean);
							}

							headView.loadData();


						}

						for (int i = 0;i<array.size();i++){

							bean = new HomeContentBean(0);

							// Each row is parsed straight into a GoodsBean and added to the shared
							// list that the adapter shows.
							bean.mGoodsBean = JSON.parseObject(array.getString(i), GoodsBean.class);

							mGoodsBeans.add(bean.mGoodsBean);

						}

						adapter.setNewData(mGoodsBeans);

						adapter.notifyDataSetChanged();

						loadingView.setVisibility(View.GONE);

						// After a reload from page 1 the grid goes back to the top, so the sort
						// bar and the scroll tracking are reset to match.
						if (page == 1) {
							recyclerView.scrollToPosition(0);
							mSortSelectView.setVisibility(View.GONE);
							scrollOffset = 0;
							headOpen = false;
						}

					}

					@Override
					public void onError(Response<String> response) {
						super.onError(response);
						// A failed stale request leaves loading alone, so it cannot release the
						// flag held by the newer request.
						if (seq == requestSeq) loading = false;
					}
				});


	}

	public String getSort() {
		return sort;
	}

	/**
	 * 首页头部items是否已经打开
	 */
	public boolean isOpenHead(){

		return headOpen;

	}

	public void scorllTo(int destPostion){
		recyclerView.scrollToPosition(destPostion);
		// Only a jump to the top resets the offset, because the offset is built up from scroll
		// deltas.
		if (destPostion == 0){
			scrollOffset = 0;
		}
	}

	public void setOnScrollEnent(HomePager.OnScrollEnent enent){

		scrollListener = enent;

	}

	public void setSort(String sort) {
		// Reloads only when the order actually changes; the header is told first so its selector
		// shows the new order.
		if(this.sort.equals(sort)){
			return;
		}
		this.sort = sort;
		headView.setSort(sort);
		updateContent();
	}

	public void updateContent(){
		// Removing the end footer lets getContent run again, since otherwise it returns at once.
		page = 1;
		if (loadMoreView != null) {
			adapter.removeFooterView(loadMoreView);
			loadMoreView = null;
		}
		getContent();
	}

	public HomeOtherPager(Activity activity, SelectViewHome.ClicEvent clickEvent, String kindId, String kindname) {
		super(activity);
		this.activity = activity;
		context = activity;
		this.clickEvent = clickEvent;
		mKindId = kindId;
		mKindname = kindname;
		initViews(activity);
	}

	public HomeOtherPager(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HomeOtherPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public HomeOtherPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}
}
