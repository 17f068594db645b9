/*
 * Binds brand sale entries, each a string map, to rows of item_super_fengqiang showing the brand
 * flag text, discount text, a product picture and a brand logo. When no recycled row is given,
 * getView inflates one and stores a ViewHolder as its tag. It then rebinds every field from the
 * map at that position. The product picture goes through a NetworkImageView fed this adapter's
 * ImageLoader. The logo uses a listener request that the holder tracks and cancels on rebind. Both
 * share one bitmap cache and the application's shared Volley queue.
 */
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
import com.android.volley.toolbox.NetworkImageView;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * @function:封抢聚品牌
 */
public  class SuperFengqiangAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each map is read by the keys brandFlag, fanli, pcbrand and logo; the caller's list is kept
	 * as given.
	 */
	private ArrayList<Map<String, String>> goodContents;
	private  RequestQueue mQueue ;
	private ImageLoader mImageLoader;
	private ImageLoader.ImageContainer container;
	private BitmapCache bitmapCache;
	private ACache aCache;

	private boolean isScrolling = false;


	public SuperFengqiangAdapter(Context context, ArrayList<Map<String, String>> goodContents) {
		super();
		this.context = context;
		this.goodContents = goodContents;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache=new BitmapCache();
		mImageLoader=new  ImageLoader(mQueue, bitmapCache);
		aCache = ACache.get(context);
	}

	public void setScrolling(boolean scrolling) {
		isScrolling = scrolling;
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
		// The position serves as the id, so ids are not stable when the list changes.
		return position;
	}


	
	/**
	 * 返回的View
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String, String> map = getItem(position);
		String pcitchUrl = map.get("pcbrand");
		ViewHolder holder;
		// Only a freshly inflated row needs view lookups; recycled rows reuse the holder saved in
		// their tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.item_super_fengqiang, null);
			//品牌
			holder.tv_super_pinpai_name = (TextView) convertView.findViewById(R.id.tv_super_pinpai_name);
			//折扣
			holder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
			//图片 --商品
			holder.iv_super_pinpai_img = (NetworkImageView) convertView.findViewById(R.id.iv_super_pinpai_img);
			//logo
			holder.iv_super_pinpai_icon = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_icon);
			convertView.setTag(holder);
		}else{
	        holder = (ViewHolder) convertView.getTag();
		}
		//品牌
		holder.tv_super_pinpai_name.setText(map.get("brandFlag"));
		//折扣
		holder.tv_zhekou.setText(map.get("fanli"));
		//图片 --商品
		holder.iv_super_pinpai_img.setImageUrl(map.get("pcbrand"), mImageLoader);
		// 品牌名称图片 --品牌图标
		ImageLoader.ImageListener imageListener2 = ImageLoader.getImageListener(holder.iv_super_pinpai_icon,
				0, 0);
		// NetworkImageView drops its own stale request when given a new URL, but the plain logo
		// ImageView does not, so the previous logo request is cancelled here to keep it from
		// landing on the reused row.
		if (holder.logoContainer != null) {
			holder.logoContainer.cancelRequest();
		}
		// The logo is decoded to at most 300 by 200, and ImageLoader caches it under that URL and
		// size.
		holder.logoContainer = mImageLoader.get(map.get("logo"), imageListener2, 300, 200);
		return convertView;
	}



	static class ViewHolder {
		//品牌
		private TextView tv_super_pinpai_name;
		//折扣
		private TextView tv_zhekou;
		//图片 --商品
		private NetworkImageView iv_super_pinpai_img;
		//图片 --品牌
		private ImageView iv_super_pinpai_icon;
		/**
		 * Holds the row's latest logo request; it is null until the row is first bound, which is
		 * why the cancel above checks for null.
		 */
		private ImageLoader.ImageContainer logoContainer;

	}
	
}
