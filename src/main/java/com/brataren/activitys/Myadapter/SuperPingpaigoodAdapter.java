/*
 * Feeds a list with two kinds of rows in one index space: first the goods in goodContents, then
 * the brand entries in likegoods. goodsNum is the boundary between them. getCount adds the two
 * sizes, and getItem and getView compare a position with goodsNum to pick the list and the row
 * layout. Goods rows show platform, title, two prices, rebate and a sales count; brand rows show a
 * name, a rebate line, a banner and a logo. Images go through a Volley ImageLoader built on the
 * application-wide request queue and this adapter's own BitmapCache.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Map;

public class SuperPingpaigoodAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Map<String, String>> goodContents;
	private ArrayList<Map<String, String>> likegoods;
	private RequestQueue mQueue;
	private BitmapCache bitmapCache;
	private ImageLoader mImageLoader;
	/**
	 * Number of goods rows, and the first index of the brand rows; it must equal
	 * goodContents.size(), which the constructor and updata both keep.
	 */
	private int goodsNum;

	/**
	 * goodContents must not be null. A null likegoods leaves the field null, so the list holds
	 * only the goods rows. All adapters share one Volley queue; each builds its own bitmap cache.
	 */
	public SuperPingpaigoodAdapter(Context context, ArrayList<Map<String, String>> goodContents,
			ArrayList<Map<String, String>> likegoods) {
		this.context = context;
		this.goodContents = goodContents;
		if (likegoods != null) {
			this.likegoods = likegoods;
		}
		goodsNum = goodContents.size();
		Log.e("数量", Integer.toString(goodsNum));
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
	}

	@Override
	public int getCount() {
		// With 4 goods and 3 brands this gives 7 rows: indexes 0 to 3 are goods and 4 to 6 are
		// brands.
		return goodContents.size() + (likegoods == null ? 0 : likegoods.size());
	}

	/**
	 * Replaces the goods list and recomputes goodsNum together, so the brand rows now start at the
	 * new size; likegoods is left untouched, and the list redraws only after notifyDataSetChanged
	 * is called on this adapter.
	 */
	public void updata(ArrayList<Map<String, String>> goodContents) {
		this.goodContents = goodContents;
		goodsNum = goodContents.size();
	}

	// 根据索引拿到集合中的数据
	public Map<String, String> getItem(int position) {
		Log.e("goodsNum==>", Integer.toString(goodsNum));
		Log.e("position==>", Integer.toString(position));
		// Positions below goodsNum index goodContents directly, and the rest are offset: with
		// goodsNum 4, position 6 reads likegoods.get(2); when likegoods is null, getCount never
		// yields a position past the goods.
		return position < goodsNum ? goodContents.get(position) : likegoods.get(position - goodsNum);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds the goods-row views looked up once per inflated layout; it is stored as the row's tag
	 * so that binding does not search the view tree again.
	 */
	static class ViewHolder {
		private TextView tvtitle;
		private TextView tvtbprice;
		private TextView tvprice;
		private SelectableRoundedImageView img;
		private TextView tvfanli;
		private TextView tvpintai;
		private TextView tv_buy_num;	}

	/**
	 * Holder for brand rows; ry_like is the block that is made visible on the first brand row.
	 */
	static class LikeViewHolder {
		private TextView tv_super_pinpai_name, tv_zhekou;
		private ImageView iv_super_pinpai_img;
		private ImageView iv_super_pinpai_icon;
		private RelativeLayout ry_like;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < goodsNum) {
			ViewHolder viewHolder = null;
			Map<String, String> map = getItem(position);
			String volume = map.get("volume");
			// volume must be present and a plain decimal integer, or parseInt throws and this row
			// cannot be drawn.
			int volumeint = Integer.parseInt(volume);
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout.inflate(context, R.layout.item_super_pinpai_good, null);
				viewHolder.tvtitle = (TextView) convertView.findViewById(R.id.home_lv_p_n);
				viewHolder.tvtbprice = (TextView) convertView.findViewById(R.id.tv_kind_good_price);
				viewHolder.tvprice = (TextView) convertView.findViewById(R.id.home_lv_p_pp);
				viewHolder.tvpintai = (TextView) convertView.findViewById(R.id.tv_kind_good_pintai);
				viewHolder.img = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_kind_good_good);
				// Rounds all four corners of the product picture by 5dp.
				viewHolder.img.setCornerRadiiDP(5, 5, 5, 5);
				viewHolder.tvfanli = (TextView) convertView.findViewById(R.id.tv_tv_kind_good_fanli);
				viewHolder.tv_buy_num=(TextView) convertView.findViewById(R.id.tv_buy_num);
				
				convertView.setTag(viewHolder);
			} else {
				// 复用的视图可能是另一种条目类型，总是重新创建
				if (convertView.getTag() != null) {
					viewHolder = new ViewHolder();
					convertView = LinearLayout.inflate(context, R.layout.item_super_pinpai_good, null);
					viewHolder.tvtitle = (TextView) convertView.findViewById(R.id.home_lv_p_n);
					viewHolder.tvtbprice = (TextView) convertView.findViewById(R.id.tv_kind_good_price);
					viewHolder.tvprice = (TextView) convertView.findViewById(R.id.home_lv_p_pp);
					viewHolder.tvpintai = (TextView) convertView.findViewById(R.id.tv_kind_good_pintai);
					viewHolder.img = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_kind_good_good);
					viewHolder.img.setCornerRadiiDP(5, 5, 5, 5);
					viewHolder.tvfanli = (TextView) convertView.findViewById(R.id.tv_tv_kind_good_fanli);
					viewHolder.tv_buy_num=(TextView) convertView.findViewById(R.id.tv_buy_num);

					convertView.setTag(viewHolder);
				}
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// shop_type must be present; "1" shows 天猫, and any other value shows 淘宝.
			if (map.get("shop_type").equals("1")) {
				viewHolder.tvpintai.setText("天猫");
			} else {
				viewHolder.tvpintai.setText("淘宝");
			}
			viewHolder.tvtitle.setText(map.get("title"));
			viewHolder.tvtbprice.setText("￥" + map.get("taobao_price"));
			viewHolder.tvprice.setText("￥" + map.get("price"));
			viewHolder.tvfanli.setText(map.get("fanli_money"));
			// Fewer than 3 sold shows 新品上市 instead of a count: volume "2" gives 新品上市, and "15"
			// gives 已抢15件.
			if(volumeint<3){
				viewHolder.tv_buy_num.setText("新品上市");
			}else{
			viewHolder.tv_buy_num.setText("已抢"+map.get("volume")+"件");
			}
			// The zero resource ids mean no placeholder and no error image; the listener puts the
			// bitmap into the view when Volley delivers it, straight from BitmapCache if it is
			// already held there.
			ImageLoader.ImageListener listenerimg = ImageLoader.getImageListener(viewHolder.img, 0, 0);
			// Volley decodes the picture scaled to fit within 300x300 pixels, and caches it under
			// the URL together with that size.
			mImageLoader.get(map.get("pict_url"), listenerimg, 300, 300);
		} else {
			LikeViewHolder likeViewHolder = null;
			Map<String, String> likemap = getItem(position);
			if (convertView == null) {
				likeViewHolder = new LikeViewHolder();
				convertView = LinearLayout.inflate(context, R.layout.item_like, null);
				likeViewHolder.tv_super_pinpai_name = (TextView) convertView.findViewById(R.id.tv_super_pinpai_name);
				likeViewHolder.ry_like = (RelativeLayout) convertView.findViewById(R.id.ry_like);
				likeViewHolder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
				likeViewHolder.iv_super_pinpai_img = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_img);
				likeViewHolder.iv_super_pinpai_icon = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_icon);
				convertView.setTag(likeViewHolder);
			} else {
				if (convertView.getTag() != null) {
					
					likeViewHolder = new LikeViewHolder();
					convertView = LinearLayout.inflate(context, R.layout.item_like, null);
					likeViewHolder.tv_super_pinpai_name = (TextView) convertView.findViewById(R.id.tv_super_pinpai_name);
					likeViewHolder.ry_like = (RelativeLayout) convertView.findViewById(R.id.ry_like);
					likeViewHolder.tv_zhekou = (TextView) convertView.findViewById(R.id.tv_zhekou);
					likeViewHolder.iv_super_pinpai_img = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_img);
					likeViewHolder.iv_super_pinpai_icon = (ImageView) convertView.findViewById(R.id.iv_super_pinpai_icon);
					convertView.setTag(likeViewHolder);
				}
				likeViewHolder = (LikeViewHolder) convertView.getTag();
			}
			// Only the brand row right after the last good, the first brand row, has ry_like made
			// visible.
			if (position == goodsNum) {
				likeViewHolder.ry_like.setVisibility(View.VISIBLE);
			}
			
			likeViewHolder.tv_super_pinpai_name.setText(likemap.get("brandFlag"));
			likeViewHolder.tv_zhekou.setText("返" + likemap.get("fanli"));

			ImageLoader.ImageListener listenerimg = ImageLoader.getImageListener(likeViewHolder.iv_super_pinpai_img, 0, 0);
			// The banner is bounded to 500x300, and the logo below to 200x200; each is its own
			// request with its own listener.
			mImageLoader.get(likemap.get("pcbrand"), listenerimg, 500, 300);

			ImageLoader.ImageListener listeneriv_super_pinpai_icon = ImageLoader.getImageListener(likeViewHolder.iv_super_pinpai_icon, 0, 0);
			mImageLoader.get(likemap.get("logo"), listeneriv_super_pinpai_icon, 200, 200);

		}

		// Returns the view that was bound, which may be a freshly inflated one rather than the
		// view passed in.
		return convertView;
	}

}
