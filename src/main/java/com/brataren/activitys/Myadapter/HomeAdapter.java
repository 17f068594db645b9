/*
 * Pages a fixed list of views in list order. Each page object is the view itself, added to the
 * pager's container on instantiate and removed on destroy.
 */
package com.brataren.activitys.Myadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the home pager: each page is one of the given views, shown as it is.
 */
public class HomeAdapter extends PagerAdapter {
    private final List<View> views;

    public HomeAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // The view is added only when it has no parent, because adding a view that is still
        // attached elsewhere would throw. It is returned either way.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
