/*
 * Shows goods three per page in a ViewPager of ViewLinearPagerMust views, with one dot indicator
 * per page; the final page hides ly_item2 and shows ly_more. The constructors inflate
 * linear_must_new and cache the pager, dot row and background views. initData builds the pages,
 * dots, adapter and listeners once. It uses the dots array both as indicator state recoloured on
 * page change and as the marker that setup is done. Every page shares one MustNewClickListener
 * that opens link in H5viewActivity, while the background image and layout both open
 * MustBuyActivity.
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brataren.activitys.R;
import com.brataren.activitys.data.GoodsBean;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.ItemClickEvent;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.MustBuyActivity;

import java.util.ArrayList;

/** 
 * 自定义必抢新品
 */ 
public class LinearMustNew extends LinearLayout {

	private Context context;
	/**
	 * One ImageView dot per page; it stays null until initData runs for the first time, and later
	 * calls see it set and skip setup.
	 */
	private ImageView[] dots;
	private LinearLayout dotLayout;
	private ImageView bgImage;
	private LinearLayout bgLayout;
	private ViewPager viewPager;
	private int dotHeight;
	private int dotWidth;
	
	public LinearMustNew(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Called by every constructor, so the layout is inflated and the views found before initData
	 * can use them.
	 */
	private void initView(Context context) {
		this.context = context;
		inflate(context,R.layout.linear_must_new , this);
		bgImage = (ImageView) findViewById(R.id.iv_bg);
		bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
		viewPager = (ViewPager) findViewById(R.id.pager);
		dotLayout = (LinearLayout) findViewById(R.id.ly_dot);
		
		dotHeight = DensityUtil.dip2px(context, 4);
		dotWidth = DensityUtil.dip2px(context, 10);
	}
	
	public void initData(ItemClickEvent itemClickEvent,final String link,final String title,ArrayList<GoodsBean> goodsBeans) {
		ArrayList<ViewLinearPagerMust> items = new ArrayList<ViewLinearPagerMust>();
		if (dots == null) {
			int itemLength = 3;//item的个数 每页只有3个
			int length = goodsBeans.size();//集合长度
			// Always one more than the count of full pages. 7 goods give 7/3+1 = 3 pages, and 6
			// goods also give 3, where the third page holds no goods and shows only the ly_more
			// block.
			int pages = length/itemLength + 1;
			MyLogUtil.showLog("lenth---->"+length);
			MyLogUtil.showLog("pages---->"+pages);
			dots=new ImageView[pages];//获得最大的页数
			ImageView dot;
			// A single listener instance is built once and set on every page, so all pages open
			// the same link and title.
			MustNewClickListener myClickListener = new MustNewClickListener(context,link,title);
			
			//获得焦点时距形的显示
			LayoutParams layParamshover = new LayoutParams(dotWidth,dotHeight);
			//其他状态的显示
			LayoutParams layParamsnohover = new LayoutParams(dotHeight,dotHeight);
			// Both LayoutParams objects are shared across dots and reused by the page listener;
			// the margins are in pixels, 8 on the left and right.
			layParamshover.setMargins(8, 0, 8, 0);
			layParamsnohover.setMargins(8, 0, 8, 0);//4个参数 左上右下
			for (int i = 0; i < pages; i++) {//遍历
				dot = new ImageView(context);
				dots[i] = dot;
				if (i == 0) {
					dots[i].setBackground(context.getResources().getDrawable(R.drawable.shape_dot_black));
					dots[i].setLayoutParams(layParamshover);
				}
				else {
					dots[i].setBackground(context.getResources().getDrawable(R.drawable.shape_yuan_gray2));
					dots[i].setLayoutParams(layParamsnohover);
				}
				dotLayout.addView(dot);//动态加载到 小按钮的布局中
				
				ViewLinearPagerMust viewLinearPagerMust = new ViewLinearPagerMust(context);
				viewLinearPagerMust.mItemClickEvent = itemClickEvent;
				ArrayList<GoodsBean> goodsBeans2 = new ArrayList<GoodsBean>();
				// The last page hides ly_item2 and shows ly_more; when there is only one page,
				// this applies to page 0.
				if (i == pages-1) {
					viewLinearPagerMust.ly_item2.setVisibility(View.GONE);
					viewLinearPagerMust.ly_more.setVisibility(View.VISIBLE);
				}
				
				// Page i takes items i*3 to i*3+2 that exist. For example, with 4 goods page 1
				// gets only index 3.
				for (int j = 0; j < itemLength; j++) {
					int location = i*itemLength+j;
					if (location<length) {
						goodsBeans2.add(goodsBeans.get(location));
					}
				}
				
				viewLinearPagerMust.initData(goodsBeans2);
				
				viewLinearPagerMust.setOnClickListener(myClickListener);
				
				items.add(viewLinearPagerMust);
				
			}
			
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					MyLogUtil.showLog("onPageSelected----->"+arg0);
					// Puts every dot back to the gray shape and small size, then marks arg0; the
					// adapter has one page per dot, so arg0 indexes dots.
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
			
			MustNewPagerAdapter pagerAdapter = new MustNewPagerAdapter(items);
			viewPager.setAdapter(pagerAdapter);
			
			// Both background views open MustBuyActivity with no extras, regardless of link.
			bgImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context, MustBuyActivity.class);
					
					context.startActivity(intent);
				}
			});
			
			bgLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(context, MustBuyActivity.class);
					
					context.startActivity(intent);
				}
			});

			
		}
		else {
			MyLogUtil.showLog("已经有view了");
		}
		
		
	}
	
	/**
	 * Attaches and detaches the prebuilt page views by position; returning the view from
	 * instantiateItem lets isViewFromObject compare by identity.
	 */
	private class MustNewPagerAdapter extends PagerAdapter {
		
		private ArrayList<ViewLinearPagerMust> items;
		
		public MustNewPagerAdapter(ArrayList<ViewLinearPagerMust> titles) {
			this.items = titles;
			
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(items.get(position));
		}
		
		@Override
		public int getCount() {
			
			return  items.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(items.get(position),0);
			return items.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}
	

	public LinearMustNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LinearMustNew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LinearMustNew(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
	/**
	 * Holds its own copies of context, link and title. A click opens H5viewActivity with type
	 * "tuijian", url and title only if link contains "http"; otherwise it only logs the link.
	 */
	private class MustNewClickListener implements OnClickListener {
		
		private String link;
		private String title;
		private Context context;
		
		public MustNewClickListener(Context context,String link,String title) {
			this.link = link;
			this.title = title;
			this.context = context;
		}

		@Override
		public void onClick(View arg0) {
			MyLogUtil.showLog("link---->"+link);
			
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

}
