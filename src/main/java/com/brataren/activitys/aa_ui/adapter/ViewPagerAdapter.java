package com.brataren.activitys.aa_ui.adapter;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per (title, fragment) pair, in list order. The one-argument FragmentPagerAdapter
 * constructor keeps setUserVisibleHint calls, which ZBaseFragment's lazy loading relies on.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Pair<String, Fragment>> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).second;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).first;
    }
}
