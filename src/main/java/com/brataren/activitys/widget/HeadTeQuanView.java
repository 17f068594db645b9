package com.brataren.activitys.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.brataren.activitys.data.GoodsBean;

/**
 * Head of a special-offer goods list: shows one good as an ItemGoodTequan card, on sale.
 */
public class HeadTeQuanView extends LinearLayout {

    private ItemGoodTequan goodView;

    public HeadTeQuanView(Context context) {
        this(context, null);
    }

    public HeadTeQuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        goodView = new ItemGoodTequan(context);
        addView(goodView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * activity is the host the card's click needs to open the shop page; it may be null.
     */
    public void loadData(GoodsBean goodsBean, Activity activity) {
        goodView.loadData(activity, goodsBean, null, true);
    }
}
