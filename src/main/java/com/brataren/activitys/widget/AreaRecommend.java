/*
 * A LinearLayout subclass whose four constructors only forward their arguments to LinearLayout,
 * adding no inflation, attributes or behaviour of their own.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AreaRecommend extends LinearLayout {
    private ImageView firstImage, secondImage, thirdImage, fourthImage, fifthImage;


    public AreaRecommend(Context context) {
        super(context);
    }

    public AreaRecommend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AreaRecommend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This form needs API 21 (Lollipop), as the annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AreaRecommend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initPlaceholder() {
    }
}
