/*
 * Shows a brand sale page: a header with the brand's images and deal figures, then a list of that
 * brand's goods followed by related brands. onCreate reads the launching extras and asks
 * SuperFanUtils for the first goods page and, if a cate_id was passed, the related brands. Results
 * come back as handler messages, whose JSON is parsed into the two shared lists. The getdata
 * counter holds off building the list until both sources are in, and later goods pages, loaded as
 * the user scrolls, are appended through the adapter. Tapping a good opens its detail (or login),
 * and tapping a related brand reopens this activity for that brand.
 */
package com.brataren.activitys.superfanActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.ShareUtil;
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuperTemaiPinpaiActivity extends Activity
{

	private RequestQueue mQueue;

	private RelativeLayout ly_top;

	private ImageView iv_top;

	private ImageLoader mImageLoader;

	private BitmapCache bitmapCache;

	private Bundle bundle;

	private View headView;

	/**
	 * Pull-to-refresh container; its header holds the three status layouts below, and its listener
	 * only swaps their visibility.
	 */
	private SuperSwipeRefreshLayout refreshLayout;

	/**
	 * Shown while pulling below 300 before the pull has started shrinking back.
	 */
	private LinearLayout linearLayout1;

	/**
	 * Shown while the pull stays past 300 and is still growing.
	 */
	private LinearLayout linearLayout2;

	/**
	 * Shown once the pull shrinks back after passing 300, and while refreshing.
	 */
	private LinearLayout linearLayout3;

	/**
	 * 下拉刷新的坐标
	 */
	private int mydistance = 0;

	/**
	 * Pull distance from the previous onPullDistance call, used to detect whether the pull is
	 * shrinking.
	 */
	private int lastdistance = 0;

	private int state = 0;// 0表示向下、1表示向上

	/**
	 * Number of goods pages already applied to the list; the first build leaves it at 1 and each
	 * later update raises it by one.
	 */
	private int nowpage = 1;
	
	/**
	 * Count of finished data sources; the list is built once it passes 1.
	 */
	private int getdata=0;

	private TextView ivendday;

	private TextView tv_pingpai_titl;

	private Context context;

	private ArrayList<Map<String, String>> goodContents;

	private ArrayList<Map<String, String>> likeContents;

	private SuperPingpaigoodAdapter adapter;

	private String id;

	/**
	 * Highest goods page requested so far; set to 0 by message 999 to stop paging.
	 */
	private int page = 1;
	
	private SuperFanUtils utils;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The translucent-status variant uses its own layout so content can sit under the status
		// bar.
		if (MyApplication.getInstance().iscengqing())
		{
			// 透明通知栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.super_pingpai2);
		}
		else
		{
			setContentView(R.layout.super_pingpai);
		}
		context = this;
		goodContents = new ArrayList<Map<String, String>>();
		likeContents = new ArrayList<Map<String, String>>();
		bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		initView();
		// The handler field is set when the object is constructed, so it already exists here, and
		// every network result arrives through it.
		utils=new SuperFanUtils(context,handler);
		// The header is inflated now so the end-day text can be set, but it is only attached to
		// the list in initListView.
		headView = LinearLayout.inflate(context, R.layout.super_pingpai_head, null);
		ivendday = (TextView) headView.findViewById(R.id.tvendDay);
		tv_pingpai_titl = (TextView) findViewById(R.id.tv_pingpai_titl);
		ly_top = (RelativeLayout) findViewById(R.id.ly_top);
		String endday = bundle.getString("end_day");
		tv_pingpai_titl.setText(bundle.getString("shop_name"));
		String is_new = bundle.getString("is_new");
		// For a sale entry, a new brand shows "今日上新". Otherwise end_day "1" shows "仅剩 1 天" and,
		// say, "3" shows "超级返仅剩 3 天". Other entries always show "仅剩 1 天" in smaller text.
		if (bundle.getBoolean("temai"))
		{
			if (is_new != null && is_new.equals("1"))
			{
				ivendday.setText("今日上新");
			}
			else
			{
				if (endday.equals("1"))
				{
					ivendday.setText("仅剩 1 天");
				}
				else
				{
					ivendday.setText("超级返仅剩 " + endday + " 天");
				}
			}
		}
		else
		{
			ivendday.setText("仅剩 1 天");
			ivendday.setTextSize(10);
		}

		MyLogUtil.showLog("品牌ID" + id);
		// Requests goods page 1, which matches the starting page and nowpage values.
		utils.gettemaiPingpaiInfo(id, "1");
		if(bundle.getString("cate_id")!=null){
			utils.getlikeInfo(id, bundle.getString("cate_id"));
		}
		else
		{
			// Without cate_id there is no brand data to wait for, so it counts as done.
			getdata++;
		}
	}

	private void initView()
	{		
		listView = (ListView) findViewById(R.id.listView);
		refreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.refresh);
		View upheadview = LinearLayout.inflate(context, R.layout.update_top, null);
		linearLayout2 = (LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
		iv_top = (ImageView) findViewById(R.id.iv_top);
		linearLayout1 = (LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
		linearLayout3 = (LinearLayout) upheadview.findViewById(R.id.lr_update_end);
		refreshLayout.setHeaderView(upheadview);
	}

	/**
	 * Parses one goods page and appends each row as a map to goodContents. Any missing key makes
	 * getString throw, so the method returns false and leaves getdata unchanged, while the rows
	 * added before the bad one stay in the list. The local state is separate from the pull-state
	 * field.
	 */
	private boolean initgoodDate(String info)
	{
		boolean state = true;
		try
		{
			JSONArray rows = new JSONArray(info);
			for (int m = 0; m < rows.length(); m++)
			{
				JSONObject good = rows.getJSONObject(m);
				Map<String, String> map = new HashMap<String, String>();
				map.put("volume", good.getString("volume"));
				map.put("click_url2", good.getString("click_url2"));
				map.put("title", good.getString("title"));
				map.put("pict_url", good.getString("pict_url"));
				map.put("price", good.getString("price"));
				map.put("taobao_price", good.getString("taobao_price"));
				map.put("fanli_yjbl", good.getString("fanli_yjbl"));
				map.put("zhekou", good.getString("zhekou"));
				map.put("shop_type", good.getString("shop_type"));
				map.put("is_new", good.getString("is_new"));
				map.put("fanli_money", good.getString("fanli_money"));
				map.put("status", good.getString("status"));
				map.put("encryptid", good.getString("encryptid"));
				// The share image reuses the product picture URL.
				map.put("sharePic", good.getString("pict_url"));
				map.put("shareTitle", good.getString("shareTitle"));
				map.put("shareText", good.getString("shareText"));
				// 没有 goods_id 时使用 num_iid
				if (good.isNull("goods_id"))
				{
					map.put("num_iid", good.getString("num_iid"));
				}
				else
				{
					map.put("goods_id", good.getString("goods_id"));
				}
				goodContents.add(map);
			}
			getdata++;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Log.e("上线", "单品解析出粗");
			state = false;
		}
		return state;
	}

	/**
	 * Parses the related-brand array into likeContents in the same way, raising getdata only when
	 * every row parses.
	 */
	private boolean initlikeDate(String info)
	{
		boolean state = true;
		try
		{
			JSONArray rows = new JSONArray(info);
			for (int m = 0; m < rows.length(); m++)
			{
				JSONObject good = rows.getJSONObject(m);
				Map<String, String> map = new HashMap<String, String>();
				map.put("id", good.getString("id"));
				map.put("logo", good.getString("logo"));
				map.put("cate_id", good.getString("cate_id"));
				map.put("pcbrand", good.getString("pcbrand"));
				map.put("brandname", good.getString("brandname"));
				map.put("shop_name", good.getString("shop_name"));
				map.put("brandFlag", good.getString("brandFlag"));
				map.put("zhekou", good.getString("zhekou"));
				map.put("fanli", good.getString("fanli"));
				map.put("min_flbl", good.getString("min_flbl"));
				map.put("max_flbl", good.getString("max_flbl"));
				map.put("logo", good.getString("logo"));
				map.put("is_new", good.getString("is_new"));
				map.put("end_day", good.getString("end_day"));
				map.put("sharePic", good.getString("sharePic"));
				map.put("shareTitle", good.getString("shareTitle"));
				map.put("shareText", good.getString("shareText"));
				likeContents.add(map);
			}
			getdata++;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			Log.e("上线", "推荐解析出粗");
			state = false;
		}
		return state;
	}

	/**
	 * The first call, when adapter is null, builds the header, adapter and all listeners once.
	 * Each later call pushes the grown goods list to the adapter and counts one more applied page.
	 */
	private void initListView()
	{
		if (adapter == null)
		{
			Log.e("上线", "设置listview" + goodContents.toString());
			inithead(headView);
			listView.addHeaderView(headView);
			adapter = new SuperPingpaigoodAdapter(context, goodContents, likeContents);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// Position 0 is the header, positions 1 to goodContents.size() are goods, and
					// the rest are related brands.
					if (position > 0)
					{
						if (position <= goodContents.size())
						{
							Intent intent = null;
							// A uid of "0" sends the user to login instead of the detail page.
							if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0"))
							{
								intent = new Intent(context, LoginActivity.class);
							}
							else
							{
								intent = new Intent(context, GoodsdetailActivity.class);
								Bundle bundle = new Bundle();
								// The user id and the item's encryptid are appended directly after
								// "&unid=", with no separator between them.
								bundle.putString("url", goodContents.get(position - 1).get("click_url2") + "&unid=" + MyApplication.getInstance().getUserMainInfor().getUid() + goodContents.get(position - 1).get("encryptid"));
								bundle.putString("title", goodContents.get(position - 1).get("title"));
								bundle.putString("fanli_yjbl", goodContents.get(position - 1).get("fanli_yjbl") + "%");
								bundle.putString("taobao_price", goodContents.get(position - 1).get("taobao_price"));
								bundle.putString("fanli_money", goodContents.get(position - 1).get("fanli_money"));
								bundle.putString("shop_type", goodContents.get(position - 1).get("shop_type"));
								bundle.putString("sharePic", goodContents.get(position - 1).get("sharePic"));
								bundle.putString("shareTitle", goodContents.get(position - 1).get("shareTitle"));
								bundle.putString("shareText", goodContents.get(position - 1).get("shareText"));
								bundle.putString("num_iid", goodContents.get(position - 1).get("num_iid"));
								bundle.putString("id", goodContents.get(position - 1).get("goods_id"));
								intent.putExtras(bundle);
							}
							context.startActivity(intent);
						}
						else
						{
							Intent intent = new Intent(context, SuperTemaiPinpaiActivity.class);
							Bundle bundle = new Bundle();
							bundle.putBoolean("temai", true);
							bundle.putString("id", likeContents.get(position - goodContents.size() - 1).get("id"));
							bundle.putString("cate_id", likeContents.get(position - goodContents.size() - 1).get("cate_id"));
							bundle.putString("logo", likeContents.get(position - goodContents.size() - 1).get("logo"));
							bundle.putString("is_new", likeContents.get(position - goodContents.size() - 1).get("is_new"));
							bundle.putString("pcbrand", likeContents.get(position - goodContents.size() - 1).get("pcbrand"));
							bundle.putString("brandname", likeContents.get(position - goodContents.size() - 1).get("brandname"));
							bundle.putString("zhekou", likeContents.get(position - goodContents.size() - 1).get("zhekou"));
							bundle.putString("end_day", likeContents.get(position - goodContents.size() - 1).get("end_day"));
							bundle.putString("fanli", likeContents.get(position - goodContents.size() - 1).get("fanli"));
							bundle.putString("brandFlag", likeContents.get(position - goodContents.size() - 1).get("brandFlag"));
							bundle.putString("shop_name", likeContents.get(position - goodContents.size() - 1).get("shop_name"));
							bundle.putString("sharePic", likeContents.get(position - goodContents.size() - 1).get("sharePic"));
							bundle.putString("shareTitle", likeContents.get(position - goodContents.size() - 1).get("shareTitle"));
							bundle.putString("shareText", likeContents.get(position - goodContents.size() - 1).get("shareText"));
							intent.putExtras(bundle);
							context.startActivity(intent);
							// Finishing replaces this page with the new brand's page instead of
							// stacking one more on top.
							finish();
						}
					}
				}
			});
			iv_top.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					listView.setSelection(0);
					iv_top.setVisibility(View.GONE);
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState)
				{
					// With the header at position 0, a last visible position equal to the goods
					// count means the last goods row is on screen, so the next page is considered
					// here.
					if (view.getLastVisiblePosition() == goodContents.size())
					{
						if (view.getFirstVisiblePosition() > 1)
						{
							iv_top.setVisibility(View.VISIBLE);
						}
						else
						{
							iv_top.setVisibility(View.GONE);
						}

						// The sum is 1 only when page equals nowpage, i.e. the last requested page
						// has been applied, so only one request is out at a time. After message
						// 999 sets page to 0 it can't match, as nowpage is at least 1.
						if (page + 1 - nowpage == 1)
						{
							if (page == 0)
							{
								return;
							}
							else
							{
								page++;
								utils.gettemaiPingpaiInfo(id, Integer
										.toString(page));
							}
						}
					}

					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
					{
						if (view.getLastVisiblePosition() == (view.getCount() - 1))
						{

						}
					}

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
				{
					// Fades the top bar in as the header scrolls away: hidden at item 0, alpha 0.3
					// at item 1, fully opaque from item 2 on.
					if (firstVisibleItem > 0 && firstVisibleItem < 2)
					{
						ly_top.setVisibility(View.VISIBLE);
						ly_top.setAlpha((float) (firstVisibleItem * 0.3));
					}
					else if (firstVisibleItem == 0)
					{
						ly_top.setVisibility(View.INVISIBLE);
					}
					else
					{
						ly_top.setAlpha(1);
					}
				}
			});
			refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					// Message 1 just ends the refresh animation; no data is reloaded.
					handler.sendEmptyMessage(1);
					linearLayout3.setVisibility(View.VISIBLE);// 显示;
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
				}

				@Override
				public void onPullDistance(int distance)
				{
					// 滑动的距离
					if (distance < 300)
					{
						if (distance == 0)
						{
							lastdistance = 0;
							mydistance = 0;
							state = 0;
						}
						// 头部显示末尾隐藏
						if (state == 0)
						{
							linearLayout1.setVisibility(View.VISIBLE);// 显示;
							linearLayout3.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}
						else
						{
							linearLayout3.setVisibility(View.VISIBLE);// 显示;
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}
					}
					else
					{
						mydistance = distance;
						if (mydistance < lastdistance)
						{
							linearLayout3.setVisibility(View.VISIBLE);// 显示;
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
							state = 1;
						}
						else
						{
							if (state != 1)
							{
								linearLayout2.setVisibility(View.VISIBLE);// 显示;
								linearLayout1.setVisibility(View.GONE);
								linearLayout3.setVisibility(View.GONE);
							}
						}
						lastdistance = mydistance;
					}
				}

				@Override
				public void onPullEnable(boolean enable)
				{
				}
			});
		}
		else
		{
			adapter.updata(goodContents);
			nowpage++;
		}
	}

	/**
	 * Creates the image loader on the app-wide request queue and fills the header from the
	 * launching extras: brandFlag, zhekou, fanli, the logo at 200x200 and the pcbrand image at
	 * 550x300.
	 */
	private void inithead(View headView)
	{
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		ImageView pingpaiImg = (ImageView) headView.findViewById(R.id.pingpaiImg);
		ImageView logo = (ImageView) headView.findViewById(R.id.logo);
		TextView tv_name = (TextView) headView.findViewById(R.id.tv_name);
		TextView zhekou_min = (TextView) headView.findViewById(R.id.zhekou_min);
		TextView tv_max_bili = (TextView) headView.findViewById(R.id.tv_max_bili);
		tv_name.setText(bundle.getString("brandFlag"));
		zhekou_min.setText(bundle.getString("zhekou"));
		tv_max_bili.setText(bundle.getString("fanli"));
		ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(logo, 0, 0);
		mImageLoader.get(bundle.getString("logo"), listener2, 200, 200);
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(pingpaiImg, 0, 0);
		mImageLoader.get(bundle.getString("pcbrand"), listener, 550, 300);
	}

	private ListView listView;

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 1:
				refreshLayout.setRefreshing(false);
				break;
			case 699:
				String info = msg.getData().getString("allcontet");
				// A failed parse still goes on once the adapter exists, so the update branch
				// raises nowpage back to page and scrolling can request the next page.
				if (initgoodDate(info) || adapter != null)
				{
					// The list is built only after the goods and the brand data (if requested) have parsed,
					// since each successful parse raises getdata by one. Later goods pages push it
					// past 1 again and take the update branch of initListView.
					if(getdata>1){
						initListView();
					}
				}
				break;
			case 999:
				// Zero stops the paging check in the scroll listener.
				page = 0;
				break;
			case 599:
				String likeinfo = msg.getData().getString("likeallcontet");
				// Related brands are only fetched once, so this path normally leads to the first
				// build or to nothing.
				if (initlikeDate(likeinfo))
				{
					if(getdata>1){
						initListView();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	public void back(View v)
	{
		finish();
	}

	public void share(View v)
	{
		// Shares using this activity's launching extras, which carry sharePic, shareTitle and
		// shareText when the page was opened from a related brand.
		ShareUtil shareUtil = new ShareUtil(this, true);
		shareUtil.share(bundle);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * 分享结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the Umeng share SDK so it can deliver the share outcome.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
