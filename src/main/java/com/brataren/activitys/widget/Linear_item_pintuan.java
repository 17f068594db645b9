/*
 * Shows one group-buy goods row. The constructors inflate item_view_my_pintuan and cache its views
 * along with the Volley ImageLoader held by MyApplication, and initData then fills those views
 * from a PinTuanGoodsBean.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.data.PinTuanGoodsBean;

/** 
 * 自定义拼团列表
 */ 
public class Linear_item_pintuan extends LinearLayout {
	
	private Context context;
	private NetworkImageView picView;
	private TextView titleView,saveView,groupNumView,
					 priceView,oldPriceView,buyButton;
	private View divider;
	private ImageLoader imageLoader;
	
	public Linear_item_pintuan(Context context) {
		super(context);
		initView(context);
	}
	
	/**
	 * Runs in every constructor, so initData can be called on an instance built through any of
	 * them.
	 */
	private void initView(Context context) {
		this.context = context;
		inflate(context,R.layout.item_view_my_pintuan , this);
		// Taken from MyApplication.getInstance(), so the rows use the loader the application holds
		// instead of creating their own.
		imageLoader = MyApplication.getInstance().imageLoader;
		
		picView = (NetworkImageView) findViewById(R.id.iv_pic);
		titleView = (TextView) findViewById(R.id.tv_title);
		saveView = (TextView) findViewById(R.id.tv_sheng);
		groupNumView = (TextView) findViewById(R.id.tv_p_num);
		priceView = (TextView) findViewById(R.id.tv_price);
		oldPriceView = (TextView) findViewById(R.id.tv_old_price);
		buyButton = (TextView) findViewById(R.id.tv_btn);
		
	}
	
	public void initData(PinTuanGoodsBean pinTuanGoodsBean) {
		// NetworkImageView fetches the picture URL through the loader, while the text fields are
		// set directly.
		picView.setImageUrl(pinTuanGoodsBean.getPict_url(), imageLoader);
		titleView.setText(pinTuanGoodsBean.getTitle());
		// The saving and group size get a bullet prefix and suffix text. The old price gets a ￥
		// sign, while the group price is shown as returned, with no sign added.
		saveView.setText("• 拼团立省"+pinTuanGoodsBean.getMoney()+"元");
		groupNumView.setText("• "+pinTuanGoodsBean.getTuan_num()+"人团");
		oldPriceView.setText("￥"+pinTuanGoodsBean.getTaobao_price());
		priceView.setText(pinTuanGoodsBean.getPinTuan_price());
		
	}

	public Linear_item_pintuan(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Linear_item_pintuan(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Linear_item_pintuan(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
}
