/*
 * Walks a view tree depth-first and frees the pixel memory of bitmaps shown by ImageViews.
 * recycleChildren recurses into every nested ViewGroup. For each ImageView leaf it recycles the
 * bitmap behind the image drawable, and also the one behind the background when the constructor
 * flag is set. Only BitmapDrawable instances are touched, and other drawable types are skipped.
 */
package com.brataren.activitys.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BitmapRecycler {

    private static final String TAG = "RecycleBitmapInLayout";
    /**
     * Fixed at construction; when true, ImageView backgrounds are recycled along with their
     * images.
     */
    private boolean withBackground = false;

    public BitmapRecycler(boolean withBackground) {
        this.withBackground = withBackground;
    }

    private void recycleBitmap(Bitmap bm) {
        // The isRecycled check turns a second visit to a bitmap shared by several views into a
        // no-op.
        if (bm != null && !bm.isRecycled()) {
            Log.e(TAG, "rceycleBitmap");
            bm.recycle();
        }
    }

    private void recycleDrawable(BitmapDrawable bm) {
        if (bm != null) {
            recycleBitmap(bm.getBitmap());
        }
    }

    private void recycleBackground(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable instanceof BitmapDrawable) {
                recycleDrawable((BitmapDrawable) drawable);
            }
        }
    }

    private void recycleImageDrawable(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                recycleDrawable((BitmapDrawable) drawable);
            }
        }
    }

    public void recycleChildren(ViewGroup layout) {
        for (int ii = 0; ii < layout.getChildCount(); ii++) {
            View view = layout.getChildAt(ii);
            // ViewGroup is tested first, so a container is recursed into and never treated as an
            // image holder; views that are neither are left alone.
            if (view instanceof ViewGroup) {
                recycleChildren((ViewGroup) view);
            } else if (view instanceof ImageView) {
                recycleImageDrawable((ImageView) view);
                if (withBackground) {
                    recycleBackground((ImageView) view);
                }
            }
        }
    }
}
