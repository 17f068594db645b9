/*
 * A ViewPager that shows a fixed set of images loaded from URLs, one per page, and saves the shown
 * image on long press. loadData builds one ImageView per URL, loads each through Glide without
 * disk caching, and installs a PagerAdapter over that list. The caller should set the public
 * activity field before a long press, because that field is what the save task receives.
 */
package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.utils.SaveImageUtils;

import java.util.ArrayList;

/**
 * 图片轮播，长按保存图片
 */
public class ContentViewPager extends ViewPager {
    /**
     * Rebuilt by each loadData call; the adapter created in the same call reads it for both the
     * page count and the pages themselves.
     */
    private ArrayList<View> pageViews;
    private Context context;

    public ContentViewPager(Context context) {
        super(context);
        init(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
    }

    /**
     * Set by the caller. It is handed to SaveImageUtils on long press and is only logged when
     * null.
     */
    public Activity activity;

    /**
     * A null array leaves the current adapter untouched, while an empty array installs an adapter
     * with zero pages.
     */
    public void loadData(String[] imgurls) {
        if (imgurls == null) {
            return;
        }

        pageViews = new ArrayList<View>();


        for (String url:
             imgurls) {
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            MyLogUtil.showLog("加载轮播图" + url);
            // A null context makes the method return inside the loop, before setAdapter, so no
            // pages from this call are shown.
            if (context == null){
                return;
            }
            // DiskCacheStrategy.NONE makes Glide skip its disk cache for these images.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            imageView.setOnLongClickListener(new OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    Toast.makeText(context, "长按保存", Toast.LENGTH_SHORT).show();
                    //开启图片的缓存
                    imageView.setDrawingCacheEnabled(true);
                    Bitmap bitmap = imageView.getDrawingCache();

                    if (activity == null) {
                        MyLogUtil.showLog("activity为空2");
                    }
                    if(bitmap != null) {
                        new SaveImageUtils(activity, imageView, null).execute(bitmap);
                    }
                    return false;
                }
            });
            pageViews.add(imageView);
        }


        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // The pages are the views themselves, so an identity comparison matches a page to
                // its key.
                return (arg0 == arg1);
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public void destroyItem(ViewGroup view, int position, Object object) {
                // instantiateItem adds the prebuilt view and returns it as the key, and
                // destroyItem removes the same view by position, so views are reused rather than
                // rebuilt.
                view.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };
        setAdapter(pagerAdapter);


    }

}
