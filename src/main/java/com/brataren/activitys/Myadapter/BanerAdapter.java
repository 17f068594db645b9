package com.brataren.activitys.Myadapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The home banner's pager: page i is banner page views.get(i).
 */
public class BanerAdapter extends ViewPagerAdapter {

    public BanerAdapter(ArrayList<View> views) {
        super(views);
    }
}
