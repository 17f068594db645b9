/*
 * Shows a list of shops, each a string map, in rows from item_fanli_sc with a logo, the shop title
 * and "最高返" followed by fan_max. Tapping a row opens MarketDetailActivity with that shop's
 * click_url, id and title. getView inflates a fresh row on every call rather than reusing
 * convertView, then attaches a click handler bound to that position's map. Logos load through a
 * Volley ImageLoader over the application's shared queue and this adapter's own bitmap cache.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.MyLogUtil;
import com.brataren.activitys.zhemaiActivitys.MarketDetailActivity;

import java.util.ArrayList;
import java.util.Map;

public class ScAdapter extends BaseAdapter {

	private Context ctx;
	private  ImageLoader.ImageContainer container;
	private ArrayList<Map<String,String>> marketInfos;
	private  RequestQueue mQueue ;
	private ImageLoader mImageLoader;
	private BitmapCache bitmapCache;
	/**
	 * Sent unchanged as the "from" extra on every click.
	 */
	private int pageId=1203;
	/**
	 * Overwritten on each getView call, so this field and the next refer only to the most recently
	 * built row.
	 */
	private TextView nameTv;
	private TextView fanStrTv;

	public ScAdapter(Context ctx, ArrayList<Map<String,String>> marketInfos) {
		this.ctx = ctx;
		this.marketInfos = marketInfos;
		MyLogUtil.showLog("执行点-1");
		mQueue = MyApplication.getInstance().getRequestQueue();
		bitmapCache=new BitmapCache();
		mImageLoader=new  ImageLoader(mQueue, bitmapCache);
	}

	@Override
	public int getCount() {
		return marketInfos.size();
	}

	@Override
	public Map<String,String> getItem(int position) {
		return marketInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listener captures this row's map rather than whatever
		// position is bound later.
		final Map<String,String> map =  getItem(position);
		View view = LayoutInflater.from(ctx).inflate(R.layout.item_fanli_sc, null);
		// The extras are built at click time from the captured map, so a missing key puts null
		// into the bundle.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(ctx, MarketDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("click_url", map.get("click_url"));
				bundle.putInt("from", pageId);
				MyLogUtil.showLog("商城ID"+map.get("id"));
				bundle.putString("id", map.get("id"));
				bundle.putString("title", map.get("title"));
				MyLogUtil.showLog("商城名称"+map.get("title"));
				intent.putExtras(bundle);
				ctx.startActivity(intent);
			}
		});
		ImageView logoView = (ImageView) view.findViewById(R.id.fanli_sc_logo);
		nameTv = (TextView) view.findViewById(R.id.fanli_sc_name);
		nameTv.setText(map.get("title"));
		fanStrTv = (TextView) view.findViewById(R.id.fanli_sc_bili);
		fanStrTv.setText("最高返"+map.get("fan_max"));
		String url = map.get("img");
		ImageLoader.ImageListener imageListener =ImageLoader.getImageListener(logoView,
				0, 0);
		// The logo is decoded to at most 260 by 100; the container field keeps only the latest
		// request made by this adapter.
		container = mImageLoader.get(url,
				imageListener, 260, 100);
		return view;
	}


}
