/*
 * Builds and runs a scrolling goods list for one category id. showView inflates the layout once
 * and asks InfortUitl for page 1, and InfortUitl answers through the shared handler. Each response
 * is parsed into goodsinfos, which is the list the adapter shows, and into headcontentInfos, which
 * holds the category cells of the grid header. The header is drawn only after a background thread
 * sees that the grid has a width and posts message 17; that step also installs the item-click and
 * load-more listeners. A scroll to the bottom asks for the next page unless a request is still
 * pending or the last page came back empty or could not be parsed.
 */
package com.brataren.activitys.zhemaiActivitys;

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
 * 逛逛商品内容页面
 *
 */
public class GGcontentView {

	private Context context;
	private String id;
	/**
	 * Number of goods parsed from the last response. Zero means no more pages, so the scroll
	 * listener shows "加载完毕" instead of requesting again.
	 */
	private int updatenum;
	private InfortUitl infortUitl;
	private ArrayList<Map<String, String>> goodsinfos;
	private ListView listView;
	private View footview;
	private int page;
	/**
	 * True while a next-page request is pending, so repeated bottom scrolls send only one request.
	 */
	private boolean loading = false;
	private Test test;
	public boolean load = false;
	/**
	 * Category cells for the header grid. It is replaced as a whole whenever a response has error
	 * "0".
	 */
	private ArrayList<Map<String, String>> headcontentInfos = new ArrayList<Map<String, String>>();
	private GridLayout gridLayout;
	private RequestQueue mQueue;
	private int with;
	private ACache aCache;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	private RelativeLayout relativeLayout;
	private GGgoodAdapter gGgoodAdapter;
	private View contentView;
	private ImageView iv_top;
	private View headView;

	/**
	 * Starts at page 1 with updatenum 1 so that the first bottom scroll can ask for more. Field
	 * initializers run before this body, so the handler passed to InfortUitl is already built.
	 */
	public GGcontentView(Context context, int with, String id) {
		this.updatenum = 1;
		this.page = 1;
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
	 * 跳转到搜索页面
	 * 
	 * @param key
	 */
	private void toSearch(String key) {
		// Opens the search screen with type 2 and passes the category name under the "url" key.
		Intent intent = new Intent(context, SearchResultWebViewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("type", 2);
		bundle.putString("url", key);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Receives InfortUitl results (7 and 9) and the internal message 17. All view changes happen
	 * here on the main thread.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The first response creates the adapter over the same goodsinfos list that later
			// pages append to. After that, only notifyDataSetChanged is needed.
			if (msg.what == 7) {
				String response = msg.getData().getString("response");
				load = true;
				loading = false;
				makeInfoByJson(response);
				if (gGgoodAdapter == null) {
					gGgoodAdapter = new GGgoodAdapter(context, goodsinfos);
					relativeLayout.setVisibility(View.GONE);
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
				// The header is attached before setAdapter, and only once; later responses skip
				// this block.
				if (headView == null) {
					headView = LinearLayout.inflate(context,
							R.layout.gg_lv_head, null);
					gridLayout = (GridLayout) headView
							.findViewById(R.id.gridLayout);
					listView.addHeaderView(headView);
					listView.setAdapter(gGgoodAdapter);
					// Cell sizes come from the grid width, which stays 0 until layout has run.
					// This thread spins until that happens and then posts 17 to draw the cells.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// 等待头部网格完成布局后再绘制
							while (gridLayout.getWidth() == 0) {
							}
							android.os.Message message = new android.os.Message();
							message.what = 17;
							handler.sendMessage(message);
						}
					}).start();
				}
			} else if (msg.what == 9) {
				// Same as case 7 but does not set load. Here the header is created together with
				// the adapter.
				String response = msg.getData().getString("response");
				loading = false;
				makeInfoByJson(response);
				if (gGgoodAdapter == null) {
					gGgoodAdapter = new GGgoodAdapter(context, goodsinfos);
					relativeLayout.setVisibility(View.GONE);
					headView = LinearLayout.inflate(context,
							R.layout.gg_lv_head, null);
					gridLayout = (GridLayout) headView
							.findViewById(R.id.gridLayout);
					listView.addHeaderView(headView);
					new Thread(new Runnable() {
						@Override
						public void run() {
							while (gridLayout.getWidth() == 0) {
							}
							android.os.Message message = new android.os.Message();
							message.what = 17;
							handler.sendMessage(message);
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
				// Message 17: fills the grid with three cells per row. For example, a 720-pixel
				// grid gives 240-wide cells that are 285 tall, with 240×210 images.
				int width = gridLayout.getWidth() / 3;
				test.showLog("绘制头部");
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
						width, width + 45);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
						width, width - 30);
				for (int i1 = 0; i1 < headcontentInfos.size(); i1++) {
					final int index = i1;
					View view = RelativeLayout.inflate(context,
							R.layout.item_gg_head, null);
					view.setLayoutParams(lp1);
					final ImageView imageView = (ImageView) view
							.findViewById(R.id.iv_gg_headimg);
					imageView.setLayoutParams(lp2);
					TextView textView = (TextView) view
							.findViewById(R.id.tv_gg_headname);

					/**
					 * 此处为volley加载图片
					 */
					String url = headcontentInfos.get(index).get("img_url");
					// Max sizes of 0 mean Volley does not scale the bitmap down. RGB_565 halves
					// memory per pixel. On error the image is left empty.
					ImageRequest imageRequest = new ImageRequest(url,
							new Response.Listener<Bitmap>() {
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

					textView.setText(headcontentInfos.get(index).get(
							"cate_name"));
					// index is final per cell, so each click searches for its own category name.
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							toSearch(headcontentInfos.get(index)
									.get("cate_name"));
						}
					});
					gridLayout.addView(view);

				}
				// Removing and re-adding the header makes the ListView pick up the grid's new
				// children.
				listView.removeHeaderView(headView);
				listView.addHeaderView(headView);
				// page is still 1 only when the first header is drawn, so the listeners are
				// installed once.
				if (page == 1) {
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							test.showLog("点击项目" + Integer.toString(position));
							// 位置0为头部，超出商品数的位置为底部视图
							if (position > 0 && position <= goodsinfos.size()) {
								// Position 0 is the header, so the goods index is position - 1.
								// For example, position 3 gives goodsinfos.get(2).
								Map<String, String> map = goodsinfos.get(position - 1);
								String encryptid = map.get("encryptid");
								MyApplication myApplicationclass = MyApplication
										.getInstance();
								// A uid of "0" is treated as logged out and opens the login screen
								// instead.
								if (myApplicationclass.getUserMainInfor()
										.getUid().equals("0")) {
									Intent intent = new Intent(context,
											LoginActivity.class);
									context.startActivity(intent);
								} else {
									String url = map.get("click_url2");
									String title = map.get("title");
									Bundle bundle = new Bundle();
									// The user id and encryptid are appended with no separator.
									// For example, uid "12" and encryptid "ab" give click_url2 +
									// "&unid=12ab".
									bundle.putString(
											"url",
											url
													+ "&unid="
													+ myApplicationclass
															.getUserMainInfor()
															.getUid()
													+ encryptid);
									bundle.putString("title", title);
									bundle.putString("fanli_yjbl",
											map.get("fanli_yjbl") + "%");
									bundle.putString("taobao_price",
											map.get("taobao_price"));
									bundle.putString("fanli_money",
											map.get("fanli_money"));
									bundle.putString("shop_type",
											map.get("shop_type"));
									TotaobaoDialog.showDialog(context, bundle);
								}
							}
						}
					});

					listView.setOnScrollListener(new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {
							// The last visible position equals getCount() - 1 when the list is
							// scrolled to its very end; getCount includes the header and any
							// footer.
							if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
									&& view.getLastVisiblePosition() == view
											.getCount() - 1) {
								if (loading) {
									return;
								}
								if (updatenum != 0) {
									loading = true;
									// page is increased before the request, so the reply for page
									// 2 is requested with "2".
									page++;
									test.showLog("加载第几页" + page);
									infortUitl.GGkindInfo(
											GGcontentView.this.id,
											Integer.toString(page));
								} else {
									Toast.makeText(context, "加载完毕",
											Toast.LENGTH_SHORT).show();
									// The footer is added once; later bottom scrolls only repeat
									// the toast.
									if (footview == null) {
										footview = LinearLayout.inflate(
												context, R.layout.foot_view,
												null);
										listView.addFooterView(footview);
									}
								}
							}
						}

						@Override
						public void onScroll(AbsListView arg0,
								int firstVisibleItem, int arg2, int arg3) {
							// The back-to-top button appears once more than three rows have
							// scrolled past the top.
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

	/**
	 * Must run before any response arrives, since the handler uses listView, relativeLayout and
	 * contentView.
	 */
	private void initView() {
		contentView = RelativeLayout.inflate(context,
				R.layout.gg_content_layout, null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		relativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.ly_background);
	}

	private void addView() {
		initView();
		// The list is created before the first request. The adapter keeps this reference, so it
		// must not be reassigned later.
		goodsinfos = new ArrayList<Map<String, String>>();
		getInfo(id, Integer.toString(1));
	}

	/**
	 * Builds the view and starts loading only on the first call. Later calls return the same view.
	 */
	public View showView() {
		if (contentView == null) {
			addView();
		}
		return contentView;
	}

	private void getInfo(String id, String pageNum) {
		infortUitl.GGkindInfo(id, pageNum);
	}

	/**
	 * 解析数据
	 * 
	 * @param infor
	 */
	private void makeInfoByJson(String infor) {
		try {
			JSONObject jsonObject1 = new JSONObject(infor);
			// getJSONArray throws JSONException when "baokuan" is absent; the catch below then
			// sets updatenum to 0, which stops paging.
			JSONArray baokuanarray = jsonObject1.getJSONArray("baokuan");
			if (baokuanarray == null) {
				updatenum = 0;
			} else {
				// Goods are appended before the error field is checked, so they are kept even when
				// error is not "0".
				getgoodsInfoByJson(baokuanarray);
				if (jsonObject1.getString("error").equals("0")) {
					// The header list is rebuilt from "keywords", each entry keeping id, cate_name
					// and img_url.
					headcontentInfos = new ArrayList<Map<String, String>>();
					JSONArray keywordsarray = jsonObject1
							.getJSONArray("keywords");
					int leng = keywordsarray.length();
					test.showLog("个数" + Integer.toString(leng));
					for (int i1 = 0; i1 < leng; i1++) {
						Map<String, String> map1 = new HashMap<String, String>();
						JSONObject kind = keywordsarray.getJSONObject(i1);

						String id = kind.getString("id");
						test.showLog("id的值" + id);
						String cate_name = kind.getString("cate_name");
						test.showLog("cate_name" + cate_name);
						String img_url = kind.getString("img_url");
						test.showLog("img_url" + img_url);

						map1.put("id", id);
						map1.put("cate_name", cate_name);
						map1.put("img_url", img_url);
						headcontentInfos.add(map1);
					}
				}
			}
		} catch (JSONException e) {
			// Any parse failure stops further paging by setting updatenum to 0.
			e.printStackTrace();
			updatenum = 0;
			test.showLog("解析数据出错");
		}

	}

	/**
	 * 解析商品信息
	 * 
	 * @param meminfortarray
	 */
	private void getgoodsInfoByJson(JSONArray meminfortarray) {
		try {
			int leng = meminfortarray.length();
			// An empty "baokuan" array sets updatenum to 0, which marks the last page.
			updatenum = leng;
			test.showLog("leng的值" + Integer.toString(leng));
			for (int i = 0; i < leng; i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject child = meminfortarray.getJSONObject(i);

				String title = child.getString("title");
				test.showLog("title的值" + title);

				map.put("title", title);

				String taobao_price = child.getString("taobao_price");
				map.put("taobao_price", taobao_price);

				String fanli_yuanlai_yongjin = child.getString("price");
				map.put("price", fanli_yuanlai_yongjin);

				String fanli_money = child.getString("fanli_money");

				map.put("fanli_money", fanli_money);
				String click_url2 = child.getString("click_url2");
				map.put("click_url2", click_url2);

				map.put("fanli_yjbl", child.getString("fanli_yjbl"));

				String encryptid = child.getString("encryptid");
				map.put("encryptid", encryptid);

				String shop_type = child.getString("shop_type");
				map.put("shop_type", shop_type);

				String imgurl = child.getString("pict_url");
				test.showLog(imgurl);

				map.put("pict_url", imgurl);

				map.put("volume", child.getString("volume"));

				// A map is added only after all its fields were read. If a later item lacks a
				// field, the items before it stay in the list and paging stops.
				goodsinfos.add(map);
			}
		} catch (Exception e) {
			updatenum = 0;
		}
	}

}
