/*
 * A banner carousel that shows the ad list from the application's config as rounded images loaded
 * with Glide, with one indicator dot per ad. Construction inflates the layout, adds a page
 * listener that moves the focused dot, and loads the banners right away. A tap opens the ad on the
 * pager's current page through AdManager. A Handler message with what 0 moves to the next page
 * every three seconds, goes back to page 0 after the last one, and schedules itself again.
 * Detaching removes the pending message, and attaching restarts the cycle if there are banners.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.AdBean;
import com.brataren.activitys.utils.AdManager;
import com.brataren.activitys.utils.DensityUtil;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.raphets.roundimageview.RoundImageView;

/**
 * viewpager显示
 */
public class MyViewPagerShow extends LinearLayout {
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotContainer;

    /**
     * The dot diameter in pixels, taken from 6dp.
     */
    private int dotSize;//小圆点大小
    private BannerPagerAdapter adapter;
    /**
     * The adapter holds this same list, so clearing it, refilling it and notifying changes the
     * pages shown.
     */
    private ArrayList<RoundImageView> views = new ArrayList<>();

    /**
     * Stays null until setActivity is called; a click with no activity is logged but is still
     * passed to AdManager.
     */
    private MainActivity activity;
    private List<AdBean> ads;

    public void setActivity(MainActivity mainActivity) {
        this.activity = mainActivity;
    }


    public MyViewPagerShow(Context context) {
        super(context);
        init(context);
    }

    public MyViewPagerShow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyViewPagerShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyViewPagerShow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }

    /**
     * The index of the dot that has the focus drawable, so a page change only needs to restyle
     * that dot and the new one.
     */
    private int currentDot = 0;//当前点点

    private void init(Context context) {
        this.context = context;
        dotSize = DensityUtil.dip2px(context, 6);
        View.inflate(context, R.layout.view_pager_show, this);
        dotContainer = findViewById(R.id.ll_dot);
        viewPager = findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                //更新小圆点

                if (dotContainer.getChildCount() > currentDot) {
                    dotContainer.getChildAt(currentDot).setBackgroundResource(R.drawable.dot_blur);
                }
                if (dotContainer.getChildCount() > i) {
                    dotContainer.getChildAt(i).setBackgroundResource(R.drawable.dot_focus);
                    currentDot = i;
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs during construction, so the config has to be loaded before this view is created or
        // inflated.
        loadBanners();
    }

    private void loadBanners() {
        // With no config, the view keeps its visibility; only an empty or missing ad list hides
        // it.
        if (MyApplication.getInstance().configInfos == null) {
            MyLogUtil.showLog("无配置数据");
            return;
        }
        ads = MyApplication.getInstance().configInfos.getPower();
        if (ads == null || ads.isEmpty()) {
            MyLogUtil.showLog("无轮播数据");
            setVisibility(GONE);
            return;
        }
        //加载轮播数据
        dotContainer.removeAllViews();//删除小点点
        // Cleared rather than replaced, so the adapter's reference to this list stays valid.
        views.clear();//移除轮播视图数据
        MyLogUtil.showLog("轮播数量  " + ads.size());
        for (int i = 0; i < ads.size(); i++) {
            RoundImageView roundImageView = new RoundImageView(context);
            roundImageView.setType(1);
            roundImageView.setCornerRadius(5);
            roundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            MyLogUtil.showLog("轮播链接   " + ads.get(i).img_url);
            MyLogUtil.showLog("轮播种类   " + ads.get(i).type);
            Glide.with(context).load(ads.get(i).img_url).into(roundImageView);
            roundImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad is picked by the page on screen, not by the loop index; since page i
                    // holds view i, both match the same ad.
                    AdBean ad = ads.get(viewPager.getCurrentItem());
                    if(activity == null){
                        MyLogUtil.showLog("activity为空");
                    }
                    new AdManager().toAD(context,ad,activity);
                }
            });
            views.add(roundImageView);

            //更新小圆点列表
            if (ads.size() > 1) {
                ImageView dot = new ImageView(context);
                dot.setBackgroundResource(i == 0 ? R.drawable.dot_focus : R.drawable.dot_blur);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                // These margins are raw pixels, while the dot size itself is in dp.
                layoutParams.leftMargin = 5;
                layoutParams.rightMargin = 5;
                dotContainer.addView(dot, layoutParams);
            }

        }
        // The adapter is made once; later calls reuse it and refresh it from the updated list. In
        // both cases the first auto-advance is queued three seconds later.
        if (adapter == null) {
            adapter = new BannerPagerAdapter(views);
            viewPager.setAdapter(adapter);
        } else {
            //刷新数据
            adapter.notifyDataSetChanged();
        }

        //开启轮播
        handler.sendEmptyMessageDelayed(0,3000);

    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The hasMessages check stops a second message chain from starting, which would make the
        // pages advance twice as often.
        if (!views.isEmpty() && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each message schedules the next one, so removing the pending one ends the cycle until
        // the view is attached again.
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                // With three views and page 2 shown, 2 + 1 < 3 is false, so the pager goes back to
                // page 0.
                if (viewPager.getCurrentItem() + 1 < views.size()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                } else {
                    viewPager.setCurrentItem(0, true);
                }
                // Rescheduling inside the handler is what keeps the carousel running.
                handler.sendEmptyMessageDelayed(0,3000);
            }
        }
    };

    /**
     * Pages are the prebuilt banner views: instantiateItem adds the view at position and returns
     * it as the key matched by identity.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        private ArrayList<RoundImageView> views;

        public BannerPagerAdapter(ArrayList<RoundImageView> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(views.get(position), 0);
            return views.get(position);
        }
    }

}
