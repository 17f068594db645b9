/*
 * setMovieResource decodes a raw resource into a Movie, and the view measures to the GIF's natural
 * size plus padding. Each layout computes a scale and offset that fit the GIF inside the padded
 * area. onDraw picks the frame from the uptime elapsed since the start, modulo the duration, and
 * asks for the next frame while the view counts as visible. The visibility callbacks keep that
 * flag current and start drawing again when the view comes back.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.brataren.activitys.utils.MyLogUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource (e.g. the loading animation R.drawable.gif2) with android.graphics.Movie.
 * The GIF is scaled to fit the view, keeping its aspect ratio, and centered. It loops while the
 * view is visible and stops redrawing when it is hidden.
 */
public class GifView extends View {

    /**
     * Used when the GIF reports a duration of 0 (single frame).
     */
    private static final int DEFAULT_DURATION = 1000;

    private Movie movie;
    /**
     * 0 means not started; the first onDraw replaces it with the current uptime, so playback
     * begins at frame 0.
     */
    private long movieStart;
    /**
     * Only computeScale changes these; while there is no movie or the padded area is empty, the
     * values from the previous layout stay.
     */
    private float scale = 1f;
    private float left;
    private float top;
    private boolean visible = true;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie.draw does not work on a hardware-accelerated canvas on many devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置要播放的GIF资源，例如 R.drawable.gif2。The resource is read raw, so it must be a real GIF
     * file. An unreadable resource leaves the view empty.
     */
    public void setMovieResource(int resId) {
        InputStream is = null;
        try {
            is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
        } catch (Exception e) {
            movie = null;
            MyLogUtil.showLog("GIF加载失败" + e.toString());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Resetting the start makes a new GIF play from its first frame on the next draw.
        movieStart = 0;
        // Layout is requested again because the measured size comes from the GIF's dimensions.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int gifWidth = movie.width();
        int gifHeight = movie.height();
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // resolveSize uses the natural size under wrap_content when it fits the limit and the
        // given size for exact specs; a 100x50 GIF with 10px padding on each side asks for 120x70.
        int width = resolveSize(gifWidth + horizontalPadding, widthMeasureSpec);
        int height = resolveSize(gifHeight + verticalPadding, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        computeScale();
    }

    private void computeScale() {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availableWidth <= 0 || availableHeight <= 0) {
            return;
        }
        // Fits inside: a 200x200 area and a 100x50 GIF give scale min(2, 4) = 2, a 200x100 image,
        // left at the padding edge and top 50px below the top padding.
        scale = Math.min(availableWidth / movie.width(), availableHeight / movie.height());
        left = getPaddingLeft() + (availableWidth - movie.width() * scale) / 2f;
        top = getPaddingTop() + (availableHeight - movie.height() * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        if (duration <= 0) {
            duration = DEFAULT_DURATION;
        }
        // The modulo loops playback: 1900ms after the start of an 800ms GIF, the frame at 300ms is
        // shown.
        movie.setTime((int) ((now - movieStart) % duration));

        canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();

        if (visible) {
            // Keeps the loop going; when visible is false, no further frame is requested until
            // updateVisible invalidates again.
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisible();
    }

    private void updateVisible() {
        // isShown checks this view and all of its ancestors, and the window check covers a hidden
        // window.
        boolean nowVisible = isShown() && getWindowVisibility() == VISIBLE;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (visible) {
                invalidate();
            }
        }
    }
}
