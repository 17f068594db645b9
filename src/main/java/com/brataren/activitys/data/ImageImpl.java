package com.brataren.activitys.data;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.alibctriver.IImageProxy;
import com.bumptech.glide.Glide;

/**
 * The image loader handed to the trade SDK: it loads pictures with Glide.
 */
public class ImageImpl implements IImageProxy {
    private final Context context;

    public ImageImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
