/*
 * Builds the home screen from the cached home-page JSON held by MyApplication, creating one tab
 * label and one ViewPager page per category. Page 0 is a HomeConteView for the synthetic "all"
 * entry and every later page is an OtherHomeConteView. Tab clicks, picks in the pop-up category
 * grid and page swipes all meet in onPageSelected, which highlights the matching label by its id
 * tag and loads page content on demand. getMainactivity should run before onCreateView, because
 * page 0 is given the activity when initKind builds it. A background thread checks for an app
 * update unless the user opted out, and the answer returns through the handler to open a dialog.
 */
package com.brataren.activitys.Fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brataren.activitys.Myadapter.HomeAdapter;
import com.brataren.activitys.Myadapter.KindItemAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.InfortUitl;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.widget.HomeConteView;
import com.brataren.activitys.widget.OtherHomeConteView;
import com.brataren.activitys.widget.UpdateDialog;
import com.brataren.activitys.zhemaiActivitys.JiaochengActivity;
import com.brataren.activitys.zhemaiActivitys.MainActivity;
import com.brataren.activitys.zhemaiActivitys.SearchNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnTouchListener{

	private View view;
	private LayoutInflater home_inflater;
	private ViewPager viewPager;
	private ImageView ivsign;
	private HomeAdapter homeAdapter;
	private TextView tvind,tv_last;
	private LinearLayout.LayoutParams lp;
	private ArrayList<View> views;
	public HomeConteView homeConteView;
	private OtherHomeConteView otherHomeConteView;
	private ArrayList<OtherHomeConteView> otherHomeConteViews;
	private Context context;
	private View kindView;
	private ArrayList<Map<String, String>> kindInfos;
	private ViewGroup home_container;
	private GridView gridView;
	private KindItemAdapter kindadapter;
	private HorizontalScrollView scrollView;
	private ImageView im_home_kindmore;
	private FrameLayout layout;
	/**
	 * Category count including the prepended "all" entry, set in initKind and used by
	 * onPageSelected as the page count.
	 */
	private int kindnum = 0;
	private Viewlistener viewlistener;
	/**
	 * True while kindView is attached to layout; toggled by getMoreKind and reset after a grid
	 * pick.
	 */
	private boolean checked = false;
	private TextView tv_kindView_bottom;
	/**
	 * Index of the selected page, updated in onPageSelected.
	 */
	public int pageNum = 0;
	private Bundle bundle;
	private LinearLayout kind_Scroll_ly, lv_search;
	private MyApplication myApplication;
	private InfortUitl infortUitl;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		home_container = container;
		context = getActivity();
		myApplication = MyApplication.getInstance();
		home_inflater = inflater;
		// These lists must exist before initView, because getKindInfo and initKind fill them from
		// there.
		views = new ArrayList<View>();
		kindInfos = new ArrayList<Map<String, String>>();
		otherHomeConteViews = new ArrayList<OtherHomeConteView>();
		return initView();
	}

	private MainActivity mainActivity;

	public void getMainactivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * Page i matches kindInfos entry i, while otherHomeConteViews is shifted by one, so page i (i
	 * > 0) uses otherHomeConteViews[i - 1].
	 */
	private void initKind() {
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(20, 0, 20, 0);
		kindnum = kindInfos.size();
		for (int i = 0; i < kindnum; i++) {
			// Copied so the click listener captures this pass's index; the loop variable itself
			// cannot be captured.
			int tabIndex =i;
			tvind = new TextView(context);
			tvind.setLayoutParams(lp);
			tvind.setGravity(Gravity.CENTER);
			Map<String, String> map = kindInfos.get(i);
			String name = map.get("cate_name");
			tvind.setText(name);
			tvind.setTextSize(12);
			// The tag is the category id, which onPageSelected later looks up with
			// findViewWithTag; the "all" label gets "0", matching the lookup for page 0.
			tvind.setTag(map.get("id"));
			if (i == 0) {
				tvind.setTextColor(Color.RED);
				tvind.setBackgroundResource(R.drawable.test);
				tv_last = tvind;
				// Only page 0 loads its content at once; other pages load when selected.
				homeConteView = new HomeConteView(context, mainActivity, "0");
				homeConteView.showContetn();
				views.add(homeConteView.showView());
			} else {
				otherHomeConteView = new OtherHomeConteView(context, kindInfos
						.get(i).get("id"));
				otherHomeConteViews.add(otherHomeConteView);
				views.add(otherHomeConteView.showView());
				tvind.setTextColor(Color.rgb(102, 102, 102));
			}
			

			tvind.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(tabIndex);
					
				}
			});
			kind_Scroll_ly.addView(tvind);
			homeAdapter = new HomeAdapter(views);
			viewPager.setAdapter(homeAdapter);
			viewPager.addOnPageChangeListener(this);
			homeAdapter = null;
			tvind = null;
		}
		kindadapter = new KindItemAdapter(context, kindInfos, 0);
		gridView.setAdapter(kindadapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Grid positions equal page indices because the grid and the pager share kindInfos
				// order; the panel is then closed.
				viewPager.setCurrentItem(position);
				// The grid adapter is rebuilt with the chosen position.
				kindadapter = new KindItemAdapter(context, kindInfos, position);
				gridView.setAdapter(kindadapter);

				kindadapter = null;
				checked = false;
				layout.removeView(kindView);
				
			}
		});
		lp = null;

	}

	private String homeinforows;

	private View initView() {
		homeinforows = myApplication.getHomePageInfo();
		if(myApplication.iscengqing()){
			view = home_inflater.inflate(R.layout.home_fragment2, home_container,
					false);
		}else{
			view = home_inflater.inflate(R.layout.home_fragment, home_container,
					false);
		}
		
		myApplication = null;
		im_home_kindmore = (ImageView) view
				.findViewById(R.id.im_home_kindmore);
		scrollView = (HorizontalScrollView) view.findViewById(R.id.kind_scroll);
		layout = (FrameLayout) view.findViewById(R.id.home_FrameLayout);
		kind_Scroll_ly = (LinearLayout) view
				.findViewById(R.id.ly_ho_kind_scroll);
		// Inflated without a parent; it only appears once getMoreKind adds it to layout.
		kindView = RelativeLayout.inflate(context, R.layout.kindview, null);
		lv_search = (LinearLayout) view.findViewById(R.id.ly_home_search);

		gridView = (GridView) kindView.findViewById(R.id.kind_home_gridview);
		
		
		tv_kindView_bottom=(TextView) kindView.findViewById(R.id.tv_kingView_bottom);
		tv_kindView_bottom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyLogUtil.showLog("点击了底部");
				getMoreKind();
			}
		});
		
		viewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
		viewPager.setOffscreenPageLimit(1);
		ivsign = (ImageView) view.findViewById(R.id.im_home_sign);
		ivsign.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,JiaochengActivity.class);
				startActivity(intent);
				
			}
		});

		viewlistener = new Viewlistener();
		lv_search.setOnClickListener(viewlistener);
		im_home_kindmore.setOnClickListener(viewlistener);

		// Tabs and pages are built only if parsing succeeds; otherwise the pager stays empty.
		if (getKindInfo()) {
			initKind();
		}
		
		/**软件更新*/
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				getUpdate();
			}
		}).start();
		
		return view;
	}

	/**
	 * Prepends an entry with id "0", then copies each element of "cates", adding "p" = "1". For
	 * example, {"cates":[{"id":"5","cate_name":"A"}]} gives two maps: id 0, then id 5 / A / p 1.
	 * Any exception returns false, and entries added before it stay in kindInfos.
	 */
	private boolean getKindInfo() {
		boolean flag = false;
		try {
			JSONObject rowjson = new JSONObject(homeinforows);
			MyLogUtil.showLog("种类数据json" + homeinforows);
			JSONArray catesArray = rowjson.getJSONArray("cates");
			int length = catesArray.length();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("id", "0");
			map1.put("cate_name", "全部");
			kindInfos.add(map1);

			for (int i = 0; i < length; i++) {
				Map<String, String> map = new HashMap<String, String>();
				JSONObject kindJson = catesArray.getJSONObject(i);
				map.put("id", kindJson.getString("id"));
				map.put("cate_name", kindJson.getString("cate_name"));
				map.put("p", "1");
				kindInfos.add(map);
			}
			flag = true;
		} catch (Exception e) {
			MyLogUtil.showLog("种类数据解析出错");
			flag = false;
		}
		return flag;

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {


	}

	/**
	 * For position p > 0, content of otherHomeConteViews[p - 1] is loaded. If that returns false
	 * and p < kindnum - 1, the next page is loaded too. For example, with kindnum 4 and p 2, index
	 * 1 is tried, then index 2.
	 */
	@Override
	public void onPageSelected(int position) {
		

		pageNum = position;
		if (position > 0) {
			if(!otherHomeConteViews.get(position - 1).showContetn()){
				if(position<kindnum-1){
					otherHomeConteViews.get(position).showContetn();
				}
			}
			
		}
		
		
		
		tv_last.setTextColor(Color.rgb(102, 102, 102));
		// Width of the previously selected label, read before tv_last is replaced. It serves as
		// the scroll step below, so with width 80 and position 3 the strip scrolls to 240.
		int length=tv_last.getWidth();
		if (position == 0) {
			
			
			TextView tv = (TextView) view.findViewWithTag("0");
			tv.setTextColor(Color.RED);
			tv_last.setBackgroundResource(R.drawable.shape_padding);
			tv.setBackgroundResource(R.drawable.test);
			tv_last = tv;
		} else {
			MyLogUtil.showLog("翻页"+position);
			TextView textView=(TextView) view.findViewWithTag(kindInfos.get(position).get("id"));
			textView.setTextColor(Color.RED);
			tv_last.setBackgroundResource(R.drawable.shape_padding);
			textView.setBackgroundResource(R.drawable.test);
			tv_last = textView;
			
		}
		scrollView.scrollTo(position*length, 0);

		
		

	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
		
	}

	/**
	 * Returns true, consuming every touch event passed to it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return true;
	}

	/**
	 * Toggles the category panel: it is added when hidden and removed when shown.
	 */
	private void getMoreKind() {
		if (!checked) {
			MyLogUtil.showLog("获取更多种类页面");
			layout.addView(kindView);
			checked = true;

		} else {
			MyLogUtil.showLog("取消更多种类页面");
			layout.removeView(kindView);
			checked = false;
		}
	}

	/**
	 * Dispatches clicks by view id, either to the search screen or to the category panel toggle.
	 */
	public class Viewlistener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int ID = v.getId();
			switch (ID) {
			case R.id.ly_home_search:
				MyLogUtil.showLog("点击了搜索栏");
				Intent intent = new Intent(context,
						 SearchNewActivity.class);
				Bundle bundle = new Bundle();
				// Search is opened with type 0.
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);

				break;
			case R.id.im_home_kindmore:
				getMoreKind();
				break;

		
			}

		}
	}
	
	
	/**
	 * Jumps back to page 0, the "all" category.
	 */
	public void toP1(){
		viewPager.setCurrentItem(0);
	}
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread constructing the fragment; only
	 * message code 7629 is acted on.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==7629){
				MyLogUtil.showLog("收到更新消息");
				// Kept in a field so the dialog's button listeners can read "desc" and "apk"
				// later.
				bundle = msg.getData();
				updatedialog();
			}
		}
	};
	
	
	/**
	 * "更新" opens the "apk" URL with a VIEW intent and silently ignores any failure to start it.
	 * "不再提醒" stores the opt-out that getUpdate checks, and "取消" only dismisses the dialog.
	 */
	private void updatedialog(){
		UpdateDialog.Builder builder=new UpdateDialog.Builder(context);
		builder.setTitle("更新消息");
		builder.setMessage(bundle.getString("desc"));
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent=new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url=Uri.parse(bundle.getString("apk"));
				intent.setData(content_url);
				try {
					startActivity(intent);
				} catch (Exception e) {
				}
				
				
				
			}
		});
		builder.setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 SharedPreferences  sharedPreferences=context.getSharedPreferences("isupdate", Context.MODE_PRIVATE);
				 SharedPreferences.Editor editor=sharedPreferences.edit();
				 // Once true, getUpdate skips every later update check.
				 editor.putBoolean("isupdate", true);
				 editor.commit();
				
				 dialog.dismiss();
				
			}
		});
		
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
				
			}
		});
		builder.create().show();
		
	}

	private void getUpdate() {
		// The flag defaults to false, so the check runs until the user opts out.
		boolean isupdate=context.getSharedPreferences("isupdate", context.MODE_PRIVATE).getBoolean("isupdate", false);
		MyLogUtil.showLog("是否更新"+isupdate);
		MyLogUtil.showLog("isupdate的值"+isupdate);
		if(!isupdate){
			infortUitl=new InfortUitl(context, handler);
			infortUitl.update(false);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MyLogUtil.showLog("执行了onResume");
		
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
