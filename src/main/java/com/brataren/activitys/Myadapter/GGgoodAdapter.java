/*
 * Backs a ListView or GridView with one row per goods map, keeping each row's looked-up views in a
 * holder stored as the view tag. Every getView call resets the image to a placeholder and cancels
 * any image request the recycled holder still has pending. It then asks this adapter's Volley
 * loader for a 250×250 image, so a late response for an earlier item cannot land in the reused
 * ImageView. The shop label and the two prices come from the same map.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.ACache;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Map;

public class GGgoodAdapter extends BaseAdapter {
	private Context context;
	private ACache aCache;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	/**
	 * Read by position on every call. The list passed to the constructor is stored as is, not
	 * copied.
	 */
	private ArrayList<Map<String, String>> goodsinfos;

	public GGgoodAdapter(Context context,
			ArrayList<Map<String, String>> goodsinfos) {
		this.context = context;
		this.goodsinfos = goodsinfos;
		aCache = ACache.get(context);
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		context.getResources();

	}

	public int getCount() {
		return goodsinfos.size();
	}

	public Map<String, String> getItem(int position) {
		return goodsinfos.get(position);
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertview, ViewGroup parent) {
		ViewHolder viewholder = null;
		Map<String, String> maps = goodsinfos.get(position);

		// New rows are inflated with a null parent. The corner radii are set only once here, so
		// recycled rows keep them.
		if (convertview == null) {
			viewholder = new ViewHolder();
			convertview = LayoutInflater.from(context).inflate(R.layout.item_good_gg, null);
			viewholder.img = (SelectableRoundedImageView) convertview
					.findViewById(R.id.iv_kind_good_good);
			viewholder.img.setCornerRadiiDP(5, 0, 5, 0);
			viewholder.tvtitle = (TextView) convertview
					.findViewById(R.id.home_lv_p_n);
			viewholder.tvtbprice = (TextView) convertview
					.findViewById(R.id.tv_kind_good_price);
			viewholder.tvprice = (TextView) convertview
					.findViewById(R.id.home_lv_p_pp);
			viewholder.tvpintai = (TextView) convertview
					.findViewById(R.id.tv_kind_good_pintai);
			convertview.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertview.getTag();
		}
		// The placeholder goes in first so a recycled row does not show the previous item's
		// picture while the new one loads.
		viewholder.img
				.setImageResource(R.drawable.defult);
		String str = maps.get("pict_url");
		// With 0 as both the default and the error image, the listener leaves the placeholder in
		// place until a bitmap arrives.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(viewholder.img,
				0, 0);
		if (viewholder.imgRequest != null) {
			viewholder.imgRequest.cancelRequest();
		}
		// 250, 250 are the maximum width and height for the decoded bitmap. The container is
		// stored so the next bind of this row can cancel it.
		viewholder.imgRequest = mImageLoader.get(str, listener, 250, 250);
		// shop_type "1" shows the Tmall label, and any other value shows the Taobao label. The key
		// must be present, because equals is called on its value.
		if (maps.get("shop_type").equals("1")) {
			viewholder.tvpintai.setText("天猫");
		} else {
			viewholder.tvpintai.setText("淘宝");
		}
		viewholder.tvtitle.setText(maps.get("title"));
		viewholder.tvprice.setText("￥" + maps.get("price"));
		viewholder.tvtbprice.setText("￥" + maps.get("taobao_price"));
		return convertview;
	}
	/**
	 * Holds the views of one row together with its pending image request, which lets a rebind
	 * cancel it.
	 */
	static class ViewHolder {
		private SelectableRoundedImageView img;
		private TextView tvtitle, tvpintai, tvtbprice, tvprice;
		private ImageLoader.ImageContainer imgRequest;
	}
}
