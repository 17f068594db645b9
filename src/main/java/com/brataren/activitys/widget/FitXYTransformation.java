/*
 * Glide bitmap transformation that stretches an image to exactly the requested width and height,
 * ignoring aspect ratio. Equality, hash code and disk cache key all come from one constant ID, so
 * any two instances count as the same transformation for caching.
 */
package com.brataren.activitys.widget;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class FitXYTransformation extends BitmapTransformation {
    private static final String ID = "com.example.glide.FitXYTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        // Filtering is off, so scaling uses nearest pixels. A 100x50 source asked for at 200x200
        // comes out stretched twice as much vertically as horizontally.
        return Bitmap.createScaledBitmap(toTransform, outWidth, outHeight, false);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FitXYTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
