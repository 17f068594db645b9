/*
 * Builds a paged carousel of goods, three per page, with each page being a ViewLinearPagerHotBuy
 * and a row of dot indicators under a ViewPager. The constructors inflate the layout and cache the
 * pager, dot row and background views. initData then splits the goods list into pages, creates one
 * dot per page, attaches the adapter and wires the page-change and background click handlers. The
 * dots array is the shared state: the page listener recolours it on every page change, and once it
 * is non-null any later initData call only logs.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import java.util.ArrayList;

/** 
 * 自定义热卖爆品
 */ 
public class LinearHotBuy extends LinearLayout {
	
	/**
	 * Kept from initView so that initData can create dots and pages and the click handlers can
	 * start activities.
	 */
	private Context context;
	/**
	 * Holds one indicator per page, indexed like the ViewPager pages; it stays null until the
	 * first initData call and doubles as the built-once guard.
	 */
	private TextView[] dots;
	private LinearLayout dotLayout;
	private ImageView bgImage;
	private LinearLayout bgLayout;
	private ViewPager viewPager;
	/**
	 * Pixel sizes obtained from DensityUtil.dip2px: the selected dot is dotWidth by dotHeight, and
	 * the other dots are dotHeight square.
	 */
	private int dotWidth;
	private int dotHeight;

	public LinearHotBuy(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Shared by every constructor, so each construction path inflates linear_hot_buy into this
	 * view before any lookup; initData relies on these fields being set.
	 */
	private void initView(Context  context) {
		this.context = context;
		inflate(context,R.layout.linear_hot_buy , this);
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		dotWidth = DensityUtil.dip2px(context, 10);
		dotHeight = DensityUtil.dip2px(context, 4);
		dotLayout = (LinearLayout) findViewById(R.id.ly_dot);
		bgImage = (ImageView) findViewById(R.id.iv_bg);
		bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
		
	}
	
	public void initData(ItemClickEvent itemClickEvent,final String link,final String title,ArrayList<GoodsBean> goodsBeans) {
		ArrayList<ViewLinearPagerHotBuy> items = new ArrayList<ViewLinearPagerHotBuy>();
		if (dots == null) {
			int itemLength = 3;//item的个数 每页只有3个
			int length = goodsBeans.size();//集合长度
			// Ceiling division: 7 goods give 7/3 = 2 with remainder 1, so 3 pages. An empty list
			// gives 0 pages, no dots and an empty adapter.
			int pages = length/itemLength;
			if (length%itemLength>0) {
				pages+=1;
			}
			MyLogUtil.showLog("lenth---->"+length);
			MyLogUtil.showLog("pages---->"+pages);
			dots=new TextView[pages];//获得最大的页数
			
			TextView dot;
			//获得焦点时距形的显示
			LayoutParams layParamshover = new LayoutParams(dotWidth,dotHeight);
			//其他状态的显示
			LayoutParams layParamsnohover = new LayoutParams(dotHeight,dotHeight);
			// Each of the two LayoutParams instances is shared by many dots and also captured by
			// the page listener; the margins are in pixels, 8 on the left and right.
			layParamshover.setMargins(8, 0, 8, 0);
			layParamsnohover.setMargins(8, 0, 8, 0);//4个参数 左上右下
			for (int i = 0; i < pages; i++) {//遍历
				dot = new TextView(context);
				dot.setHeight(15);
				dot.setTextSize(13);
				dots[i] = dot;
				// Page 0 is shown first, so its dot starts out in the selected shape and size.
				if (i == 0) {
					dots[i].setBackground(context.getResources().getDrawable(R.drawable.shape_dot_black));
					dots[i].setLayoutParams(layParamshover);
				}
				else {
					dots[i].setBackground(context.getResources().getDrawable(R.drawable.shape_yuan_gray2));
					dots[i].setLayoutParams(layParamsnohover);
				}
				dotLayout.addView(dot);//动态加载到 小按钮的布局中
				
				ViewLinearPagerHotBuy pagerHotBuy = new ViewLinearPagerHotBuy(context);
				pagerHotBuy.mItemClickEvent = itemClickEvent;
				ArrayList<GoodsBean> goodsBeans2 = new ArrayList<GoodsBean>();
				for (int j = 0; j < itemLength; j++) {
					// Page i takes items i*3 to i*3+2. With 7 goods, page 2 gets only index 6,
					// because the bound check drops indices 7 and 8.
					int location = i*itemLength+j;
					if (location<length) {
						goodsBeans2.add(goodsBeans.get(location));
					}
				}
				
				// Only the last page receives the link and title. When there is a single page it
				// takes this branch, so isopenTop(true) is not called for it.
				if (i == pages - 1) {
					pagerHotBuy.initDataAndMore(goodsBeans2,link,title);
					pagerHotBuy.isopenTop(false);
				}
				else {
					pagerHotBuy.initData(goodsBeans2);
					if (i == 0) {
						pagerHotBuy.isopenTop(true);
					}
					else {
						pagerHotBuy.isopenTop(false);
					}
				}
				items.add(pagerHotBuy);
				
			}
			
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					MyLogUtil.showLog("onPageSelected----->"+arg0);
					MyLogUtil.showLog("onPageSelected----->"+arg0);

					// Resets every dot and then highlights arg0; arg0 stays below dots.length
					// because the adapter holds exactly one page per dot.
					for (int i=0;i<dots.length;i++) {
						dots[i].setBackground(context.getResources().getDrawable(R.drawable.shape_yuan_gray2));
						dots[i].setLayoutParams(layParamsnohover);
					}
					dots[arg0].setBackground(context.getResources().getDrawable(R.drawable.shape_dot_black));
					dots[arg0].setLayoutParams(layParamshover);
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					MyLogUtil.showLog("onPageScrolled----->"+arg0);
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
					MyLogUtil.showLog("onPageScrollStateChanged----->"+arg0);
				}
			});
			
			HotBuyPagerAdapter pagerAdapter = new HotBuyPagerAdapter(items);
			viewPager.setAdapter(pagerAdapter);
			
			// When the user is not logged in, a click opens the login screen. Once logged in, it
			// opens the web page only if link contains "http"; otherwise it does nothing.
			bgLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					if (!LoginUtil.isLogin()) {
						Intent intent=new Intent(context, NewLoginActivity.class);
						
						context.startActivity(intent);
					}
					else {
						
						if (link.contains("http")) {
							Intent intent=new Intent(context, H5viewActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("type", "tuijian");
							bundle.putString("url", link);
							bundle.putString("title", title);
							
							intent.putExtras(bundle);
							
							context.startActivity(intent);
						}
						
					}
					
				}
			});
		}
		else {
			MyLogUtil.showLog("已经有view了");
		}
		
	}

	public LinearHotBuy(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LinearHotBuy(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LinearHotBuy(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
	/** 
	 * 页适配器
	 */ 
	private class HotBuyPagerAdapter extends PagerAdapter {
		
		/**
		 * The prebuilt page views; the adapter never creates views, it only attaches and detaches
		 * these same instances.
		 */
		private ArrayList<ViewLinearPagerHotBuy> items;
		
		public HotBuyPagerAdapter(ArrayList<ViewLinearPagerHotBuy> titles) {
			this.items = titles;
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(items.get(position));
		}
		
		@Override
		public int getCount() {
			
			return items.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inserting at index 0 and returning the view itself lets isViewFromObject match by
			// identity.
			container.addView(items.get(position),0);
			return items.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}
	
}
