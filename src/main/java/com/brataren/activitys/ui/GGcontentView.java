/*
 * A category goods list is built once and grown one page at a time. showView inflates the layout
 * on first use and requests page 1 through InfortUitl.GGkindInfo, and replies arrive on handler as
 * what 7 or 9 carrying a "response" JSON string. makeInfoByJson appends the goods to goodsinfos
 * and rebuilds the keyword list in headcontentInfos. On the first reply, a header is inflated and
 * a background thread waits until its grid has a width, then posts message 17. Message 17 draws
 * three-column keyword tiles and installs the click and scroll listeners. Reaching the bottom
 * requests the next page while updatenum is nonzero.
 */
package com.brataren.activitys.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.brataren.activitys.Myadapter.GGgoodAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.test.Test;
import com.brataren.activitys.utils.InfortUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同一类型的热卖商品的页面
 *
 */

public class GGcontentView {
	/**
	 * Volley queue used for the header tile images and shared with mImageLoader.
	 */
	private RequestQueue mQueue;
	private InfortUitl infortUitl;
	private int with;
	private GridLayout gridLayout;
	public boolean load = false;
	private ArrayList<Map<String, String>> goodsinfos;
	private ArrayList<Map<String, String>> headcontentInfos;
	private GGgoodAdapter gGgoodAdapter;
	/**
	 * Number of goods in the last parsed page; it starts at 1 so the first scroll to the bottom
	 * can load page 2, and 0 stops paging.
	 */
	private int updatenum = 1;
	private int page = 1;
	/**
	 * True from a page request until its reply, so the scroll listener does not send duplicate
	 * requests.
	 */
	private boolean loading = false;
	private View footview;
	private String id;
	private ListView listView;
	private View headView;
	private Test test;
	private View contentView;
	private RelativeLayout relativeLayout;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	private Context context;
	private ACache aCache;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The 7 and 9 replies differ only in that 7 sets load and builds the header whenever
			// headView is still null.
			if (msg.what == 7) {
				String response = msg.getData().getString("response");
				load = true;
				loading = false;
				makeInfoByJson(response);
				// The adapter wraps the same goodsinfos list, so later replies only need
				// notifyDataSetChanged after the parser has appended to it.
				if (gGgoodAdapter == null) {
					gGgoodAdapter = new GGgoodAdapter(context, goodsinfos);
					relativeLayout.setVisibility(View.GONE);
					// iv_top is a jump-to-top button; setSelection(0) returns to the header.
					iv_top = (ImageView) contentView.findViewById(R.id.iv_top);
					iv_top.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listView.setSelection(0);
							listView.scrollTo(0, 0);

						}
					});
				} else {
					gGgoodAdapter.notifyDataSetChanged();
				}
				if (headView == null) {
					headView = LinearLayout.inflate(context, R.layout.gg_lv_head, null);
					gridLayout = (GridLayout) headView.findViewById(R.id.gridLayout);
					// The header is added before setAdapter is called.
					listView.addHeaderView(headView);
					listView.setAdapter(gGgoodAdapter);

					// 等待头部布局测量出宽度后再绘制头部内容
					new Thread(new Runnable() {

						@Override
						public void run() {
							// Loops until the grid has been laid out, so the width read when
							// drawing the tiles is real and not 0.
							while (gridLayout.getWidth() == 0) {

							}

							Message msg = new Message();
							msg.what = 17;
							handler.sendMessage(msg);
						}
					}).start();
				}
			} else if (msg.what == 9) {
				String response1 = msg.getData().getString("response");
				loading = false;
				makeInfoByJson(response1);
				if (gGgoodAdapter == null) {
					gGgoodAdapter = new GGgoodAdapter(context, goodsinfos);
					relativeLayout.setVisibility(View.GONE);
					headView = LinearLayout.inflate(context, R.layout.gg_lv_head, null);
					gridLayout = (GridLayout) headView.findViewById(R.id.gridLayout);
					listView.addHeaderView(headView);

					new Thread(new Runnable() {

						@Override
						public void run() {
							while (gridLayout.getWidth() == 0) {

							}

							Message msg = new Message();
							msg.what = 17;
							handler.sendMessage(msg);
						}
					}).start();
					listView.setAdapter(gGgoodAdapter);
					iv_top = (ImageView) contentView.findViewById(R.id.iv_top);
					iv_top.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							listView.setSelection(0);
							listView.scrollTo(0, 0);

						}
					});
				} else {
					gGgoodAdapter.notifyDataSetChanged();
				}
			} else {

				// 绘制头部内容
				final int width = gridLayout.getWidth() / 3;

				test.showLog("绘制头部");
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, width + 45);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, width - 30);
				// When no keyword list was parsed (null), no tiles are drawn.
				for (int i = 0; headcontentInfos != null && i < headcontentInfos.size(); i++) {
					final int index = i;
					View itemHeadView = LinearLayout.inflate(context, R.layout.item_gg_head, null);
					itemHeadView.setLayoutParams(lp1);
					final ImageView imageView = (ImageView) itemHeadView.findViewById(R.id.iv_gg_headimg);
					imageView.setLayoutParams(lp2);
					TextView textView = (TextView) itemHeadView.findViewById(R.id.tv_gg_headname);
					String url = headcontentInfos.get(index).get("img_url");
					// A max width and height of 0 keep the image's own size, and RGB_565 halves
					// the memory per pixel; errors are ignored and leave the image empty.
					ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {
						@Override
						public void onResponse(Bitmap response) {
							test.showLog("执行点2");
							imageView.setImageBitmap(response);
						}
					}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					});
					mQueue.add(imageRequest);

					textView.setText(headcontentInfos.get(index).get("cate_name"));
					itemHeadView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// 跳转到专门的商品搜索页面
							toSearch(headcontentInfos.get(index).get("cate_name"));
						}
					});
					gridLayout.addView(itemHeadView);
				}
				listView.removeHeaderView(headView);
				listView.addHeaderView(headView);
				// page is still 1 unless a later page was already requested, so the listeners are
				// normally installed with the first header.
				if (page == 1) {
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							test.showLog("点击项目" + position);// 点击的项目位置
							
				
							// Position 0 is the header, so position 3 maps to goodsinfos index 2;
							// footer and out-of-range positions do nothing.
							if(position  >0 && position - 1 < goodsinfos.size()){
								Map<String, String> infor = goodsinfos.get(position - 1);// 因为有headview的存在点击的position要先减1；
								String encryptid = infor.get("encryptid");
								MyApplication application = MyApplication.getInstance();
								// 查看是否已经登录了应用，获取uid的值；
								if (application.getUserMainInfor().getUid().equals("0")) {
									// 没有登录就弹出登录界面
									Intent intent = new Intent(context, LoginActivity.class);
									context.startActivity(intent);

								} else {
									// 进入淘宝购买商品页面
									String click_url2 = infor.get("click_url2");
									String title = infor.get("title");
									Bundle bundle = new Bundle();
									// uid and encryptid are joined with no separator: uid 12 and
									// encryptid "ab" append "&unid=12ab".
									bundle.putString("url", click_url2 + "&unid=" + application.getUserMainInfor().getUid() + encryptid);
									bundle.putString("title", title);
									bundle.putString("fanli_yjbl", infor.get("fanli_yjbl") + "%");
									bundle.putString("taobao_price", infor.get("taobao_price"));
									bundle.putString("fanli_money", infor.get("fanli_money"));
									bundle.putString("shop_type", infor.get("shop_type"));
									TotaobaoDialog.showDialog(context, bundle);

								}
							}
						}
					});
					listView.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							// Fires only when scrolling stops with the last row visible, footer
							// included.
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
								// 探测是否加载完毕的标志
								if (loading) {
									return;
								}
								// A nonzero updatenum means the last page had goods, so the next
								// page is requested; otherwise a toast is shown and the footer is
								// added just once.
								if (updatenum != 0) {
									loading = true;
									page++;
									test.showLog("加载第几页" + page);
									infortUitl.GGkindInfo(id, Integer.toString(page));
								} else {

									Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();// 添加底部布局。
									if (footview == null) {
										footview = LinearLayout.inflate(context, R.layout.foot_view, null);
										listView.addFooterView(footview);
									}
								}
							}

						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
							// The top button shows once the first visible row index passes 3.
							if (firstVisibleItem > 3) {
								iv_top.setVisibility(View.VISIBLE);
							} else {
								iv_top.setVisibility(View.GONE);
							}
						}
					});

				}

			}

		};

	};
	private ImageView iv_top;

	/**
	 * 申明初始化
	 * 
	 * @param context
	 */
	public GGcontentView(Context context, int with, String id) {
		this.id = id;
		this.context = context;
		test = new Test("在逛逛商品内容页面");
		infortUitl = new InfortUitl(context, handler);
		mQueue = Volley.newRequestQueue(context);
		this.with = with;
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		aCache = ACache.get(context);

	}

	/**
	 * 跳转到搜索项目的页面
	 */

	private void toSearch(String key) {
		Intent intent = new Intent(context, SearchResultWebViewActivity.class);
		Bundle bundle = new Bundle();
		// SearchResultWebViewActivity gets type 2 and the category name under the "url" key.
		bundle.putInt("type", 2);
		bundle.putString("url", key);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		contentView = RelativeLayout.inflate(context, R.layout.gg_content_layout, null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		relativeLayout = (RelativeLayout) contentView.findViewById(R.id.ly_background);
	}

	/**
	 * 填充页面
	 */
	private void addView() {
		initView();
		goodsinfos = new ArrayList<Map<String, String>>();
		// The first request is always page "1", matching the initial value of page.
		String p = Integer.toString(1);
		getInfo(id, p);
	}

	/**
	 * 返回页面
	 */
	public View showView() {
		// Built once; later calls return the same view without fetching again.
		if (contentView == null) {
			addView();

		}
		return contentView;

	}

	/**
	 * 取出信息数据
	 */
	private void getInfo(String id, String p) {
		infortUitl.GGkindInfo(id, p);

	}

	// 解析获得的json数据
	private void makeInfoByJson(String response) {
		try {
			JSONObject jsonObject1 = new JSONObject(response);
			// getJSONArray throws when "baokuan" is missing, so that case lands in the catch and
			// updatenum becomes 0, which stops paging.
			JSONArray baokuanarray = jsonObject1.getJSONArray("baokuan");
			if (baokuanarray == null) {
				updatenum = 0;
			} else {
				// 解析商品的信息
				getgoodsInfoByJson(baokuanarray);
				// "error" is read only after the goods are parsed, so the goods are kept even when
				// the keyword list is skipped.
				String findDataIsNo = jsonObject1.getString("error");
				if (findDataIsNo.equals("0")) {
					// Replaced on every "0" reply, so the tiles reflect the newest keywords.
					headcontentInfos = new ArrayList<Map<String, String>>();
					JSONArray keywordsarray = jsonObject1.getJSONArray("keywords");
					int length = keywordsarray.length();
					test.showLog("个数" + Integer.toString(length));
					for (int i = 0; i < length; i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject kindJson = keywordsarray.getJSONObject(i);
						String id = kindJson.getString("id");
						test.showLog("id的值" + id);
						String name = kindJson.getString("cate_name");
						test.showLog("cate_name" + name);
						String url = kindJson.getString("img_url");
						test.showLog("img_url" + url);
						map.put("id", id);
						map.put("cate_name", name);
						map.put("img_url", url);

						headcontentInfos.add(map);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			updatenum = 0;
			test.showLog("解析数据出错");
		}

	}

	private void getgoodsInfoByJson(JSONArray baokuanarray) {
		try {
			int length = baokuanarray.length();
			// Set before the loop, so an empty array makes updatenum 0 and ends paging.
			updatenum = length;
			test.showLog("leng的值" + Integer.toString(length));
			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject infos = baokuanarray.getJSONObject(i);
				String title = infos.getString("title");
				test.showLog("title的值" + title);
				map.put("title", title);
				String taobao_price = infos.getString("taobao_price");
				map.put("taobao_price", taobao_price);
				String price = infos.getString("price");
				map.put("price", price);
				String fanli_money = infos.getString("fanli_money");
				map.put("fanli_money", fanli_money);
				String click_url2 = infos.getString("click_url2");
				map.put("click_url2", click_url2);
				String fanli_yjbl = infos.getString("fanli_yjbl");
				map.put("fanli_yjbl", fanli_yjbl);
				String encryptid = infos.getString("encryptid");
				map.put("encryptid", encryptid);
				String shop_type = infos.getString("shop_type");
				map.put("shop_type", shop_type);
				String imgurl = infos.getString("pict_url");
				test.showLog(imgurl);
				map.put("pict_url", imgurl);
				String volume = infos.getString("volume");
				map.put("volume", volume);
				// Appended to the list the adapter shows; goods parsed before a failing item stay,
				// while the catch sets updatenum to 0.
				goodsinfos.add(map);

			}

		} catch (Exception e) {
			updatenum = 0;

		}

	}
}
