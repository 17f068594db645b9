/*
 * Shows one brand's page: a header with the brand's details and a paged list of its goods below
 * it. The header is filled from the intent extras, from a brand-info reply that reaches the
 * handler as message 6, or from both. Each goods page arrives at the handler as another message
 * whose "info" JSON array is parsed into goodInfos and bound to the list. The field p tracks the
 * page number. Scrolling to the end of the list asks for page p+1 until an empty or unparsable
 * page sets p to 0. Tapping a goods row sends a user whose id is "0" to login, and otherwise opens
 * a dialog built from that row's fields.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.brataren.activitys.Myadapter.PinPaigoodAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.TotaobaoDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *品牌内容详情页
 */
public class PingPaiContentActivity extends Activity {
	
	private View headView;
	private RequestQueue mQueue;
	private ImageView ivPingPai;
	private TextView tvEndDay;
	private ImageView iv_logo;
	private TextView tv_name;
	private TextView tv_zhekou_min;
	private TextView tv_fanli;
	private Bundle bundle;
	private TextView tv_pingpai_titl;
	private InfortUitl goodinfortUitl;
	private ArrayList<Map<String, String>> goodInfos;
	private PinPaigoodAdapter adapter;
	private ListView lsContent;
	private Context context;
	private int p=1;//商品接口页面参数,默认为1
	private RelativeLayout ly_top;
	
	/**
	 * Request type passed to the InfortUitl that fetches goods pages, both the first one and those
	 * triggered by scrolling.
	 */
	private final int INFO_TYPE_PINPAI=659;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MyApplication application=MyApplication.getInstance();
		if(application.iscengqing()){
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			setContentView(R.layout.pingpai2);
		}else{
			setContentView(R.layout.pingpai);
		}
		
		// The extras must be read before initView and getInfo, which both read "id"; initView also
		// needs "from".
		bundle=getIntent().getExtras();
		
		goodInfos=new ArrayList<Map<String, String>>();
		context=PingPaiContentActivity.this;
		
		initView();
		getInfo();
		
	}
	
/**
 * Builds the adapter only once, on the first goods reply. The handler always passes the goodInfos
 * field, so the adapter keeps that same list, and later pages only append to it and call
 * notifyDataSetChanged. The header is added before setAdapter so it becomes list position 0.
 */
private void initListView(final ArrayList<Map<String, String>> goodInfos){
		
		if (adapter==null) {
			
			adapter=new PinPaigoodAdapter(context, goodInfos);
			lsContent.addHeaderView(headView);
			lsContent.setAdapter(adapter);
			
			lsContent.setOnScrollListener(new OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// The count includes the header, so this fires
					// once the last goods row is fully scrolled to.
					if (scrollState==OnScrollListener.SCROLL_STATE_IDLE&&view.getLastVisiblePosition()==view.getCount()-1) {
						
						// A non-zero p means more pages may exist. For example, after page 1 this
						// sends id with p=2; once a reply sets p to 0, only the toast is shown.
						if (p!=0) {
							p++;
							Map<String, String> map=new HashMap<String, String>();
							map.put("id", bundle.getString("id"));
							map.put("p", Integer.toString(p));
							goodinfortUitl.getInfo(map);
						}else {
							Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					// firstVisibleItem 0 means the header is at the top, so the top bar is hidden.
					// At 1 the bar is shown at alpha 0.3, and from 2 on it is fully opaque.
					if (firstVisibleItem>0&&firstVisibleItem<2) {
						ly_top.setVisibility(View.VISIBLE);
						ly_top.setAlpha((float) (firstVisibleItem*0.3));
					}else if (firstVisibleItem==0) {
						ly_top.setVisibility(View.INVISIBLE);
					}else {
						ly_top.setAlpha(1);
					}
					
				}
			});
			
			lsContent.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					
					// Position 0 is the header, so goods rows are offset by one: position 3 reads
					// goodInfos.get(2).
					if (position>0) {
						MyApplication application=MyApplication.getInstance();
						application.setLastpage(756);
						Bundle bundle=new Bundle();
						if (application.getUserMainInfor().getUid().equals("0")) {
							Intent intent = new Intent(context,LoginActivity.class);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}else {
							bundle.putString("type", "756");
							// The link is click_url2 followed by "&unid=", the user id and the
							// row's encryptid, joined with no separator between the uid and
							// encryptid.
							bundle.putString("url", goodInfos.get(position-1).get("click_url2")+"&unid="+application.getUserMainInfor().getUid()+goodInfos.get( position-1).get("encryptid"));
							bundle.putString("title", goodInfos.get(position-1).get("title"));
							bundle.putString("fanli_yjbl", goodInfos.get(position-1).get("fanli_yjbl")+"%");
							bundle.putString("taobao_price", goodInfos.get(position-1).get("taobao_price"));
							bundle.putString("fanli_money", goodInfos.get(position-1).get("fanli_money"));
							bundle.putString("shop_type", goodInfos.get(position-1).get("shop_type"));
							TotaobaoDialog.showDialog(context, bundle);
						}
					}
					
				}
			});
		
			} else {
			adapter.notifyDataSetChanged();
		}
		
	}

	
	/**
	 * Message 6 carries the brand-info reply for the header. Every other message is treated as a
	 * goods page holding an "info" JSON array string.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what==6) {
				
				String response=msg.getData().getString("response");
				
				try {
					JSONObject jsonObject=new JSONObject(response);
					// The header is updated only when "error" is "0". Any other value, or a
					// JSONException, leaves it as it was, and the exception is only printed.
					if (jsonObject.getString("error").equals("0")) {
						JSONObject rows=jsonObject.getJSONObject("rows");
						String logo=rows.getString("logo");
						String appbrand =rows.getString("appbrand");
						String  end_day=rows.getString("end_day");
						String  shop_name=rows.getString("shop_name");
						String  fanli=rows.getString("fanli");
						String  zhekou=rows.getString("zhekou");
						
						tv_pingpai_titl.setText(shop_name);
						tv_name.setText(rows.getString("flag"));
						loadImg(appbrand, logo);
						tvEndDay.setText("超返仅剩"+end_day+"天");
						tv_zhekou_min.setText(zhekou);
						tv_fanli.setText(fanli);
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else {
				Bundle bundle=msg.getData();
				// Parsing happens before binding, so the first call creates the adapter already
				// holding page 1's rows.
				getInfoByJson(bundle.getString("info"));
				initListView(goodInfos);
				
			}
			
		}
	};
	
	/**
	 * Creates the goodinfortUitl that the scroll listener reuses later and always asks for page
	 * "1". That listener exists only after a goods reply, so this object is already set by then.
	 */
	private void getInfo() {
		
		goodinfortUitl=new InfortUitl(context, handler, INFO_TYPE_PINPAI);
		Map<String, String> map=new HashMap<String, String>();
		map.put("id", bundle.getString("id"));
		map.put("p", "1");
		goodinfortUitl.getInfo(map);
	}

	private void getInfoByJson(String info){
		// Only the exact text "[]" counts as empty here. Something like "[ ]" parses to zero rows
		// without resetting p, so the next scroll still asks for another page.
		if (info.equals("[]")) {
			Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
			p=0;
		}else {
		
			try {
				JSONArray goodArray=new JSONArray(info);
				for (int i = 0; i < goodArray.length(); i++) {
					
					JSONObject goodJson=goodArray.getJSONObject(i);
					Map<String, String> goodMap=new HashMap<String, String>();
					goodMap.put("click_url2", goodJson.getString("click_url2"));
					goodMap.put("title", goodJson.getString("title"));
					goodMap.put("price", goodJson.getString("price"));
					goodMap.put("taobao_price", goodJson.getString("taobao_price"));
					goodMap.put("fanli_yjbl", goodJson.getString("fanli_yjbl"));
					goodMap.put("status", goodJson.getString("status"));
					goodMap.put("encryptid", goodJson.getString("encryptid"));
					goodMap.put("zhekou", goodJson.getString("zhekou"));
					goodMap.put("shop_type", goodJson.getString("shop_type"));
					goodMap.put("is_new", goodJson.getString("is_new"));
					goodMap.put("fanli_money", goodJson.getString("fanli_money"));
					goodMap.put("volume", goodJson.getString("volume"));
					goodMap.put("pict_url", goodJson.getString("pict_url"));
					
					goodInfos.add(goodMap);
				}
			} catch (Exception e) {
				p=0;
				Toast.makeText(context, "加载完毕", Toast.LENGTH_SHORT).show();
			}
		}
	
	}
	
	/**
	 * The header widgets are looked up in the inflated headView, not in the activity layout,
	 * because headView is only attached to the list later in initListView. The "from" extra must
	 * be present. Values "1" and "6" only fetch brand info, while any other value fills the header
	 * from the extras and then fetches brand info as well.
	 */
	private void initView() {
		
		lsContent= (ListView) findViewById(R.id.contentLs);
		headView=LinearLayout.inflate(context,R.layout.pingpai_head_view,null);
		tv_pingpai_titl=(TextView) findViewById(R.id.tv_pingpai_titl);
		ly_top=(RelativeLayout) findViewById(R.id.ly_top);
		ivPingPai=(ImageView) headView.findViewById(R.id.pingpaiImg);
		iv_logo=(ImageView) headView.findViewById(R.id.logo);
		tv_zhekou_min=(TextView) headView.findViewById(R.id.zhekou_min);
		tvEndDay=(TextView) headView.findViewById(R.id.tvendDay);
		tv_name=(TextView)headView.findViewById(R.id.tv_name);
		tv_fanli=(TextView)headView.findViewById(R.id.tv_bili);
		
		//根据来源参数获取商家信息
		if (bundle.getString("from").equals("1")) {
			
			MyLogUtil.showLog("从广告过来");
			InfortUitl infortUitl=new InfortUitl(context,handler);
			infortUitl.getpingpaiInfo(bundle.getString("id"));
		}else if(bundle.getString("from").equals("6")){
			
			InfortUitl infortUitl=new InfortUitl(context,handler);
			infortUitl.getpingpaiInfo(bundle.getString("id"));
		}else{
			
			tv_name.setText(bundle.getString("flag"));
			loadImg(bundle.getString("appbrand"), bundle.getString("logo"));
			tvEndDay.setText("超返仅剩"+bundle.getString("end_day")+"天");
			tv_zhekou_min.setText(bundle.getString("zhekou"));
			tv_fanli.setText(bundle.getString("fanli"));
			tv_pingpai_titl.setText(bundle.getString("shop_name"));
			InfortUitl infortUitl=new InfortUitl(context,handler);
			infortUitl.getpingpaiInfo(bundle.getString("id"));
		}
		
	}
	
	/**
	 * A new BitmapCache and ImageLoader are made on every call, so cached bitmaps are not shared
	 * between calls. The logo is capped at 200x200 and the brand image at 500x300. Resource id 0
	 * for the default and error images means nothing is shown for either state.
	 */
	private void loadImg(String url,String logourl) {
		
		mQueue=MyApplication.getInstance().getRequestQueue();
		BitmapCache bitmapCache=new BitmapCache();
		ImageLoader mImageLoader = new ImageLoader(mQueue, bitmapCache);
		ImageListener listener = ImageLoader.getImageListener(iv_logo,
				0,0);
		mImageLoader.get(logourl, listener, 200, 200);
		
		listener = ImageLoader.getImageListener(ivPingPai,
				0,0);
		mImageLoader.get(url, listener, 500, 300);
		
	}
	
	public void back(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
