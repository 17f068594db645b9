// Stand-in for RoundImageView (not served): an ImageView clipped to a circle or to rounded corners (radii in dp).
package org.raphets.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /** setType value: clip to a circle. */
    public static final int TYPE_CIRCLE = 0;
    /** setType value: clip to a rectangle with rounded corners (the default). */
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_ROUND;
    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    /**
     * Neither this constructor nor the next one reads the library's own XML attributes from attrs,
     * so a type or a corner radius set in a layout has no effect in this stub, unlike the library,
     * which applies them.
     */
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /** Sets all four corner radii (dp). */
    public void setCornerRadius(int radiusDp) {
        float r = dp(radiusDp);
        leftTopRadius = r;
        rightTopRadius = r;
        rightBottomRadius = r;
        leftBottomRadius = r;
        invalidate();
    }

    public void setLeftTopCornerRadius(int radiusDp) {
        leftTopRadius = dp(radiusDp);
        invalidate();
    }

    public void setRightTopCornerRadius(int radiusDp) {
        rightTopRadius = dp(radiusDp);
        invalidate();
    }

    public void setRightBottomCornerRadius(int radiusDp) {
        rightBottomRadius = dp(radiusDp);
        invalidate();
    }

    public void setLeftBottomCornerRadius(int radiusDp) {
        leftBottomRadius = dp(radiusDp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            bounds.set(0, 0, w, h);
            clipPath.addRoundRect(bounds, new float[]{
                    leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius}, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private float dp(int value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
