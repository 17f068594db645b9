/*
 * Feeds a list or grid with product rows held as string maps, picking one of two item layouts per
 * row from the "is_haohuo" flag. The constructor builds a Volley ImageLoader over the app-wide
 * request queue with a BitmapCache. It also computes one set of layout params whose height is half
 * the screen width plus 5. getView inflates a layout and stores its views in a holder only when no
 * recycled view is passed in, and rebinds text and image on every call. Before starting a new
 * image request, it cancels the one still tied to that holder. The two layouts bind the same
 * fields, except that "good" rows also show a struck-through old price.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.widget.SelectableRoundedImageView;

import java.util.ArrayList;
import java.util.Map;

public class ZhemmmAdapter extends BaseAdapter {

	/**
	 * The caller's list itself is kept, so getCount and getItem see later changes to it once the
	 * list is told to refresh.
	 */
	private ArrayList<Map<String, String>> goodsInfos;

	private Context context;
	private Context appcontext;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;

	private int with;
	/**
	 * A single LayoutParams instance is shared by every image view this adapter creates, so all
	 * images have full width and the same fixed height.
	 */
	private LinearLayout.LayoutParams layoutParams;

	/**
	 * View type values must run from 0 to TYPE_COUNT - 1, as getViewTypeCount promises the list.
	 */
	private static final int TYPE_good = 0;
	private static final int TYPE_other = 1;
	private static final int TYPE_COUNT = 2;

	public ZhemmmAdapter(Context context,
			ArrayList<Map<String, String>> goodsInfos) {
		super();
		this.goodsInfos = goodsInfos;
		this.appcontext = MyApplication.getInstance().getApplicationContext();
		this.context = context;
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		

		with = wm.getDefaultDisplay().getWidth();
		
		// Half the screen width plus 5 pixels becomes the image height; for example, a
		// 1080-pixel-wide display gives 540 + 5 = 545.
		with=with/2+5;
		
		this.layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		this.layoutParams.height = with;
	}

	@Override
	public int getCount() {
		return goodsInfos.size();
	}

	@Override
	public Map<String, String> getItem(int position) {
		return goodsInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	/**
	 * 这里根据不同的数据，判断是哪种布局
	 */
	@Override
	public int getItemViewType(int position) {
		Map<String, String> data = getItem(position);
		String is_haohuo = data.get("is_haohuo");

		// Every row must carry "is_haohuo", since equals is called on it directly; only exactly
		// "1" selects the good layout, and any other value selects the other.
		return is_haohuo.equals("1") ? TYPE_good : TYPE_other;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> data = getItem(position);

		// The list only passes back a recycled view of the same type, so the holder cast in each
		// branch matches the holder stored in that view's tag.
		int type = getItemViewType(position);

		switch (type) {

		case TYPE_good:
			GoodViewHolder goodViewHolder;
			if (convertView == null) {
				goodViewHolder = new GoodViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_zhemm_good, null);
				goodViewHolder.iv_zhemm = (SelectableRoundedImageView) convertView
						.findViewById(R.id.iv_zhemm);
				
				// Only the two top corners are rounded, by 5dp each.
				goodViewHolder.iv_zhemm.setCornerRadiiDP(5, 5, 0, 0);
				goodViewHolder.iv_zhemm.setLayoutParams(layoutParams);
				goodViewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				goodViewHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				goodViewHolder.tv_oldprice = (TextView) convertView
						.findViewById(R.id.tv_oldprice);
				// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
				// strike-through.
				goodViewHolder.tv_oldprice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG
								|Paint.ANTI_ALIAS_FLAG);
				goodViewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				goodViewHolder.tv_shop_type = (TextView) convertView
						.findViewById(R.id.tv_shop_type);
				convertView.setTag(goodViewHolder);
			} else {
				goodViewHolder = (GoodViewHolder) convertView.getTag();
			}
			// The placeholder is set first so that a recycled row does not show the previous
			// product's picture while the new one loads.
			goodViewHolder.iv_zhemm.setImageResource(R.drawable.defult);
			goodViewHolder.tv_name.setText(data.get("title"));
			goodViewHolder.tv_price.setText("¥" + data.get("taobao_price"));
			goodViewHolder.tv_oldprice.setText("¥"
					+ data.get("taobao_reserve_price"));
			// A row without "volume" is labelled as a new arrival; otherwise the count is prefixed
			// with the "grabbed" label.
			if (data.get("volume") == null) {
				goodViewHolder.tv_num.setText("新品上市");
			} else {
				goodViewHolder.tv_num.setText("已抢" + data.get("volume"));
			}
			// 设置图片
			ImageListener listener = ImageLoader.getImageListener(
					goodViewHolder.iv_zhemm, 0, 0);
			// The earlier request held by this holder is cancelled so that a slow response for a
			// row scrolled away cannot land in this reused view.
			if (goodViewHolder.imageContainer != null) {
				goodViewHolder.imageContainer.cancelRequest();
			}
			// Because the listener was built with resource ids of 0, Volley leaves the placeholder
			// in place on error. The bitmap is requested scaled to at most 300x300.
			goodViewHolder.imageContainer = mImageLoader.get(
					data.get("pict_url"), listener, 300, 300);
			// "shop_type" must be present; "1" picks the first store label and any other value
			// picks the second.
			if (data.get("shop_type").equals("1")) {
				goodViewHolder.tv_shop_type.setText("天猫");
			} else {
				goodViewHolder.tv_shop_type.setText("淘宝");
			}
			break;

		// Binds like the good layout but has no old-price field.
		case TYPE_other:
			OtherViewHolder otherViewHolder;
			if (convertView == null) {
				otherViewHolder = new OtherViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_zhemm_other, null);
				otherViewHolder.iv_zhemm = (SelectableRoundedImageView) convertView
						.findViewById(R.id.iv_zhemm);

				otherViewHolder.iv_zhemm.setCornerRadiiDP(5, 5, 0, 0);
				otherViewHolder.iv_zhemm.setLayoutParams(layoutParams);
				otherViewHolder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				otherViewHolder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				otherViewHolder.tv_num = (TextView) convertView
						.findViewById(R.id.tv_num);
				otherViewHolder.tv_shop_type = (TextView) convertView
						.findViewById(R.id.tv_shop_type);
				convertView.setTag(otherViewHolder);
			} else {
				otherViewHolder = (OtherViewHolder) convertView.getTag();
			}
			otherViewHolder.iv_zhemm.setImageResource(R.drawable.defult);
			otherViewHolder.tv_name.setText(data.get("title"));
			otherViewHolder.tv_price.setText("¥" + data.get("taobao_price"));
			if (data.get("volume") == null) {
				otherViewHolder.tv_num.setText("新品上市");
			} else {
				otherViewHolder.tv_num.setText("已抢" + data.get("volume"));
			}
			// 设置图片
			ImageListener listener1 = ImageLoader.getImageListener(
					otherViewHolder.iv_zhemm, 0, 0);
			if (otherViewHolder.imageContainer != null) {
				otherViewHolder.imageContainer.cancelRequest();
			}
			otherViewHolder.imageContainer = mImageLoader.get(
					data.get("pict_url"), listener1, 300, 300);
			if (data.get("shop_type").equals("1")) {
				otherViewHolder.tv_shop_type.setText("天猫");
			} else {
				otherViewHolder.tv_shop_type.setText("淘宝");
			}
			break;

		}

		return convertView;
	}

	/**
	 * Views of the good layout, plus the in-flight image request for the row this view currently
	 * shows.
	 */
	static class GoodViewHolder {
		private SelectableRoundedImageView iv_zhemm;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_num;
		private TextView tv_oldprice;
		private TextView tv_shop_type;
		private ImageLoader.ImageContainer imageContainer;

	}

	/**
	 * Views of the other layout; it has no old-price view.
	 */
	static class OtherViewHolder {
		private SelectableRoundedImageView iv_zhemm;
		private TextView tv_name;
		private TextView tv_price;
		private TextView tv_num;
		private TextView tv_shop_type;
		private ImageLoader.ImageContainer imageContainer;
	}

}
