package com.brataren.activitys.Myadapter;

import android.view.View;

import java.util.ArrayList;

/**
 * The super-rebate category pager: page i is the category grid views.get(i).
 */
public class KindPagerApater extends ViewPagerAdapter {

    public KindPagerApater(ArrayList<View> views) {
        super(views);
    }
}
