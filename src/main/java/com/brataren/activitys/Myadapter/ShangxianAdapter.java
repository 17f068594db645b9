package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * @function:聚品牌 滚动时不加载商品图片
 */
public  class ShangxianAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, String>> goodContents;
	private  RequestQueue mQueue ;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	private boolean isScrolling = false;
	/**
	 * The caller sets this to true while the list flings so product images are skipped. Rows only
	 * load those images in getView, so visible rows need rebinding after it goes back to false.
	 */
	public void setScrolling(boolean scrolling) {
		isScrolling = scrolling;
	}

	public ShangxianAdapter(Context context, ArrayList<Map<String, String>> goodContents) {
		super();
		this.context = context;
		this.goodContents = goodContents;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache=new BitmapCache();
		mImageLoader=new  ImageLoader(mQueue, bitmapCache);
	}

	/**
	 * 条目数量
	 */
	@Override
	public int getCount() {
		return goodContents.size();
	}

	/**
	 * 获得Item
	 */
	@Override
	public Map<String, String> getItem(int position) {
		return goodContents.get(position);
	}

	/**
	 * item的id
	 */
	@Override
	public long getItemId(int position) {
		// The position is used as the id, so ids change when the list changes.
		return position;
	}


	
	/**
	 * 返回的View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String, String> map = getItem(position);
		// This URL is read before recycling is handled so it belongs to the current position.
		String pcitchUrl = map.get("pcbrand");
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.item_super_shangxian, null);
			//品牌
			holder.tv_super_pinpai_name = (TextView) convertView.findViewById(R.id.tv_super_pinpai_name);
			//上线时间
			holder.ly_up_time = (LinearLayout) convertView.findViewById(R.id.ly_up_time);
			//上线时间
			holder.tv_up_time = (TextView) convertView.findViewById(R.id.tv_up_time);
			//折扣
			holder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
			//图片 --商品
			holder.iv_super_pinpai_img = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_img);
			//logo
			holder.iv_super_pinpai_icon = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_icon);
			// The tag lets later calls reuse these lookups instead of calling findViewById again.
			convertView.setTag(holder);
		}else{
	        holder = (ViewHolder) convertView.getTag();
		}
		//加快滚动速度 取消商品图片加载
		holder.iv_super_pinpai_img.setImageBitmap(null);
		if (holder.imgContainer != null) {
			holder.imgContainer.cancelRequest();
			holder.imgContainer = null;
		}
		// The product image is cleared above even while scrolling, so a recycled row never shows
		// the previous brand's picture. It stays empty until a call made with scrolling off.
		if(!isScrolling){
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.iv_super_pinpai_img,
					0, 0);
			// The product image is capped at 550x300.
			holder.imgContainer = mImageLoader.get(pcitchUrl, imageListener, 550, 300);
		}
		// 品牌名称图片 --品牌图标
		ImageLoader.ImageListener imageListener2 = ImageLoader.getImageListener(holder.iv_super_pinpai_icon,
				0, 0);
		// The logo loads whether or not the list is scrolling.
		if (holder.logoContainer != null) {
			holder.logoContainer.cancelRequest();
		}
		holder.logoContainer = mImageLoader.get(map.get("logo"), imageListener2, 200, 100);
		//品牌
		holder.tv_super_pinpai_name.setText(map.get("brandname"));
		//上新时间
		if(map.get("timeStr")!=null){
			// A null timeStr hides the whole time row. Both branches set visibility because a
			// recycled row keeps the last state.
			holder.tv_up_time.setText(map.get("timeStr"));
			holder.ly_up_time.setVisibility(View.VISIBLE);
		}else{
			holder.ly_up_time.setVisibility(View.GONE);
		}

		//折扣
		holder.tv_zhekou.setText("返"+ map.get("fanli"));
			return convertView;
		}

	static class ViewHolder {
		//品牌
		private TextView tv_super_pinpai_name;
		//上线时间
		private LinearLayout ly_up_time;
		//上线时间
		private TextView tv_up_time;
		//折扣
		private TextView tv_zhekou;
		//图片 --商品
		private ImageView iv_super_pinpai_img;
		//图片 --品牌
		private ImageView iv_super_pinpai_icon;
		private ImageLoader.ImageContainer imgContainer, logoContainer;

	}
	
}
