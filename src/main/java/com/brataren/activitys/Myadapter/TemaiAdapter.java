/*
 * Feeds a list of brand sale entries, one row per map in goodContents, each showing a banner, a
 * logo, the brand name, a rebate line and a new-entry marker. A caller reports through
 * setScrolling whether the list is moving; while that flag is set, getView starts no banner
 * downloads, so rows bound then keep an empty banner until they are bound again with the flag
 * clear. Each holder remembers its pending banner request, so a recycled row cancels that request
 * before it takes new data. Images come through a Volley ImageLoader on the shared request queue
 * and an adapter-owned BitmapCache.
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

public class TemaiAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, String>> goodContents;
	private RequestQueue mQueue;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	private ACache aCache;
	private ImageLoader.ImageContainer container;
	static class ViewHolder {

		private NetworkImageView iv_super_pinpai_icon;
		private ImageView iv_super_pinpai_img;
		private TextView tv_super_pinpai_name;
		private TextView tv_up_time;
		private TextView tv_time_icon;
		private TextView tv_zhekou;
		/**
		 * Handle to the banner request started for this row; it is null when none was started, for
		 * example when the row was bound while scrolling.
		 */
		private ImageLoader.ImageContainer imgContainer;

	}

	/**
	 * Read only in getView; when true, banner loads are skipped for rows bound at that time.
	 */
	private boolean isScrolling = false;

	/** 设置ListView是否处于滚动状态 */
	public void setScrolling(boolean isScrolling) {
		this.isScrolling = isScrolling;
	}

	public TemaiAdapter(Context context, ArrayList<Map<String, String>> goodContents) {
		this.context = context;
		this.goodContents = goodContents;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		aCache = ACache.get(context);
	}

	@Override
	public int getCount() {
		return goodContents.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return goodContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Map<String, String> map = getItem(position);
		String url = map.get("pcbrand");
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LinearLayout.inflate(context, R.layout.item_super_temai, null);
			viewHolder.tv_super_pinpai_name = (TextView) convertView.findViewById(R.id.tv_super_pinpai_name);
			viewHolder.tv_up_time = (TextView) convertView.findViewById(R.id.tv_up_time);
			viewHolder.tv_time_icon = (TextView) convertView.findViewById(R.id.tv_time_icon);
			viewHolder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
			viewHolder.iv_super_pinpai_img = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_img);
			viewHolder.iv_super_pinpai_icon = (NetworkImageView) convertView.findViewById(R.id.iv_super_pinpai_icon);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Clears any banner left by a previous binding, so a recycled view never shows another
		// brand's image while loading or while loads are skipped.
		viewHolder.iv_super_pinpai_img.setImageBitmap(null);
		if (viewHolder.imgContainer != null) {
			// Cancels the old request so that its late response cannot land in this reused view.
			viewHolder.imgContainer.cancelRequest();
			viewHolder.imgContainer = null;
		}
			
		if (!isScrolling) {
			ImageLoader.ImageListener listenerimg = ImageLoader.getImageListener(viewHolder.iv_super_pinpai_img, 0, 0);
			// The banner is decoded within 550x300 pixels, and the container is kept so the next
			// binding of this view can cancel it.
			viewHolder.imgContainer = mImageLoader.get(url, listenerimg, 550, 300);
		}
		
		// The logo loads even while scrolling; NetworkImageView manages its own request for the
		// URL it is given.
		viewHolder.iv_super_pinpai_icon.setImageUrl(map.get("logo"), mImageLoader);
		
		viewHolder.tv_super_pinpai_name.setText(map.get("brandFlag"));
		viewHolder.tv_zhekou.setText("返" + map.get("fanli"));
		// is_new must be present; "1" shows the time icon and anything else hides it, and because
		// both branches set it, a recycled row never keeps a stale visibility.
		if (!map.get("is_new").equals("1")) {
			viewHolder.tv_time_icon.setVisibility(View.GONE);
		} else {
			viewHolder.tv_time_icon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

}
