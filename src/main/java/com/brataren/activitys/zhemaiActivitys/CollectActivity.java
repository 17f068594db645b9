/*
 * Shows the user's collected goods and brands in one ListView, with two tabs that each keep their
 * own list, adapter and page counter. requestCollectList sends each request, and responseHandler
 * receives the reply by message code. Codes 1 and 2 append parsed rows for goods or brands and end
 * the list with a Boolean true that stands for the load-more row. Code 3 carries one good's
 * detail, which is passed to ShouTaoManager. Scrolling to the final row raises the page and
 * requests again, and canLoadMore stays false until that reply is handled. Deleting a goods row
 * goes through DeleteListener and its dialog listeners, which reach back into this activity's
 * package-visible fields.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brataren.activitys.MyInterface.GoodNewBeanInterFace;
import com.brataren.activitys.MyInterface.PinPainNewInf;
import com.brataren.activitys.Myadapter.HistoryLookedAdapter;
import com.brataren.activitys.Myadapter.MixedItemAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.factory.GoodNewBeanFactory;
import com.brataren.activitys.data.CollectGood;
import com.brataren.activitys.data.GoodNewBean;
import com.brataren.activitys.data.PinpaiNewBean;
import com.brataren.activitys.utils.InforAPIUtils;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShouTaoManager;
import com.brataren.activitys.utils.URLAPI;
import com.brataren.activitys.widget.GifView;
import com.brataren.activitys.widget.ItemHistoryLooked;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的宝贝和品牌页面
 */
public class CollectActivity extends Activity {
	/**
	 * Tab label colours read in initViews: the open tab's label is set to black and the other to
	 * gray.
	 */
	private int colorGray, colorBlack;
	/**
	 * One-based page numbers sent as "p". The scroll listener raises them before each load-more
	 * request, and rollBackPage lowers them again after a failure.
	 */
	private int goodPage = 1, pinpaiPage = 1;
	/**
	 * True while the goods tab is open. requestCollectList also sets it to the kind it asks for,
	 * and the scroll listener reads it to choose which list to extend.
	 */
	private boolean isGood = true;
	private MixedItemAdapter pinpaiAdapter;
	private TextView pinpaiTab, goodTab;
	/**
	 * Load-more gate: the scroll listener clears it before requesting the next page and the reply
	 * paths set it back, so reaching the bottom twice sends only one request.
	 */
	private boolean canLoadMore = true;
	/**
	 * Parsed PinpaiNewBean rows, followed by a Boolean true after each non-empty page.
	 */
	private ArrayList<Object> pinpaiList;
	private GifView loadingView;
	private ImageView backToTopButton;
	private GoodNewBeanInterFace goodParser;
	/**
	 * Fields without private are read by ConfirmDeleteClickListener to update the list and empty
	 * state after a delete.
	 */
	LinearLayout noDataLayout;
	TextView noDataText;
	Context context;
	private String defaultCode = "0";
	HistoryLookedAdapter goodsAdapter;
	private boolean canRequest = true;
	private PinPainNewInf pinpaiParser;
	/**
	 * Parsed CollectGood rows, followed by a Boolean true after each non-empty page.
	 */
	ArrayList<Object> goodsList;
	ListView listView;

	/**
	 * Called by the handler after rows are appended. The first page creates the tab's adapter over
	 * its list, and later pages only call notifyDataSetChanged.
	 */
	private void showList(final boolean isGood) {
		if (isGood) {
			if (goodsAdapter == null) {
				goodsAdapter = new HistoryLookedAdapter(CollectActivity.this,
						goodsList);
				goodsAdapter.toshouTaoListener = new ItemHistoryLooked.ToshouTao() {
					@Override
					public void onItemSelected(CollectGood goodNewBean) {
						Map<String, String> params = new HashMap<String, String>();
						params.put("id", goodNewBean.goods_id);
						InforAPIUtils.apiRequest(URLAPI.getGoodsDetail, params,
								null, responseHandler, 3);
					}
				};
				// The size includes the trailing true marker, so a first page of 6 goods gives 7
				// and is marked as having no more data.
				if (goodsList.size() < 8) {
					goodsAdapter.noMoreData = true;
				}
				// Only the goods adapter gets delete handling; the brand adapter created below
				// gets none.
				goodsAdapter.deleteIconListener = new DeleteListener(this, isGood);
				// Only the open tab's adapter is shown; the other tab shows its own when chosen.
				if (this.isGood) {
					listView.setAdapter(goodsAdapter);
				}
				// The scroll listener is attached here and also when the brand adapter is
				// created.
				setupScrollListener();
			} else {
				goodsAdapter.notifyDataSetChanged();
			}
		} else {
			if (pinpaiAdapter == null) {
				pinpaiAdapter = new MixedItemAdapter(this, pinpaiList);
				if (pinpaiList.size() < 8) {
					pinpaiAdapter.noMoreData = true;
				}
				if (!this.isGood) {
					listView.setAdapter(pinpaiAdapter);
				}
				setupScrollListener();
			} else {
				pinpaiAdapter.notifyDataSetChanged();
			}
		}
		// Reopens load-more and hides the loading animation once a page is on screen.
		canLoadMore = true;
		loadingView.setVisibility(View.GONE);
	}

	private void setupScrollListener() {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A last visible position of 5 or more shows the back-to-top button.
				int lastIndex = listView.getLastVisiblePosition();
				MyLogUtil.showLog("最后一个项目" + lastIndex);
				if (lastIndex > 4) {
					backToTopButton.setVisibility(View.VISIBLE);
				} else {
					backToTopButton.setVisibility(View.GONE);
				}
				if (isGood) {
					// If the goods adapter reports 11 rows and scrolling stops with position 10
					// visible, goodPage goes from 1 to 2 and page 2 is requested.
					if (goodsAdapter != null
							&& lastIndex == goodsAdapter.getCount() - 1
							&& canLoadMore) {
						canLoadMore = false;
						goodPage++;
						requestCollectList(true);
						MyLogUtil.showLog("加载更多1");
					}
				} else {
					if (pinpaiAdapter != null
							&& lastIndex == pinpaiAdapter.getCount() - 1
							&& canLoadMore) {
						canLoadMore = false;
						pinpaiPage++;
						requestCollectList(false);
						MyLogUtil.showLog("加载更多1");
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * Undoes the scroll listener's increment so the same page is asked for again; it never goes
	 * below page 1.
	 */
	private void rollBackPage(boolean isGood) {
		if (isGood) {
			if (goodPage > 1) {
				goodPage--;
			}
		} else if (pinpaiPage > 1) {
			pinpaiPage--;
		}
	}

	private void openGoodDetail(GoodNewBean goodsBean) {
		new ShouTaoManager(this).openTaobao(goodsBean);
	}

	private void requestCollectList(boolean isGood) {
		if (!canRequest) {
			return;
		}
		// Hides an empty message left by the other tab so the new rows can show.
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		// The message code of the request tells the response handler which list the rows go
		// into.
		this.isGood = isGood;
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("p", Integer.toString(isGood ? goodPage : pinpaiPage));
		// datatype 1 requests goods and 2 requests brands. Message code 1 (goods) or 2 (brands)
		// routes the reply to the list branch of responseHandler.
		requestParams.put("datatype", isGood ? "1" : "2");
		InforAPIUtils.apiRequest(URLAPI.getCollectList, requestParams, null,
				responseHandler, isGood ? 1 : 2);
	}

	/**
	 * Must run after setContentView and after context is set, because it reads views and resources
	 * through both.
	 */
	private void initViews() {
		colorBlack = context.getResources().getColor(R.color.black_333);
		colorGray = context.getResources().getColor(R.color.zhemaiColor999);
		listView = (ListView) findViewById(R.id.listView);
		noDataLayout = (LinearLayout) findViewById(R.id.iv_no_data);
		noDataText = (TextView) findViewById(R.id.tv_nodate);// 没有数据时显示的文字
		pinpaiTab = (TextView) findViewById(R.id.tv_pinpai);
		goodTab = (TextView) findViewById(R.id.tv_good);
		backToTopButton = (ImageView) findViewById(R.id.iv_top);
		loadingView = (GifView) findViewById(R.id.gif);
		loadingView.setMovieResource(R.drawable.gif2);
		backToTopButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backToTopButton.setVisibility(View.GONE);
				// Jumps to the first row; the button shows again once a scroll stops past position
				// 4.
				listView.setSelection(0);
			}
		});
	}

	public void back(View view) {
		finish();
	}

	/**
	 * On the first visit it requests page one of the goods. Later visits reattach the kept adapter
	 * without a request and show the empty message if no goods remain.
	 */
	public void good(View view) {
		loadingView.setVisibility(View.VISIBLE);
		goodTab.setTextColor(colorBlack);
		isGood = true;
		goodTab.setBackgroundResource(R.drawable.shape_bottom_line_red);
		pinpaiTab.setTextColor(colorGray);
		pinpaiTab.setBackgroundResource(R.drawable.shape_null);

		if (goodsAdapter == null) {
			requestCollectList(isGood);
		} else {
			listView.setAdapter(goodsAdapter);
			if (goodsList.isEmpty()) {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setText("暂无收藏的宝贝呢");
			} else {
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			}
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collect);
		context = this;
		// The lists and parsers must exist before the first request, because the handler appends
		// to and parses with them.
		goodsList = new ArrayList<Object>();
		pinpaiList = new ArrayList<Object>();
		goodParser = GoodNewBeanFactory.createGoodNewBean();
		pinpaiParser = ActivityFactory.createPinPainNew();
		initViews();
		// First load is for goods, since isGood starts true.
		requestCollectList(isGood);
	}

	/**
	 * Mirror of good for the brand tab and brand list.
	 */
	public void pinpai(View view) {
		loadingView.setVisibility(View.VISIBLE);
		pinpaiTab.setTextColor(colorBlack);
		isGood = false;
		pinpaiTab.setBackgroundResource(R.drawable.shape_bottom_line_red);
		goodTab.setTextColor(colorGray);
		goodTab.setBackgroundResource(R.drawable.shape_null);
		if (pinpaiAdapter == null) {
			requestCollectList(isGood);
		} else {
			listView.setAdapter(pinpaiAdapter);
			if (pinpaiList.isEmpty()) {
				listView.setVisibility(View.GONE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setText("暂无收藏的品牌呢");
			} else {
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			}
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * Created with the activity on the main thread, so replies are handled there and can change
	 * views directly.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
			case 2:
				// Taken from the message code rather than the field, because the user may have
				// switched tabs while the request was pending.
				boolean isGood = msg.what == 1;
				String response = msg.getData().getString("response");
				try {
					JSONObject responseObject = new JSONObject(response);
					String err = responseObject.getString("error");
					if (err.equals("0")) {
						JSONArray array = responseObject.getJSONArray("rows");
						if (array.length() > 0) {
							if (isGood) {
								// Drops the previous page's trailing true marker before appending,
								// so only one load-more row stays at the end.
								if (!goodsList.isEmpty()
										&& goodsList.get(goodsList.size() - 1) instanceof Boolean) {
									goodsList.remove(goodsList.size() - 1);
								}
							} else {
								if (!pinpaiList.isEmpty()
										&& pinpaiList.get(pinpaiList.size() - 1) instanceof Boolean) {
									pinpaiList.remove(pinpaiList.size() - 1);
								}
							}
							for (int i = 0; i < array.length(); i++) {
								if (isGood) {
									CollectGood goodNew = goodParser
											.getCollectGood(array.getString(i));
									// Rows the parser returns as null are skipped.
									if (goodNew == null) {
										continue;
									}
									goodNew.date = null;
									goodsList.add(goodNew);
								} else {
									PinpaiNewBean pinpaiNew = pinpaiParser
											.getPinpaiNew(array.getString(i));
									MyLogUtil.showLog("品牌名称"
											+ pinpaiNew.intro);
									pinpaiList.add(pinpaiNew);
								}
							}
							if (isGood) {
								goodsList.add(true);// 最后一个是加载更多
							} else {
								pinpaiList.add(true);// 最后一个是加载更多
							}
							showList(isGood);
							canRequest = true;
						} else {
							canRequest = true;
							canLoadMore = true;
						}
					} else if (err.equals("11")) {// "error": "11",
						MyLogUtil.showLog("pinpaiPage非品牌" + pinpaiPage);
						MyLogUtil.showLog("isGood非品牌" + isGood);
						if (isGood) {// 商品
							if (goodPage == 1) {
								noDataLayout.setVisibility(View.VISIBLE);
								noDataText.setText("暂无收藏的宝贝呢");
								listView.setVisibility(View.GONE);
								loadingView.setVisibility(View.GONE);
								canLoadMore = true;
							} else {
								canLoadMore = true;
								goodsAdapter.noMoreData = true;
								goodsAdapter.notifyDataSetChanged();
							}
							return;
						} else if (!isGood) {// 品牌
							if (pinpaiPage == 1) {
								noDataLayout.setVisibility(View.VISIBLE);
								noDataText.setText("暂无收藏的品牌呢");
								listView.setVisibility(View.GONE);
								loadingView.setVisibility(View.GONE);
								canLoadMore = true;
							} else {
								canLoadMore = true;
								pinpaiAdapter.noMoreData = true;
								pinpaiAdapter.notifyDataSetChanged();
							}
							return;
						}
					} else if (err.equals("10")) {
						canLoadMore = true;
						if (isGood) {
							if (goodsAdapter != null) {
								goodsAdapter.noMoreData = true;
								goodsAdapter.notifyDataSetChanged();
							}
						} else {
							if (pinpaiAdapter != null) {
								pinpaiAdapter.noMoreData = true;
								pinpaiAdapter.notifyDataSetChanged();
							}
						}
					} else {// 失败
						// Any other error code rolls back the page so the next scroll retries it.
						rollBackPage(isGood);
						canLoadMore = true;
						canRequest = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					rollBackPage(isGood);
					canRequest = true;
					canLoadMore = true;
					MyLogUtil.showLog("收藏数据错误" + e.toString());
				}
				// Runs for every code 1 or 2 reply except "11", which returns early and hides the
				// animation itself on page 1.
				loadingView.setVisibility(View.GONE);
				break;
			// Detail reply for a tapped good: error "0" parses "rows" into a GoodNewBean and opens
			// it, and any other code shows a toast.
			case 3:
				GoodNewBeanInterFace parser = GoodNewBeanFactory
						.createGoodNewBean();
				String response1 = msg.getData().getString("response");
				JSONObject responseObject1;
				try {
					responseObject1 = new JSONObject(response1);
					String err = responseObject1.getString("error");
					if (err.equals("0")) {// 获取成功 并返回淘宝链接
						GoodNewBean goodsBean = parser.getGoodNew(responseObject1
								.getString("rows"));
						openGoodDetail(goodsBean);
					} else {// 商品已下架
						Toast.makeText(context, "商品不存在", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		};
	};

}
