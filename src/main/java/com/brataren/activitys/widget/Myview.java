package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The red dot shown on a menu entry that has something new: a filled red circle as large as the
 * view allows.
 */
public class Myview extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Myview(Context context) {
        this(context, null);
    }

    public Myview(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
