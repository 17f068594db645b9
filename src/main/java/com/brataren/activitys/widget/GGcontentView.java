/*
 * Shows one category as a list of goods under a grid of keyword tiles, loading the goods page by
 * page through infortUitl, which is given the handler. showView builds the view on its first call
 * and asks for page 1. The handler parses each JSON reply into goodsinfos and headcontentInfos and
 * creates the adapter once. A background thread then waits until the grid has a width and sends
 * message 17, which draws the tiles and attaches the click and scroll listeners. Reaching the list
 * bottom asks for the next page while updatenum is nonzero.
 */
package com.brataren.activitys.widget;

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
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;
import com.brataren.activitys.zhemaiActivitys.SearchResultWebViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GGcontentView {

	private InfortUitl infortUitl;
	private Context context;
	private View contentView;
	private ListView listView;
	private ArrayList<Map<String, String>> goodsinfos;
	private GGgoodAdapter gGgoodAdapter;
	private RelativeLayout relativeLayout;
	private RequestQueue mQueue;
	private View headView;
	private ArrayList<Map<String, String>> headcontentInfos = new ArrayList<Map<String, String>>();
	private GridLayout gridLayout;
	/**
	 * Stored from the caller, but the tile size below comes from the grid's measured width.
	 */
	private int with;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	private View footview;
	private ImageView iv_top;
	private String id;
	private ACache aCache;
	private MyLogUtil myLogUtil;
	/**
	 * Public flag that becomes true once a type 7 reply has been handled, so callers can tell
	 * whether data has arrived.
	 */
	public boolean load = false;
	/**
	 * Holds the number of goods in the last parsed page, or 0 after a parse failure. Zero stops
	 * paging and shows the end footer instead. It starts at 1 so that the first scroll to the
	 * bottom can request more.
	 */
	private int updatenum = 1;
	/**
	 * Holds the last page number requested, matching the page 1 request made in addView. It also
	 * decides whether the header draw attaches the listeners.
	 */
	private int page = 1;

	/**
	 * Sets up networking and the cache only; no view exists until showView is first called.
	 */
	public GGcontentView(Context context, int with, String id) {
		this.id = id;
		this.context = context;
		infortUitl = new InfortUitl(context, handler);
		this.mQueue = Volley.newRequestQueue(context);
		this.with = with;
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		aCache = ACache.get(context);
	}

	private void initView() {
		contentView = RelativeLayout.inflate(context,
				R.layout.gg_content_layout, null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		relativeLayout = (RelativeLayout) contentView
				.findViewById(R.id.ly_background);
	}

	private void addView() {
		initView();
		// The list must exist before any reply is handled, because parsing appends rows to it and
		// the adapter shares this same list.
		goodsinfos = new ArrayList<Map<String, String>>();
		getInfo(id, Integer.toString(1));
	}

	/**
	 * Only the first call inflates the view and sends the page 1 request; later calls return the
	 * same view.
	 */
	public View showView() {
		if (contentView == null) {
			addView();
		}
		return contentView;
	}

	private void getInfo(String id, String p) {

		infortUitl.GGkindInfo(id, p);

	}

	/**
	 * Messages 7 and 9 carry the JSON under "response" in their data bundle. Any other value, in
	 * practice 17 from the polling thread, means "draw the header". The no-argument Handler binds
	 * to the Looper of the thread that builds this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			// Parsing runs first so the adapter sees the new rows. The first reply creates the
			// adapter, hides the loading layout and wires the back-to-top button; later replies
			// only notify the adapter.
			if (msg.what == 7) {
				String response = msg.getData().getString("response");
				load = true;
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
                // The header is inflated once, and it is added before setAdapter, as older
                // ListView versions require.
                if(headView == null){
                	headView = LinearLayout.inflate(context, R.layout.gg_lv_head,
    						null);
                	gridLayout = (GridLayout) headView
    						.findViewById(R.id.gridLayout);
    				listView.addHeaderView(headView);
    				listView.setAdapter(gGgoodAdapter);
    				// 等待头部布局完成后再绘制头部
    				new Thread(new Runnable() {

    					@Override
    					public void run() {
    						// Loops on this background thread until layout gives the grid a
    						// nonzero width, then posts 17 once and exits. The tiles are sized
    						// from that width.
    						while (true) {
    							if (gridLayout.getWidth() == 0) {

    							} else {
    								Message message = new Message();
    								message.what = 17;
    								handler.sendMessage(message);
    								break;
    							}
    						}
    					}
    				}).start();
                }
				
				
			} else if (msg.what == 9) {

				// Same job as type 7, except that load is not set and the header is built only
				// when the adapter is created.
				String response = msg.getData().getString("response");
				makeInfoByJson(response);
				if (gGgoodAdapter == null) {
					gGgoodAdapter = new GGgoodAdapter(context, goodsinfos);
					relativeLayout.setVisibility(View.GONE);
					headView = LinearLayout.inflate(context, R.layout.gg_lv_head,
							null);
					gridLayout = (GridLayout) headView
							.findViewById(R.id.gridLayout);
					listView.addHeaderView(headView);
					listView.setAdapter(gGgoodAdapter);
					new Thread(new Runnable() {

						@Override
						public void run() {
							while (true) {
								if (gridLayout.getWidth() == 0) {

								} else {
									Message message = new Message();
									message.what = 17;
									handler.sendMessage(message);
									break;
								}
							}
						}
					}).start();
					if (listView != null) {
						gGgoodAdapter.notifyDataSetInvalidated();
					}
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
                // Each tile is a third of the grid width. For a 900 px grid, tiles are 300×345 and
                // their images 300×270. All tiles share the same lp1 and lp2 objects.
                int width = gridLayout.getWidth()/3;
				
				MyLogUtil.showLog("绘制头部");
				RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(width, width+45);
				RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, width-30);
				// Adds one tile per keyword entry; index is captured so each click listener reads
				// its own entry.
				for (int i = 0; i < headcontentInfos.size(); i++) {
					final int index = i;
					final View itemHeadView = RelativeLayout.inflate(context,
							R.layout.item_gg_head, null);
					itemHeadView.setLayoutParams(lp1);
					// 图片
					final ImageView imageView = (ImageView) itemHeadView
							.findViewById(R.id.iv_gg_headimg);
					imageView.setLayoutParams(lp2);
					// 标题
					final TextView textView = (TextView) itemHeadView
							.findViewById(R.id.tv_gg_headname);
					
					String url = headcontentInfos.get(index).get(
							"img_url");
					// Volley decodes at full size when the max width and height are 0, in RGB_565.
					// On error nothing is set, so the image stays empty.
					ImageRequest imageRequest = new ImageRequest(url,
							new Response.Listener<Bitmap>() {

								@Override
								public void onResponse(Bitmap response) {
									MyLogUtil.showLog("执行点2");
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
					// Reads headcontentInfos at click time and sends the tile's cate_name under
					// the key "url", with type 2 and kind true.
					itemHeadView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// 传递数据
							Intent intent = new Intent(context,
									SearchResultWebViewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("type", 2);
							bundle.putBoolean("kind", true);

							bundle.putString("url", headcontentInfos.get(index).get(
									"cate_name"));
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
					
					gridLayout.addView(itemHeadView);
					
				}
				listView.removeHeaderView(headView);
				listView.addHeaderView(headView);
				// The item and scroll listeners are attached only when the header is drawn while
				// page is still 1.
				if (page == 1) {

					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long rowId) {

							MyLogUtil.showLog("点击项目" + position);
							// Position 0 is the header, so position n maps to goodsinfos entry
							// n-1; for example, position 3 reads index 2. Positions past the data,
							// such as the footer, are ignored.
							if (position > 0 && position <= goodsinfos.size()) {
								Map<String, String> map = goodsinfos.get(position - 1);

								String encryptid = map.get("encryptid");

								MyApplication myApplication = MyApplication
										.getInstance();
								// A uid of "0" sends the user to LoginActivity instead of opening
								// the item.
								if (myApplication.getUserMainInfor().getUid()
										.equals("0")) {
									Intent intent = new Intent(context,
											LoginActivity.class);
									context.startActivity(intent);
								} else {
									String click_url2 = map.get("click_url2");
									String title = map.get("title");
									Bundle bundle = new Bundle();
									// uid and encryptid are joined directly. For uid 42 and
									// encryptid "ab", the link ends in "&unid=42ab".
									bundle.putString("url", click_url2
											+ "&unid="
											+ myApplication.getUserMainInfor()
													.getUid() + encryptid);
									bundle.putString("title", title);
									bundle.putString("ischaoji", "0");
									bundle.putString("taobao_price",
											map.get("taobao_price"));
									bundle.putString("fanli_money",
											map.get("fanli_money"));
									bundle.putString("shop_type",
											map.get("shop_type"));
									bundle.putString("sharePic",
											map.get("sharePic"));
									bundle.putString("shareTitle",
											map.get("shareTitle"));
									bundle.putString("shareText",
											map.get("shareText"));

									TotaobaoDialog.showDialog(context, bundle);

								}
							}
						}
					});

					listView.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view,
								int scrollState) {

							// Fires when scrolling stops with the last adapter position visible;
							// that count includes the header and any footer.
							if (scrollState == SCROLL_STATE_IDLE
									&& view.getLastVisiblePosition() == view
											.getCount() - 1) {
								// Nonzero means the last page had rows, so the next page is
								// requested. Otherwise a toast appears and the end footer is
								// added, only once.
								if (updatenum != 0) {
									page++;
									MyLogUtil.showLog("加载第几页" + page);
									infortUitl.GGkindInfo(id,
											Integer.toString(page));

								} else {
									Toast.makeText(context, "加载完毕",
											Toast.LENGTH_SHORT).show();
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
						public void onScroll(AbsListView view,
								int firstVisibleItem, int visibleItemCount,
								int totalItemCount) {

							// The back-to-top button shows once the first visible row is past
							// index 3.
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

	// 解析数据
	private void makeInfoByJson(String response) {

		// org.json's getJSONArray throws when "baokuan" is missing rather than returning null, so
		// a missing array lands in the catch, which sets updatenum to 0. Goods are appended before
		// "error" is checked. The keywords replace the header list only when "error" is "0".
		try {
			JSONObject jsonObject1 = new JSONObject(response);
			JSONArray baokuanarray = jsonObject1.getJSONArray("baokuan");
			if (baokuanarray == null) {
				updatenum = 0;
			} else {				
				getgoodsInfoByJson(baokuanarray);
				if (jsonObject1.getString("error").equals("0")) {
					// Each successful page replaces the header entries with a new list, not an
					// appended one.
					headcontentInfos = new ArrayList<Map<String, String>>();
					JSONArray keywordsarray = jsonObject1.getJSONArray("keywords");
					int leng = keywordsarray.length();
					MyLogUtil.showLog("个数" + Integer.toString(leng));
					for (int i = 0; i < leng; i++) {
						Map<String, String> map = new HashMap<String, String>();
						JSONObject jsonObject = keywordsarray.getJSONObject(i);
						String id = jsonObject.getString("id");
						MyLogUtil.showLog("id的值" + id);
						String name = jsonObject.getString("cate_name");
						MyLogUtil.showLog("cate_name" + name);
						String url = jsonObject.getString("img_url");
						MyLogUtil.showLog("img_url" + url);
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
			MyLogUtil.showLog("解析数据出错");
		}
	}

	/**
	 * Sets updatenum to the page's row count before parsing, so an empty array gives 0 and ends
	 * paging. Any exception on a row stops the loop and sets 0, but rows already added stay in
	 * goodsinfos.
	 */
	private void getgoodsInfoByJson(JSONArray baokuanarray) {
		try {
			int leng = baokuanarray.length();
			updatenum = leng;
			MyLogUtil.showLog("leng的值" + Integer.toString(leng));
			for (int i = 0; i < leng; i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject infos = baokuanarray.getJSONObject(i);

				String title = infos.getString("title");
				MyLogUtil.showLog("title的值" + title);
				map.put("title", title);

				String taobao_price = infos.getString("taobao_price");

				map.put("taobao_price", taobao_price);
				String price = infos.getString("price");
				map.put("price", price);

				String fanli_money = infos.getString("fanli_money");
				map.put("fanli_money", fanli_money);
				String click_url2 = infos.getString("click_url2");
				map.put("click_url2", click_url2);
				String encryptid = infos.getString("encryptid");
				map.put("encryptid", encryptid);
				String shop_type = infos.getString("shop_type");
				map.put("shop_type", shop_type);
				String imgurl = infos.getString("pict_url");
				MyLogUtil.showLog(imgurl);
				map.put("pict_url", imgurl);
				String volume = infos.getString("volume");
				map.put("volume", volume);
				String num_iid = infos.getString("num_iid");
				map.put("num_iid", num_iid);
				// The share image reuses the same pict_url value as the list image.
				String sharePic = infos.getString("pict_url");
				map.put("sharePic", sharePic);
				String shareTitle = infos.getString("shareTitle");
				map.put("shareTitle", shareTitle);
				String shareText = infos.getString("shareText");
				map.put("shareText", shareText);
				goodsinfos.add(map);

			}
		} catch (Exception e) {
			updatenum = 0;
		}
	}
}
