/*
 * Shows one brand's goods as a paged list under a brand header, followed by a list of recommended
 * brands. onCreate asks SuperFanUtils for goods page 1 and, when a cate_id extra is given, for the
 * recommended brands. The results come back to the handler as JSON strings and are parsed into
 * lists of string maps; once both are in, the header, adapter and listeners are built. Scrolling
 * to the last goods row asks for the next page, which is appended through the adapter's update
 * path, and tapping a row opens goods details, the login screen or the screen for another brand.
 */
package com.brataren.activitys.superfanActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.brataren.activitys.utils.SuperFanUtils;
import com.brataren.activitys.widget.SuperSwipeRefreshLayout;
import com.brataren.activitys.zhemaiActivitys.GoodsdetailActivity;
import com.brataren.activitys.zhemaiActivitys.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuijianAcitity extends Activity {
	/**
	 * Pull-to-refresh header states, one shown at a time by the refresh listener: 1
	 * (lr_update_befer) while pulling short, 2 (lr_update_ing) past 300, and 3 (lr_update_end)
	 * after the pull shrinks past 300 or on refresh.
	 */
	private LinearLayout	linearLayout1,linearLayout2,linearLayout3;
	private ImageLoader	 mImageLoader;
	private BitmapCache	 bitmapCache;
	private RequestQueue	mQueue;
	private Bundle 	bundle;
	private Context 	context;
	private ListView 	listView;
	private SuperSwipeRefreshLayout 	refreshLayout;
	private SuperPingpaigoodAdapter 	adapter;
	private ArrayList<Map<String, String>>		goodContents,likeContents;
	private SuperFanUtils 	utils;
	/**
	 * page is the last goods page requested and nowpage the last page shown. A new page is asked
	 * for only while the two are equal, so only one page request runs at a time. mydistance,
	 * lastdistance and state track the pull gesture; state becomes 1 once the pull has shrunk
	 * while at 300 or more.
	 */
	private int 	page=1,mydistance=0,lastdistance=0,state=0,nowpage=1;
	private View 	headView;
	private RelativeLayout 	ly_top;
	private TextView 	tv_pingpai_titl,ivendday;
	private ImageView iv_top;
	private String 	id;
	/**
	 * Counts finished data sources. A goods parse and a likes parse each add one, and onCreate
	 * adds one when no likes are requested, so the list is built once this passes 1.
	 */
	private int 	getdata=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_pingpai);
		context=this;
		goodContents=new ArrayList<Map<String,String>>();
		likeContents=new ArrayList<Map<String,String>>();
		bundle=getIntent().getExtras();
		// The extras must carry id; both the goods request and the likes request use it.
		id=	bundle.getString("id");
		initView();
		
		// The handler field is initialised before onCreate runs, so SuperFanUtils receives a live
		// handler; results are read back in its messages 699, 599 and 999.
		utils=new SuperFanUtils(context,handler);
		// The header is inflated now so the end-day label can be set, but it is filled and added
		// to the list only in initListView.
		headView=LinearLayout.inflate(context, R.layout.super_pingpai_head, null);
		ivendday=(TextView) headView.findViewById(R.id.tvendDay);
		String endday=bundle.getString("end_day");
		String is_new=bundle.getString("is_new");
		// With temai set, is_new "1" takes priority over end_day. An end_day of "1" gets the
		// one-day text, and any other value is shown as a count, e.g. "3" gives a three-day text.
		// Without temai, the one-day text is shown in smaller type.
		if (bundle.getBoolean("temai")) {
			if (is_new!=null&&is_new.equals("1")) {
				ivendday.setText("今日上新");
			}else {
				if (endday.equals("1")) {
					ivendday.setText("仅剩 1 天");
				}else {
					ivendday.setText("超级返仅剩 "+endday+" 天");
				}
				
			}
			
		}else {
			ivendday.setText("仅剩 1 天");
			ivendday.setTextSize(10);
		}
		
		// Goods page 1; later pages are requested by the scroll listener.
		utils.gettemaiPingpaiInfo(id, "1");
		if (bundle.getString("cate_id")!=null) {
			utils.getlikeInfo(id, bundle.getString("cate_id"));
		}else {
			// No likes will arrive, so that source is counted as done here; without this, getdata
			// could never pass 1.
			getdata++;
		}
		
	}
	@SuppressLint("InflateParams")
	private void initView() {
		tv_pingpai_titl=(TextView) findViewById(R.id.tv_pingpai_titl);
		ly_top=(RelativeLayout) findViewById(R.id.ly_top);
		listView=(ListView) findViewById(R.id.listView);
		refreshLayout=(SuperSwipeRefreshLayout) findViewById(R.id.refresh);
		@SuppressLint("InflateParams")
		View upheadview=LinearLayout.inflate(context,R.layout.update_top,null);
		linearLayout2=(LinearLayout) upheadview.findViewById(R.id.lr_update_ing);
		iv_top=(ImageView) findViewById(R.id.iv_top);
		linearLayout1=(LinearLayout) upheadview.findViewById(R.id.lr_update_befer);
		linearLayout3=(LinearLayout) upheadview.findViewById(R.id.lr_update_end);
		refreshLayout.setHeaderView(upheadview);
		
	}
	 
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Stops paging: with page at 0 and nowpage at least 1, page+1-nowpage is never 1, so
			// the scroll listener requests nothing more.
			case 999:
				page=0;
				break;
			case 699:
				
				String info=msg.getData().getString("allcontet");
				// The list is built only once getdata is above 1 (goods parsed, and likes parsed or
				// not requested), so both are ready before the adapter is created. Later goods pages take the
				// update path in initListView.
				if ((initgoodDate(info) || adapter != null)&&getdata>1) {
					initListView();
				}
				
				break;
			case 599:
				
				String likeinfo=msg.getData().getString("likeallcontet");
				// If goods arrived first, getdata reaches 2 here and the list is built. If likes
				// arrive first, getdata is only 1, and the goods message builds the list instead.
				if (initlikeDate(likeinfo)&&getdata>1) {
					initListView();
				}
				
				break;
			case 1:
				// Sent by onRefresh; this ends the refresh animation without reloading any data.
				refreshLayout.setRefreshing(false);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Parses a JSON array of goods rows and appends one map per row to goodContents, adding one to
	 * getdata on success. A missing field throws JSONException and returns false without counting,
	 * but rows parsed before it stay in the list.
	 */
	private boolean initgoodDate(String info) {
		try {
			JSONArray rows=new JSONArray(info);
			for (int m = 0; m < rows.length(); m++) {
				JSONObject good_info=rows.getJSONObject(m);
				Map<String, String> map=new HashMap<String, String>();
				map.put("volume", good_info.getString("volume"));
				map.put("click_url2", good_info.getString("click_url2"));
				map.put("title", good_info.getString("title"));
				map.put("pict_url", good_info.getString("pict_url"));
				map.put("price", good_info.getString("price"));
				map.put("taobao_price", good_info.getString("taobao_price"));
				map.put("fanli_yjbl", good_info.getString("fanli_yjbl"));
				map.put("zhekou", good_info.getString("zhekou"));
				map.put("shop_type", good_info.getString("shop_type"));
				map.put("is_new", good_info.getString("is_new"));
				map.put("fanli_money", good_info.getString("fanli_money"));
				map.put("status", good_info.getString("status"));
				map.put("encryptid", good_info.getString("encryptid"));
				map.put("shop_name", good_info.getString("shop_name"));
				// The share image reuses the product picture.
				map.put("sharePic", good_info.getString("pict_url"));
				map.put("shareTitle", good_info.getString("shareTitle"));
				map.put("shareText", good_info.getString("shareText"));
				// isNull is true for a missing key or JSON null. Each map gets goods_id or
				// num_iid, never both, so the detail screen receives null for the other one.
				if (good_info.isNull("goods_id")) {
					map.put("num_iid", good_info.getString("num_iid"));
				}else {
					map.put("goods_id", good_info.getString("goods_id"));
				}
				goodContents.add(map);
			}
			getdata++;
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("上线", "解析出粗");
			return false;
		}
	}
	/**
	 * Same pattern as initgoodDate, but for recommended brands and filling likeContents. A brand
	 * click copies most of these keys into the next screen's extras.
	 */
	private boolean initlikeDate(String info) {
		try {
			JSONArray rows=new JSONArray(info);
			for (int m = 0; m < rows.length(); m++) {
				JSONObject good_info=rows.getJSONObject(m);
				Map<String, String> map=new HashMap<String, String>();
				map.put("id", good_info.getString("id"));
				map.put("logo", good_info.getString("logo"));
				map.put("cate_id", good_info.getString("cate_id"));
				
				map.put("pcbrand", good_info.getString("pcbrand"));
				map.put("brandname", good_info.getString("brandname"));
				map.put("shop_name", good_info.getString("shop_name"));
				
				map.put("brandFlag", good_info.getString("brandFlag"));
				map.put("zhekou", good_info.getString("zhekou"));
				map.put("fanli", good_info.getString("fanli"));
				map.put("min_flbl", good_info.getString("min_flbl"));
				map.put("max_flbl", good_info.getString("max_flbl"));
				
				map.put("logo", good_info.getString("logo"));
				map.put("is_new", good_info.getString("is_new"));
				map.put("end_day", good_info.getString("end_day"));
				map.put("shop_name", good_info.getString("shop_name"));
				
				map.put("sharePic", good_info.getString("sharePic"));
				map.put("shareTitle", good_info.getString("shareTitle"));
				map.put("shareText", good_info.getString("shareText"));
				
				likeContents.add(map);
			}
			getdata++;
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("上线", "推荐解析出粗");
			return false;
		}
	}
	private void initListView() {
		// The first call builds the header, adapter and listeners. Later calls refresh the adapter
		// with the grown goods list and count one more page as shown.
		if (adapter==null) {
			
			Log.e("上线", "设置listview"+goodContents.toString());
			inithead(headView);
			// On older Android versions addHeaderView must come before setAdapter; the header
			// takes list position 0.
			listView.addHeaderView(headView);
			adapter = new SuperPingpaigoodAdapter(context, goodContents,likeContents);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is the header. Positions 1 to goodContents.size() are goods at
					// index position-1, and higher positions are likes at position-size-1; e.g.
					// with 20 goods, position 21 is likes index 0.
					if (position>0) {
						if (position<=goodContents.size()) {
							Intent intent;
							// A uid of "0" is treated as not signed in, so the user is sent to
							// login instead of the details.
							if (MyApplication.getInstance().getUserMainInfor().getUid().equals("0")) {
								intent=new Intent(context,LoginActivity.class);
							}else {
								intent = new Intent(context, GoodsdetailActivity.class);
								Bundle bundle=new Bundle();
								// The url is click_url2 plus &unid= followed by the uid and the
								// row's encryptid, joined with no separator between those two.
								bundle.putString("url", goodContents.get(position-1).get("click_url2")+"&unid="+MyApplication.getInstance().getUserMainInfor().getUid()+goodContents.get(position-1).get("encryptid"));
								bundle.putString("title", goodContents.get(position-1).get("title"));
								// fanli_yjbl is passed on with a percent sign appended.
								bundle.putString("fanli_yjbl", goodContents.get(position-1).get("fanli_yjbl")+"%");
								bundle.putString("taobao_price", goodContents.get(position-1).get("taobao_price"));
								bundle.putString("fanli_money", goodContents.get(position-1).get("fanli_money"));
								bundle.putString("shop_type", goodContents.get(position-1).get("shop_type"));
								bundle.putString("sharePic", goodContents.get(position-1).get("sharePic"));
								bundle.putString("shareTitle", goodContents.get(position-1).get("shareTitle"));
								bundle.putString("shareText", goodContents.get(position-1).get("shareText"));
								bundle.putString("goods_id", goodContents.get(position-1).get("goods_id"));
								bundle.putString("num_iid", goodContents.get(position-1).get("num_iid"));
								intent.putExtras(bundle);
							}
							context.startActivity(intent);
						}else {
							// Opens this same screen for the tapped brand. temai true makes the
							// new screen build its label from is_new and end_day.
							Intent intent=new Intent(context,TuijianAcitity.class);
							Bundle bundle=new Bundle();
							bundle.putBoolean("temai", true);//是不是今日上新和仅剩1天
							bundle.putString("id", likeContents.get(position-goodContents.size()-1).get("id"));
							bundle.putString("cate_id", likeContents.get(position-goodContents.size()-1).get("cate_id"));
							bundle.putString("logo", likeContents.get(position-goodContents.size()-1).get("logo"));
							bundle.putString("is_new", likeContents.get(position-goodContents.size()-1).get("is_new"));
							
							bundle.putString("pcbrand", likeContents.get(position-goodContents.size()-1).get("pcbrand"));
							bundle.putString("brandname", likeContents.get(position-goodContents.size()-1).get("brandname"));
							bundle.putString("zhekou", likeContents.get(position-goodContents.size()-1).get("zhekou"));
							
							bundle.putString("end_day", likeContents.get(position-goodContents.size()-1).get("end_day"));
							bundle.putString("fanli", likeContents.get(position-goodContents.size()-1).get("fanli"));
							bundle.putString("brandFlag", likeContents.get(position-goodContents.size()-1).get("brandFlag"));

							bundle.putString("shop_name", likeContents.get(position-goodContents.size()-1).get("shop_name"));
							bundle.putString("sharePic", likeContents.get(position-goodContents.size()-1).get("sharePic"));
							bundle.putString("shareTitle", likeContents.get(position-goodContents.size()-1).get("shareTitle"));
							bundle.putString("shareText", likeContents.get(position-goodContents.size()-1).get("shareText"));
							
							
							intent.putExtras(bundle);
							context.startActivity(intent);
							// Closing this screen means moving between brands replaces it instead
							// of stacking screens.
							finish();
						}
					}
					
					
				}
			});
			// Made visible by the scroll listener; tapping it jumps to the first row and hides the
			// button again.
			iv_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listView.setSelection(0);
					iv_top.setVisibility(View.GONE);
				}
			});
			listView.setOnScrollListener(new AbsListView.OnScrollListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					//1 当滑到底部时自动加载
					if (view.getLastVisiblePosition()==goodContents.size()) {
						if (view.getFirstVisiblePosition()>1) {
							iv_top.setVisibility(View.VISIBLE);
						}else {
							iv_top.setVisibility(View.GONE);
						}
						// True only when page equals nowpage. page is raised before the request,
						// so repeated scroll events wait for it; e.g. page 1 and nowpage 1 request
						// page 2, and further scrolls do nothing until initListView raises nowpage
						// to 2.
						if ((page+1)-nowpage==1) {
							if (page==0) {
								return;
							}else {
								page++;
								utils.gettemaiPingpaiInfo(id, Integer.toString(page));
							}
							
							
						}
					}
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { 
						if(view.getLastVisiblePosition() == (view.getCount() - 1)){
						}
			          
		            }  
					
				}
				
				@SuppressWarnings("deprecation")
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// Fades in the title bar: hidden while the header is first, alpha 1*0.3 = 0.3
					// when row 1 is first, and fully opaque from row 2 on.
					if (firstVisibleItem > 0&&firstVisibleItem<2) {
						ly_top.setVisibility(View.VISIBLE);
						ly_top.setAlpha((float) (firstVisibleItem*0.3));
					}else if(firstVisibleItem==0){
						ly_top.setVisibility(View.INVISIBLE);
					}else{
						ly_top.setAlpha(1);
					}
				}
			});
			refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
				@Override
				public void onRefresh() {
					// The message is handled on a later pass of the main loop, so the refresh ends
					// right after this callback while layout 3 is shown.
					handler.sendEmptyMessage(1);
					linearLayout3.setVisibility(View.VISIBLE);
					linearLayout1.setVisibility(View.GONE);
					linearLayout2.setVisibility(View.GONE);
				}
				
				@Override
				public void onPullEnable(boolean enable) {
					
				}
				@Override
				public void onPullDistance(int distance) {
					// Below 300 the header shows layout 1, or layout 3 if the pull has already
					// shrunk; a distance of 0 resets the gesture. At 300 or more, a growing pull
					// shows layout 2 and any shrink switches to layout 3 for the rest of the
					// gesture, e.g. 320 then 310 sets state 1.
					if (distance<300) {
						if (distance==0) {
							lastdistance=0;mydistance=0;state=0;
						}
						if (state==0) {
							linearLayout1.setVisibility(View.VISIBLE);
							linearLayout3.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}else {
							linearLayout3.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
						}
					}else {
						mydistance=distance;
						if (mydistance<lastdistance) {
							linearLayout3.setVisibility(View.VISIBLE);
							linearLayout1.setVisibility(View.GONE);
							linearLayout2.setVisibility(View.GONE);
							state=1;
						}else {
							if (state!=1) {
								linearLayout2.setVisibility(View.VISIBLE);
								linearLayout1.setVisibility(View.GONE);
								linearLayout3.setVisibility(View.GONE);
							}
						}
						lastdistance=mydistance;
					}
				}
			});
		}else {
			adapter.updata(goodContents);
			nowpage++;
		}
		
	}
	@SuppressLint("InflateParams")
	private void inithead(View headView) {
		// Uses the app's shared RequestQueue with a new BitmapCache; this runs once, since
		// inithead is only called before the adapter exists.
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		
		ImageView pingpaiImg=(ImageView) headView.findViewById(R.id.pingpaiImg);
		ImageView logo=(ImageView) headView.findViewById(R.id.logo);
		TextView	tv_name=(TextView) headView.findViewById(R.id.tv_name);
		TextView	zhekou_min=(TextView) headView.findViewById(R.id.zhekou_min);
		TextView	tv_max_bili=(TextView) headView.findViewById(R.id.tv_max_bili);
		// These texts come from the extras, so a screen opened from a brand click shows that
		// brand's values.
		tv_pingpai_titl.setText(bundle.getString("shop_name"));
		tv_name.setText(bundle.getString("brandFlag"));
		zhekou_min.setText(bundle.getString("zhekou"));
		tv_max_bili.setText(bundle.getString("fanli"));
		//动态指定宽高，也可以在layout中强制指定
		ImageLoader.ImageListener listener2 = ImageLoader.getImageListener(logo,0, 0);
		// The logo is fetched at most 200x200 and the pcbrand banner below at most 550x300.
		mImageLoader.get(bundle.getString("logo"), listener2, 200, 200);
			//动态指定宽高，也可以在layout中强制指定
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(pingpaiImg, 0, 0);
		mImageLoader.get(bundle.getString("pcbrand"), listener, 550, 300);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Takes a View, as android:onClick handlers require, and closes this screen.
	 */
	public void back(View v) {
		finish();
	}
	
}
