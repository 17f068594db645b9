package com.brataren.activitys.aa_ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that takes all the room its parent offers instead of the video's aspect size, so a
 * player set to VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING fills it.
 */
public class ConditionVideoView extends VideoView {

    public ConditionVideoView(Context context) {
        super(context);
    }

    public ConditionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
