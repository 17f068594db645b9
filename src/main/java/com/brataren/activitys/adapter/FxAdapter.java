package com.brataren.activitys.adapter;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brataren.activitys.aa_ui.adapter.ViewPagerAdapter;

import java.util.List;

/**
 * The coupon screen's tab pager: one page per (title, fragment) pair, titles for the tab strip.
 */
public class FxAdapter extends ViewPagerAdapter {

    public FxAdapter(FragmentManager fm, List<Pair<String, Fragment>> fragments) {
        super(fm, fragments);
    }
}
