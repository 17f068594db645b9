/*
 * An ImageView that supports pinch zoom, double-tap zoom and dragging. All transforms build up in
 * suppMatrix and are applied with setImageMatrix. The first global layout that has a drawable fits
 * and centres the image and fixes the min, mid and max scales. Touch events go first to the
 * double-tap detector, then to the scale detector, and finally to drag handling. After each
 * change, centerAndClamp or clampDrag pulls the image back against the view edges or centres it.
 */
package com.brataren.activitys.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ScaleView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
	/**
	 * Once set, later layouts do not refit, so a drawable swapped in afterwards keeps the old
	 * matrix and scale limits.
	 */
	private boolean initialized = false;
	private Matrix suppMatrix;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	/**
	 * These stay 0 until onGlobalLayout runs with a drawable.
	 */
	private float minScale;
	private float midScale;
	private float maxScale;

	private float lastTouchX;
	private float lastTouchY;
	private int touchSlop;

	/**
	 * canDragX and canDragY are written during ACTION_MOVE and read by clampDrag to skip axes
	 * where the image is smaller than the view.
	 */
	private boolean canDragX, canDragY;
	private int lastPointerCount;
	private boolean isDragging;
	/**
	 * This guards against starting a second zoom runnable while one is still stepping.
	 */
	private boolean isAnimating;

	public ScaleView(Context context) {
		this(context, null);
	}

	public ScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(this);
		suppMatrix = new Matrix();
		// MATRIX scale type is required, or setImageMatrix has no visible effect.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDoubleTap(MotionEvent e) {
				if (isAnimating) {
					return true;
				}
				float x = e.getX();
				float y = e.getY();
				// Below midScale a double tap zooms in to midScale around the tap point. At or
				// above it, including at maxScale after pinching, it returns to minScale.
				if (getScale() < midScale) {
					postDelayed(new DoubleTapZoomer(x, y, midScale),
							16);
					isAnimating = true;
				} else {
					postDelayed(new DoubleTapZoomer(x, y, minScale),
							16);
					isAnimating = true;
				}
				return true;
			};
		});
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * This animates toward targetScale by multiplying the scale by a fixed step each frame. Going
	 * from 1 to 2 with 1.08 reaches about 1.999 after nine steps and about 2.159 after ten, and
	 * the final branch then snaps back to exactly 2.
	 */
	private class DoubleTapZoomer implements Runnable {
		private static final float ZOOM_IN_STEP = 1.08f;		//ZOOM_IN_STEP值越大，缩放速度越快
		private static final float ZOOM_OUT_STEP = 0.96f;		//ZOOM_OUT_STEP值越小，缩放速度越快
		private float targetScale;
		private float focalX, focalY;
		private float stepFactor;		//每一步缩放的因子
		public DoubleTapZoomer(float x, float y, float mTargetScale) {
			focalX = x;
			focalY = y;
			targetScale = mTargetScale;
			if (getScale() < mTargetScale) {
				stepFactor = ZOOM_IN_STEP;
			} else if (getScale() > mTargetScale) {
				stepFactor = ZOOM_OUT_STEP;
			}
		}
		@Override
		public void run() {
			suppMatrix.postScale(stepFactor, stepFactor, focalX, focalY);
			// Re-centring after every step keeps the zoom from leaving gaps at the edges while the
			// animation runs.
			centerAndClamp();		//每次缩放完就调用，修正图片的位置
			setImageMatrix(suppMatrix);
			float currentScale = getScale();
			if ((stepFactor > 1.0f && currentScale < targetScale) ||
					(stepFactor < 1.0f && currentScale > targetScale)) {
				postDelayed(this, 16);
			} else {
				// Overshoot from the last step is removed by scaling with target/current, for
				// example 2 / 2.159.
				suppMatrix.postScale(targetScale / currentScale, targetScale / currentScale, focalX, focalY);
				centerAndClamp();
				setImageMatrix(suppMatrix);
				isAnimating = false;
			}
		}
	}
	/**
	 * For each axis separately, an image at least as large as the view has any gap at the leading
	 * or trailing edge closed. An image smaller than the view is centred instead.
	 */
	private void centerAndClamp() {
		RectF rectF = getMatrixRectF();
		int width = getWidth();
		int height = getHeight();
		float offsetX = 0;
		float offsetY = 0;

		if (rectF.width() >= width) {
			if (rectF.left > 0) {
				offsetX = -rectF.left; //右边拖动得过头，手指往左边拉
			}
			if (rectF.right < width) {
				offsetX = width - rectF.right; //左边拖动得过头，手指往右边拉
			}
		}

		if (rectF.height() >= height) {
			if (rectF.top > 0) {
				offsetY = -rectF.top; //下面拖动得过头，手指往上边拉
			}
			if (rectF.bottom < height) {
				offsetY = height - rectF.bottom; //上面拖动得过头，手指往下边拉
			}
		}

		if (rectF.width() < width) {
			// This equals view centre minus image centre. With width 1000 and an image spanning
			// 100 to 500, the image centre is 300, so the offset is 500 - 300 = 200.
			offsetX = width / 2f - rectF.right + rectF.width() / 2f; //图片小于控件的宽度，把它移到中心
		}
		if (rectF.height() < height) {
			offsetY = height / 2f - rectF.bottom + rectF.height() / 2f; //图片小于控件的高度，把它移到中心
		}

		suppMatrix.postTranslate(offsetX, offsetY);
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The listener is registered only while attached and removed on detach, so onGlobalLayout
		// runs only while the view is in a window.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
	@Override
	public void onGlobalLayout() {
		if (!initialized) {
			int width = getWidth();
			int height = getHeight();
			Drawable dw = getDrawable();
			if (dw == null) {
				// Returning before initialized is set lets a later layout pass retry once a
				// drawable is present.
				return;
			}
			int dwWidth = dw.getIntrinsicWidth();
			int dwHeight = dw.getIntrinsicHeight();
			// Every branch below also ends up with the smaller of the two ratios, so the whole
			// image fits inside the view. For a 1080x1920 view and a 2160x1000 image, the ratios
			// are 0.5 and 1.92, giving min 0.5, mid 1.0 and max 2.0.
			float scale = Math.min(((float) width / (float) dwWidth), ((float) height / (float) dwHeight));
			if (dwWidth > width && dwHeight < height) { //图片的宽大于控件的宽，图片的高小于控件的高，那么把控件的宽当图片的宽
				scale = ((float) width / (float) dwWidth);
			}
			if (dwHeight > height && dwWidth < width) {
				scale = ((float) height / (float) dwHeight);
			}

			if ((dwWidth > width && dwHeight > height) || (dwWidth < width && dwHeight < height)) {
				scale = Math.min(((float) width / (float) dwWidth), ((float) height / (float) dwHeight));
			}

			//设置最小、中、最大的缩放比例
			minScale = scale;
			midScale = scale * 2;
			maxScale = scale * 4;

			// Translating the image centre onto the view centre first, then scaling around the
			// view centre, keeps it centred after scaling.
			int centerX = width / 2 - (dwWidth / 2);
			int centerY = height / 2 - (dwHeight / 2);
			//让图片在控件中心显示
			suppMatrix.postTranslate(centerX, centerY);
			suppMatrix.postScale(scale, scale, width / 2, height / 2);
			setImageMatrix(suppMatrix);
			initialized = true;
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		Drawable dw = getDrawable();
		if (dw == null) {
			return true;
		}
		float currentScale = getScale();
		float scaleFactor = detector.getScaleFactor();
		// Zooming is applied only when it moves toward an unreached bound. The factor is then
		// trimmed to land exactly on that bound. At 1.9 with max 2.0, a factor of 1.1 would give
		// 2.09, so it becomes 2 / 1.9, about 1.053.
		if ((currentScale < maxScale && scaleFactor > 1.0f)
				|| (currentScale > minScale && scaleFactor < 1.0f)) {	//保证图片不断缩小小于minScale后，不能再继续缩小
			if (currentScale * scaleFactor < minScale) {	//保证图片不断缩小不能小于minScale
				scaleFactor = minScale / currentScale;
			}
			if (currentScale * scaleFactor > maxScale) {		//保证图片不断放大不能大于maxScale
				scaleFactor = maxScale / currentScale;
			}
			suppMatrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());

			centerAndClamp();
			setImageMatrix(suppMatrix);
		}
		return true;
	}
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// A consumed double tap ends handling here, so the scale detector and drag code never see
		// that event.
		if (gestureDetector.onTouchEvent(ev)) {		//先交给双击手势处理
			return true;
		}
		scaleDetector.onTouchEvent(ev);		//缩放手势
		float x = 0;
		float y = 0;

		// The drag position is the centroid of all pointers, so a two-finger pinch also pans the
		// image.
		int pointerCount = ev.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += ev.getX(i);
			y += ev.getY(i);
		}

		x /= pointerCount;
		y /= pointerCount;

		// When the finger count changes, the centroid jumps. Resetting the reference point and
		// drag state stops that jump from being applied as a drag.
		if (lastPointerCount != pointerCount) { //防止当去掉后一个手指时，前一个手指就又继续使用这个生效了。
			isDragging = false;
			lastTouchX = x;
			lastTouchY = y;
		}

		lastPointerCount = pointerCount;

		RectF rectF = getMatrixRectF();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The parent is asked not to intercept only while the image is wider than the view.
			// This leaves horizontal swipes to the parent when the image fits.
			if (rectF.width() > getWidth()) {
				getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要干扰图片的滑动
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (rectF.width() > getWidth()) {
				getParent().requestDisallowInterceptTouchEvent(true);//通知父控件不要干扰图片的滑动
			}
			float dx = x - lastTouchX;
			float dy = y - lastTouchY;
			// Dragging starts only once a single move delta exceeds touch slop. After that, every
			// move is applied until the pointer count changes.
			if (!isDragging) {
				isDragging = exceedsTouchSlop(dx, dy);//是否超过默认的最小滑动距离
			}
			if (isDragging) {
				Drawable dw = getDrawable();
				if (dw == null) {
					return true;
				}

				// An axis where the image is smaller than the view gets no movement, and clampDrag
				// skips it, so the centring from centerAndClamp stays.
				canDragX = canDragY = true;
				if (rectF.width() < getWidth()) {
					canDragX = false;
					dx = 0;
				}
				if (rectF.height() < getHeight()) {
					canDragY = false;
					dy = 0;
				}
				suppMatrix.postTranslate(dx, dy);
				clampDrag();
				setImageMatrix(suppMatrix);
			}
			lastTouchX = x;
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zeroing the count makes the first event of the next gesture reset isDragging and the
			// reference point.
			lastPointerCount = 0;
			break;
		}
		// Returning true consumes every event, so the view itself receives no touch callbacks.
		return true;
	}
	/**
	 * 移动时，进行边界判断
	 */
	private void clampDrag() {
		// This works like the first half of centerAndClamp but only for axes marked draggable, and
		// it never centres.
		RectF rectF = getMatrixRectF();
		int width = getWidth();
		int height = getHeight();
		float dx = 0, dy = 0;
		if (rectF.top > 0 && canDragY) {
			dy = -rectF.top;
		}
		if (rectF.bottom < height && canDragY) {
			dy = height - rectF.bottom;
		}

		if (rectF.left > 0 && canDragX) {
			dx = -rectF.left;
		}
		if (rectF.right < width && canDragX) {
			dx = width - rectF.right;
		}
		suppMatrix.postTranslate(dx, dy);
	}

	private boolean exceedsTouchSlop(float dx, float dy) {		//是否超过最小的滑动距离
		// This is the Euclidean distance of the delta. With a slop of 8, a delta of 6,6 gives
		// about 8.49 and counts as a drag.
		double slop = Math.sqrt(dx * dx + dy * dy);
		if (slop > touchSlop) {
			return true;
		}
		return false;
	}
	/**
	 * 获得当前的缩放比例
	 */
	public float getScale() {
		// Only uniform scales and translations are applied to suppMatrix, so MSCALE_X is the
		// overall zoom.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}
	/**
	 * 根据当前图片的Matrix获得图片的范围
	 */
	public RectF getMatrixRectF() {
		// The drawable's intrinsic bounds are mapped into view coordinates. With no drawable, the
		// result is an empty rect at the origin.
		Matrix matrix = suppMatrix;
		RectF rectF = new RectF();
		Drawable dw = getDrawable();
		if (dw != null) {
			rectF.set(0, 0, dw.getIntrinsicWidth(), dw.getIntrinsicHeight());
			matrix.mapRect(rectF);
		}
		return rectF;
	}
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true is what lets the detector go on to deliver onScale calls.
		return true;
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}
}
