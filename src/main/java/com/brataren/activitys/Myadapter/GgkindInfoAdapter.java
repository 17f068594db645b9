/*
 * Shows one item_gg_ivkind tile per category map. Every tile uses the fixed me_bg drawable, and
 * tapping a tile shows a short toast with that entry's cate_name. getView inflates a new view on
 * every call and never reuses convertview.
 */
package com.brataren.activitys.Myadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.brataren.activitys.R;
import com.brataren.activitys.application.MyApplication;
import com.brataren.activitys.cahce.BitmapCache;
import com.brataren.activitys.utils.MyLogUtil;

import java.util.ArrayList;
import java.util.Map;

public class GgkindInfoAdapter extends BaseAdapter {
	private ArrayList<Map<String, String>> ivkindinfos;
	private ImageView imageView;
	private Context ctx;
	private RequestQueue mQueue;
	private ImageLoader mImageLoader;

	public GgkindInfoAdapter(Context ctx,
			ArrayList<Map<String, String>> ivkindinfos) {
		this.ctx = ctx;
		this.ivkindinfos = ivkindinfos;
		mQueue = MyApplication.getInstance().getRequestQueue();
		BitmapCache bitmapCache = new BitmapCache();
		mImageLoader = new ImageLoader(mQueue, bitmapCache);
	}

	public int getCount() {
		// Logs the size every time the list asks for the count, which happens on each layout pass.
		MyLogUtil.showLog("图片个数" + ivkindinfos.size());
		return ivkindinfos.size();

	}

	public Map<String, String> getItem(int position) {
		return ivkindinfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertview, ViewGroup parent) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.item_gg_ivkind,
				null);
		imageView = (ImageView) v.findViewById(R.id.iv_item_kind);
		// All tiles show the same drawable. The maps supply only the toast text.
		imageView.setImageResource(R.drawable.me_bg);
		// position is final so the listener can capture it. The list is read when the tap happens,
		// not when the tile is built.
		imageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Toast.makeText(ctx, ivkindinfos.get(position).get("cate_name"),
						Toast.LENGTH_SHORT).show();
			}
		});

		return v;
	}
}
