/*
 * Shows a brand header made of a background image above a ViewPager of goods cards built by
 * initPager. The pager draws overlapping neighbour cards through a page transformer, and touches
 * on the surrounding container are forwarded to it, so swipes outside the pager's own bounds still
 * move it. initPager must come after construction because it uses the views found in initViews.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.Myadapter.ViewPagerAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.GoodsBean;

import java.util.ArrayList;

public class HeadpinpaiList extends LinearLayout{

	private Context context;

	private ViewPager viewPager;


	private NetworkImageView bgImage;

	private View root;

	private ArrayList<ItemPinpaiListHeadGood> goodViews ;

	private LinearLayout container;

	private ImageLoader imageLoader;

	public HeadpinpaiList(Context context) {
		super(context);
		initViews(context);

	}

	private void initViews(Context context) {
		this.context = context;
		root = inflate(context, R.layout.head_pinpai_view, this);
		container = (LinearLayout) root.findViewById(R.id.vpLayout);
		viewPager = (ViewPager)root.findViewById(R.id.view_pager);
		bgImage = (NetworkImageView) root.findViewById(R.id.iv_bg);
		imageLoader= MyApplication.getInstance().imageLoader;


	}


	/**
	 * Builds one ItemPinpaiListHeadGood per bean and replaces any earlier adapter; an empty list
	 * gives a pager with no pages.
	 */
	public void initPager(String bg_url,ArrayList<GoodsBean> beans){
		bgImage.setImageUrl(bg_url, imageLoader);
		goodViews = new ArrayList<>();
		for (int i = 0;i<beans.size();i++){
			ItemPinpaiListHeadGood good = new ItemPinpaiListHeadGood(context);
			good.loadData(beans.get(i));
			goodViews.add(good);
		}
		viewPager.setAdapter(new ViewPagerAdapter(goodViews));
		// The negative margin lets neighbouring cards overlap the current one, and the offscreen
		// limit keeps up to 4 pages on each side built, so those visible neighbours are not torn
		// down.
		viewPager.setPageMargin(-50);
		viewPager.setOffscreenPageLimit(4);
		ScaleAlphaPageTransformer pageTransformer = new ScaleAlphaPageTransformer();
		pageTransformer.setEffects(false, true);
		viewPager.setPageTransformer(false,pageTransformer);
		// Opens on the second card so that a card shows on each side.
		viewPager.setCurrentItem(1);

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Redraws the container while pages move, since parts of the overlapping cards lie
				// outside the pager.
				if (container != null)
					container.invalidate();
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {


			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});



		container.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.performClick();
				// Hands every touch on the container to the pager and reports whether the pager
				// used it.
				return viewPager.dispatchTouchEvent(event);
			}
		});

	}


	public HeadpinpaiList(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public HeadpinpaiList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}


}
