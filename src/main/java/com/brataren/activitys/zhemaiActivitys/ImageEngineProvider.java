/*
 * Supplies one shared image engine that loads pictures through Glide for the picker library's
 * ImageEngine interface. getEngine creates it lazily under a lock. Every load, pause and resume
 * call first asks canLoad whether the context still leads to a live Activity, and otherwise does
 * nothing.
 */
package com.brataren.activitys.zhemaiActivitys;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Glide image engine for PictureSelector (v3), shared by all screens that open the picture picker:
 * PictureSelector.create(..).openGallery(..).setImageEngine(ImageEngineProvider.getEngine()).
 */
public class ImageEngineProvider {

    /**
     * Created at most once, on the first getEngine call, and read only through the synchronized
     * getter.
     */
    private static GlideImageEngine engine;

    private ImageEngineProvider() {
    }

    public static synchronized ImageEngine getEngine() {
        if (engine == null) {
            engine = new GlideImageEngine();
        }
        return engine;
    }

    /**
     * Glide refuses (and throws for) a destroyed Activity, so requests for a closed screen are
     * dropped.
     */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // Unwraps ContextWrappers until an Activity is reached or the chain ends. A wrapper whose
        // base is null or itself stops the loop, so the walk cannot run forever.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Contexts that lead to no Activity, such as the application context, are allowed to load.
        return true;
    }

    private static class GlideImageEngine implements ImageEngine {

        /**
         * 预览大图
         */
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            if (!canLoad(context)) {
                return;
            }
            Glide.with(context).load(url).into(imageView);
        }

        /**
         * 预览大图，限制解码尺寸
         */
        @Override
        public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
            if (!canLoad(context)) {
                return;
            }
            // override caps the decoded size at maxWidth by maxHeight, so a large picture is not
            // decoded at full size.
            Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
        }

        /**
         * 相册目录封面
         */
        @Override
        public void loadAlbumCover(Context context, String url, ImageView imageView) {
            if (!canLoad(context)) {
                return;
            }
            // Album covers decode as bitmaps at 180 by 180 scaled by 0.5, so about 90 by 90. They
            // are then center-cropped and rounded with radius 8.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .override(180, 180)
                    .sizeMultiplier(0.5f)
                    .transform(new CenterCrop(), new RoundedCorners(8))
                    .into(imageView);
        }

        /**
         * 图片列表缩略图
         */
        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            if (!canLoad(context)) {
                return;
            }
            // Grid thumbnails are requested at 200 by 200 and center-cropped to fill their cell.
            Glide.with(context)
                    .load(url)
                    .override(200, 200)
                    .centerCrop()
                    .into(imageView);
        }

        @Override
        public void pauseRequests(Context context) {
            if (!canLoad(context)) {
                return;
            }
            // Pausing applies to the given context, so only that screen's requests stop until
            // resumeRequests is called with it.
            Glide.with(context).pauseRequests();
        }

        @Override
        public void resumeRequests(Context context) {
            if (!canLoad(context)) {
                return;
            }
            Glide.with(context).resumeRequests();
        }
    }
}
