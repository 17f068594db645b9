package com.brataren.activitys.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brataren.activitys.utils.MyLogUtil;

/**
 * One picture of the Taobao goods description (宝贝详情) in QuanContentActivity. The picture takes
 * the full width and keeps its aspect ratio, so long pictures are shown whole. The view is built
 * in code.
 */
public class ItemViewTaobaoPic extends LinearLayout {

    private Context context;
    private ImageView picView;

    public ItemViewTaobaoPic(Context context) {
        super(context);
        initView(context);
    }

    public ItemViewTaobaoPic(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ItemViewTaobaoPic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        picView = new ImageView(context);
        picView.setAdjustViewBounds(true);
        picView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(picView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 加载详情图片. A url starting with "//" gets "https:" in front.
     */
    public void loadPic(String url) {
        if (TextUtils.isEmpty(url)) {
            picView.setImageDrawable(null);
            return;
        }
        if (url.startsWith("//")) {
            url = "https:" + url;
        }
        MyLogUtil.showLog("详情图片 " + url);
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(picView);
    }
}
