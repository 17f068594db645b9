/*
 * Binds a list of string maps, one per product, to rows inflated from item_other_good, showing
 * title, original and current price, rebate amount, sales count, a platform label and a picture.
 * When no recycled row is passed in, getView inflates one and caches its child views in a
 * ViewHolder stored as the row's tag. It then rebinds every field from the map at that position,
 * so a recycled row shows the new item. Pictures load through a Volley ImageLoader built on the
 * application's shared queue and this adapter's own bitmap cache.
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
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * @function:聚品牌
 */
public  class PinPaigoodAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Each map is read by the keys title, taobao_price, price, fanli_money, shop_type, volume and
	 * pict_url; the caller's list is kept as given, not copied.
	 */
	private ArrayList<Map<String, String>> goodContents;
	private  RequestQueue mQueue ;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	private MyLogUtil myLogUtil;

	/**
	 * All instances share one Volley queue built from the application context. Each instance builds
	 * its own bitmap cache, so it does not share loaded images with other adapters.
	 */
	public PinPaigoodAdapter(Context context,ArrayList<Map<String, String>> goodContents) {
		super();
		this.context = context;
		this.goodContents = goodContents;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache=new BitmapCache();
		mImageLoader=new  ImageLoader(mQueue, bitmapCache);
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
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}


	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map<String, String> map = getItem(position);
		// ListView复用
		ViewHolder holder;
		// Only a fresh row needs inflating and view lookups; the texts set inside this branch are
		// set again below for every row.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LinearLayout.inflate(context,
					R.layout.item_other_good, null);
			holder.tvtitle = (TextView) convertView
					.findViewById(R.id.home_lv_p_n);
			holder.tvnum = (TextView) convertView
					.findViewById(R.id.tv_buy_num);
			holder.tvtitle.setText(map.get("title"));
			holder.tvtbprice = (TextView) convertView
					.findViewById(R.id.tv_kind_good_price);
			holder.tvtbprice.setText("\uffe5" + map.get("taobao_price"));
			holder.tvprice = (TextView) convertView
					.findViewById(R.id.home_lv_p_pp);
			holder.tvprice.setText(map.get("price"));
			holder.tvpintai = (TextView) convertView
					.findViewById(R.id.tv_kind_good_pintai);
			holder.img = (ImageView) convertView
					.findViewById(R.id.iv_kind_good_good);
			holder.tvfanli = (TextView) convertView
					.findViewById(R.id.tv_tv_kind_good_fanli);
			holder.tvfanli.setText(map.get("fanli_money"));
			convertView.setTag(holder);
		}else{
	        holder = (ViewHolder) convertView.getTag();
		}
		
			// A shop_type of "1" shows 天猫 and any other value shows 淘宝; a map without shop_type
			// throws NullPointerException here.
			if (map.get("shop_type").equals("1")) {
				holder.tvpintai.setText("天猫");
			} else {
				holder.tvpintai.setText("淘宝");
			}
			holder.tvtitle.setText(map.get("title"));
			// The fullwidth currency sign is prefixed, so a taobao_price of "59.00" shows as
			// "￥59.00".
			holder.tvtbprice.setText("\uffe5" + map.get("taobao_price"));
			holder.tvprice.setText(map.get("price"));
			holder.tvfanli.setText(map.get("fanli_money"));
			// String concatenation turns a missing volume into the text "null" after 已抢.
			holder.tvnum.setText("已抢"+ map.get("volume"));
			// With 0 for both the default and error image, Volley sets no placeholder, so a
			// recycled row keeps its previous picture until the new bitmap arrives.
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(holder.img,
					0, 0);
			// Cancelling the row's earlier request stops a slow response for an old position from
			// overwriting this row's picture.
			if (holder.imgContainer != null) {
				holder.imgContainer.cancelRequest();
			}
			holder.imgContainer = mImageLoader.get(map.get("pict_url"),
					imageListener, 300, 300);
			return convertView;
		}

	static class ViewHolder {
		private TextView tvtitle;// 商品标题
		private TextView tvpintai;// 平台
		private ImageView img;// 商品图片
		private TextView tvtbprice;// 原价
		private TextView tvnum;// 销量
		private TextView tvfanli;// 返利金额
		private TextView tvprice;// 捡便宜
		/**
		 * Holds the row's latest image request; it stays null until the row is first bound.
		 */
		private ImageLoader.ImageContainer imgContainer;

	}
	
}
