/*
 * Builds a LinearLayout whose children come from inflating R.layout.inlude_fenlei into it; each of
 * the three constructors runs the same setup, which stores the context, takes the shared image
 * loader from the application instance and looks up the content container and top picture view.
 */
package com.brataren.activitys.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.zhemaiActivitys.MainActivity;

public class FenleiLinearlayout extends LinearLayout {
    private LinearLayout contentLayout;
    public MainActivity mainActivity;
    private View rootView;
    private ImageLoader imageLoader;


    public FenleiLinearlayout(Context context) {
        super(context);
        initViews(context);
    }

    public FenleiLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FenleiLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private Context context;


    private NetworkImageView topPicView;
    private TextView titleView1, titleView2, titleView3, titleView4;
    private LinearLayout categoryLayout1, categoryLayout2, categoryLayout3;
    private NetworkImageView categoryPicView, bannerPicView, sidePicView;
    private LinearLayout bottomLayout;
    private TableLayout gridTable;
    public int with;


    private void initViews(Context context) {
        this.context = context;
        imageLoader = MyApplication.getInstance().imageLoader;
        // Inflating with this as the parent attaches the layout's views to this layout and returns
        // this layout, so the findViewById calls below search those attached children.
        rootView = LinearLayout.inflate(context, R.layout.inlude_fenlei, this);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ly_content);
        topPicView = (NetworkImageView) rootView.findViewById(R.id.iv_top_pic);
    }


}
