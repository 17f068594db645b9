/*
 * A view that, on each onDraw, draws one red circle of radius 3 dp centred at pixel (80, 80),
 * whatever its own size.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleGray extends View {


    private Paint paint;
    private Context context;

    public CircleGray(Context context) {
        super(context);
        this.context = context;
    }

    public CircleGray(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(float dpValue)
    {
        // Density is pixels per dp, and 0.3 is added before truncating to int. For example, at
        // density 3.0, 3 dp gives (int)(9 + 0.3) = 9 px.
        float scale = context.getResources().getDisplayMetrics().density;
        /**根据手机的分辨率将dp转成为px*/
        return (int) (dpValue * scale + 0.3f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        paint.setColor(Color.RED);
        //在（80,80）处绘制半径为3dp的圆。
        canvas.drawCircle(80, 80, dpToPx(3), paint);
    }

}
