/*
 * Clips the drawn image to a rounded rectangle built from per-corner radii, then strokes a border
 * along the same shape. Setters convert dp to pixels with the density captured in the constructor
 * and call invalidate, so the next onDraw uses the new values. Radii and border width start at
 * zero, so until they are set it draws like a plain ImageView.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose four corners are rounded each by its own radius (in dp: left-top, right-top,
 * left-bottom, right-bottom), with an optional border drawn along the rounded outline.
 */
public class SelectableRoundedImageView extends AppCompatImageView {

    /**
     * Path.addRoundRect takes x/y radius pairs clockwise from top-left: top-left, top-right,
     * bottom-right, bottom-left. That is why the setter stores right-bottom before left-bottom.
     */
    private final float[] radii = new float[8];
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;
    private float density;

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        radii[0] = radii[1] = leftTop * density;
        radii[2] = radii[3] = rightTop * density;
        radii[4] = radii[5] = rightBottom * density;
        radii[6] = radii[7] = leftBottom * density;
        invalidate();
    }

    public void setBorderWidthDP(float width) {
        borderWidth = width * density;
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        // Saving and restoring limits the clip to the image drawing, so the border drawn
        // afterwards is not clipped.
        int saveCount = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
        if (borderWidth > 0) {
            // A stroke is centred on its path, so insetting by half keeps the whole border inside
            // the view. A 4 px border is inset 2 px on each side.
            float half = borderWidth / 2;
            rect.set(half, half, getWidth() - half, getHeight() - half);
            path.reset();
            path.addRoundRect(rect, radii, Path.Direction.CW);
            canvas.drawPath(path, borderPaint);
        }
    }
}
