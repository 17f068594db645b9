/*
 * Turns a JSON array of items into a paging banner that shows two tappable rounded images per
 * page: even-indexed items go on the left, odd-indexed items on the right. initImg parses the
 * items, builds one page per pair, loads the images through Volley and starts a single-thread
 * timer. Every 7 seconds the timer posts the next page index to a Handler, which moves the
 * ViewPager on the thread that owns the Handler and wraps from the last page back to 0. The arrow
 * buttons step from currentNum, and onPageSelected keeps currentNum and nowposition on the page
 * actually shown. stop() shuts the timer down.
 */
package com.brataren.activitys.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.Myadapter.BanerAdapter;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.superfanActivity.SuperTemaiPinpaiActivity;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public class MyBanner extends RelativeLayout {
    private BitmapCache bitmapCache;

    /**
     * The image loader.
     */
    private ImageLoader mImageLoader;

    /**
     * The m queue.
     */
    private RequestQueue mQueue;

    /**
     * 上下文
     */
    private Context context;

    /**
     * Holds only the page most recently inflated in initImg; it is used as a temporary while
     * building banerViews.
     */
    private View banerPage;
    /**
     * One view per left/right pair; its size is the page count used by the adapter, the arrow
     * logic and the timer's wrap-around.
     */
    private ArrayList<View> banerViews;
    private ViewPager viewPager;


    /**
     * 左右按钮
     */
    private ImageView left_btn, right_btn;
    /**
     * One instance serves both arrow buttons and tells them apart by view id.
     */
    private MyListener listener;

    private View left_view, right_view;

    /**
     * Page index the arrows step from; onPageSelected overwrites it so the arrows continue from
     * wherever a swipe or the timer left the pager.
     */
    private int currentNum = 0;

    /**
     * Page count, compared with the selected position to decide when the right arrow is hidden.
     */
    private int bannerNum;

    /**
     * 定时器
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * 轮播页面改变
     */
    private ViewPagerTask viewPagerTask;

    public MyBanner(Context context) {
        super(context);
        initView(context);
    }

    public MyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The four-argument super constructor exists only from API 21, so this overload is restricted
     * to that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * Each banner gets its own bitmap cache on the app's one Volley queue, so images are not shared
     * between banner instances.
     */
    private void initView(Context context) {
        this.context = context;
        // Instantiate the cache
        mQueue = MyApplication.getInstance().getRequestQueue();
        bitmapCache = new BitmapCache();
        mImageLoader = new ImageLoader(mQueue, bitmapCache);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children to this layout, which is why the
        // findViewById calls below work on this view.
        inflater.inflate(R.layout.super_view_banner, this);
        viewPager = (ViewPager) findViewById(R.id.banner_viewPager);

        left_btn = (ImageView) findViewById(R.id.iv_left_btn);
        right_btn = (ImageView) findViewById(R.id.iv_right_btn);

        listener = new MyListener();

        left_btn.setOnClickListener(listener);
        right_btn.setOnClickListener(listener);
    }

    public boolean stop = false;

    /**
     * The Handler binds to the looper of the thread that constructs the view, so page changes
     * requested from the timer thread run there rather than on the executor thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler backhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyLogUtil.showLog("轮播2");
            // msg.what carries the target page index computed by ViewPagerTask.
            viewPager.setCurrentItem(msg.what);
        }
    };

    /**
     * 初始化viewPager
     */
    @SuppressLint("NewApi")
    public void initImg(JSONArray banerInfo) {
        final ArrayList<Map<String, String>> banerInfoleft;
        final ArrayList<Map<String, String>> banerInforight;
        banerInfoleft = new ArrayList<Map<String, String>>();
        banerInforight = new ArrayList<Map<String, String>>();
        banerViews = new ArrayList<View>();
        // Items are paired by index: with 5 items, indices 0, 2 and 4 go left, indices 1 and 3 go
        // right, and 2 pages are built, so item 4 is parsed but has no page.
        for (int i = 0; i < banerInfo.length(); i++) {
            if ((i % 2) == 0) {
                banerInfoleft.add(JsonToArray(banerInfo, i));
                Log.e("解析banner事件left--->" + i, JsonToArray(banerInfo, i).toString());
            } else {
                banerInforight.add(JsonToArray(banerInfo, i));
                Log.e("解析banner事件right--->" + i, JsonToArray(banerInfo, i).toString());
                // A page is inflated only on the odd index, that is, once both halves of its pair
                // have been parsed, so page i always matches banerInfoleft[i] and
                // banerInforight[i].
                banerPage = LinearLayout.inflate(context, R.layout.super_banner_page, null);
                banerViews.add(banerPage);
            }
        }

        // Border width in dp, shared by both images on every page.
        Float borderWidth = 0.4f;
        SelectableRoundedImageView leftimg;
        SelectableRoundedImageView rightimg;
        for (int i = 0; i < banerViews.size(); i++) {
            // Final copy of the loop index, captured by both click listeners so each one reads the
            // maps of its own pair.
            final int position = i;
            leftimg = (SelectableRoundedImageView) banerViews.get(i).findViewById(R.id.left_img);
            leftimg.setCornerRadiiDP(3, 3, 3, 3);
            leftimg.setBorderWidthDP(borderWidth);
            leftimg.setBorderColor(Color.rgb(215, 215, 215));
            leftimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context,SuperTemaiPinpaiActivity.class);// 跳转到响应界面
                    Bundle bundle = new Bundle();
                    // If JsonToArray stopped at a missing field, the keys after it are absent from
                    // the map, and get yields null for those extras.
                    bundle.putString("is_new", banerInfoleft.get(position).get("is_new"));
                    bundle.putString("id", banerInfoleft.get(position).get("id"));
                    bundle.putString("cate_id", banerInfoleft.get(position).get("cate_id"));
                    bundle.putString("logo", banerInfoleft.get(position).get("logo"));
                    bundle.putString("pcbrand", banerInfoleft.get(position).get("pcbrand"));
                    bundle.putString("brandname", banerInfoleft.get(position).get("brandname"));
                    bundle.putString("zhekou", banerInfoleft.get(position).get("zhekou"));
                    bundle.putString("end_day", banerInfoleft.get(position).get("end_day"));
                    bundle.putString("max_flbl", banerInfoleft.get(position).get("max_flbl"));
                    bundle.putString("brandFlag", banerInfoleft.get(position).get("brandFlag"));
                    bundle.putString("fanli", banerInfoleft.get(position).get("fanli"));
                    bundle.putString("shareTitle", banerInfoleft.get(position).get("shareTitle"));
                    bundle.putString("sharePic", banerInfoleft.get(position).get("sharePic"));
                    bundle.putString("shareText", banerInfoleft.get(position).get("shareText"));
                    bundle.putBoolean("temai", true);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            });

            // Resource ids of 0 tell Volley to set no placeholder or error image; the 300 by 300
            // arguments cap the decoded bitmap size.
            ImageLoader.ImageListener listenerleft = ImageLoader.getImageListener(leftimg, 0, 0);
            mImageLoader.get(banerInfoleft.get(position).get("baokuan_url"), listenerleft, 300, 300);

            rightimg = (SelectableRoundedImageView) banerViews.get(i).findViewById(R.id.right_img);
            rightimg.setCornerRadiiDP(3, 3, 3, 3);
            rightimg.setBorderWidthDP(borderWidth);
            rightimg.setBorderColor(Color.rgb(215, 215, 215));
            rightimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context,SuperTemaiPinpaiActivity.class);// 跳转到响应界面
                    Bundle bundle = new Bundle();
                    bundle.putString("id", banerInforight.get(position).get("id"));
                    bundle.putString("cate_id", banerInforight.get(position).get("cate_id"));
                    bundle.putString("logo", banerInforight.get(position).get("logo"));
                    bundle.putString("pcbrand", banerInforight.get(position).get("pcbrand"));
                    bundle.putString("brandname", banerInforight.get(position).get("brandname"));
                    bundle.putString("zhekou", banerInforight.get(position).get("zhekou"));
                    bundle.putString("end_day", banerInforight.get(position).get("end_day"));
                    bundle.putString("is_new", banerInforight.get(position).get("is_new"));
                    bundle.putString("shareTitle", banerInforight.get(position).get("shareTitle"));
                    bundle.putString("sharePic", banerInforight.get(position).get("sharePic"));
                    bundle.putString("shareText", banerInforight.get(position).get("shareText"));
                    bundle.putBoolean("temai", true);
                    bundle.putString("max_flbl", banerInforight.get(position).get("max_flbl"));
                    bundle.putString("fanli", banerInforight.get(position).get("fanli"));
                    bundle.putString("brandFlag", banerInforight.get(position).get("brandFlag"));

                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });
            final ImageLoader.ImageListener listenerright = ImageLoader.getImageListener(rightimg, 0, 0);
            mImageLoader.get(banerInforight.get(position).get("baokuan_url"), listenerright, 300, 300);
        }

        BanerAdapter banerAdapter = new BanerAdapter(banerViews);
        viewPager.setAdapter(banerAdapter);
        // Set after the adapter so that onPageSelected compares positions against the final page
        // count.
        bannerNum = banerViews.size();


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("bannerNum", bannerNum + "");
                Log.e("position", position + "");

                // Written on the UI thread and read by ViewPagerTask on the timer thread, hence
                // the volatile field.
                nowposition = position;
                // 按钮翻页从当前页开始
                currentNum = position;

                // With 3 pages: position 0 hides the left arrow, position 2 hides the right arrow,
                // and position 1 shows both. Hiding the arrow at each end keeps the button steps
                // within 0 to bannerNum - 1.
                if (position == 0) {
                    left_btn.setVisibility(View.GONE);
                    right_btn.setVisibility(View.VISIBLE);
                } else if (position == (bannerNum - 1)) {
                    right_btn.setVisibility(View.GONE);
                    left_btn.setVisibility(View.VISIBLE);
                } else {
                    right_btn.setVisibility(View.VISIBLE);
                    left_btn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // First tick after 1 second, then every 7 seconds at a fixed rate. banerViews is already
        // filled at this point, which ViewPagerTask depends on.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        viewPagerTask = new ViewPagerTask();
        scheduledExecutorService.scheduleAtFixedRate(viewPagerTask, 1, 7, TimeUnit.SECONDS);
    }

    /**
     * 监听器
     */
    private class MyListener implements OnClickListener {
        @Override
        public void onClick(View arg0) {
            switch (arg0.getId()) {
                case R.id.iv_right_btn:
                    // No bound check is made here; the range is kept by hiding the arrow at each
                    // end, and onPageSelected resyncs currentNum after the pager moves.
                    currentNum++;
                    viewPager.setCurrentItem(currentNum);
                    break;
                case R.id.iv_left_btn:
                    currentNum--;
                    viewPager.setCurrentItem(currentNum);
                    break;
            }
        }
    }

    /**
     * Last selected page, the starting point for the timer's next step.
     */
    private volatile int nowposition = 0;
    /**
     * banner轮播
     */
    private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            MyLogUtil.showLog("轮播");
            // With 3 pages, nowposition 0 sends 1, 1 sends 2, and 2 sends 0 because 3 is not less
            // than 3.
            if (nowposition + 1 < banerViews.size()) {
                backhandler.sendEmptyMessage(nowposition + 1);
            } else {
                backhandler.sendEmptyMessage(0);
            }
        }
    }


    /***
     * 解析json信息
     */
    private Map<String, String> JsonToArray(JSONArray banerInfo, int i) {
        // Each getString throws JSONException when a key is missing or null, and the catch returns
        // the map with only the keys put before that point. initImg calls this twice per item,
        // once to store the map and once to log it.
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("id", banerInfo.getJSONObject(i).getString("id"));
            map.put("logo", banerInfo.getJSONObject(i).getString("logo"));
            map.put("is_new", banerInfo.getJSONObject(i).getString("is_new"));
            map.put("pcbrand", banerInfo.getJSONObject(i).getString("pcbrand"));
            map.put("baokuan_url", banerInfo.getJSONObject(i).getString("baokuan_url"));
            map.put("end_day", banerInfo.getJSONObject(i).getString("end_day"));
            map.put("brandname", banerInfo.getJSONObject(i).getString("brandname"));
            map.put("cate_id", banerInfo.getJSONObject(i).getString("cate_id"));
            map.put("shop_name", banerInfo.getJSONObject(i).getString("shop_name"));
            map.put("brandFlag", banerInfo.getJSONObject(i).getString("brandFlag"));
            map.put("fanli", banerInfo.getJSONObject(i).getString("fanli"));
            map.put("zhekou", banerInfo.getJSONObject(i).getString("zhekou"));
            map.put("min_flbl", banerInfo.getJSONObject(i).getString("min_flbl"));
            map.put("max_flbl", banerInfo.getJSONObject(i).getString("max_flbl"));
            map.put("sharePic", banerInfo.getJSONObject(i).getString("sharePic"));
            map.put("shareTitle", banerInfo.getJSONObject(i).getString("shareTitle"));
            map.put("shareText", banerInfo.getJSONObject(i).getString("shareText"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * shutdown() stops further periodic runs of the task, but messages already posted to
     * backhandler are still delivered. The check guards a call made before initImg created the
     * executor.
     */
    public void stop() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
    }
}
