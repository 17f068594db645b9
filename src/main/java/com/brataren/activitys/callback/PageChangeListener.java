package com.brataren.activitys.callback;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener whose users override only the callbacks they need.
 */
public abstract class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
