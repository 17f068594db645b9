/*
 * Shows a brand header with a background image, a logo and three lines of text, inflated from
 * head_pinpai_quan by every constructor. Images load through the application's shared Volley
 * ImageLoader.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.utils.MyLogUtil;

public class HeadViewPinpai extends LinearLayout{

	private NetworkImageView bgImage;
	private NetworkImageView logoImage;
	private TextView titleView;
	private TextView timeView;
	private TextView infoView;
	public int type = 1;

	private ImageLoader imageLoader;


	public HeadViewPinpai(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context){
		// Taken from the application, so all these views share one loader.
		imageLoader = MyApplication.getInstance().imageLoader;
		// Inflates into this layout, so the lookups below find child views inside it.
		inflate(context, R.layout.head_pinpai_quan, this);
		bgImage = (NetworkImageView) findViewById(R.id.iv_bg);
		logoImage = (NetworkImageView) findViewById(R.id.iv_logo);
		titleView = (TextView)findViewById(R.id.tv_title);
		timeView = (TextView)findViewById(R.id.tv_time);
		infoView = (TextView)findViewById(R.id.tv_info);
	}

	/**
	 * Updates only the parts whose argument is non-null, so passing null keeps whatever an earlier
	 * call set; the two log lines record the title and the info text.
	 */
	public void loadData(String bg_url,String logo_url,String title,String time,String info){
		MyLogUtil.showLog("标题"+title);
		MyLogUtil.showLog("券"+info);
		if (bg_url != null) {
			bgImage.setImageUrl(bg_url, imageLoader);
		}
		if (logo_url != null) {
			logoImage.setImageUrl(logo_url, imageLoader);
		}
		if (title != null) {
			titleView.setText(title);
		}
		if (info != null) {
			infoView.setText(info);
		}
		if (time != null) {
			timeView.setText(time);
		}
	}


	public HeadViewPinpai(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

	}



	public HeadViewPinpai(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);

	}



	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HeadViewPinpai(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initViews(context);
	}
}
