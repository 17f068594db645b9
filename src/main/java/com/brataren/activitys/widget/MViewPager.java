/*
 * A LinearLayout that pairs an inflated ViewPager with an optional row of indicator dots, paging
 * through View objects the caller supplies. loadViews gives the list to a private adapter and
 * builds one dot per item when isOpenDot is already set. Each page selection stores the index in
 * currentIndex, tells the registered OnPageChangeEvent, and restyles the dots. startPlay runs a
 * background task every five seconds that advances currentIndex and posts a message to a
 * main-thread Handler, which moves the pager. Detaching shuts the scheduler down, and attaching
 * restarts it only if it had been started before.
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

import com.brataren.activitys.R;
import com.brataren.activitys.utils.DensityUtil;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自定义viewpager实现类
 */
public class MViewPager extends LinearLayout {


    /**
     * Read when loadViews builds the dots and on every page change, so it has to be set before
     * loadViews for any dots to exist.
     */
    public boolean isOpenDot = false;//是否开启圆点
    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private Context context;
    private LayoutParams focusParams;//设置焦点小圆点的LayoutParams
    private LayoutParams unfocusParams;//设置失去焦点小圆点的LayoutParams
    private ImageView[] dotViews;//小圆点ImageView数组
    private OnPageChangeEvent pageChangeEvent;

    public MViewPager(Context context) {
        super(context);
        init(context);
    }

    public MViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MViewPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);

    }

    /**
     * Shared by all four constructors: inflates the layout into this view and sizes the two dot
     * shapes once for reuse.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.weiget_viewpager, this);
        dotContainer = findViewById(R.id.ly_dot);
        viewPager = findViewById(R.id.mthinViewpager);
        int unfocusWidth = DensityUtil.dip2px(context, 6);
        int focusWidth = DensityUtil.dip2px(context, 13);
        // The focused dot is a pill 13dp wide and 6dp tall, while an unfocused dot is a 6dp
        // square.
        focusParams = new LayoutParams(focusWidth, unfocusWidth);
        unfocusParams = new LayoutParams(unfocusWidth, unfocusWidth);
        // These margins are raw pixels, not dp, unlike the sizes above.
        focusParams.setMargins(8, 0, 8, 0);
        unfocusParams.setMargins(8, 0, 8, 0);
    }


    /**
     * Every element must be a View, because the adapter casts each item to View when it adds or
     * removes a page; a null list leaves the current pager untouched.
     */
    public void loadViews(List<Object> myviews) {
        if (myviews == null) {
            return;
        }
        if (isOpenDot) {
            dotContainer.removeAllViews();
            // The array gets one slot per item even for a single item, but dots join the container
            // only when there are two or more, so one page shows no indicator.
            dotViews = new ImageView[myviews.size()];
            for (int i = 0; i < myviews.size(); i++) {
                ImageView view = new ImageView(context);
                dotViews[i] = view;
                // The first dot starts focused because a newly set adapter shows page 0.
                if (i == 0) {
                    view.setLayoutParams(focusParams);
                    view.setBackground(context.getResources().getDrawable(R.drawable.shape_focus));
                } else {
                    view.setLayoutParams(unfocusParams);
                    view.setBackground(context.getResources().getDrawable(R.drawable.shape_unfocus));
                }
                if (myviews.size() > 1) {
                    dotContainer.addView(view);
                }
            }
        }
        ListPagerAdapter pagerAdapter = new ListPagerAdapter(myviews);
        viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces the earlier listener, so calling loadViews again does
        // not stack callbacks.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                // Kept in step with manual swipes so the auto-scroll task continues from the page
                // actually shown.
                currentIndex = i;
                if (pageChangeEvent != null) {
                    pageChangeEvent.onPageChanged(i);
                }

                if (isOpenDot) {
                    if (dotViews == null) {
                        return;
                    }
                    // Every dot is reset first, so the earlier focused dot never needs to be
                    // tracked.
                    for (int j = 0; j < dotViews.length; j++) {
                        dotViews[j].setBackground(context.getResources().getDrawable(R.drawable.shape_unfocus));
                        dotViews[j].setLayoutParams(unfocusParams);
                    }
                    if (dotViews[i] == null) {
                        return;
                    }
                    dotViews[i].setBackground(context.getResources().getDrawable(R.drawable.shape_focus));
                    dotViews[i].setLayoutParams(focusParams);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Moving the pager fires onPageSelected, which updates currentIndex and the dots in the same
     * way a swipe does.
     */
    public void setCurrentPage(int i) {
        viewPager.setCurrentItem(i);
    }

    /**
     * The pages are the caller's own view objects: instantiateItem adds the view and returns it as
     * the page key, which is why isViewFromObject can compare by identity.
     */
    private class ListPagerAdapter extends PagerAdapter {

        public List<Object> views;

        public ListPagerAdapter(List<Object> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) views.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView((View) views.get(position), 0);
            return views.get(position);
        }
    }

    public void setPageChangeEvent(OnPageChangeEvent onPageChangeEvent) {

        this.pageChangeEvent = onPageChangeEvent;
    }

    public interface OnPageChangeEvent {
        public void onPageChanged(int position);
    }


    /**
     * Each startPlay call replaces it; the single thread runs AutoScrollTask.
     */
    private ScheduledExecutorService scheduler;
    private int currentIndex = 0;//当前page下标

    /**
     * The first tick comes after one second, then one every five; any earlier scheduler is shut
     * down first so only one task advances the pages.
     */
    public void startPlay() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 5, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scheduler that was shut down on detach is recreated here; one that was never started
        // stays off.
        if (scheduler != null && scheduler.isShutdown()) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        super.onDetachedFromWindow();
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps by the dot count, so startPlay needs loadViews to have run with isOpenDot
                // set. With three dots and currentIndex 2, (2 + 1) % 3 gives 0, back to the first
                // page.
                currentIndex = (currentIndex + 1) % dotViews.length;
                // The task runs on the scheduler thread, so the pager change is handed to the
                // Handler instead of touching the view here.
                handler.obtainMessage().sendToTarget();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, normally
     * the main thread, where setCurrentItem must run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentIndex);
        }
    };
}
