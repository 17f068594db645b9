/*
 * Shows an auto-advancing image carousel built from a JSON array passed to initData, with one
 * indicator dot per image and a tap action per banner. initData parses the array into PowerBean
 * items and then calls initViews, which inflates the layout once, builds an ImageView and a dot
 * for each item, and wires up the pager, adapter and listeners on first use. A single-thread
 * scheduler, started in the constructor or on attach, advances currentPosition every five seconds
 * and posts to uiHandler, which moves the pager on the thread that created the view.
 * onPageSelected writes the same currentPosition, and both writers lock on viewPager;
 * onDetachedFromWindow stops the scheduler.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cache.BitmapLruCache;
import com.brataren.activitys.data.PowerBean;
import com.brataren.activitys.data.PowerO;
import com.brataren.activitys.factory.ActivityFactory;
import com.brataren.activitys.utils.LoginUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.H5viewActivity;
import com.brataren.activitys.zhemaiActivitys.NewLoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class HeadSliper extends FrameLayout{

	/**
	 * Last ImageView handed to the Volley listener in instantiateItem.
	 */
	private ImageView currentImage;
	private Context context;
	private PowerO powerProvider;
	private ArrayList<PowerBean> powerBeans;
	private List<ImageView> imageViews;//滑动的图片集合
	private List<View> dotViews;//图片标题正文的那些点
	private MyViewPager viewPager;//交换图片
	private ScheduledExecutorService scheduler;

	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private ImageLoader.ImageListener imageListener;
	private BitmapLruCache imageCache;
	private MyApplication application;
	
	private final int pageLimit = 5;
	private final int maxPages = 5;
	private final boolean autoPlay = true;//开启自动播放
	/**
	 * Number of image requests issued by instantiateItem; it is compared with the bean count to
	 * decide when a page can keep its existing drawable.
	 */
	private int loadedCount = 0;
	
	/**
	 * Index of the page shown or about to be shown; the auto-scroll thread and onPageSelected
	 * write it, and the tap handler reads it to pick the bean.
	 */
	private int currentPosition = 0;	

	/**
	 * Created with the constructing thread's Looper, so messages sent from the scheduler thread
	 * are handled on that thread, where the pager can be changed.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			viewPager.setCurrentItem(currentPosition);
		}
	};


	/**
	 * Chains through the two-argument constructor to the three-argument one, then builds a fresh
	 * cache and loader from the request queue that constructor stored.
	 */
	public HeadSliper(Context context) {
		this(context, null);
		application = MyApplication.getInstance();
		imageCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, imageCache);


	}




	public HeadSliper(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		application = MyApplication.getInstance();
		imageCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, imageCache);
	}


	/**
	 * Fetches the application request queue before building the loader and starts auto-scroll at
	 * once; imageViews is still null here, so the task returns early until initData has run.
	 */
	public HeadSliper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		requestQueue = MyApplication.getInstance().getRequestQueue();
		imageCache = new BitmapLruCache();
		imageLoader = new ImageLoader(requestQueue, imageCache);


		if (autoPlay) {
			startAutoScroll();
		}
	}

	private void initViews(final Context context) {
		if (viewPager == null) {
			// Inflates only on the first call; later calls reuse the existing layout and pager.
			LayoutInflater.from(context).inflate(R.layout.slideshow_layout, this, true);
		}

		LinearLayout lineLayout = (LinearLayout) findViewById(R.id.dotLayout);
		// Removes the old dots so that a second initData does not add a new row next to the
		// previous one.
		lineLayout.removeAllViews();


		WindowManager wm = ((WindowManager) context  
				.getSystemService(Context.WINDOW_SERVICE));  
		int width = wm.getDefaultDisplay().getWidth();  
		LinearLayout.LayoutParams layoutParams=null;


		// The height is 40 percent of the screen width, e.g. 432 px on a 1080 px wide display.
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (width*0.4));


		setLayoutParams(layoutParams);

		for (int i = 0; i < powerBeans.size(); i++) {
			MyLogUtil.showLog("轮播powerBeans====》"+powerBeans.size());
			ImageView imageView = new ImageView(context);
			imageView.setTag(powerBeans.get(i).getImg_url());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(imageView);

			ImageView dotView = new ImageView(context);
			// The first dot starts focused to match page 0; onPageSelected moves the focus after
			// that.
			dotView.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot is 20 by 20 px with a 16 px margin on either side.
			layoutParams1.leftMargin = 16;
			layoutParams1.rightMargin = 16;
			layoutParams1.height = 20;
			layoutParams1.width = 20;

			lineLayout.addView(dotView, layoutParams1);
			dotViews.add(dotView);
		}

		if (viewPager == null) {
			viewPager = (MyViewPager) findViewById(R.id.viewPager);
			viewPager.setFocusable(true);
			viewPager.setAdapter(new SliderAdapter());
			viewPager.addOnPageChangeListener(new PageChangeListener2());

			viewPager.setOnSingleTouchListener(new MyViewPager.OnSingleTouchListener() {
				@Override
				public void onSingleTouch() {
					// Picks the bean by currentPosition rather than by the touched view, so the
					// tap acts on the page that was last selected or auto-scrolled to.
					PowerBean bean = powerBeans.get(currentPosition);

					// A bean whose need_login is "1" sends a logged-out user to the login screen
					// instead of opening its link.
					if(!LoginUtil.isLogin()&&bean.getNeed_login().equals("1")) {

						Intent intent=new Intent(context, NewLoginActivity.class);
						context.startActivity(intent);

					}else {

						// Only type "0" beans open a link; a tap on any other type does nothing,
						// and an empty link is ignored.
						if(bean.getType().equals("0")) {


							String url=bean.getLink();

							if(url.equals("")) {
								return;
							}

							Intent intent=new Intent(context, H5viewActivity.class);
							Bundle bundle=new Bundle();
							bundle.putString("type", "tuijian");
							bundle.putString("url", url);
							bundle.putString("title", bean.getTitle());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}

					}
				}
			});
		} else {
			// Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every
			// page from the new imageViews list.
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}


	private void startAutoScroll() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first advance comes after 1 second, then one every 5 seconds at a fixed rate.
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only when no live scheduler exists, so attaching right after construction does
		// not start a second timer.
		if (autoPlay && (scheduler == null || scheduler.isShutdown())) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (scheduler != null) {
			// shutdownNow cancels the repeating task; on the next attach isShutdown is true, so a
			// new executor is created.
			scheduler.shutdownNow();
		}
	}


	private class AutoScrollTask implements Runnable {

		@Override
		public void run() {
			if (viewPager == null || imageViews == null || imageViews.isEmpty()) {
				return;
			}
			synchronized (viewPager) {
				// Wraps back to the first page, e.g. with 3 images position 2 becomes 0.
				currentPosition = (currentPosition + 1) % imageViews.size();
				// The message carries no data; the handler reads currentPosition itself.
				uiHandler.obtainMessage().sendToTarget();
			}
		}
	}


	private class SliderAdapter extends PagerAdapter {


		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Treats every page as changed, so notifyDataSetChanged destroys and re-creates all of
			// them.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			// The page count comes from the imageViews list, which initData replaces on each call.
			return imageViews.size();
		}

		@Override
		public Object instantiateItem(View container, final int position) {


			// loadedCount is checked before it is raised. With 3 beans, the first 4 calls request
			// an image, and from the 5th call on a page that already has an image is re-added
			// without a new request.
			if (loadedCount > powerBeans.size() && imageViews.get(position).getDrawable() != null) {

				((ViewPager) container).addView(imageViews.get(position));
				return imageViews.get(position);
			}

			loadedCount += 1;
			currentImage = imageViews.get(position);

			// Resource ids of 0 leave the view without a placeholder image or an error image.
			imageListener = ImageLoader.getImageListener(currentImage, 0, 0);
			// Requests the bean's image at no more than 600 by 300 px; the listener puts the
			// bitmap on the view when it arrives.
			imageLoader.get(powerBeans.get(position).getImg_url(), imageListener, 600, 300);
			((ViewPager) container).addView(imageViews.get(position));

			// The ImageView itself is the page key, matching the identity check in
			// isViewFromObject.
			return imageViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}


		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so restoreState has nothing to apply.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	};


	private class PageChangeListener2 implements ViewPager.OnPageChangeListener {

		/**
		 * Set to false when a drag starts and to true once the pager settles; at idle, false means
		 * a drag ended without settling, which is what happens when the user pulls past the first
		 * or last page.
		 */
		boolean dragging = false;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			switch (arg0) {
			case ViewPager.SCROLL_STATE_IDLE:
				// Pulling past the last page jumps to page 0, and pulling past page 0 jumps to the
				// last page; the jump's own settle sets dragging to true, so reaching the target
				// does not cause another jump.
				if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount()-1 && !dragging) {
					viewPager.setCurrentItem(0);
				}

				else if (viewPager.getCurrentItem() == 0 && !dragging) {
					viewPager.setCurrentItem(viewPager.getAdapter().getCount()-1);
				}


				break;
			case ViewPager.SCROLL_STATE_DRAGGING:
				dragging = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:
				dragging = true;
				break;
			}



		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Locks on viewPager like AutoScrollTask so the two writes to currentPosition do not
			// interleave.
			synchronized (viewPager) {
				currentPosition = pos;
			}

			// Dot indexes line up with page indexes because initViews adds one dot per image in
			// the same loop.
			for (int i = 0; i < dotViews.size(); i++) {
				if (i == pos) {
					((View) dotViews.get(pos)).setBackgroundResource(R.drawable.dot_focus);
				} 
				else {
					((View) dotViews.get(i)).setBackgroundResource(R.drawable.dot_blur);
				}
			}
		}
	}


	public void initData(String strdata) {
		// A null string leaves the current pages as they are.
		if (strdata== null) {
			return;
		}
		// Replaces the lists rather than clearing them; the adapter reads the fields, so it sees
		// the new lists.
		imageViews = new ArrayList<ImageView>();
		dotViews = new ArrayList<View>();
// 初始化图片列表
		powerProvider = ActivityFactory.createPower();
		powerBeans = new ArrayList<PowerBean>();
		PowerBean powerItem;

		try {

			JSONArray powerArray=new JSONArray(strdata);

			if(powerArray.length()>0){

				for (int i=0;i<powerArray.length();i++) {

					// Each array element is read as a string and handed to the provider, which
					// builds one PowerBean from it.
					String s=powerArray.getString(i);

					powerItem=powerProvider.getPowerBean(s);

					powerBeans.add(powerItem);
				}

			}else{

				// An empty array hides the whole carousel; initViews still runs and creates no
				// pages or dots.
				setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// On a parse error, the beans read so far are kept and still shown.
			MyLogUtil.showLog("获取居家轮播数据出错"+e.toString());
		}

		// Uses the context saved by the three-argument constructor.
		initViews(context);



	}

}
