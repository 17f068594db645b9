/*
 * A home-screen brand list item showing a brand's name, intro, logo and cover picture, with images
 * loaded through Volley NetworkImageViews and the application's shared ImageLoader. Every
 * constructor inflates the same layout and sets the picture box height from the screen width.
 * loadData fills the views from a HomePinpaiBean and makes a tap open PinPaiActivity with the
 * brand's id.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.HomePinpaiBean;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.PinPaiActivity;

/**
 * 首页品牌列表子项
 */
public class PinpaiHomeLinear extends LinearLayout {
    private Context context;
    private TextView nameView, titleView;
    private NetworkImageView picView;
    private NetworkImageView logoView;
    private LinearLayout picBox;
    private ImageLoader imageLoader;
    private MyApplication app;

    public PinpaiHomeLinear(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all constructors; the view references it finds are filled later by loadData.
     */
    private void init(final Context context) {
        inflate(context, R.layout.item_pinpai_home, this);
        this.context = context;
        app = MyApplication.getInstance();
        imageLoader = app.imageLoader;
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.tv_title);
        picView = findViewById(R.id.iv_pic);
        picBox = findViewById(R.id.ly_pic_box);
        logoView = findViewById(R.id.iv_logo);
        // The params type matches a RelativeLayout parent; for a 1080 px wide screen the box
        // height is 1080 / 2 - 10 = 530 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, app.screenWidth / 2 -10);
        picBox.setLayoutParams(layoutParams);
    }

    /**
     * 加载对应品牌数据
     */
    public void loadData(final HomePinpaiBean bean) {
        if (bean != null) {
            nameView.setText(bean.shop_name);
            titleView.setText(bean.intro);
            // A null or empty URL is skipped, so the view keeps whatever image it already has.
            if (bean.logo != null && !bean.logo.equals("")) {
                logoView.setImageUrl(bean.logo, imageLoader);
            }
            if (bean.image != null && !bean.image.equals("")) {
                picView.setImageUrl(bean.image, imageLoader);
            }

            //设置触摸事件
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PinPaiActivity.class);
                    Bundle bundle = new Bundle();
                    // PinPaiActivity receives the brand id under the key brandsId.
                    bundle.putString("brandsId", bean.id);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        } else {
            // A null bean leaves the earlier texts, images and click target in place.
            MyLogUtil.showLog("品牌为空");
        }

    }

    public PinpaiHomeLinear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinpaiHomeLinear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PinpaiHomeLinear(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
