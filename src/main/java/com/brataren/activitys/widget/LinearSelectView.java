/*
 * Provides a sort bar of four TextViews; a click highlights the chosen option and reports its tag
 * string through ListenerCallBack. The tag on each clicked view serves as its id. "1", "4" and "5"
 * select plainly, while the price option flips between "2" and "3" on each click and swaps its
 * arrow image to match. initOhterView links a second LinearSelectView, so every click here repeats
 * the same colours, arrows and price tag on that view.
 */
package com.brataren.activitys.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brataren.activitys.R;
import com.brataren.activitys.utils.MyLogUtil;

/** 
 * 自定义排序选择栏
 */ 
public class LinearSelectView extends LinearLayout {
	
	private Context context;
	public TextView tv_shangxin,tv_xiaoliang,tv_zhekou,tv_jiage;
	public ImageView iv_jiage;
	/**
	 * Views from the linked bar; they stay null until initOhterView is called, and every use
	 * checks them for null.
	 */
	private TextView otherShangxin,otherXiaoliang,otherZhekou,otherJiage;
	private ImageView otherJiageIcon;
	private SelectClickListener listener;
	private int selectedColor;
	private int normalColor;
	/**
	 * Set by the owner; if it stays null, clicks only update the views.
	 */
	public LinearSelectView.ListenerCallBack callBack;
	
	public LinearSelectView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context  context) {
		this.context = context;
		inflate(context,R.layout.include_select_view , this);
		
		listener = new SelectClickListener();
		
		selectedColor = context.getResources().getColor(R.color.pirce);
		normalColor = context.getResources().getColor(R.color.colorb0b0b0);
		
		tv_shangxin = (TextView) findViewById(R.id.tv_shangxin);
		tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
		tv_zhekou = (TextView) findViewById(R.id.tv_zhekou);
		tv_jiage = (TextView) findViewById(R.id.tv_jiage);
		iv_jiage = (ImageView) findViewById(R.id.iv_jiage);
		
		tv_shangxin.setOnClickListener(listener);
		tv_xiaoliang.setOnClickListener(listener);
		tv_jiage.setOnClickListener(listener);
		tv_zhekou.setOnClickListener(listener);
	}

	/**
	 * Call this only after myview is constructed, since it looks up views inside it. The link runs
	 * one way: clicks on myview do not update this bar unless myview is linked back.
	 */
	public void initOhterView(LinearSelectView myview){
		
		otherShangxin= (TextView) myview.findViewById(R.id.tv_shangxin);
		otherXiaoliang= (TextView) myview.findViewById(R.id.tv_xiaoliang);
		otherZhekou= (TextView) myview.findViewById(R.id.tv_zhekou);
		otherJiage= (TextView) myview.findViewById(R.id.tv_jiage);
		otherJiageIcon=(ImageView) myview.findViewById(R.id.iv_jiage);
		
	}
	
	public LinearSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LinearSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LinearSelectView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
	public class SelectClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Each clickable TextView needs a tag from the layout. The callback gets this value,
			// read before the price tag is flipped.
			String id=v.getTag().toString();
			MyLogUtil.showLog("点击id------------>"+id);
			// Everything is reset to the normal colour and default arrow first, so only the
			// clicked option ends up highlighted.
			tv_shangxin.setTextColor(normalColor);
			if(otherShangxin!=null){
				otherShangxin.setTextColor(normalColor);
			}
			tv_xiaoliang.setTextColor(normalColor);
			if(otherXiaoliang!=null){
				otherXiaoliang.setTextColor(normalColor);
			}
			tv_zhekou.setTextColor(normalColor);
			if(otherZhekou!=null){
				otherZhekou.setTextColor(normalColor);
			}
			tv_jiage.setTextColor(normalColor);
			if(otherJiage!=null){
				otherJiage.setTextColor(normalColor);
			}
			iv_jiage.setImageResource(R.drawable.jiantou_moren);
			if(otherJiageIcon!=null){
				otherJiageIcon.setImageResource(R.drawable.jiantou_moren);
			}
			((TextView) v).setTextColor(selectedColor);
			if(id.equals("1")){
				if(otherShangxin!=null){
					otherShangxin.setTextColor(selectedColor);
				}
			}else if(id.equals("4")){
				if(otherXiaoliang!=null){
					otherXiaoliang.setTextColor(selectedColor);
				}
			}else if(id.equals("5")){
				if(otherZhekou!=null){
					otherZhekou.setTextColor(selectedColor);
				}
			}else if(id.equals("2")){
				v.setTag("3");
				iv_jiage.setImageResource(R.drawable.jiantou_buttom);
				if(otherJiageIcon!=null){
					otherJiageIcon.setImageResource(R.drawable.jiantou_buttom);
				}
				// Keeps the linked bar's price tag in step, so a click there continues the same
				// toggle.
				if(otherJiage!=null){
					otherJiage.setTag("3");
				}
				if(otherJiage!=null){
					otherJiage.setTextColor(selectedColor);
				}
			}else if(id.equals("3")){
				v.setTag("2");
				iv_jiage.setImageResource(R.drawable.jiantou_up);
				if(otherJiageIcon!=null){
					otherJiageIcon.setImageResource(R.drawable.jiantou_up);
				}
				if(otherJiage!=null){
					otherJiage.setTag("2");
				}
				if(otherJiage!=null){
					otherJiage.setTextColor(selectedColor);
				}
			}
			if(callBack!=null){
				callBack.onItemSelected(id);

			}
		}
		
	};
    /**
     * Receives the tag string of the clicked option.
     */
    public static interface ListenerCallBack {
        public void onItemSelected(String id);
    }
	
}
